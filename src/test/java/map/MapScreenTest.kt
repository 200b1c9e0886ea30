/*
 * Drives MainActivity's map screen under Robolectric: the bottom sheet's states, search over
 * stored places, the user-location marker and the element markers. Inserted elements and location
 * fixes reach the views asynchronously, so every check polls through idleUntil rather than
 * asserting at once. The store comes from Koin's global context, the same one the app resolves
 * from. JUnit builds a new instance for each test, so each test gets its own activity from the
 * property initializers.
 */
package map

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.preference.PreferenceManager
import app.geo.LatLng
import app.sync.element
import com.google.android.material.bottomsheet.BottomSheetBehavior
import elements.ElementsRepo
import kotlinx.coroutines.runBlocking
import org.fenrevan.MainActivity
import org.fenrevan.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.osmdroid.views.overlay.Marker
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MapScreenTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val fragment = activity.supportFragmentManager.fragments.filterIsInstance<MapFragment>().single()
    /**
     * setup() has taken the activity through resume and made it visible, so the view binding
     * already exists.
     */
    private val binding = fragment.binding!!
    private val store = GlobalContext.get().get<ElementsRepo>().store

    /**
     * Polls up to 300 times. Each round advances the main looper by 100 ms of simulated time (30 s
     * in all) and sleeps 10 ms of real time so background threads can post their results. The
     * final assertion fails if the condition never holds.
     */
    private fun idleUntil(check: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (check()) return
            Thread.sleep(10)
        }
        assertTrue("condition not met", check())
    }

    /**
     * True once the sheet's peek height equals the element frame's height, which serves as the
     * sign that the screen has sized its sheet.
     */
    private fun peeksAtTheElementFrame(map: MapFragment) =
        map.bottomSheetBehavior.peekHeight == map.elementFragment.requireView().findViewById<android.view.View>(R.id.element_frame_layout)!!.height

    private fun markers() = binding.mapView.overlays.filterIsInstance<Marker>()

    @Test
    fun startsOnTheMapWithTheSheetHidden() {
        idleUntil { peeksAtTheElementFrame(fragment) }
        assertFalse(activity.isFinishing)
        assertTrue(binding.mapView.isShown && binding.searchBar.isShown && binding.floatingActionButton.isShown)
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, fragment.bottomSheetBehavior.state)
    }

    @Test
    fun aScreenResumedBeforeItsFirstLayoutWaitsForItAndStaysOpen() {
        // The activity is resumed but not yet visible, so no layout has happened. Idling first
        // runs all posted work before the window is attached, and the sheet must still get sized
        // once the first layout comes.
        val controller = Robolectric.buildActivity(MainActivity::class.java).create().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        controller.visible()
        val late = controller.get().supportFragmentManager.fragments.filterIsInstance<MapFragment>().single()
        idleUntil { peeksAtTheElementFrame(late) }
        assertFalse(controller.get().isFinishing)
    }

    @Test
    fun searchListsStoredPlacesAndATapOpensTheSheetOnThePlace() {
        runBlocking { store.insertElements(arrayListOf(element(1, "Cafe Uno", "cafe", 45.0, 9.0), element(2, "Bar Due", "bar", 46.0, 10.0))) }
        binding.searchView.show()
        binding.searchView.editText.setText("cafe")
        val adapter = binding.searchResults.adapter!!
        // Of the two stored places only Cafe Uno matches "cafe", so the list settles at one item.
        idleUntil { adapter.itemCount == 1 }
        val holder = adapter.createViewHolder(binding.searchResults, 0)
        adapter.bindViewHolder(holder, 0)
        holder.itemView.performClick()
        idleUntil { fragment.bottomSheetBehavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED }
        assertFalse(binding.searchView.isShowing)
        assertEquals("Cafe Uno", binding.titleText.text.toString())
        // The map center must come within 0.1 degrees of the place at 45, 9.
        idleUntil { binding.mapView.mapCenter.latitude in 44.9..45.1 && binding.mapView.mapCenter.longitude in 8.9..9.1 }

        // Back from the half-expanded sheet must hide it.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { fragment.bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN }

        // Choosing the place again opens the sheet again; a tap on the map hides it.
        holder.itemView.performClick()
        idleUntil { fragment.bottomSheetBehavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED }
        // A down and an up at the same point, 50 ms apart and sharing one down time, make a tap.
        val time = SystemClock.uptimeMillis()
        binding.mapView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        binding.mapView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 100f, 100f, 0))
        idleUntil { fragment.bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN }
    }

    @Test
    fun aGrantedPermissionAndAFixMoveTheLocationMarker() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        binding.floatingActionButton.performClick()
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.2; longitude = 16.4; time = System.currentTimeMillis() }
        // Idling runs what the click posted before the fix is delivered.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(activity.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        idleUntil { markers().any { it.position.latitude == 48.2 && it.position.longitude == 16.4 } }
        // The search waits for the same fix.
        assertEquals(LatLng(48.2, 16.4), fragment.nearbyViewModel.selectedLocation.value)
    }

    @Test
    fun storedElementsShowAsMarkersWhileThePreferenceAllows() {
        runBlocking { store.insertElements(arrayListOf(element(1, "Cafe Uno", "cafe", 45.0, 9.0), element(2, "Bar Due", "bar", 46.0, 10.0))) }
        // The markers must be exactly the two stored latitudes, so no other Marker is on the map.
        idleUntil { markers().map { it.position.latitude }.sorted() == listOf(45.0, 46.0) }

        // commit writes the preference synchronously. The next insert then updates the map, which
        // must drop every marker, earlier ones included.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("show_stations", false).commit()
        runBlocking { store.insertElements(arrayListOf(element(3, "Pub Tre", "pub", 47.0, 11.0))) }
        idleUntil { markers().isEmpty() }
    }
}
