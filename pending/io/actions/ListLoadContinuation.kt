package io.actions

/**
 * Suspends until fetchFavouriteTemplates returns for the given templates.
 */
suspend fun FavouriteTemplatesViewModel.loadFavouriteTemplates(templates: List<FavouriteTemplate>) {
    fetchFavouriteTemplates(templates)
}
