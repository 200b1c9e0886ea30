/*
 * Runs the element store and the search under Robolectric, against the ElementsRepo that App
 * registers in Koin. It checks insert and delete counts, category and free-text searches, short
 * queries and distance labels.
 */
package app.sync

import app.events.DatabaseEvents
import app.geo.LatLng
import app.search.NearbyViewModel
import elements.ElementsRepo
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/**
 * Builds a node record with the id "node:<osmId>", a name and amenity inside the OSM tags, and an
 * icon:android tag of "local_<amenity>"; deletedAt defaults to null.
 */
fun element(osmId: Long, name: String, amenity: String, lat: Double, lon: Double, deletedAt: String? = null) = ElementRecord(
    "node:$osmId", osmId, lat, lon,
    JSONObject().put("type", "node").put("id", osmId).put("tags", JSONObject().put("name", name).put("amenity", amenity)),
    JSONObject().put("icon:android", "local_$amenity"), "2024-05-01T00:00:00Z", deletedAt,
)

@RunWith(RobolectricTestRunner::class)
class ElementStoreAndSearchTest {
    private val repo = GlobalContext.get().get<ElementsRepo>()

    private fun count() = repo.store.helper.writableDatabase.query("SELECT COUNT(*) FROM element").use { it.moveToFirst(); it.getLong(0) }

    @Test
    fun insertThenDeleteKeepTheTableAndTheCounts() = runBlocking {
        val before = DatabaseEvents.elementsUpdatedAt.value
        assertEquals(SyncCounts(2, 0), repo.store.insertElements(arrayListOf(element(1, "Cafe Uno", "cafe", 1.0, 1.0), element(2, "Bar Due", "bar", 2.0, 2.0))))
        assertEquals(2, count())
        assertNotEquals(before, DatabaseEvents.elementsUpdatedAt.value)
        // Element 1 comes back with a moved position alongside a new element 3; the expected
        // counts are (1, 1), and the table then holds three rows.
        assertEquals(SyncCounts(1, 1), repo.store.insertElements(arrayListOf(element(1, "Cafe Uno", "cafe", 1.5, 1.0), element(3, "Pub Tre", "pub", 3.0, 3.0))))
        assertEquals(3, count())
        // The first delete of element 2 removes one row, and a second delete of the same id
        // removes none.
        assertEquals(1, repo.store.deleteElement(2))
        assertEquals(0, repo.store.deleteElement(2))
        assertEquals(2, count())
    }

    private fun NearbyViewModel.searchFor(text: String): List<app.search.NearbyItem> {
        // Clearing places first makes the loop wait for a fresh list instead of returning the old
        // one; a short query waits for the empty list instead.
        if (text.length >= 3) places.value = listOf()
        search(text)
        // Up to 200 rounds of 10 ms, about two seconds in all, each running the main looper's
        // pending work.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (places.value.isNotEmpty() == (text.length >= 3)) return places.value
            Thread.sleep(10)
        }
        return places.value
    }

    @Test
    fun searchFindsCategoriesAndTextNearestFirstWithDistance() = runBlocking {
        repo.store.insertElements(arrayListOf(element(1, "Far Cafe", "cafe", 1.0, 0.0), element(2, "Near Cafe", "cafe", 0.01, 0.0),
            element(3, "Corner Bar", "bar", 0.5, 0.0), element(4, "Old Cafe", "cafe", 0.0, 0.0, deletedAt = "2024-06-01")))
        val model = NearbyViewModel(RuntimeEnvironment.getApplication(), repo)

        // "cafes" hits the cafe category. With no location, results keep insertion order with
        // empty distance text, and the deleted Old Cafe is left out.
        assertEquals(listOf("Far Cafe" to "", "Near Cafe" to ""), model.searchFor("cafes").map { it.name to it.distanceToUser })
        assertEquals(listOf("Corner Bar"), model.searchFor("corner").map { it.name })
        assertEquals(emptyList<Any>(), model.searchFor("co"))

        model.selectedLocation.value = LatLng(0.0, 0.0)
        // From (0, 0), Near Cafe at 0.01° sorts first at 1.1 km, and Far Cafe at 1.0° follows at
        // 111.3 km.
        assertEquals(listOf("Near Cafe" to "1.1 km", "Far Cafe" to "111.3 km"), model.searchFor("cafe").map { it.name to it.distanceToUser })
    }
}
