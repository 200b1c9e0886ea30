/*
 * Reads the newest updated_at of the event table, or SQL NULL when it is empty; identifier 3 keeps
 * this query apart from the other tables' queries.
 */
package db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver
import db.event.SelectMaxUpdatedAt

class EventQueries(driver: SqlDriver) : TransacterImpl(driver) {
  fun selectMaxUpdatedAt(): Query<SelectMaxUpdatedAt> = Query(3, arrayOf("event"), driver, "Event.sq",
      "selectMaxUpdatedAt", "SELECT MAX(updated_at) FROM event") { cursor ->
    SelectMaxUpdatedAt(cursor.getString(0))
  }
}
