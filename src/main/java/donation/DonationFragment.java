/*
 * Builds the donation screen from its binding. Each button gets a DonationClickListener that
 * carries the fragment, the binding and the button's kind.
 */
package donation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import databinding.FragmentDonationBinding;

import donation.actions.DonationClickListener;

// Two buttons that open the bitcoin (kind 0) or lightning (kind 1) donation address in a wallet.
public final class DonationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The FragmentManager attaches the returned view, so inflation must not attach it to
        // container.
        FragmentDonationBinding binding = FragmentDonationBinding.inflate(inflater, container, false);
        binding.bitcoinButton.setOnClickListener(new DonationClickListener(this, binding, 0));
        binding.lightningButton.setOnClickListener(new DonationClickListener(this, binding, 1));
        return binding.getRoot();
    }
}
