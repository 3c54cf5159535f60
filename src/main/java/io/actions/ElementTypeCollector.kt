/*
 * A suspend lambda that ignores its scope argument and starts the view model's initial paging
 * load.
 */
package io.actions

import com.evnovik.typography.ui.home.tabs.elementTab.ElementTypeVm
import kotlinx.coroutines.CoroutineScope

internal class ElementTypeCollector(
    private val viewModel: ElementTypeVm
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.pagingLoader.loadInitial()
    }
}
