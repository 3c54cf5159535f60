/*
 * Appends list to the current results and emits new state, flagged when list is empty.
 */
package io.actions

import com.evnovik.typography.ui.home.tabs.elementTab.ElementTypeVm

suspend fun updateElements(vm: ElementTypeVm, list: List<Any?>, sortBy: Int) {
    vm.uiState.emit(SectionData(
        sortBy,
        null,
        vm.uiState.value.resultSet + list,
        false,
        list.isEmpty()
    ))
}
