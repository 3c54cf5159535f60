package unnamed

import io.actions.Callback

/** A list row's tap: runs the row's target. */
class CaseCallback(val kind: Int, val target: Callback) : Callback {
    override fun invoke(): Any? = target.invoke()
}
