/*
 * Opens the app's SQLite database, creates both tables on first use, and hands out DAOs over its
 * writable connection.
 */
package com.evnovik.typography.room

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The app's local database: raw templates and favourite templates. */
class AppDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, "typography.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // The column names must match what RawTemplateDao writes and reads; tileId as the primary
        // key is what lets its replace-on-conflict insert overwrite a row.
        db.execSQL(
            "CREATE TABLE raw_template (tileId TEXT PRIMARY KEY, type TEXT, ratio REAL NOT NULL, " +
                "thumbnail TEXT, pro INTEGER, jsonObject TEXT)"
        )
        db.execSQL("CREATE TABLE favourite_template (templateId TEXT PRIMARY KEY)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun rawTemplateDao() = RawTemplateDao(writableDatabase)

    fun favouriteTemplateDao() = FavouriteTemplateDao(writableDatabase)

    companion object {
        // Uses the application context so the helper keeps no activity alive.
        @JvmStatic
        fun create(context: Context) = AppDatabase(context.applicationContext)
    }
}
