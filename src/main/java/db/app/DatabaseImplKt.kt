package db.app

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import db.Area
import db.Conf
import db.Database
import db.Element
import kotlin.reflect.KClass

/**
 * Extension on the class object, read as Database::class.schema.
 */
public val KClass<Database>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = DatabaseImpl.Schema

/**
 * Returns the internal implementation, typed only as Database.
 */
public fun KClass<Database>.newInstance(
  driver: SqlDriver,
  areaAdapter: Area.Adapter,
  confAdapter: Conf.Adapter,
  elementAdapter: Element.Adapter,
): Database = DatabaseImpl(driver, areaAdapter, confAdapter, elementAdapter)
