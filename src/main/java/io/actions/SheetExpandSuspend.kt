/*
 * Opens a modal bottom sheet after choosing what it shows, as a coroutine body that can be
 * suspended and resumed. Step 0 stores targetState in the view model's sheet content state and
 * then animates sheetController to the chosen value. label 1 is the resume point after that
 * animation and only rethrows a failure. Start it through invoke, which binds a fresh instance to
 * the caller's continuation.
 */
package io.actions

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

// Shows the given content and opens the sheet: half-expanded when that anchor exists, otherwise fully expanded.
class SheetExpandSuspend(
    val stateHolder: TemplateViewModel,
    val targetState: BottomSheetType,
    val sheetController: ModalBottomSheetState,
    completion: Continuation<Any?>?
) : SuspendBlock(2, completion), Function2<Any?, Any?, Any?> {
    var label = 0

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        return SheetExpandSuspend(stateHolder, targetState, sheetController, completion)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        val unit = Unit
        when (label) {
            0 -> {
                ResultSupport.throwOnFailure(result)
                // The content is chosen before the animation starts, so the sheet opens already
                // showing the new content.
                stateHolder.sheetContentState().setValue(targetState)
                // Set before animateTo is called, so if the animation suspends, the later resume
                // enters the branch that only checks the result instead of animating again.
                label = 1
                val currentAnchors = sheetController.anchorState.currentAnchors()
                val halfExpanded = ModalBottomSheetValue.HalfExpanded
                // Only the anchors currently set on the sheet are checked, so the choice reflects
                // the sheet as it is now rather than a fixed default.
                val target = if (!(currentAnchors.anchors as Map<Any?, *>).containsKey(halfExpanded)) {
                    ModalBottomSheetValue.Expanded
                } else {
                    halfExpanded
                }
                val retVal = ModalBottomSheetState.animateTo(sheetController, target, this)
                // A finished result is replaced with Unit, so only COROUTINE_SUSPENDED is returned
                // early to the caller.
                if ((if (retVal !== coroutineSuspended) unit else retVal) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }

            1 -> {
                ResultSupport.throwOnFailure(result)
            }

            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        return unit
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        // p2 becomes the completion of the new instance; the scope is passed to create but not
        // kept by the copy.
        return (create(p2 as Continuation<Any?>, scope) as SheetExpandSuspend).invokeSuspend(Unit)
    }
}
