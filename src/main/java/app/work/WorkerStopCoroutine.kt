@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.work

import androidx.work.CoroutineWorker
import androidx.work.JobListenableFuture

/**
 * Every call ends in IllegalStateException, so callers must expect it.
 */
internal suspend fun CoroutineWorker.workerStop(resultHolder: JobListenableFuture<*>) {
    // The foreground info is not implemented, so the holder is never completed.
    resultHolder.complete(throw IllegalStateException("Not implemented"))
}
