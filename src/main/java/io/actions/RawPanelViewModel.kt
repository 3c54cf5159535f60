/*
 * Fetches raw templates for a panel: a query built from the category list, the given names and
 * searchText runs through FetchTemplatesUseCase, and each stage or outcome is posted as
 * RawPanelUiAction or RawPanelResponseAction. The database opened at construction is closed in
 * onCleared.
 */
package io.actions

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData

import com.evnovik.typography.RawTemplatesQuery
import com.evnovik.typography.room.AppDatabase
import com.evnovik.typography.room.RawTemplateDao

import java.util.concurrent.Executors

class RawPanelViewModel(application: Application) : ApplicationViewModel(application) {
    val database: AppDatabase = AppDatabase.create(application)
    val templateDao: RawTemplateDao = database.rawTemplateDao()
    val categoryIds = arrayListOf(1)
    var pendingItems = MutableLiveData(ArrayList<Any>())
    var searchText: String? = null

    suspend fun loadRawTemplates(list: List<String>?) {
        // Posted, not run inline, so the code 2 action runs on the main thread once it reaches the
        // message queue, possibly after the request has started.
        Handler(Looper.getMainLooper()).post(RawPanelUiAction(this, 2))
        try {
            val client = ServerConfig.templateService()
            // Absent inputs are left out of the query, present ones are sent as given
            val categories = if (categoryIds == null) Absent else Present(categoryIds)
            val templates = if (list == null) Absent else Present(list)
            val search = searchText
            val searchInput = if (search != null) Present(search) else Absent
            val response = FetchTemplatesUseCase(
                client,
                RawTemplatesQuery(templates, categories, searchInput)
            ).execute()

            if (!response.hasErrors()) {
                try {
                    // A fresh single-thread executor runs the response action off the main thread;
                    // shutdown still lets that submitted task finish.
                    Executors.newSingleThreadExecutor().run { execute(RawPanelResponseAction(response, this@RawPanelViewModel)); shutdown() }
                } catch (e: Exception) {
                    Log.e("RawPanelVM", "getAllRawTemplates: ", e)
                }
            } else if (response.errors!!.isNotEmpty()) {
                Handler(Looper.getMainLooper()).post(RawPanelResponseAction(this, response))
            } else {
                Handler(Looper.getMainLooper()).post(RawPanelUiAction(this, 3))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.i("RawPanelVM", "onFailure: " + e.message)
            Handler(Looper.getMainLooper()).post(RawPanelUiAction(this, 4))
        }
    }

    override fun onCleared() {
        database.close()
    }
}
