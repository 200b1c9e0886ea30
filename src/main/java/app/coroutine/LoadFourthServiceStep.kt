/*
 * Suspends while loading the holder's fourthService, returning whatever load() yields.
 */
package app.coroutine

class LoadFourthServiceStep(private val holder: ServiceHolder) {
    suspend fun run() = holder.fourthService.load()
}
