/*
 * Gives the report table a Transacter; it declares no queries.
 */
package db

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

class ReportQueries(driver: SqlDriver) : TransacterImpl(driver)
