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
import com.beldalix.tenup.ui.fragment.home.notconnected.HomeNotConnectedFragment

/**
 * Adapter class for displaying articles on the homepage when the user is disconnected.
 * It uses a DiffUtil to manage and update the list of articles efficiently.
 *
 * @see RecyclerView.Adapter
 */
class ArticleHomepageDisconnectedAdapter :
    RecyclerView.Adapter<ArticleHomepageDisconnectedAdapter.GenericViewHolder>() {

    /**
     * Held by reference. updateItems replaces it with the caller's list, so that list must not be
     * changed afterwards or the row count and the last diff will disagree.
     */
    private var items: List<Any?> = ArrayList()

    /**
     * Updates the list of articles displayed in the RecyclerView.
     *
     * @param clubs List of items to display.
     * @see GenericViewHolder
     */
    fun updateItems(articles: List<Any?>) {
        // The diff is computed against the current list before it is replaced. Dispatching after
        // the swap lets the RecyclerView read the new size and rows.
        val diffResult = DiffUtil.calculateDiff(ArticleHomepageDisconnectedAdapter.DiffCallback(items, articles))
        items = articles
        diffResult.dispatchUpdatesTo(this@ArticleHomepageDisconnectedAdapter)
    }

    /**
     * Preprares the view mapping for ViewHolder content.
     *
     * @param parent The parent ViewGroup to which the new view will be added.
     * @param viewType The view type of the new View.
     * @return A new instance of the GenericViewHolder.
     * @see GenericViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        // One layout serves every row. The "see more" entry is told apart in bind by its code, so
        // viewType is ignored.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.allclubs_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Binds the data to the ViewHolder at the specified position.
     *
     * @param holder The ViewHolder to which the data will be bound.
     * @param position The position of the item within the data set.
     */
    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    /**
     * Method to access the number of items in the list.
     *
     * @return The number of items in the list.
     */
    override fun getItemCount() = items.size

    /**
     * ViewHolder class for the ArticleHomepageDisconnectedAdapter.
     *
     * @param itemView The root view of the item layout.
     */
    inner class ViewHolder(itemView: View) : GenericViewHolder(itemView) {

        /**
         * Binds the data to the views within the ViewHolder.
         *
         * @param item The data object to bind.
         */
        override fun bind(item: Any?) {
            // Every element must be a HomeDisconnectedResponse; null or any other type makes this
            // cast throw.
            item as HomeDisconnectedResponse

            // Rows are recycled, so each branch sets the visibility of both the card and the item
            // layout instead of relying on the inflated state.
            if (item.code != HomeNotConnectedFragment.moreArticle) {
                itemView.findViewById<androidx.cardview.widget.CardView>(R.id.cardSeeMore).visibility =
                    View.GONE
                itemView.findViewById<android.view.View>(R.id.layoutItem).visibility = View.VISIBLE

                val options = com.bumptech.glide.request.RequestOptions()
                    .centerCrop()
                com.bumptech.glide.Glide.with(itemView.context)
                    .load(
                        item.photo
                    )
                    .apply(options)
                    .into(itemView.findViewById<ImageView>(R.id.imageItem))
                itemView.findViewById<TextView>(R.id.textItemName).text =
                    item.nom

                // This label is hidden on every article row.
                itemView.findViewById<TextView>(R.id.textItemDistance).visibility =
                    View.GONE
            } else {
                itemView.findViewById<androidx.cardview.widget.CardView>(R.id.cardSeeMore).visibility =
                    View.VISIBLE
                itemView.findViewById<android.view.View>(R.id.layoutItem).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.textSeeMore).text =
                    itemView.resources.getText(com.beldalix.tenup.R.string.see_more_articles)
                itemView.findViewById<ImageView>(R.id.imageSeeMore)
                    .setImageResource(com.beldalix.tenup.R.drawable.ic_arrow_right_grey)
                itemView.findViewById<androidx.cardview.widget.CardView>(R.id.cardSeeMore)
                    .setOnClickListener {
                        // The click is consumed without any action
                    }
            }

        }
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
     * DiffUtil.Callback implementation for comparing items in the old and new lists.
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

        /**
         * Relies on the equality of HomeDisconnectedResponse, and a row found equal is not
         * rebound.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItems[oldItemPosition] == newItems[newItemPosition]

        /**
         * Identity is the code field, so two entries with the same code are treated as one item
         * when moves are detected. Both lists must hold only HomeDisconnectedResponse, or this
         * cast throws inside calculateDiff.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            (oldItems[oldItemPosition] as HomeDisconnectedResponse).code ==
                    (newItems[newItemPosition] as HomeDisconnectedResponse).code
    }
}
