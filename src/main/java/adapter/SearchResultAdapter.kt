/*
 * Shows NearbyItem rows in a RecyclerView. Each row is inflated through ItemSearchResultBinding
 * and held by a NearbyViewHolder. Each list passed to submitList is diffed against the last one
 * with the Diff callback, so only the rows that changed are rebound.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.search.NearbyItem
import app.search.NearbyViewHolder
import databinding.ItemSearchResultBinding

/**
 * The search results: each place's name and distance; a tap hands the place to onClick.
 */
class SearchResultAdapter(private val onClick: (NearbyItem) -> Unit) :
    ListAdapter<NearbyItem, NearbyViewHolder>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        NearbyViewHolder(ItemSearchResultBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: NearbyViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.name.text = item.name
        holder.binding.distance.text = item.distanceToUser
        // The listener captures this row's item, so a holder that is rebound reports its newest
        // item rather than the first one it showed.
        holder.binding.root.setOnClickListener { onClick(item) }
    }

    private object Diff : DiffUtil.ItemCallback<NearbyItem>() {
        /**
         * Rows count as the same place when their element ids match, so a place whose distance
         * text changes gets a change update instead of a remove and an insert.
         */
        override fun areItemsTheSame(oldItem: NearbyItem, newItem: NearbyItem) = oldItem.element.id == newItem.element.id
        override fun areContentsTheSame(oldItem: NearbyItem, newItem: NearbyItem) = oldItem == newItem
    }
}
