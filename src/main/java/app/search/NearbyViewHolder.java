package app.search;

import O0.j;

import android.widget.LinearLayout;

import r0.g0_2;

public final class NearbyViewHolder extends g0_2 {
    public final j binding;

    public NearbyViewHolder(j binding) {
        // binding.e must be a LinearLayout, or this cast throws ClassCastException.
        super((LinearLayout) binding.e);
        this.binding = binding;
    }
}
