/*
 * Inflates the donation layout and exposes its root and two buttons as fields, so the fragment can
 * wire clicks without looking up views itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import org.fenrevan.R;

// View binding of res/layout/fragment_donation.xml.
public final class FragmentDonationBinding {
    public final LinearLayout rootView;
    public final Button bitcoinButton;
    public final Button lightningButton;

    private FragmentDonationBinding(LinearLayout rootView, Button bitcoinButton, Button lightningButton) {
        this.rootView = rootView;
        this.bitcoinButton = bitcoinButton;
        this.lightningButton = lightningButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentDonationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching still gives the root the parent's layout
        // params. The view is added by hand only when asked, so parent must be non-null in that
        // case.
        View root = inflater.inflate(R.layout.fragment_donation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDonationBinding bind(View root) {
        // The root must be a LinearLayout, or the cast throws. findViewById gives null for a
        // button the layout lacks.
        return new FragmentDonationBinding((LinearLayout) root,
                root.findViewById(R.id.bitcoin_button), root.findViewById(R.id.lightning_button));
    }
}
