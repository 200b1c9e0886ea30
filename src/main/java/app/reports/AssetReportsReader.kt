/*
 * Reads the reports.json asset, converts each record to a Report, and saves the list on the IO
 * dispatcher; the stream closes only after saving returns.
 */
package app.reports

import app.util.BitmapUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun readAssetReports(owner: ReportStatistics) = owner.context.assets.open("reports.json").use { stream ->
    val reports = BitmapUtils.readRecords(stream).map(BitmapUtils::toReport)
    withContext(Dispatchers.IO) { saveReports(owner.dataSource, reports) }
}
