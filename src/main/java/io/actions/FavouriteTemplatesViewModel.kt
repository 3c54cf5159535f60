/*
 * Keeps one lazily created FavouriteListLiveData and fills it from two sources: the favourites
 * DAO, through a RefreshTask run on a single-thread executor, and a server query for the given
 * template ids. fetchFavouriteTemplates creates the live data if needed and marks it loading. It
 * then posts the templates, the first error message, an empty state, or an error state.
 */
package io.actions

import android.app.Application
import android.util.Log
import com.evnovik.typography.TemplateByIdsQuery
import com.evnovik.typography.room.AppDatabase
import java.util.concurrent.Executors

class FavouriteTemplatesViewModel(application: Application) : ApplicationViewModel(application) {
    val favouriteTemplateDao = AppDatabase.create(application).favouriteTemplateDao()
    private var favourites: FavouriteListLiveData? = null

    suspend fun fetchFavouriteTemplates(ids: List<String>) {
        // This check ensures favourites exists before the !! uses below; on first creation
        // ensureFavourites also starts a database refresh.
        if (favourites == null) {
            ensureFavourites()
        }

        favourites!!.setLoading()

        try {
            val response = FetchTemplatesUseCase(
                ServerConfig.templateService(),
                TemplateByIdsQuery(ids)
            ).execute()

            val items = response.data?.items
            // Errors take priority: templates are posted only when there are none and items is
            // non-null.
            if (!response.hasErrors() && items != null) {
                favourites!!.postTemplates(items.map { it.template })
            } else {
                if (response.hasErrors()) {
                    // Only the first error's message sets the panel state; any others are ignored.
                    favourites!!.postState(PanelState(response.errors!![0].message))
                } else {
                    // No errors but missing data or items gives the EMPTY state.
                    favourites!!.postState(PanelState(PanelStates.EMPTY))
                }
            }
        } catch (e: NetworkException) {
            favourites!!.postState(PanelState(PanelStates.ERROR))
            Log.i("HomeFavouritePanelVM", "onFailure: ${e.message}")
            e.printStackTrace()
        }


    }


    fun ensureFavourites(): FavouriteListLiveData {
        if (favourites == null) {
            favourites = FavouriteListLiveData()
            // The executor is shut down once its one task has run.
            Executors.newSingleThreadExecutor().run {
                execute(
                    RefreshTask(
                        favouriteDatabase = favouriteTemplateDao,
                        liveData = favourites!!
                    )
                )
                shutdown()
            }
        }
        // reload only when a value was posted without templates
        if (favourites!!.value != null && favourites!!.value!!.templates == null) {
            Executors.newSingleThreadExecutor().run {
                execute(
                    RefreshTask(
                        favouriteDatabase = favouriteTemplateDao,
                        liveData = favourites!!
                    )
                )
                shutdown()
            }
        }
        // Non-null here because the first branch assigns it whenever it was null.
        return favourites!!
    }
}
