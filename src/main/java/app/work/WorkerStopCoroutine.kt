package app.work

import F0.n_2
import androidx.work.CoroutineWorker

/**
 * Every call ends in IllegalStateException, so callers must expect it.
 */
internal suspend fun CoroutineWorker.workerStop(resultHolder: n_2) {
    // The foreground info is not implemented, so the holder is never completed.
    resultHolder.a.set(throw IllegalStateException("Not implemented"))
}
