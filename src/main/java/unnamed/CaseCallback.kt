package unnamed


/** A list row's tap: runs the row's target. */
class CaseCallback(val kind: Int, val target: () -> Any?) : () -> Any? {
    override fun invoke(): Any? = target.invoke()
}
