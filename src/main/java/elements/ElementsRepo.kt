/*
 * Wraps the element store and sends every element read through one private select. That select
 * adds the deleted_at test and the rowid order to the caller's condition and turns each row into
 * an ElementRecord.
 */
package elements

import android.content.Context
import app.sync.ElementRecord
import app.sync.ElementStore
import app.sync.ElementStoreHelper
import db.Database
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The elements repository: the element store in its own file, and the searches over it. Only
 * standing elements (an empty deleted_at) are found, in the order they were stored.
 */
class ElementsRepo(context: Context, private val db: Database) {
    val store = ElementStore(ElementStoreHelper(context))

    /** Elements whose OSM amenity or tourism tag is the category, such as "cafe" or "hotel". */
    suspend fun findByCategory(category: String): List<ElementRecord> = withContext(Dispatchers.IO) {
        // For "cafe" the patterns are %"amenity":"cafe"% and %"tourism":"cafe"%. The closing quote
        // keeps a value such as "cafeteria" out, and a match needs the key, colon and value
        // written with no space between them.
        store.select("osm_json LIKE ? OR osm_json LIKE ?", "%\"amenity\":\"$category\"%", "%\"tourism\":\"$category\"%")
    }

    /**
     * The condition "1" is always true, which leaves only the deleted_at test.
     */
    suspend fun findAll(): List<ElementRecord> = withContext(Dispatchers.IO) { store.select("1") }
}

/** Elements whose tags or OSM JSON hold the text, ignoring the case of ASCII letters. */
fun searchStore(store: ElementStore, query: String): List<ElementRecord> =
    store.select("tags LIKE ? OR osm_json LIKE ?", "%$query%", "%$query%")

/**
 * condition is pasted into the SQL text, while args bind to its ? marks in order. use closes the
 * cursor even when a row fails to parse.
 */
private fun ElementStore.select(condition: String, vararg args: Any?): List<ElementRecord> =
    helper.writableDatabase.query(
        """
        SELECT id, osm_id, lat, lon, osm_json, tags, updated_at, deleted_at
        FROM element
        WHERE deleted_at = '' AND ($condition)
        ORDER BY rowid
        """,
        args,
    ).use { cursor ->
        buildList {
            while (cursor.moveToNext()) {
                // deletedAt is always null here, because the WHERE clause admits only rows with an
                // empty deleted_at.
                add(
                    ElementRecord(
                        cursor.getString(0), cursor.getLong(1), cursor.getDouble(2), cursor.getDouble(3),
                        JSONObject(cursor.getString(4)), JSONObject(cursor.getString(5)), cursor.getString(6), null,
                    )
                )
            }
        }
    }
