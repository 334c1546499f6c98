package com.beldalix.tenup.adapter.para_tennis

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.domain.model.para_tennis.CardParaTennisModel
import com.beldalix.tenup.R

/**
 * Adapter class for displaying options in the Choose Para Tennis screen.
 * It uses a RecyclerView to display a list of CardParaTennisModel items
 * with corresponding icons and labels.
 *
 * @param listener Callback notified with the status of the selected item.
 *
 * @see androidx.recyclerview.widget.RecyclerView.Adapter
 */
class ChooseParaTennisAdapter(private val listener: (Any?) -> Unit) :
    RecyclerView.Adapter<ChooseParaTennisAdapter.GenericViewHolder>() {

    /**
     * Held by reference. updateItems replaces it with the caller's list, so that list must not be
     * changed afterwards.
     */
    private var items: List<Any?> = ArrayList()

    fun updateItems(cardParaTennisModels: List<Any?>) {
        // The diff is computed against the current list before it is replaced, then dispatched
        // once the new list is in place.
        val diffResult = DiffUtil.calculateDiff(DiffCallback(items, cardParaTennisModels))
        items = cardParaTennisModels
        diffResult.dispatchUpdatesTo(this@ChooseParaTennisAdapter)

        // Rebinds every row regardless of the diff result above.
        notifyDataSetChanged()
    }

    /**
     * Prepares the view mapping for the ViewHolder.
     *
     * @param parent The parent ViewGroup
     * @param viewType The view type
     * @return A new GenericViewHolder
     *
     * @see GenericViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_card_choose_tennis_para, parent, false)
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
     * ViewHolder class for the ChooseParaTennisAdapter.
     *
     */
    inner class ViewHolder(itemView: View) : GenericViewHolder(itemView) {

        override fun bind(item: Any?) {
            // Every element must be a CardParaTennisModel; null or any other type makes this cast
            // throw.
            item as CardParaTennisModel

            // label is a string resource id, resolved against the row's resources.
            itemView.findViewById<TextView>(R.id.textParaTennisChoice).text =
                itemView.resources.getString(item.label)

            // Both branches set text colour, background and icon, because a recycled view keeps
            // whatever the previous item left on it.
            if (item.isSelected) {
                itemView.findViewById<TextView>(R.id.textParaTennisChoice)
                    .setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.white
                        )
                    )
                itemView.setBackgroundResource(com.beldalix.tenup.R.drawable.shape_chip_filter)
                // Only the left drawable is set. The zeros leave the top, right and bottom slots
                // empty.
                itemView.findViewById<TextView>(R.id.textParaTennisChoice)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        item.selectedDrawable,
                        0,
                        0,
                        0
                    )
            } else {
                itemView.findViewById<TextView>(R.id.textParaTennisChoice)
                    .setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            com.beldalix.tenup.R.color.default_black
                        )
                    )
                itemView.setBackgroundResource(com.beldalix.tenup.R.drawable.shape_card_fft)
                itemView.findViewById<TextView>(R.id.textParaTennisChoice)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        item.normalDrawable,
                        0,
                        0,
                        0
                    )
            }

            // Reports the status of the item bound at this moment. The row's look changes only
            // when a later updateItems rebinds it.
            itemView.setOnClickListener {
                listener(item.status)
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
     * DiffUtil.Callback implementation to check differences between old and new items.
     *
     * @param oldItems The old list of CardParaTennisModel.
     * @param newItems The new list of CardParaTennisModel.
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
         * Identity is status, so statuses must be unique within a list. The same value is what the
         * click listener receives.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            (oldItems[oldItemPosition] as CardParaTennisModel).status == (newItems[newItemPosition] as CardParaTennisModel).status

    }

}
