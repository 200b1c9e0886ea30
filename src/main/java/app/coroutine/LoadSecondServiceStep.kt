/*
 * Suspends while the holder's overpassClient fetches, returning whatever fetch() yields.
 */
package app.coroutine

class LoadSecondServiceStep(private val holder: ServiceHolder) {
    suspend fun run() = holder.overpassClient.fetch()
}
