package com.evnovik.typography.viewModels

import androidx.lifecycle.MutableLiveData
import io.actions.BaseViewModel

/** The editor's state; here the music player's position in ms, which the seek bar publishes. */
class MainActivityVM : BaseViewModel() {
    private val position = MutableLiveData(0L)

    fun positionLiveData(): MutableLiveData<Long> = position
}
