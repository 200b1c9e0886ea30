/*
 * Imports reports page by page and measures the run. It records the newest stored report time once
 * before starting. It then fetches each page using the current newest stored time. Each report is
 * counted as inserted or skipped against the first time, and the page is saved.
 */
package app.reports

import android.content.Context
import app.settings.Settings
import app.util.BitmapUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.Duration
import java.time.ZoneOffset
import java.time.ZonedDateTime

class ReportStatistics(
    val settings: Settings,
    val dataSource: ReportStore,
    val context: Context
) {
    suspend fun computeStatistics(): StatisticsResult {
        var inserted = 0L
        var skipped = 0L
        val start = ZonedDateTime.now(ZoneOffset.UTC)
        // Read only once, so pages saved during this run never change the inserted/skipped split.
        val latestBeforeRun =
            withContext(Dispatchers.IO) { latestReportTime(dataSource)
            }
        // Fetches pages of 5000 until a shorter page arrives; reports not newer
        // than the latest stored time from before the run count as skipped.
        do {
            val latestStored =
                withContext(Dispatchers.IO) { latestReportTime(dataSource)
                }
            val fetched = settings.fetchPage(
                latestStored,
                5000L
            )
            val newReports = fetched.map(BitmapUtils::toReport)
            for (report in newReports) {
                // With nothing stored before the run, every fetched report counts as inserted.
                if (latestBeforeRun == null || report.date.isAfter(latestBeforeRun)) inserted ++
                else skipped ++
            }
            withContext(Dispatchers.IO) { saveReports(dataSource, newReports) }
            // A page of exactly 5000 causes one more fetch, which may come back empty.
            if (fetched.size < 5000) break
        } while (true)

        val elapsed = Duration.between(start, ZonedDateTime.now(ZoneOffset.UTC))
        return StatisticsResult(elapsed, inserted, skipped)
    }
}
