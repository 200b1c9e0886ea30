/*
 * Points a MapView at OpenStreetMap's standard tile source. The user agent is set first, so the
 * very first tile request already carries it.
 */
package mapsetup

import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.views.MapView

/**
 * Map tiles from OpenStreetMap, asked for under the app's package name as tile servers require.
 */
fun configureMapView(mapView: MapView) {
    Configuration.getInstance().userAgentValue = mapView.context.packageName
    mapView.setTileSource(TileSourceFactory.MAPNIK)
}
