/*
 * Maps each favourite template to its templateId and passes the ids to fetchFavouriteTemplates.
 */
package io.actions

import com.evnovik.typography.room.FavouriteTemplate

suspend fun FavouriteTemplatesViewModel.loadFavouriteTemplates(templates: List<FavouriteTemplate>) {
    fetchFavouriteTemplates(templates.map { it.templateId })
}
