package app.sync

import org.json.JSONObject

/**
 * One stored element: its OSM JSON and the app's own tags. deletedAt is null while it stands.
 */
data class ElementRecord(
    @JvmField val id: String,
    @JvmField val osmId: Long,
    @JvmField val lat: Double,
    @JvmField val lon: Double,
    @JvmField val osmJson: JSONObject,
    @JvmField val tags: JSONObject,
    @JvmField val updatedAt: String,
    @JvmField val deletedAt: String?,
)
