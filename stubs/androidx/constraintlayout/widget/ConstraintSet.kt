// Stands in for androidx ConstraintSet: clone, getConstraint and applyTo of the dimension ratio only.
package androidx.constraintlayout.widget

class ConstraintSet {
    class Layout { @JvmField var dimensionRatio: String? = null }
    class Constraint { @JvmField val layout = Layout() }
    private val constraints = HashMap<Int, Constraint>()

    /**
     * Only each child's dimension ratio is copied in and out, while the real ConstraintSet carries
     * every constraint.
     */
    fun clone(constraintLayout: ConstraintLayout?) {
        constraints.clear()
        for (i in 0 until (constraintLayout?.childCount ?: 0)) {
            val child = constraintLayout!!.getChildAt(i)
            constraints[child.id] = Constraint().also { it.layout.dimensionRatio = (child.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio }
        }
    }

    fun getConstraint(id: Int): Constraint = constraints.getOrPut(id) { Constraint() }

    fun applyTo(constraintLayout: ConstraintLayout?) {
        for (i in 0 until (constraintLayout?.childCount ?: 0)) {
            val child = constraintLayout!!.getChildAt(i)
            val lp = child.layoutParams as? ConstraintLayout.LayoutParams ?: continue
            constraints[child.id]?.let { lp.dimensionRatio = it.layout.dimensionRatio; child.layoutParams = lp }
        }
    }
}
