/*
 * Builds the app's object graph once per process. The Database lives in app.db, a file separate
 * from the element store's elements.db, and its adapters store JSON and date columns as text.
 */
package org.fenrevan

import android.app.Application
import app.cash.sqldelight.ColumnAdapter
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.search.NearbyViewModel
import db.Area
import db.Conf
import db.Database
import db.Element
import db.app.newInstance
import db.app.schema
import java.time.ZonedDateTime
import location.UserLocationRepository
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import androidx.lifecycle.viewModelScope
import org.json.JSONObject
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.ksp.generated.DefaultModule

/**
 * Starts Koin with DefaultModule and what it expects from elsewhere: the Context and Application
 * (androidContext) and the Database; and with the search's view model, which follows the user's
 * location.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@App)
            modules(module {
                DefaultModule(this)
                // single makes every get<Database>() return the same instance, created on the
                // first request.
                single { database(AndroidSqliteDriver(Database::class.schema, androidContext(), "app.db")) }
                viewModel {
                    // get() supplies the ElementsRepo that the tests pass in by hand. Each new fix
                    // is copied into selectedLocation until viewModelScope is cancelled, which
                    // happens when the view model is cleared.
                    NearbyViewModel(androidApplication(), get()).apply {
                        get<UserLocationRepository>().location
                            .onEach { selectedLocation.value = it }
                            .launchIn(viewModelScope)
                    }
                }
            })
        }
    }

    // Robolectric ends each test's application here, so the next one can start Koin anew.
    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }
}

/**
 * Shared by the area tags column and the element OSM JSON column; decoding text that is not a JSON
 * object throws JSONException.
 */
private val jsonAdapter = object : ColumnAdapter<JSONObject, String> {
    override fun decode(databaseValue: String) = JSONObject(databaseValue)
    override fun encode(value: JSONObject) = value.toString()
}

private fun database(driver: AndroidSqliteDriver) = Database::class.newInstance(
    driver,
    Area.Adapter(jsonAdapter),
    Conf.Adapter(object : ColumnAdapter<ZonedDateTime, String> {
        // ZonedDateTime.toString writes the ISO form, zone included, that parse reads back; any
        // other text throws DateTimeParseException.
        override fun decode(databaseValue: String): ZonedDateTime = ZonedDateTime.parse(databaseValue)
        override fun encode(value: ZonedDateTime) = value.toString()
    }),
    Element.Adapter(jsonAdapter),
)
