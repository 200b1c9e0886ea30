/*
 * A single process-wide StateFlow; collectors receive its current value first, then each new one.
 */
package app.events

import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * When each store last changed; null until it first does.
 */
object DatabaseEvents {
    val elementsUpdatedAt = MutableStateFlow<LocalDateTime?>(null)
}
