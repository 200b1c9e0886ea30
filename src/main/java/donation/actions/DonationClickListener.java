package donation.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import databinding.FragmentDonationBinding;

import donation.DonationFragment;

import kotlin.ResultKt;
import kotlin.Unit;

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
                Fragment bitcoinHost = this.fragment;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("bitcoin:" + bitcoinHost.getString(2131755101)));
                Object result;
                // Catching Throwable keeps any failure from startActivity inside the click
                // handler; it is kept in result instead of being rethrown.
                try {
                    bitcoinHost.startActivity(intent);
                    result = Unit.INSTANCE;
                } catch (Throwable throwable) {
                    result = ResultKt.createFailure(throwable);
                }
                // Both outcomes leave the switch; the long toast is the only difference when the
                // result is a failure.
                if (result instanceof kotlin.Result.Failure) {
                    Toast.makeText(bitcoinHost.requireContext(), 2131755298, 1).show();
                    break;
                }
                break;
            default:
                Fragment lightningHost = this.fragment;
                Intent intent2 = new Intent("android.intent.action.VIEW");
                // Same steps as the bitcoin branch, with the lightning: scheme and a different
                // resource string.
                intent2.setData(Uri.parse("lightning:" + lightningHost.getString(2131755100)));
                Object result2;
                try {
                    lightningHost.startActivity(intent2);
                    result2 = Unit.INSTANCE;
                } catch (Throwable throwable) {
                    result2 = ResultKt.createFailure(throwable);
                }
                if (result2 instanceof kotlin.Result.Failure) {
                    Toast.makeText(lightningHost.requireContext(), 2131755298, 1).show();
                    break;
                }
                break;
        }
    }
}
