// Stand-ins for the unidentified cache names TemplateCacheLambda uses (its original is unclear and nothing calls it).
package io.actions

import kotlinx.coroutines.flow.FlowCollector

class CacheRepository {
    val updates = ArrayList<DataUpdates>()
}

class DataUpdates

/** Records each update it collects in the repository. */
class TemplateCacheCollector(val id: Int, val repository: CacheRepository) : FlowCollector<DataUpdates> {
    override suspend fun emit(value: DataUpdates) {
        repository.updates.add(value)
    }
}
