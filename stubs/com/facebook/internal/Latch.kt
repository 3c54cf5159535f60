// Stands in for a class in the Facebook SDK package whose kind picks its role (10: Compose's Latch): a lock, the value it guards (the latch's awaiters) and an open flag.
package com.facebook.internal

class Latch {
    @JvmField var lock: Any = Any()
    @JvmField var value: Any? = null
    @JvmField var isOpen = true
    /** Kind 10: Compose's Latch (open, with a list of awaiters). */
    constructor(kind: Int, flag: Boolean) { value = ArrayList<Any?>() }
    constructor()
    fun setOpen(open: Boolean) { isOpen = open }
}
