/*
 * Shows rows in a RecyclerView, each with two labels in the dark row layout. getItemCount and
 * onBindViewHolder read the public items list, and the holder fills both labels and hides the
 * divider on the row at the last position. There is no update method here, and nothing in this
 * class notifies the RecyclerView when items is reassigned.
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

class SingleLineTwoLabelsDarkAdapter : RecyclerView.Adapter<GenericViewHolder>() {

    var items: List<Cell> = mutableListOf()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_single_line_two_labels_dark, parent, false)
        return SingleLineImageTwoLabelsViewHolder(itemView)
    }

    inner class SingleLineImageTwoLabelsViewHolder(
        itemView: View
    ) : GenericViewHolder(itemView) {

        override fun bind(item: Any?) {
            // A non-Cell item makes this cast throw ClassCastException. After the cast, item is
            // used as a Cell.
            item as Cell

            itemView.findViewById<TextView>(R.id.textViewLabel1).text = item.label1
            itemView.findViewById<TextView>(R.id.textViewLabel2).text = item.label2

            // hide or show bottom divider (view) for last cell
            items[items.lastIndex].let {
                // The divider is gone only for the row bound at the last position.
                itemView.findViewById<View>(R.id.divider_view).visibility =
                    if (layoutPosition == items.lastIndex) View.GONE else View.VISIBLE
            }
        }

    }

    /**
     * Compares cells by equality, which is also how it decides that contents are the same. Both
     * lists are lateinit, so reading them before they are set throws
     * UninitializedPropertyAccessException.
     */
    class DiffCallback : DiffUtil.Callback() {

        lateinit var oldList: List<Cell>
        lateinit var newList: List<Cell>

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun getNewListSize(): Int = newList.size

        override fun getOldListSize(): Int = oldList.size

    }

    /**
     * The fields are var, so a cell edited in place after it goes into items keeps showing its old
     * text until its row is bound again.
     */
    data class Cell(var label1: String, var label2: String)
}
