package app.search;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ItemSearchResultBinding;

public final class NearbyViewHolder extends RecyclerView.ViewHolder {
    public final ItemSearchResultBinding binding;

    public NearbyViewHolder(ItemSearchResultBinding binding) {
        // The binding's root must be a LinearLayout, or this cast throws ClassCastException.
        super((LinearLayout) binding.getRoot());
        this.binding = binding;
    }
}
