package io.actions

import androidx.compose.material.ModalBottomSheetState
import com.evnovik.typography.room.RawTemplate

/** What the home screen's bottom sheet shows: a template or an element. */
sealed class BottomSheetType

class TemplateSheetType(val template: TemplateViewState) : BottomSheetType()

class ElementSheetType(val element: Element) : BottomSheetType() {
    class Element(val rawTemplate: RawTemplate?, val isLocked: Boolean)
}

/** The home tab's list states are the ApiResult family. */
typealias UiState = com.evnovik.typography.api.utils.ApiResult<*>
typealias UiStateSuccess = com.evnovik.typography.api.utils.ApiResult.Success<*>
typealias UiStateError = com.evnovik.typography.api.utils.ApiResult.Error
typealias UiStateLoading = com.evnovik.typography.api.utils.ApiResult.Loading
typealias SheetController = ModalBottomSheetState
