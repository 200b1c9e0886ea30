/*
 * Groups an area id and name, a style URL and a maximum zoom, all non-null.
 */
package org.fenrevan.offline

data class OfflineRegionMetadata(
    val areaId: Long,
    val areaName: String,
    val styleUrl: String,
    val maxZoom: Int,
)
