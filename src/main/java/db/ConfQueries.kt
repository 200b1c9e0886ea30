/*
 * Gives the conf table a Transacter and its adapter; it declares no queries.
 */
package db

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

class ConfQueries(driver: SqlDriver, private val confAdapter: Conf.Adapter) : TransacterImpl(driver)
