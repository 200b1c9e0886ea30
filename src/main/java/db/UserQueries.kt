/*
 * Reads the newest updated_at of the user table, or SQL NULL when it is empty, under identifier 4
 * with listeners on the "user" key.
 */
package db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver
import db.user.SelectMaxUpdatedAt

class UserQueries(driver: SqlDriver) : TransacterImpl(driver) {
  fun selectMaxUpdatedAt(): Query<SelectMaxUpdatedAt> = Query(4, arrayOf("user"), driver, "User.sq",
      "selectMaxUpdatedAt", "SELECT MAX(updated_at) FROM user") { cursor ->
    SelectMaxUpdatedAt(cursor.getString(0))
  }
}
