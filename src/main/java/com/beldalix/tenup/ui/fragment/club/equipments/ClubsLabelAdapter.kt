/*
 * RecyclerView adapter that shows club labels, each row with an icon, a name and a description.
 * updateLabels diffs the current list against the new one, replaces items, then dispatches the
 * changes. Rows are matched by equality and redrawn when their names differ.
 */
package com.beldalix.tenup.ui.fragment.club.equipments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R
import kotlinx.android.synthetic.main.club_label_item.view.*

class ClubsLabelAdapter : RecyclerView.Adapter<ClubsLabelAdapter.ViewHolder>() {

    var items: List<ClubLabelActivity.LabelItem> = listOf()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The flag is true only for the last row: with 4 items, only position 3 gets true.
        holder.bindItem(items[position], position == itemCount - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.club_label_item, parent, false)
        )
    }

    // The diff uses the old items before they are replaced. items must hold the new list before
    // dispatchUpdatesTo, because rebinding reads from it.
    fun updateLabels(labels: List<ClubLabelActivity.LabelItem>) {
        val diffResult = DiffUtil.calculateDiff(DiffCallback(items, labels))
        items = labels
        diffResult.dispatchUpdatesTo(this)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItem(item: ClubLabelActivity.LabelItem, hideDivider: Boolean) {
            itemView.labelIcon.setImageResource(item.icon)
            // A trailing space is appended to both the name and the description text.
            itemView.labelTitle.text = "${item.name} "
            itemView.labelDescription.text = "${item.description} "
        }
    }

    class DiffCallback(private val oldList: List<ClubLabelActivity.LabelItem>,
                       private val newList: List<ClubLabelActivity.LabelItem>)
        : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Two matched labels count as unchanged when their names are equal.
            return oldList[oldItemPosition].name == newList[newItemPosition].name
        }

    }
}
