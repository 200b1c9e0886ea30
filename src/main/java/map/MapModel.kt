/*
 * Holds the map screen's state as flows that the fragment collects. Location fixes and the stored
 * elements' positions come from repositories and are turned into GeoPoints. select() closes the
 * search and changes the title, the shown element and the centre together.
 */
package map

import androidx.lifecycle.ViewModel
import app.events.DatabaseEvents
import app.search.NearbyItem
import app.sync.ElementRecord
import conf.ConfRepo
import db.Database
import elements.ElementsRepo
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import location.UserLocationRepository
import org.osmdroid.util.GeoPoint
import sync.Sync

/**
 * The map screen's state: the user's location, the station markers, the zoom, and the selected
 * place (its element opens the sheet, its name is the title, and the map centres on it).
 */
class MapModel(
    private val confRepo: ConfRepo,
    private val locationRepository: UserLocationRepository,
    private val sync: Sync,
    private val db: Database,
    private val elementsRepo: ElementsRepo,
) : ViewModel() {
    /**
     * The repository's value is null until the first fix, and filterNotNull drops it, so the map
     * receives no point before then.
     */
    val location: Flow<GeoPoint> = locationRepository.location.filterNotNull().map { GeoPoint(it.lat, it.lon) }

    /** The stored elements' positions, read again whenever the element store changes. */
    val stations: Flow<List<GeoPoint>> =
        DatabaseEvents.elementsUpdatedAt.map { elementsRepo.findAll().map { GeoPoint(it.lat, it.lon) } }

    /**
     * The starting zoom, used until a location or a selection moves the map.
     */
    val zoomLevel = MutableStateFlow(4.0)

    // Shared flows, so that choosing the same place again opens and centres again.
    val center = MutableSharedFlow<GeoPoint>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * With replay 1 and DROP_OLDEST, tryEmit never fails, and a collector that arrives later still
     * gets the last selected element.
     */
    val element = MutableSharedFlow<ElementRecord?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val title = MutableStateFlow("")

    val searchActive = MutableStateFlow(false)

    fun enableLocation() = locationRepository.enable()

    fun select(place: NearbyItem) {
        searchActive.value = false
        title.value = place.name
        element.tryEmit(place.element)
        center.tryEmit(GeoPoint(place.element.lat, place.element.lon))
    }
}
