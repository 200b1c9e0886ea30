/*
 * Inflates one search-result row and keeps its two text views, which SearchResultAdapter fills for
 * each bound place.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.fenrevan.R;

/**
 * The views of item_search_result.xml: a place's name and its distance.
 */
public final class ItemSearchResultBinding {
    private final LinearLayout root;
    public final TextView name;
    public final TextView distance;

    private ItemSearchResultBinding(LinearLayout root) {
        this.root = root;
        name = root.findViewById(R.id.name);
        distance = root.findViewById(R.id.distance);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ItemSearchResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The adapter passes false because RecyclerView attaches rows itself; inflating against
        // the parent still gives the row its layout params.
        View root = inflater.inflate(R.layout.item_search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The row layout's root must be a LinearLayout for this cast to succeed.
        return new ItemSearchResultBinding((LinearLayout) root);
    }
}
