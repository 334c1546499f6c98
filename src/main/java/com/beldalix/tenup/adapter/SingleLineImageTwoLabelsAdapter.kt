/*
 * Shows rows in a RecyclerView, each with an image and two labels. updateCells diffs the new cells
 * against the current items, stores the new list and then tells the RecyclerView which rows moved,
 * appeared or went away. onBindViewHolder hands the cell at each position to the holder, which
 * fills the views and hides the bottom divider only on the last row.
 */
package com.beldalix.tenup.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.adapter.GenericViewHolder

class SingleLineImageTwoLabelsAdapter : RecyclerView.Adapter<GenericViewHolder>() {

    var items: List<Cell> = mutableListOf()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_single_line_image_two_labels, parent, false)
        return SingleLineImageTwoLabelsViewHolder(itemView)
    }

    inner class SingleLineImageTwoLabelsViewHolder(
        itemView: View
    ) : GenericViewHolder(itemView) {

        override fun bind(item: Any?) {
            // A non-Cell item makes this cast throw ClassCastException. After the cast, item is
            // smart-cast to Cell.
            item as Cell

            itemView.findViewById<ImageView>(R.id.imageView).setImageDrawable(item.image)
            itemView.findViewById<TextView>(R.id.textViewLabel1).text = item.label1
            itemView.findViewById<TextView>(R.id.textViewLabel2).text = item.label2

            // hide or show bottom divider (view) for last cell
            items.lastIndex.let {
                // Only the row at the last position has its divider hidden.
                itemView.findViewById<View>(R.id.divider_view).visibility =
                    if (adapterPosition == it) View.GONE else View.VISIBLE
            }
        }

    }

    fun updateCells(cells: List<Cell>) {
        // The diff has to be computed while items still holds the old list, which is why it comes
        // before the assignment below.
        val diff = DiffCallback(this@SingleLineImageTwoLabelsAdapter.items, cells)
        val diffResult = DiffUtil.calculateDiff(diff)

        // items must already hold the new list before dispatching, because the rebinds that
        // dispatch triggers read items. Copying means later edits to the caller's list do not
        // change the adapter.
        this.items = cells.toMutableList()

        diffResult.dispatchUpdatesTo(this)
    }

    class DiffCallback(val oldList: List<Cell>, val newList: List<Cell>) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Cells match only when they are equal in every field, so a cell whose label changes
            // counts as one removal plus one insertion, not as a changed row.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun getNewListSize(): Int = newList.size

        override fun getOldListSize(): Int = oldList.size
    }

    data class Cell(val image: Drawable?, val label1: String, val label2: String)
}
