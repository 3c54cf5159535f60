package com.evnovik.typography.viewModels

import androidx.lifecycle.MutableLiveData
import io.actions.BaseViewModel

/** The editor's state: the music player's position in ms (the seek bar publishes it), the chosen track and the raw templates' page. */
class MainActivityVM : BaseViewModel() {
    private val position = MutableLiveData(0L)
    val currentTrack: MutableLiveData<String?>? = MutableLiveData()
    val playbackPosition: MutableLiveData<Long>? get() = position
    /** The raw templates panel's page, as the loader asked for it. */
    var templatesPage = -1

    fun positionLiveData(): MutableLiveData<Long> = position

    suspend fun loadTemplates(page: Int) {
        templatesPage = page
    }
}
