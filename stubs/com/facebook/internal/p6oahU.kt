// Stands in for the obfuscated latch class p6oahU: its lock (eMAFuu), awaiters (wFoU3C) and open-state setter (ucbg53).
package com.facebook.internal

class p6oahU {
    @JvmField var eMAFuu: Any = Any()
    @JvmField var wFoU3C: Any? = null
    @JvmField var isOpen = true
    fun ucbg53(open: Boolean) { isOpen = open }
}
