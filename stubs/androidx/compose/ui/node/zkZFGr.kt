// Stand-in for Compose UI's LayoutNode under its obfuscated name, with the obfuscated members the snapshot-observer and placement lambdas call.
package androidx.compose.ui.node

import io.actions.LayoutLayer
import io.actions.LookaheadDelegate
import io.actions.NodeList
import io.actions.ObjectVector

class zkZFGr {
    class Delegate(val lookaheadDelegate: LookaheadDelegate?)
    class Nodes(val outerLayer: Any = LayoutLayer())
    class Semantics(val isMerged: Boolean)

    /** layoutDelegate */
    val iq4k7l = Delegate(null)
    /** nodes (NodeChain) */
    val iC60JB = Nodes()
    /** owner */
    @JvmField var pfoG9i: androidx.compose.ui.platform.AndroidComposeView? = null

    /** the pointer input dispatch */
    fun EEP2X5(event: io.actions.InputEvent) {}
    /** isValidOwnerScope */
    fun eMAFuu(): Boolean = false
    /** requestRelayout */
    fun NQ27es(force: Boolean) {}
    /** requestRemeasure */
    fun Xw0xTv(force: Boolean) {}
    /** invalidateSemantics */
    fun wFoU3C() {}
    /** collapsedSemantics */
    fun pGA6Yp(): Semantics? = null
    /** children vector */
    fun ZyBeKl(): ObjectVector = ObjectVector(arrayOf())
    /** child list */
    fun JDk58H(): Any = NodeList(ObjectVector(arrayOf()))

    companion object {
        /** requestLookaheadRelayout */
        @JvmStatic fun iPpZd6(node: zkZFGr, force: Boolean, mask: Int) {}
        /** requestLookaheadRemeasure */
        @JvmStatic fun ZALVvz(node: zkZFGr, force: Boolean, mask: Int) {}
    }
}
