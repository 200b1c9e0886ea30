/*
 * Queries the element table of the shared database. selectMaxUpdatedAt yields the latest
 * updated_at, or SQL NULL when there are no rows, and its listeners watch the "element" key.
 */
package db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver
import db.element.SelectMaxUpdatedAt

class ElementQueries(driver: SqlDriver, private val elementAdapter: Element.Adapter) : TransacterImpl(driver) {
  fun selectMaxUpdatedAt(): Query<SelectMaxUpdatedAt> = Query(2, arrayOf("element"), driver, "Element.sq",
      "selectMaxUpdatedAt", "SELECT MAX(updated_at) FROM element") { cursor ->
    SelectMaxUpdatedAt(cursor.getString(0))
  }
}
