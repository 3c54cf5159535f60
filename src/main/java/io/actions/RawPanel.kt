package io.actions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/** The editor's raw templates panel (the members its refresh uses). */
class RawPanel(@JvmField val viewModel: RawPanelViewModel?) {
    @JvmField val scope = CoroutineScope(Dispatchers.Main)
    @JvmField var active = true
}
