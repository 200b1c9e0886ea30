/*
 * One element row in the shared database; osm_jsonAdapter stores the OSM JSON as text and parses
 * it back.
 */
package db

import app.cash.sqldelight.ColumnAdapter
import org.json.JSONObject

data class Element(
  val id: String,
  val lat: Double,
  val lon: Double,
  val icon_id: String,
  val osm_json: JSONObject,
  val created_at: String,
  val updated_at: String,
  val deleted_at: String,
) {
  class Adapter(
    val osm_jsonAdapter: ColumnAdapter<JSONObject, String>,
  )
}
