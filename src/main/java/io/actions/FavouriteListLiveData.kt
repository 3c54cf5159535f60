package io.actions

import androidx.lifecycle.MutableLiveData
import com.evnovik.typography.fragment.TemplatePayload
import com.evnovik.typography.room.FavouriteTemplate
import com.evnovik.typography.room.FavouriteTemplateDao

enum class PanelStates { LOADING, SUCCESS, EMPTY, ERROR }

/** A panel's state, with the server's message when it failed with one. */
class PanelState(val status: PanelStates, val message: String? = null) {
    constructor(message: String) : this(PanelStates.ERROR, message)
}

class FavouriteList(val state: PanelState, val templates: List<TemplatePayload>?)

/** The favourites panel: the stored favourites, and the state with the templates fetched for them. */
class FavouriteListLiveData : MutableLiveData<FavouriteList>() {
    @Volatile
    var favourites: List<FavouriteTemplate> = emptyList()

    fun setLoading() = postState(PanelState(PanelStates.LOADING))

    fun postTemplates(templates: List<TemplatePayload>) =
        postValue(FavouriteList(PanelState(PanelStates.SUCCESS), templates))

    fun postState(state: PanelState) = postValue(FavouriteList(state, null))
}

/** Reads the stored favourites into the live data: loading when there are some to fetch, else empty. */
class RefreshTask(
    private val favouriteDatabase: FavouriteTemplateDao,
    private val liveData: FavouriteListLiveData
) : Runnable {
    override fun run() {
        liveData.favourites = favouriteDatabase.getAll()
        liveData.postState(PanelState(if (liveData.favourites.isEmpty()) PanelStates.EMPTY else PanelStates.LOADING))
    }
}
