/*
 * Looks up the unique WorkManager work named "sync" and, if it exists, shows when it will next
 * run. The time is taken from the first work info, converted to the device's default time zone,
 * logged and shown in a long toast. Nothing is shown when no such work exists.
 */
package app.schedule

import android.util.Log
import android.widget.Toast
import androidx.work.WorkManager
import androidx.work.WorkQuery
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.first
import settings.SettingsFragment

object SyncScheduleInfo {
    suspend fun show(fragment: SettingsFragment) {
        val instance = WorkManager.getInstance(fragment.requireContext())
        // first() takes only the current emission, so this suspends until WorkManager reports once
        // and then stops observing.
        val workInfos = instance
            .getWorkInfosFlow(WorkQuery.fromUniqueWorkNames("sync"))
            .first()

        val workInfo = workInfos.firstOrNull()
        if (workInfo != null) {
            val time = ZonedDateTime.ofInstant(
                Instant.ofEpochMilli(workInfo.nextScheduleTimeMillis),
                ZoneId.systemDefault()
            )

            Log.d("sync", "Next schedule time: $time")
            Toast.makeText(
                fragment.requireContext(),
                "Next background sync time: $time",
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
