// Stands in for androidx ConstraintSet: clone (JohO2N), getConstraint (u1tBRq) and applyTo (ucbg53) of the dimension ratio only.
package androidx.constraintlayout.widget

class ConstraintSet {
    class Layout { @JvmField var wFoU3C: String? = null }
    class Constraint { @JvmField val JohO2N = Layout() }
    private val constraints = HashMap<Int, Constraint>()

    fun JohO2N(layout: ConstraintLayout?) {
        constraints.clear()
        for (i in 0 until (layout?.childCount ?: 0)) {
            val child = layout!!.getChildAt(i)
            constraints[child.id] = Constraint().also { it.JohO2N.wFoU3C = (child.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio }
        }
    }

    fun u1tBRq(id: Int): Constraint = constraints.getOrPut(id) { Constraint() }

    fun ucbg53(layout: ConstraintLayout?) {
        for (i in 0 until (layout?.childCount ?: 0)) {
            val child = layout!!.getChildAt(i)
            val lp = child.layoutParams as? ConstraintLayout.LayoutParams ?: continue
            constraints[child.id]?.let { lp.dimensionRatio = it.JohO2N.wFoU3C; child.layoutParams = lp }
        }
    }
}
