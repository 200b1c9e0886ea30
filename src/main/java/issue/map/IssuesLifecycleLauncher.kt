package issue.map

import androidx.lifecycle.Z_2
import issue.IssuesFragment

/** Collects the view model's state in step with the fragment's view lifecycle. */
internal class IssuesLifecycleLauncher(private val fragment: IssuesFragment) {

    suspend fun run() {
        Z_2.j(fragment.viewLifecycleOwner) {
            // Takes the view model current when the block starts; later ones go unobserved.
            fragment.viewModelFlow.value.state
                .collect(fragment::loadMarkers)
        }
    }
}
