/*
 * Inflates fragment_map and looks up each view once, in the constructor, so callers read fields
 * instead of calling findViewById. There is no bind method, so an instance only comes from
 * inflate.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;

import org.fenrevan.R;
import org.osmdroid.views.MapView;

/**
 * The views of fragment_map.xml that the map screen binds.
 */
public final class FragmentMapBinding {
    /**
     * Kept private, so the root is reached only through getRoot.
     */
    private final CoordinatorLayout root;
    public final MapView mapView;
    public final SearchBar searchBar;
    public final SearchView searchView;
    public final RecyclerView searchResults;
    public final FloatingActionButton floatingActionButton;
    public final FrameLayout bottomSheet;
    public final TextView titleText;

    private FragmentMapBinding(CoordinatorLayout root) {
        this.root = root;
        // Each lookup returns null when the layout lacks that id, and the field then stays null.
        mapView = root.findViewById(R.id.map_view);
        searchBar = root.findViewById(R.id.search_bar);
        searchView = root.findViewById(R.id.search_view);
        searchResults = root.findViewById(R.id.search_results);
        floatingActionButton = root.findViewById(R.id.floating_action_button);
        bottomSheet = root.findViewById(R.id.bottom_sheet);
        titleText = root.findViewById(R.id.title_text);
    }

    public CoordinatorLayout getRoot() {
        return root;
    }

    public static FragmentMapBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation uses parent only for layout params and never attaches, so a true flag adds the
        // view exactly once and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast throws ClassCastException unless the layout's root is a CoordinatorLayout.
        return new FragmentMapBinding((CoordinatorLayout) root);
    }
}
