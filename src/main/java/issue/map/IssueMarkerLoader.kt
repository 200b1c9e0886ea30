/*
 * Fetches an area, queries issues in its bounding box, keeps those inside its polygons, turns each
 * issue's details into markers and publishes them, sorted by severity, as view model state.
 */
package issue.map

import geo.boundingBox
import kotlinx.coroutines.flow.update
import util.formatTime
import util.jsonObjects
import util.toPolygons

/** Turns an [IssueRequest] into the markers the screen should draw. */
internal class IssueMarkerLoader(
    private val viewModel: IssuesViewModel,
    private val request: IssueRequest,
) {
    suspend fun load() {
        // The !! throws when the area lookup returns null, so no state is published in that case.
        val response = viewModel.areaRepository.fetch(request.areaId)!!
        val polygons = toPolygons(response.geometry)
        val bounds = boundingBox(polygons)
        val projection = J3.k_2(0)

        // Keep only the issues that lie inside one of the requested polygons.
        val elements = viewModel.issueRepository.api
            .fetchIssues(bounds.minY, bounds.minX, bounds.maxY, bounds.maxX)
            .filter { element ->
                polygons.any { polygon -> polygon.d(projection.a(J3.a_2(element.longitude, element.latitude))) }
            }

        // One issue can give several markers, one per JSON object in its details, and flatten
        // joins them into a single list.
        val markers = elements
            .map { element ->
                val osmId = "${element.elementType}/${element.elementId}"
                val osmUrl = "https://www.openstreetmap.org/$osmId"
                jsonObjects(element.details).map { json ->
                    IssueMarker(
                        json.getString("type"),
                        json.getInt("severity"),
                        json.getString("description"),
                        osmUrl,
                        formatTime(element.timestamp, viewModel.context.resources),
                    )
                }
            }
            .flatten()

        // The sort is ascending and stable: severities 3, 1, 1 become 1, 1, 3, and equal ones keep
        // their fetch order.
        viewModel.mutableState.update { IssuesLoaded(markers.sortedBy { it.severity }) }
    }
}
