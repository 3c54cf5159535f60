/*
 * Feeds each DataUpdates from the flow into a TemplateCacheCollector built on repository.
 */
package io.actions

import kotlinx.coroutines.flow.Flow

class TemplateCacheLambda(private val repository: CacheRepository) {
    suspend operator fun invoke(updates: Flow<DataUpdates>) {
        updates.collect(TemplateCacheCollector(8, repository))
    }
}
