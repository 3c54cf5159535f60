package unnamed

import io.actions.ClickTarget

/** The accessibility action of [kind] 29: presses its target. */
class ActionLambdas(private val kind: Int, private val target: ClickTarget) : () -> Boolean {
    override fun invoke(): Boolean { target.onClick(); return true }
}
