package com.evnovik.typography.ui.singleCategoryTemplate

import io.actions.BaseViewModel

/** Placeholder until core's SingleCategoryVm lands: only what CategoryCallback calls. */
abstract class SingleCategoryVm : BaseViewModel() {
    abstract fun loadData()
}
