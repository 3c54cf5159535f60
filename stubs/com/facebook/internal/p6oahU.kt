// Stands in for the obfuscated latch class p6oahU: its lock (eMAFuu), awaiters (wFoU3C) and open-state setter (ucbg53).
package com.facebook.internal

class p6oahU {
    @JvmField var eMAFuu: Any = Any()
    @JvmField var wFoU3C: Any? = null
    @JvmField var isOpen = true
    /** Kind 10: Compose's Latch (open, with a list of awaiters). */
    constructor(kind: Int, flag: Boolean) { wFoU3C = ArrayList<Any?>() }
    constructor()
    val GgetO0: Boolean get() = isOpen
    fun ucbg53(open: Boolean) { isOpen = open }
}
