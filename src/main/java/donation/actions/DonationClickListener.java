package donation.actions;

import Y3.c_2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import donation.DonationFragment;

import g0.w_2;

import n2.f_2;
import n2.j;

public final class DonationClickListener implements View.OnClickListener {
    public final int kind;
    public final DonationFragment fragment;
    public final p3.b_2 binding;

    public DonationClickListener(DonationFragment fragment, p3.b_2 binding, int kind) {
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
                w_2 bitcoinHost = this.fragment;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("bitcoin:" + bitcoinHost.l(2131755101)));
                Object result;
                // Catching Throwable keeps any failure from P inside the click handler; it is kept
                // in result instead of being rethrown.
                try {
                    bitcoinHost.P(intent);
                    result = j.a;
                } catch (Throwable throwable) {
                    result = c_2.g(throwable);
                }
                // Both outcomes leave the switch; the long toast is the only difference when the
                // check is non-null.
                if (f_2.a(result) != null) {
                    Toast.makeText(bitcoinHost.K(), 2131755298, 1).show();
                    break;
                }
                break;
            default:
                w_2 lightningHost = this.fragment;
                Intent intent2 = new Intent("android.intent.action.VIEW");
                // Same steps as the bitcoin branch, with the lightning: scheme and a different
                // resource string.
                intent2.setData(Uri.parse("lightning:" + lightningHost.l(2131755100)));
                Object result2;
                try {
                    lightningHost.P(intent2);
                    result2 = j.a;
                } catch (Throwable throwable) {
                    result2 = c_2.g(throwable);
                }
                if (f_2.a(result2) != null) {
                    Toast.makeText(lightningHost.K(), 2131755298, 1).show();
                    break;
                }
                break;
        }
    }
}
