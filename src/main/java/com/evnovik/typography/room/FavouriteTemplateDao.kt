/*
 * Reads and inserts favourite template ids in the favourite_template table.
 */
package com.evnovik.typography.room

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

class FavouriteTemplateDao(private val db: SQLiteDatabase) {

    /**
     * There is no ORDER BY, so the list comes back in whatever order SQLite returns; use closes
     * the cursor.
     */
    fun getAll(): List<FavouriteTemplate> =
        db.rawQuery("SELECT templateId FROM favourite_template", null).use {
            val list = ArrayList<FavouriteTemplate>()
            while (it.moveToNext()) list.add(FavouriteTemplate(it.getString(0)))
            list
        }

    fun insert(favourite: FavouriteTemplate) {
        val values = ContentValues()
        values.put("templateId", favourite.templateId)
        // Replacing on conflict keeps one row per id, so inserting the same favourite twice leaves
        // a single row.
        db.insertWithOnConflict("favourite_template", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }
}
