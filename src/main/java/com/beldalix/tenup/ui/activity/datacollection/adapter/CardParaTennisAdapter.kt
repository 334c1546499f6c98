/*
 * Shows para-tennis status cards in a RecyclerView, and each card reports its status to the
 * listener when tapped. submitList diffs the current list against the new one with DiffCallback,
 * swaps in the new list, and then notifies the adapter. bind styles each card as selected or
 * unselected.
 */
package com.beldalix.tenup.ui.activity.datacollection.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.domain.model.para_tennis.CardParaTennisModel
import com.beldalix.tenup.R

class CardParaTennisAdapter(
    private val listener: (Any?) -> Unit,
) : RecyclerView.Adapter<CardParaTennisAdapter.GenericViewHolder>() {

    /**
     * Starts empty, so the item count is 0 until submitList is called.
     */
    private var items: List<CardParaTennisModel> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * viewType is ignored, so every row inflates the same layout into a ViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_para_tennis_status, parent, false)
        )
    }

    /**
     * The diff is computed against the old items before they are replaced. Items are swapped
     * before updates are dispatched, so rows rebind from the new list, and then
     * notifyDataSetChanged rebinds every row.
     */
    fun submitList(cardParaTennisModels: List<CardParaTennisModel>) {

        val diffCallback = DiffCallback(items, cardParaTennisModels)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        items = cardParaTennisModels
        diffResult.dispatchUpdatesTo(this)

        this.notifyDataSetChanged()
    }

    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any?)
    }

    class DiffCallback(
        private val oldList: List<CardParaTennisModel>,
        private val newList: List<CardParaTennisModel>
    ) : DiffUtil.Callback() {
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        /**
         * Items are matched by status alone. For example, a card whose status stays the same but
         * whose isSelected flips counts as the same item with changed contents, so it is updated
         * rather than removed and reinserted.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].status == newList[newItemPosition].status
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun getOldListSize(): Int {
            return oldList.size
        }
    }

    inner class ViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(item: Any?) {
            // Any item that is not a CardParaTennisModel makes this cast throw.
            item as CardParaTennisModel
            itemView.findViewById<TextView>(R.id.eb).text =
                itemView.resources.getString(item.label)

            // The selected state picks the reverted text colour, the active background and
            // selectedDrawable. Otherwise the grey colour, the plain background and normalDrawable
            // are used.
            if (item.isSelected) {
                itemView.findViewById<TextView>(R.id.eb).setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.colorTextReverted)
                )
                itemView.setBackgroundResource(R.drawable.item_para_tennis_status_active)
                itemView.findViewById<View>(R.id.t3).background =
                    itemView.resources.getDrawable(item.selectedDrawable)
            } else {
                itemView.findViewById<TextView>(R.id.eb).setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.para_tennis_grey)
                )
                itemView.setBackgroundResource(R.drawable.item_para_tennis_status)
                itemView.findViewById<View>(R.id.t3).background =
                    itemView.resources.getDrawable(item.normalDrawable)
            }

            // Only the item's status, not the whole model, is passed to the listener, and the
            // click handler is replaced on every bind.
            itemView.setOnClickListener { listener(item.status) }
        }

    }
}
