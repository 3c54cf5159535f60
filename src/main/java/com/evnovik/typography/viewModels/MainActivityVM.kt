package com.evnovik.typography.viewModels

import androidx.lifecycle.MutableLiveData
import io.actions.BaseViewModel

/** The editor's state; here the music position the seek bar publishes. */
class MainActivityVM : BaseViewModel() {
    private val position = MutableLiveData<Long>()

    fun positionLiveData(): MutableLiveData<Long> = position
}
