/*
 * An AndroidViewModel holding the events and elements repositories; it declares no members.
 */
package events

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import elements.ElementsRepo

class EventsModel(
    private val eventsRepo: EventsRepo,
    private val elementsRepo: ElementsRepo,
    app: Application,
) : AndroidViewModel(app)
