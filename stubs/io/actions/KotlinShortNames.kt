// Stands in for kotlin names under their obfuscated names: O21 (the Unit value), ar.k1aU7p (listOf), z60.mZgQQJ (Intrinsics.areEqual).
package io.actions

class O21 private constructor() {
    companion object { @JvmField val US2fMa = O21() }
}

object ar { @JvmStatic fun k1aU7p(elements: Array<out Any?>): List<Any?> = elements.asList() }

object z60 { @JvmStatic fun mZgQQJ(a: Any?, b: Any?): Boolean = a == b }
