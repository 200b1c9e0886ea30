/*
 * Runs queries on the area table. selectMaxUpdatedAt reads the newest updated_at, which is SQL
 * NULL when the table is empty.
 */
package db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver
import db.area.SelectMaxUpdatedAt

class AreaQueries(driver: SqlDriver, private val areaAdapter: Area.Adapter) : TransacterImpl(driver) {
  fun selectMaxUpdatedAt(): Query<SelectMaxUpdatedAt> = Query(1, arrayOf("area"), driver, "Area.sq",
      "selectMaxUpdatedAt", "SELECT MAX(updated_at) FROM area") { cursor ->
    SelectMaxUpdatedAt(cursor.getString(0))
  }
}
