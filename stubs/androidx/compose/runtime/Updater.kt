// Stand-in for Compose runtime's Updater: set applies [setter] to the node being built.
package androidx.compose.runtime

object Updater {
    @JvmStatic fun set(composer: Composer, setter: Function2<Any?, Any?, Any?>, value: Any?) {
        setter.invoke(composer.currentNode, value)
    }
}
