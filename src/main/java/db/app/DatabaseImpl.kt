/*
 * Implements Database over one SqlDriver. Every query object and the TransacterImpl base share
 * that driver, and three query objects also receive an adapter. Schema reports version 1 and
 * creates six tables, a view over element and an index on element coordinates; its migrate runs no
 * statements. Callers reach the schema and the implementation through extensions on
 * Database::class, so DatabaseImpl stays internal. Schema.create has to run on the driver before
 * any query object touches these tables.
 */
package db.app

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import db.Area
import db.AreaQueries
import db.Conf
import db.ConfQueries
import db.Database
import db.Element
import db.ElementQueries
import db.EventQueries
import db.ReportQueries
import db.UserQueries
import kotlin.reflect.KClass

/**
 * Lets callers write Database::class.schema to get the single Schema object, then pass their
 * driver to its create or migrate.
 */
public val KClass<Database>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = DatabaseImpl.Schema

/**
 * Each adapter goes to one query class: area to AreaQueries, conf to ConfQueries and element to
 * ElementQueries.
 */
public fun KClass<Database>.newInstance(
  driver: SqlDriver,
  areaAdapter: Area.Adapter,
  confAdapter: Conf.Adapter,
  elementAdapter: Element.Adapter,
): Database = DatabaseImpl(driver, areaAdapter, confAdapter, elementAdapter)

internal class DatabaseImpl(
  driver: SqlDriver,
  areaAdapter: Area.Adapter,
  confAdapter: Conf.Adapter,
  elementAdapter: Element.Adapter,
) : TransacterImpl(driver), Database {
  // Each query object is built once per instance, so repeated reads of the property return the
  // same object.
  public override val areaQueries: AreaQueries = AreaQueries(driver, areaAdapter)

  public override val confQueries: ConfQueries = ConfQueries(driver, confAdapter)

  public override val elementQueries: ElementQueries = ElementQueries(driver, elementAdapter)

  // Event, report and user queries get no adapter and are built from the driver alone.
  public override val eventQueries: EventQueries = EventQueries(driver)

  public override val reportQueries: ReportQueries = ReportQueries(driver)

  public override val userQueries: UserQueries = UserQueries(driver)

  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    public override val version: Int
      get() = 1

    // Runs each statement with no statement identifier and zero bound parameters. The view and the
    // index come after the element table they depend on.
    public override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      driver.execute(null, """
          |CREATE TABLE area (
          |    id TEXT NOT NULL PRIMARY KEY,
          |    tags TEXT NOT NULL,
          |    created_at TEXT NOT NULL,
          |    updated_at TEXT NOT NULL,
          |    deleted_at TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE conf (
          |    lastSyncDate TEXT,
          |    themedPins INTEGER NOT NULL,
          |    darkMap INTEGER NOT NULL,
          |    viewport_north_lat REAL NOT NULL,
          |    viewport_east_lon REAL NOT NULL,
          |    viewport_south_lat REAL NOT NULL,
          |    viewport_west_lon REAL NOT NULL,
          |    showTags INTEGER NOT NULL,
          |    osmLogin TEXT NOT NULL,
          |    osmPassword TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE element (
          |    id TEXT NOT NULL PRIMARY KEY,
          |    lat REAL NOT NULL,
          |    lon REAL NOT NULL,
          |    icon_id TEXT NOT NULL,
          |    osm_json TEXT NOT NULL,
          |    created_at TEXT NOT NULL,
          |    updated_at TEXT NOT NULL,
          |    deleted_at TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // In SQLite an INTEGER PRIMARY KEY column aliases the rowid, so an insert that leaves id out
      // gets one assigned.
      driver.execute(null, """
          |CREATE TABLE event (
          |    id INTEGER PRIMARY KEY,
          |    type TEXT NOT NULL,
          |    element_id TEXT NOT NULL,
          |    user_id INTEGER NOT NULL,
          |    created_at TEXT NOT NULL,
          |    updated_at TEXT NOT NULL,
          |    deleted_at TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // Neither report nor conf declares a key, so nothing in the schema stops duplicate rows,
      // such as two reports for the same area_id and date.
      driver.execute(null, """
          |CREATE TABLE report (
          |    area_id TEXT NOT NULL,
          |    date TEXT NOT NULL,
          |    total_elements INTEGER NOT NULL,
          |    total_elements_onchain INTEGER NOT NULL,
          |    total_elements_lightning INTEGER NOT NULL,
          |    total_elements_lightning_contactless INTEGER NOT NULL,
          |    up_to_date_elements INTEGER NOT NULL,
          |    outdated_elements INTEGER NOT NULL,
          |    legacy_elements INTEGER NOT NULL,
          |    elements_created INTEGER NOT NULL,
          |    elements_updated INTEGER NOT NULL,
          |    elements_deleted INTEGER NOT NULL,
          |    created_at TEXT NOT NULL,
          |    updated_at TEXT NOT NULL,
          |    deleted_at TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE user (
          |    id INTEGER NOT NULL PRIMARY KEY,
          |    osm_json TEXT NOT NULL,
          |    created_at TEXT NOT NULL,
          |    updated_at TEXT NOT NULL,
          |    deleted_at TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // Keeps only element rows whose deleted_at equals the empty string, and exposes only id,
      // coordinates and icon_id.
      driver.execute(null, """
          |CREATE VIEW view_element_map_pin AS
          |SELECT
          |    id,
          |    lat,
          |    lon,
          |    icon_id
          |FROM element
          |WHERE deleted_at = ''
          """.trimMargin(), 0)
      // The composite index helps filters on lat, or on lat with lon, as in a bounding-box query.
      // A filter on lon alone cannot use lon through this index because lon is not its leading
      // column.
      driver.execute(null, """
          |CREATE INDEX idx_element_lat_lon ON element (lat, lon)
          """.trimMargin(), 0)
      return QueryResult.Unit
    }

    // Ignores all its arguments, runs no statements and returns Unit for any pair of versions.
    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> = QueryResult.Unit
  }
}
