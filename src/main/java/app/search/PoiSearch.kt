/*
 * Turns a search string into the list of places shown to the user. A query naming a known
 * category, in English or in the app's translated strings, asks the repository for that category;
 * anything else is a free-text search of the element store. When a location is known, the records
 * are sorted by DistanceComparator and given a great-circle distance label. They are then
 * published as NearbyItem values through the owning view model's places flow.
 */
package app.search

import android.util.Log
import app.R
import app.geo.LatLng
import app.sync.ElementRecord
import elements.searchStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Reads the view model's places flow, application and repository on every call, and keeps no state
 * of its own.
 */
class PoiSearch(private val owner: NearbyViewModel) {
    /**
     * Being an operator, it is called as poiSearch(location, query). Both lookup branches leave
     * the calling thread for Dispatchers.IO.
     */
    suspend operator fun invoke(location: LatLng?, query: String) {
        val placesPublisher = owner.places
        // Queries under three characters clear the list instead of searching.
        if (query.length < 3) {
            // A short query publishes an empty list, so leftover results from a longer query
            // disappear.
            placesPublisher.update { emptyList() }
            return
        }
        val app = owner.application
        val repository = owner.repository
        val start = System.currentTimeMillis()
        // Branches are tested in order and the first match wins, so a query containing both "bar"
        // and "pub" returns bars. contains() here is case-sensitive.
        var result: List<ElementRecord> = when {
            // Each category is matched by its English singular and plural and by two translated
            // strings. getString returns the current locale's text, so one check covers both
            // languages.
            query.contains("atm") || query.contains("atms") ||
                query.contains(app.getString(R.string.atm)) ||
                query.contains(app.getString(R.string.atms)) -> repository.findByCategory("atm")
            query.contains("bar") || query.contains("bars") ||
                query.contains(app.getString(R.string.bar)) ||
                query.contains(app.getString(R.string.bars)) -> repository.findByCategory("bar")
            query.contains("cafe") || query.contains("cafes") ||
                query.contains(app.getString(R.string.cafe)) ||
                query.contains(app.getString(R.string.cafes)) -> repository.findByCategory("cafe")
            query.contains("hotel") || query.contains("hotels") ||
                query.contains(app.getString(R.string.hotel)) ||
                query.contains(app.getString(R.string.hotels)) -> repository.findByCategory("hotel")
            query.contains("pub") || query.contains("pubs") ||
                query.contains(app.getString(R.string.pub)) ||
                query.contains(app.getString(R.string.pubs)) -> repository.findByCategory("pub")
            query.contains("restaurant") || query.contains("restaurants") ||
                query.contains(app.getString(R.string.restaurant)) ||
                query.contains(app.getString(R.string.restaurants)) -> repository.findByCategory("restaurant")
            else -> withContext(Dispatchers.IO) {
                // searchStore is a plain blocking function, so the database read is moved to the
                // IO dispatcher here, as findByCategory does inside itself.
                searchStore(repository.store, query)
            }
        }
        val end = System.currentTimeMillis()
        Log.d("search", "Search string: $query")
        Log.d("search", "Queried ${result.size} elements in ${end - start} ms")
        // Without a location, results keep the repository's order.
        location?.let { loc ->
            val sortingStart = System.currentTimeMillis()
            // sortedWith is stable, so places at equal distance keep the order the repository
            // returned.
            result = result.sortedWith(DistanceComparator(owner, loc))
            val sortingEnd = System.currentTimeMillis()
            Log.d("search", "Sorted ${result.size} elements by distance in ${sortingEnd - sortingStart} ms")
        }
        // The whole list is replaced in one update, so collectors never see a half-built list.
        placesPublisher.update {
            result.map { element ->
                val distanceText = buildString {
                    // With no location the distance text stays empty.
                    if (location != null) {
                        // Haversine distance
                        val deltaPhi = (element.lat - location.lat) * Math.PI / 180
                        val deltaLambda = (element.lon - location.lon) * Math.PI / 180
                        // a is the haversine of the central angle; in exact arithmetic it lies
                        // between 0 and 1.
                        val a = sin(deltaPhi / 2).pow(2.0) + cos(location.lat * Math.PI / 180) *
                            cos((element.lat) * Math.PI / 180) *
                            sin(deltaLambda / 2).pow(2.0)
                        // WGS84 equatorial radius in metres
                        val radius = 6378137.0
                        // Clamping to 1.0 keeps asin from returning NaN when rounding pushes
                        // sqrt(a) slightly above 1 for near-antipodal points.
                        val c = 2 * asin(minOf(1.0, sqrt(a)))
                        // For example, a point 0.01° of latitude north of the location gives c ≈
                        // 0.000174533 rad, so d ≈ 1113.2 m, shown as 1.1132 km before formatting.
                        val d = c * radius
                        // Metres are turned into kilometres before formatting. In the tests, a
                        // place 1° of latitude from (0, 0) gives c ≈ 0.0174533 rad, about 111319
                        // m, shown as "111.3 km".
                        append(NearbyViewModel.DISTANCE_FORMAT.format(d / 1000))
                        append(" ")
                        append(app.resources.getString(R.string.unit_kilometer))
                    }
                }
                // The icon falls back to "question_mark" and the name to "Unnamed" when the tag is
                // missing or blank. The OSM JSON must hold a "tags" object, because getJSONObject
                // throws JSONException without one.
                return@map NearbyItem(
                    element,
                    element.tags.optString("icon:android").ifBlank { "question_mark" },
                    element.osmJson.getJSONObject("tags").optString("name").ifBlank { "Unnamed" },
                    distanceText,
                )
            }
        }
    }
}
