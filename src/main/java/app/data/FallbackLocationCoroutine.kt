/*
 * Loads the current report from the DAO on the IO dispatcher; if that returns null, it builds a
 * fixed Report whose last two fields come from context-based defaults.
 */
package app.data

import app.common.ContextDefaults
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Falls back to a default report when none is stored.
suspend fun fallbackLocationCoroutine(dataSource: DataSource): Report {
    val dao = dataSource.dao
    return withContext(Dispatchers.IO) { loadCurrentLocation(dao) } ?: with(dataSource.context) {
        Report(null, 12.156666999999999, -68.863333, 12.076667, -68.94333300000001, true, true, ContextDefaults.defaultValue(this), ContextDefaults.defaultValue(this))
    }
}
