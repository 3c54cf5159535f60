// Stand-in for Material's ModalBottomSheetState and its sheet layout: the sheet's content is in the tree while it is not Hidden.
package androidx.compose.material

import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf

enum class ModalBottomSheetValue { Hidden, Expanded, HalfExpanded }

class DraggableAnchors(val anchors: Map<ModalBottomSheetValue, Float>)

class AnchoredDraggableState(private val anchors: DraggableAnchors) {
    fun currentAnchors(): DraggableAnchors = anchors
}

class ModalBottomSheetState(initialValue: ModalBottomSheetValue = ModalBottomSheetValue.Hidden, halfExpand: Boolean = true) {
    private val value = mutableStateOf(initialValue)
    val currentValue: ModalBottomSheetValue get() = value.value
    val isVisible: Boolean get() = currentValue != ModalBottomSheetValue.Hidden
    /**
     * Every anchor sits at 0f, and HalfExpanded is kept whenever halfExpand is true; the library
     * places anchors from the measured sheet and drops HalfExpanded for short sheets.
     */
    val anchorState = AnchoredDraggableState(DraggableAnchors(
        ModalBottomSheetValue.values().filter { halfExpand || it != ModalBottomSheetValue.HalfExpanded }.associateWith { 0f }))

    fun show() = value.setValue(if (anchorState.currentAnchors().anchors.containsKey(ModalBottomSheetValue.HalfExpanded)) ModalBottomSheetValue.HalfExpanded else ModalBottomSheetValue.Expanded)
    fun hide() = value.setValue(ModalBottomSheetValue.Hidden)

    companion object {
        /** Moves the sheet to [target] at once (no animation); never suspends. */
        @JvmStatic fun animateTo(state: ModalBottomSheetState, target: ModalBottomSheetValue, continuation: Any?): Any? {
            state.value.setValue(target)
            return Unit
        }
    }
}

fun ModalBottomSheet(composer: Composer, sheetState: ModalBottomSheetState, sheetContent: () -> Unit, content: () -> Unit) =
    composer.emit("ModalBottomSheetLayout") {
        content()
        if (sheetState.isVisible) composer.emit("ModalBottomSheet", text = null, content = sheetContent)
    }
