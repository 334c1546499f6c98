package com.beldalix.tenup.adapter.notconnected

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.domain.model.homeDisconnected.HomeDisconnectedResponse
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.fragment.home.notconnected.HomeNotConnectedFragment
import com.beldalix.utils.orZeroInt

/**
 * Adapter class for the homepage when the user is disconnected.
 * It displays a list of clubs with their respective details.
 * The placeholder image depends on the selected sport type.
 * It uses a DiffUtil to efficiently update the list of items.
 *
 * @param onClick A callback function to be invoked when the "more clubs" item is clicked.
 * @param filter A string representing the selected sport, used to choose the placeholder image.
 * @see androidx.recyclerview.widget.RecyclerView.Adapter
 */
class ClubHomepageDisconnectedAdapter(
    private val onClick: (() -> Unit)?,
    private val filter: String?
) : RecyclerView.Adapter<ClubHomepageDisconnectedAdapter.GenericViewHolder>() {

    /**
     * Held by reference. updateItems replaces it with the caller's list, so that list must not be
     * changed afterwards or the row count and the last diff will disagree.
     */
    private var items: List<Any?> = ArrayList()

    fun updateItems(clubs: List<Any?>) {
        // The diff is computed against the current list before it is replaced. Dispatching after
        // the swap lets the RecyclerView read the new size and rows.
        val diffResult = DiffUtil.calculateDiff(DiffCallback(items, clubs))
        items = clubs
        diffResult.dispatchUpdatesTo(this@ClubHomepageDisconnectedAdapter)
    }

    /**
     * Prepares the view mapping for the ViewHolder.
     *
     * @see GenericViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.allclubs_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    /**
     * Method to access the number of items in the list.
     *
     * @return The number of items in the list.
     * @see GenericViewHolder
     */
    override fun getItemCount() = items.size

    /**
     * Class to manage ViewHolder with specific implementation for the club items.
     *
     * @param itemView The view to be managed by the ViewHolder.
     * @see GenericViewHolder
     */
    inner class ViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(item: Any?) {

            // Every element must be a HomeDisconnectedResponse; null or any other type makes this
            // cast throw.
            item as HomeDisconnectedResponse

            // An entry whose code equals moreClubs is drawn as the "see more" card and forwards
            // its click to onClick. Every other entry is a club row that opens its details.
            if (item.code != HomeNotConnectedFragment.moreClubs) {

                // Rows are recycled, so each branch sets the visibility of both the card and the
                // item layout.
                itemView.findViewById<androidx.cardview.widget.CardView>(R.id.cardSeeMore).visibility =
                    View.GONE
                itemView.findViewById<android.view.View>(R.id.layoutItem).visibility = View.VISIBLE

                // A null or unrecognised filter falls back to the tennis placeholder.
                val placeholder = when (filter) {
                    HomeNotConnectedFragment.tennisSport -> com.beldalix.tenup.R.drawable.ic_tenup
                    HomeNotConnectedFragment.padelSport -> com.beldalix.tenup.R.drawable.ic_padel
                    HomeNotConnectedFragment.beachSport -> com.beldalix.tenup.R.drawable.ic_beach
                    else -> com.beldalix.tenup.R.drawable.ic_tenup
                }

                val options = com.bumptech.glide.request.RequestOptions()
                    .centerCrop()

                com.bumptech.glide.Glide.with(itemView.context)
                    .load(
                        item.photo
                    )
                    .placeholder(placeholder)
                    .apply(options)
                    .into(itemView.findViewById<ImageView>(R.id.imageItem))

                itemView.findViewById<TextView>(R.id.textItemName).text =
                    item.nom

                // filterDistance uses integer division by 1000, so 2500 shows "2 km" and 999 shows
                // "0 km". A null distance hides the label instead.
                item.distance?.let { distance ->
                    itemView.findViewById<TextView>(R.id.textItemDistance).text =
                        "${distance.orZeroInt().filterDistance()} km"
                    itemView.findViewById<TextView>(R.id.textItemDistance).visibility =
                        View.VISIBLE
                } ?: run {
                    itemView.findViewById<TextView>(R.id.textItemDistance).visibility =
                        View.GONE
                }

                // The row's context must be MainActivity; any other host makes this cast throw
                // when the row is tapped.
                itemView.findViewById<android.view.View>(R.id.layoutItem)
                    .setOnClickListener { view ->
                        (view.context as MainActivity).openClubDetails(item.code)
                    }
            } else {
                itemView.findViewById<androidx.cardview.widget.CardView>(R.id.cardSeeMore).visibility =
                    View.VISIBLE
                itemView.findViewById<android.view.View>(R.id.layoutItem).visibility = View.GONE

                // When onClick is null, the tap on the "see more" card does nothing.
                itemView.findViewById<androidx.cardview.widget.CardView>(R.id.cardSeeMore)
                    .setOnClickListener { onClick?.invoke() }
            }

        }

        /**
         * Converts the distance to whole kilometers.
         */
        fun Int.filterDistance(): Int = this / 1000
    }

    /**
     * Abstract class defining the contract for the ViewHolders used in the adapter.
     *
     * @see RecyclerView.ViewHolder
     */
    abstract class GenericViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any?)
    }

    /**
     * DiffUtil.Callback implementation to check differences between old and new items.
     *
     * @param oldItems The old list of items.
     * @param newItems The new list of items.
     */
    class DiffCallback(
        private val oldItems: List<Any?>,
        private val newItems: List<Any?>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldItems.size

        override fun getNewListSize(): Int = newItems.size

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItems[oldItemPosition] == newItems[newItemPosition]

        /**
         * Identity is the code field, so entries with the same code are treated as one item. Both
         * lists must hold only HomeDisconnectedResponse, or this cast throws inside calculateDiff.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            (oldItems[oldItemPosition] as HomeDisconnectedResponse).code ==
                    (newItems[newItemPosition] as HomeDisconnectedResponse).code
    }
}
