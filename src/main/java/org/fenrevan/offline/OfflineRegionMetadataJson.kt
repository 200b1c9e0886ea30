/*
 * Mirrors those metadata fields, but each has a default: missing strings become null and numbers
 * zero.
 */
package org.fenrevan.offline

internal data class OfflineRegionMetadataJson(
    val areaId: Long = 0,
    val areaName: String? = null,
    val styleUrl: String? = null,
    val maxZoom: Int = 0,
)
