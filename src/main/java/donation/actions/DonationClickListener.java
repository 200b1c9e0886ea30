package donation.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import databinding.FragmentDonationBinding;

import donation.DonationFragment;

import org.fenrevan.R;

public final class DonationClickListener implements View.OnClickListener {
    public final int kind;
    public final DonationFragment fragment;
    public final FragmentDonationBinding binding;

    public DonationClickListener(DonationFragment fragment, FragmentDonationBinding binding, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.binding = binding;
    }

    // Opens the address in a wallet app; shows a toast when no app can handle it.
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // kind 0 builds a bitcoin: URI; every other value, not only 1, takes the lightning:
        // branch.
        switch (this.kind) {
            case 0:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("bitcoin:" + fragment.getString(R.string.donation_bitcoin_address)));
                // Catching Throwable keeps any failure from startActivity inside the click
                // handler; it shows the long toast instead of being rethrown.
                try {
                    fragment.startActivity(intent);
                } catch (Throwable throwable) {
                    Toast.makeText(fragment.requireContext(), R.string.donation_no_wallet, Toast.LENGTH_LONG).show();
                }
                break;
            default:
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                // Same steps as the bitcoin branch, with the lightning: scheme and a different
                // resource string.
                intent2.setData(Uri.parse("lightning:" + fragment.getString(R.string.donation_lightning_address)));
                try {
                    fragment.startActivity(intent2);
                } catch (Throwable throwable) {
                    Toast.makeText(fragment.requireContext(), R.string.donation_no_wallet, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
