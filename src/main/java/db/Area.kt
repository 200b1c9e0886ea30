/*
 * One area row; tagsAdapter converts the JSON tags to the column's text and back.
 */
package db

import app.cash.sqldelight.ColumnAdapter
import org.json.JSONObject

data class Area(
  val id: String,
  val tags: JSONObject,
  val created_at: String,
  val updated_at: String,
  val deleted_at: String,
) {
  class Adapter(
    val tagsAdapter: ColumnAdapter<JSONObject, String>,
  )
}
