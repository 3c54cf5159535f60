/*
 * Maps RawTemplate objects to and from rows of raw_template. Queries go through read, which turns
 * each cursor row into a RawTemplate, and insertAll writes a whole list in a single transaction.
 */
package com.evnovik.typography.room

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

class RawTemplateDao(private val db: SQLiteDatabase) {

    /** Throws NoSuchElementException when no template has this id. */
    fun getById(id: String): RawTemplate =
        read(db.rawQuery("SELECT * FROM raw_template WHERE tileId = ?", arrayOf(id))).first()

    /** One page of the templates of a type, in tile id order. */
    fun getByType(type: String, limit: Int, offset: Int): List<RawTemplate> = read(
        db.rawQuery(
            "SELECT * FROM raw_template WHERE type = ? ORDER BY tileId LIMIT ? OFFSET ?",
            arrayOf(type, limit.toString(), offset.toString())
        )
    )

    /** Inserts the templates, replacing those with the same tile id. */
    fun insertAll(templates: List<RawTemplate>) {
        // One transaction covers the whole list, so if any insert throws, nothing is kept.
        // setTransactionSuccessful must come before endTransaction, or all the rows roll back.
        db.beginTransaction()
        try {
            for (t in templates) {
                val values = ContentValues()
                values.put("tileId", t.tileId)
                values.put("type", t.type)
                values.put("ratio", t.ratio)
                values.put("thumbnail", t.thumbnail)
                // A null pro is stored as SQL NULL, which read turns back into null rather than
                // false.
                values.put("pro", t.pro)
                values.put("jsonObject", t.jsonObject)
                db.insertWithOnConflict("raw_template", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * use closes the cursor even when a column lookup throws.
     */
    private fun read(cursor: Cursor): List<RawTemplate> = cursor.use {
        val list = ArrayList<RawTemplate>()
        while (it.moveToNext()) {
            // pro is read as an integer: NULL stays null, and any nonzero value is true.
            val pro = it.getColumnIndexOrThrow("pro")
            list.add(
                RawTemplate(
                    it.getString(it.getColumnIndexOrThrow("tileId")),
                    it.getString(it.getColumnIndexOrThrow("type")),
                    it.getFloat(it.getColumnIndexOrThrow("ratio")),
                    it.getString(it.getColumnIndexOrThrow("thumbnail")),
                    if (it.isNull(pro)) null else it.getInt(pro) != 0,
                    it.getString(it.getColumnIndexOrThrow("jsonObject")),
                )
            )
        }
        list
    }
}
