package io.actions

import com.evnovik.typography.room.RawTemplate

/** A paged list's state: the page to load next, the last error, the items so far, loading and end flags. */
data class SectionData(
    val page: Int,
    val error: String?,
    val resultSet: List<Any?>,
    val loading: Boolean,
    val endReached: Boolean,
)

object LoadStatus {
    val IDLE: List<Any?> = emptyList()
}

/** One raw template tile of the elements tab. */
class TemplateItem(
    val ratio: Float,
    val template: RawTemplate,
    val thumbnail: String?,
    val tileId: String,
    val isPro: Boolean,
)
