/*
 * Registers one listener with every enabled location provider and writes each fix into a
 * StateFlow, so collectors always see the newest position.
 */
package location

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import app.geo.LatLng
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The user's latest location fix; null until enable() has run with a location permission and a
 * provider has reported.
 */
class UserLocationRepository(private val context: Context) {
    val location = MutableStateFlow<LatLng?>(null)
    /**
     * All providers share this listener, so the latest fix from any of them wins. A fix with the
     * same coordinates as the current value is not emitted again.
     */
    private val listener = LocationListener { fix -> location.value = LatLng(fix.latitude, fix.longitude) }

    // Only called once a location permission is granted; getProviders(true) lists only the
    // providers that it allows.
    @SuppressLint("MissingPermission")
    fun enable() {
        val manager = context.getSystemService(LocationManager::class.java)!!
        // The providers are listed once, so a provider enabled later is not used until enable()
        // runs again. Updates arrive at most every 1000 ms on the main thread, with no minimum
        // distance.
        manager.getProviders(true).forEach { provider ->
            manager.requestLocationUpdates(provider, 1000L, 0f, listener, Looper.getMainLooper())
        }
    }
}
