package com.evnovik.typography.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The editor's state: the music player's position in ms. */
class MainActivityVM : ViewModel() {
    private val position = MutableLiveData(0L)

    fun positionLiveData(): MutableLiveData<Long>? = position
}
