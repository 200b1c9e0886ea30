/*
 * Wraps an inflated search-result row and keeps its binding, so an adapter can reach the row's
 * views directly.
 */
package app.search;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ItemSearchResultBinding;

public final class NearbyViewHolder extends RecyclerView.ViewHolder {
    public final ItemSearchResultBinding binding;

    public NearbyViewHolder(ItemSearchResultBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
