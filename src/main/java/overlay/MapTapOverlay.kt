/*
 * An osmdroid overlay whose tap callback does nothing until a caller assigns onTap.
 */
package overlay

import android.view.MotionEvent
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Overlay

/**
 * Runs onTap on each single tap on the map, and lets the tap go on to the other overlays.
 */
class MapTapOverlay : Overlay() {
    var onTap: () -> Unit = {}

    override fun onSingleTapConfirmed(e: MotionEvent, mapView: MapView): Boolean {
        onTap()
        return false
    }
}
