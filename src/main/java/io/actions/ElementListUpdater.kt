package io.actions

import com.evnovik.typography.ui.home.tabs.elementTab.ElementTypeVm
import io.actions.SectionData as ElementTypeUiState

suspend fun updateElements(vm: ElementTypeVm, list: List<Any?>, sortBy: Int) {
    // Appends list to the current results. The last argument is true when list is empty.
    vm.uiState.emit(ElementTypeUiState(
        sortBy,
        null,
        ((vm.uiState.value as ElementTypeUiState).resultSet as Collection<Any?>) + list,
        false,
        list.isEmpty()
    ))
}
