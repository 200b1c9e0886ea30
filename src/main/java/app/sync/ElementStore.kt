/*
 * Writes batches of element records into the element table and reports how many were new and how
 * many replaced existing rows. insertElements runs the whole batch in one transaction on the IO
 * dispatcher. For each record it first calls deleteElement to remove rows with the same osm_id,
 * then inserts the record. Once the batch is written it sets DatabaseEvents.elementsUpdatedAt to
 * the current time.
 */
package app.sync

import androidx.sqlite.db.transaction
import app.events.DatabaseEvents
import io.requery.android.database.sqlite.SQLiteOpenHelper
import java.time.LocalDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class ElementStore(val helper: SQLiteOpenHelper) {
    suspend fun insertElements(elements: ArrayList<ElementRecord>): SyncCounts {
        var insertedElements = 0L
        var deletedElements = 0L

        // An empty list returns zero counts without opening the database or touching
        // elementsUpdatedAt.
        if (elements.isEmpty())
            return SyncCounts(insertedElements, deletedElements)

        withContext(Dispatchers.IO) {
            val db = helper.writableDatabase
            db.transaction {
                elements.forEach { element ->
                    if (deleteElement(element.osmId) == 0) {
                        // Counts records, not rows: a delete that removes 3 rows still increments
                        // deletedElements by one.
                        insertedElements++
                    } else {
                        deletedElements++
                    }

                    // OR REPLACE also replaces any row conflicting with a table constraint, and a
                    // null deletedAt is stored as an empty string.
                    db.execSQL(
                        """
                        INSERT OR REPLACE
                        INTO element (
                            id,
                            osm_id,
                            lat,
                            lon,
                            osm_json,
                            tags,
                            updated_at,
                            deleted_at
                        ) VALUES (?, ?, ?, ?, ?, ?, ?, ?);
                        """,
                        arrayOf(
                            element.id,
                            element.osmId,
                            element.lat,
                            element.lon,
                            element.osmJson,
                            element.tags,
                            element.updatedAt,
                            element.deletedAt ?: ""
                        )
                    )
                }
            }
        }

        // Runs only after the transaction block has finished, so the new rows are already written.
        DatabaseEvents.elementsUpdatedAt.update { LocalDateTime.now() }

        return SyncCounts(insertedElements, deletedElements)
    }

    /**
     * Removes every row with the given osm_id, on the IO dispatcher, and returns how many it removed.
     */
    suspend fun deleteElement(osmId: Long) = withContext(Dispatchers.IO) {
        helper.writableDatabase.let { db ->
            db.compileStatement(
                """
                DELETE FROM element
                WHERE osm_id = ?;
                """
            ).use { stmt ->
                stmt.clearBindings()
                // When called from insertElements, this transaction nests inside the batch
                // transaction, so the delete commits or rolls back with it.
                db.transaction {
                    stmt.bindLong(1, osmId)
                    // The affected-row count is the block's value and becomes deleteElement's
                    // return value.
                    stmt.executeUpdateDelete()
                }
            }
        }
    }
}
