package io.actions

import com.evnovik.typography.room.RawTemplate

/** What the home screen's bottom sheet shows: a template or an element. */
sealed class BottomSheetType

class TemplateSheetType(val template: TemplateViewState) : BottomSheetType()

class ElementSheetType(val element: Element) : BottomSheetType() {
    class Element(val rawTemplate: RawTemplate?, val isLocked: Boolean)
}
