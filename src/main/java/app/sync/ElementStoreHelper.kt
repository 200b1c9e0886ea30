/*
 * Creates the element table in its own database file the first time the file is opened; the schema
 * is at version 1.
 */
package app.sync

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import io.requery.android.database.sqlite.SQLiteOpenHelper

/**
 * Opens the element store's own file. A standing element has an empty deleted_at.
 */
class ElementStoreHelper(context: Context) : SQLiteOpenHelper(context, "elements.db", null, 1) {
    override fun onCreate(db: SupportSQLiteDatabase) {
        // Every column is NOT NULL, so readers cannot find standing rows by a NULL test. They must
        // compare deleted_at with the empty string, as ElementsRepo does.
        db.execSQL(
            """
            CREATE TABLE element (
                id TEXT NOT NULL PRIMARY KEY,
                osm_id INTEGER NOT NULL,
                lat REAL NOT NULL,
                lon REAL NOT NULL,
                osm_json TEXT NOT NULL,
                tags TEXT NOT NULL,
                updated_at TEXT NOT NULL,
                deleted_at TEXT NOT NULL
            )
            """
        )
    }

    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
