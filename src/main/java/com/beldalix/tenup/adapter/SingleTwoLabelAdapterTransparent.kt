/*
 * Shows rows in a RecyclerView, each with two labels in the transparent row layout. updateCells
 * diffs the new cells against the ones held, stores a copy of the new list and dispatches only the
 * row changes it finds. During binding, each holder fills the two transparent labels and hides the
 * divider only when its row sits at the last position.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.adapter.GenericViewHolder

class SingleTwoLabelAdapterTransparent : RecyclerView.Adapter<GenericViewHolder>() {

    var items: List<Cell> = mutableListOf()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_single_line_two_labels_transparent, parent, false)
        return SingleLineImageTwoLabelsViewHolder(itemView)
    }

    inner class SingleLineImageTwoLabelsViewHolder(
        itemView: View
    ) : GenericViewHolder(itemView) {

        override fun bind(item: Any?) {
            // Any item that is not a Cell makes this cast throw ClassCastException.
            item as Cell

            itemView.findViewById<TextView>(R.id.transparentLabel1).text = item.label1
            itemView.findViewById<TextView>(R.id.transparentLabel2).text = item.label2

            // hide or show bottom divider (view) for last cell
            items.lastIndex.let {
                // Only the row at the last position has its divider hidden.
                itemView.findViewById<View>(R.id.divider_view).visibility =
                    if (adapterPosition == it) View.GONE else View.VISIBLE
            }
        }

    }

    fun updateCells(cells: List<Cell>) {
        // Diffs against the items still held, before they are replaced.
        val diff = DiffCallback(this@SingleTwoLabelAdapterTransparent.items, cells)
        val diffResult = DiffUtil.calculateDiff(diff)

        // This assignment comes before dispatch so that rows rebound by the dispatch read the new
        // cells.
        this.items = cells.toMutableList()

        // Sends insert, remove and move events instead of a full reload. For example, going from
        // [A, B] to [A, B, C] inserts one row at position 2.
        diffResult.dispatchUpdatesTo(this)
    }

    class DiffCallback(val oldList: List<Cell>, val newList: List<Cell>) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Identity here is full equality, so two cells with the same labels are treated as the
            // same row.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun getNewListSize(): Int = newList.size

        override fun getOldListSize(): Int = oldList.size
    }

    data class Cell(val label1: String, val label2: String)
}
