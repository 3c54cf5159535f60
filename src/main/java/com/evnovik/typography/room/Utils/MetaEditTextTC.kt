package com.evnovik.typography.room.Utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** One editable text of a template: its text and colour. */
class MetaEditText(var text: String? = null, var color: String? = null)

/** The texts' JSON form, as the database keeps it. */
object MetaEditTextTC {
    @JvmStatic fun getMetaEditTexts(json: String): List<MetaEditText> =
        Gson().fromJson(json, object : TypeToken<List<MetaEditText>>() {}.type)
}
