/*
 * Suspends while loading the holder's fifthService, returning whatever load() yields.
 */
package app.coroutine

class LoadFifthServiceStep(private val holder: ServiceHolder) {
    suspend fun run() = holder.fifthService.load()
}
