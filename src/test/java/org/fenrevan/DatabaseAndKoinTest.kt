/*
 * Checks the database the app gets from Koin and how Koin scopes its registrations. The first test
 * opens a second driver on the same app.db file. It lists the schema from sqlite_master and
 * inserts raw element rows, then reads them back through the view and through the app's own query,
 * so both paths see one file. The second test asks Koin twice for each type: repositories must
 * come back identical and models new.
 */
package org.fenrevan

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import areas.AreaResultModel
import areas.AreasModel
import areas.AreasRepo
import conf.ConfRepo
import db.Database
import db.app.schema
import elements.ElementsRepo
import events.EventsModel
import events.EventsRepo
import location.UserLocationRepository
import map.MapModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import reports.ReportsRepo
import search.SearchModel
import search.SearchResultModel
import sync.Sync
import users.UsersModel
import users.UsersRepo

@RunWith(RobolectricTestRunner::class)
class DatabaseAndKoinTest {
    @Test
    fun schemaCreatesTablesViewAndIndexAndThePinViewLeavesDeletedRowsOut() {
        val database = GlobalContext.get().get<Database>()
        // Null while element has no rows; opening the database creates the schema.
        assertNull(database.elementQueries.selectMaxUpdatedAt().executeAsOne().max)
        // The file already holds the schema at the current version, so this driver neither creates
        // nor migrates it.
        val driver = AndroidSqliteDriver(Database::class.schema, RuntimeEnvironment.getApplication(), "app.db")
        // Runs SQL without parameters and collects the first column of every row as a string.
        fun strings(sql: String) = driver.executeQuery(null, sql, { cursor ->
            QueryResult.Value(buildList { while (cursor.next().value) add(cursor.getString(0)) })
        }, 0).value
        // Rows sort by their type:name text, so the index comes first, then the tables, then the
        // view. SQLite's own entries and android_metadata are left out.
        assertEquals(listOf("index:idx_element_lat_lon", "table:area", "table:conf", "table:element", "table:event",
            "table:report", "table:user", "view:view_element_map_pin"),
            strings("SELECT type || ':' || name FROM sqlite_master WHERE name NOT LIKE 'sqlite%' AND name != 'android_metadata' ORDER BY 1"))

        val insert = "INSERT INTO element VALUES (?, 1.0, 2.0, 'cafe', '{}', '2024', ?, ?)"
        driver.execute(null, insert, 3) { bindString(0, "a"); bindString(1, "2024-05-01"); bindString(2, "") }
        driver.execute(null, insert, 3) { bindString(0, "b"); bindString(1, "2024-06-01"); bindString(2, "2024-07-01") }
        // Row b carries a date in its last column and counts as deleted, so the pin view keeps
        // only a.
        assertEquals(listOf("a"), strings("SELECT id FROM view_element_map_pin"))
        // The maximum still counts deleted row b, since 2024-06-01 is later than 2024-05-01.
        assertEquals("2024-06-01", database.elementQueries.selectMaxUpdatedAt().executeAsOne().max)
    }

    @Test
    fun koinResolvesEveryRegistrationSingletonsSharedFactoriesFresh() {
        val koin = GlobalContext.get()
        listOf(AreasRepo::class, ConfRepo::class, ElementsRepo::class, EventsRepo::class, UserLocationRepository::class,
            ReportsRepo::class, Sync::class, UsersRepo::class).forEach { assertSame(koin.get<Any>(it), koin.get<Any>(it)) }
        listOf(AreaResultModel::class, AreasModel::class, EventsModel::class, MapModel::class, SearchModel::class,
            SearchResultModel::class, UsersModel::class).forEach { assertNotSame(koin.get<Any>(it), koin.get<Any>(it)) }
    }
}
