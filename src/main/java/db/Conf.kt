/*
 * One configuration row. lastSyncDate is the only column needing an adapter, which turns a
 * ZonedDateTime into text and back.
 */
package db

import app.cash.sqldelight.ColumnAdapter
import java.time.ZonedDateTime

data class Conf(
  val lastSyncDate: ZonedDateTime?,
  val themedPins: Boolean,
  val darkMap: Boolean,
  val viewport_north_lat: Double,
  val viewport_east_lon: Double,
  val viewport_south_lat: Double,
  val viewport_west_lon: Double,
  val showTags: Boolean,
  val osmLogin: String,
  val osmPassword: String,
) {
  class Adapter(
    val lastSyncDateAdapter: ColumnAdapter<ZonedDateTime, String>,
  )
}
