/*
 * Inflates fragment_element without attaching it, because the FragmentManager adds the returned
 * view to the container itself.
 */
package element

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.fenrevan.R

/**
 * The selected element's part of the sheet. The map screen takes its frame's height as the
 * sheet's peek height.
 */
class ElementFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_element, container, false)
}
