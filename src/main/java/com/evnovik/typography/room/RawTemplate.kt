package com.evnovik.typography.room

/** A raw (element) template: its tile, type (TEXT, LOGO, YT_ELEMENT), shape and JSON. */
class RawTemplate(
    var tileId: String = "",
    var type: String? = null,
    var ratio: Float = 1f,
    var thumbnail: String? = null,
    var pro: Boolean? = null,
    var jsonObject: String? = null,
) {
    /** The pro template's texts, sealed, and once opened. */
    var metaEditTextPayload: String? = null
    var metaEditTexts: List<com.evnovik.typography.room.Utils.MetaEditText>? = null
}
