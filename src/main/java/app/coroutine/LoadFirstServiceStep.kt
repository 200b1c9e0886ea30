/*
 * Suspends while loading the holder's firstService, returning whatever load() yields.
 */
package app.coroutine

class LoadFirstServiceStep(private val holder: ServiceHolder) {
    suspend fun run() = holder.firstService.load()
}
