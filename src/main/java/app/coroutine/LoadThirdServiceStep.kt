/*
 * Suspends while loading the holder's reportStatistics, returning whatever load() yields.
 */
package app.coroutine

class LoadThirdServiceStep(private val holder: ServiceHolder) {
    suspend fun run() = holder.reportStatistics.load()
}
