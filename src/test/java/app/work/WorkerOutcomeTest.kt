/*
 * Tests workerResult and workerStop on a CoroutineWorker whose doWork simply runs a lambda, so
 * each case picks its outcome by returning a Result or throwing. workerResult must complete the
 * worker's future with that Result or with the thrown exception. workerStop must throw and leave
 * the JobListenableFuture it is given unfinished. The file-wide suppression lets the test use
 * WorkManager declarations marked internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.JobListenableFuture
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WorkerOutcomeTest {
    private class Worker(context: Context, params: WorkerParameters, val work: () -> Result) :
        CoroutineWorker(context, params) {
        override suspend fun doWork() = work()
    }

    private fun worker(work: () -> Result): Worker {
        val executor = Executors.newSingleThreadExecutor()
        // The hand-built parameters use a random id, empty input and tags, and zero counters. One
        // single-thread executor serves both directly and as the task executor, and the two
        // updater callbacks return futures that are never completed.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(),
            0, 0, executor, WorkManagerTaskExecutor(executor),
            WorkerFactory.getDefaultWorkerFactory(), { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() })
        return Worker(RuntimeEnvironment.getApplication(), params, work)
    }

    @Test
    fun workerResultCompletesTheFutureWithTheResultOrTheFailure() = runBlocking {
        val done = worker { Result.success() }
        done.workerResult()
        assertEquals(Result.success(), done.future.get())

        val failed = worker { throw IllegalArgumentException("broken") }
        failed.workerResult()
        // Future.get wraps the failure in ExecutionException and keeps the original exception as
        // its cause.
        val thrown = assertThrows(ExecutionException::class.java) { failed.future.get() }
        assertTrue(thrown.cause is IllegalArgumentException)
    }

    @Test
    fun workerStopThrowsAndLeavesTheHolderOpen() {
        val holder = JobListenableFuture<Any>(Job())
        val thrown = assertThrows(IllegalStateException::class.java) {
            runBlocking { worker { Result.success() }.workerStop(holder) }
        }
        assertEquals("Not implemented", thrown.message)
        // Not done means workerStop neither completed nor cancelled the holder before throwing.
        assertFalse(holder.isDone)
    }
}
