/*
 * Runs refreshData with the DAO and input report on the IO dispatcher.
 */
package app.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun refreshCoroutine(dataSource: DataSource, input: Report) = withContext(Dispatchers.IO) { refreshData(dataSource.dao, input) }
