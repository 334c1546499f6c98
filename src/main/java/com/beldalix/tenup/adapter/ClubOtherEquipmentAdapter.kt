/*
 * Shows club equipment as one flat list of headers, rows with or without a value, and rows that
 * expand into a nested list of days. getItemViewType picks between two layouts, but one holder
 * class binds both and branches on the item's class. It resets the shared views each time because
 * recycled rows keep what the last item set. Expansion state lives in the ExpandableList objects
 * themselves: a click closes every other open list, flips its own flag and refreshes the whole
 * adapter.
 */
package com.beldalix.tenup.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.beldalix.hideView
import com.beldalix.showView
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.ClubOtherEquipmentDayAdapter.DayCell
import com.beldalix.utils.setVisibleOrGone

class ClubOtherEquipmentAdapter : RecyclerView.Adapter<ClubOtherEquipmentAdapter.GenericViewHolder>() {

    private var headerViewType = 0
    private val cellViewType = 1

    private var items: List<Cell> = ArrayList()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Header rows get type 0 and every other Cell gets type 1; onCreateViewHolder inflates the
        // header layout only for 0.
        return if (items[position] is Header) headerViewType else cellViewType
    }

    fun isPrecededByHeader(index: Int): Boolean{
        // Reads the previous item, so index must be at least 1. A non-header cell at position 0
        // would make bind call this with 0 and throw.
        return  items[index - 1] is Header
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /** Creates the ViewHolder */

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {

        val viewHolder : ClubHeaderViewHolder
        if (viewType == headerViewType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_club_other_equipment, parent, false)
            viewHolder = ClubHeaderViewHolder(view)

        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_club_other_equipment_2, parent, false)
            viewHolder = ClubHeaderViewHolder(view)
        }
        return viewHolder
    }

    /** View holder for all cell types. */
    inner class ClubHeaderViewHolder(itemView: View) : GenericViewHolder(itemView) {

        override fun bind(item: Any) {

            if (item is Header) {
                // Set the header label.
                itemView.findViewById<View>(R.id.headerSeparator).setVisibleOrGone(adapterPosition != 0)
                itemView.findViewById<TextView>(R.id.headerLabel).text = item.label
            } else if (item is CellWithText) {
                // Set the cell labels.
                itemView.findViewById<View>(R.id.separator).setVisibleOrGone(!isPrecededByHeader(adapterPosition))

                // Holders are reused across the non-header kinds, so views an expandable row may
                // have shown are hidden again here.
                itemView.findViewById<RecyclerView>(R.id.expandableRecyclerView).hideView()
                itemView.findViewById<ImageView>(R.id.dropDownIcon).hideView()
                itemView.findViewById<TextView>(R.id.rightLabel).showView()

                itemView.findViewById<TextView>(R.id.leftLabel).text = item.label
                itemView.findViewById<TextView>(R.id.rightLabel).text = item.value
                // Clears an expand toggle left by a recycled expandable row.
                itemView.setOnClickListener(null)

            } else if (item is CellWithoutText) {
                // Set the cell labels.
                itemView.findViewById<View>(R.id.separator).setVisibleOrGone(!isPrecededByHeader(adapterPosition))

                itemView.findViewById<RecyclerView>(R.id.expandableRecyclerView).hideView()
                itemView.findViewById<ImageView>(R.id.dropDownIcon).hideView()
                itemView.findViewById<TextView>(R.id.rightLabel).hideView()

                itemView.findViewById<TextView>(R.id.leftLabel).text = item.label

                itemView.setOnClickListener(null)
            } else if (item is ExpandableList) {
                // Set the cell labels.
                itemView.findViewById<View>(R.id.separator).setVisibleOrGone(!isPrecededByHeader(adapterPosition))

                itemView.findViewById<TextView>(R.id.rightLabel).hideView()
                itemView.findViewById<ImageView>(R.id.dropDownIcon).showView()
                itemView.findViewById<TextView>(R.id.leftLabel).text = item.label
                // An empty day list gets the first right label and no arrow; any days get the
                // second label and an arrow.
                if (item.days.isEmpty()) {
                    itemView.findViewById<ImageView>(R.id.dropDownIcon).hideView()
                    itemView.findViewById<TextView>(R.id.rightLabel).showView()
                    itemView.findViewById<TextView>(R.id.rightLabel).text = itemView.context.getString(R.string.club_other_equipment_right_label)
                } else {
                    itemView.findViewById<TextView>(R.id.rightLabel).showView()
                    itemView.findViewById<TextView>(R.id.rightLabel).text = itemView.context.getString(R.string.club_other_equipment_right_label_2)

                    itemView.findViewById<ImageView>(R.id.dropDownIcon).showView()
                }

                if (item.expanded) {
                    // The arrow turns to 180 degrees over 200 ms when open and back to 0 when
                    // closed. The animation runs on each bind, including those from
                    // notifyDataSetChanged.
                    itemView.findViewById<ImageView>(R.id.dropDownIcon).animate().setDuration(200)
                        .rotation(180f).start()
                    itemView.findViewById<RecyclerView>(R.id.expandableRecyclerView).showView()
                    // A new day adapter is attached on each expanded bind and filled with this
                    // row's days.
                    val adapter = ClubOtherEquipmentDayAdapter()
                    itemView.findViewById<RecyclerView>(R.id.expandableRecyclerView).adapter = adapter
                    adapter.updateDays(item.days)
                } else {
                    itemView.findViewById<ImageView>(R.id.dropDownIcon).animate().setDuration(200)
                        .rotation(0f).start()
                    itemView.findViewById<RecyclerView>(R.id.expandableRecyclerView).hideView()
                }

                // On a cell click, expand or collapse its list of days
                itemView.setOnClickListener {

                    // Close all other opened cells
                    items.withIndex().forEach { (index, value) ->
                        if (value is ExpandableList) {
                            // Skips the clicked row, so its flag is flipped only by the toggle
                            // below.
                            if (value.expanded && index != adapterPosition) {
                                value.expanded = false
                            }
                        }
                    }

                    // Update the cell opening status and refresh display
                    item.expanded = !item.expanded
                    // A full refresh rebinds both the row that closed and the one that changed.
                    notifyDataSetChanged()
                }
            }
        }
    }

    /** Generic ViewHolder. */
    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any)
    }

    /** Update the list of items. */

    @SuppressLint("NotifyDataSetChanged")
    fun updateClubs(clubs: List<Cell>) {
        // The list is held by reference, and clicks change its ExpandableList entries in place, so
        // the caller's objects carry the expanded flags.
        items = clubs
        notifyDataSetChanged()
    }

    interface Cell

    data class Header(val label: String) : Cell

    data class CellWithText(val label: String, val value: String) : Cell

    data class CellWithoutText(val label: String) : Cell

    /**
     * expanded starts false and is a var because the click handler toggles it. As a data class
     * field, it also takes part in equals.
     */
    data class ExpandableList(val label: String,val days: List<DayCell>, var expanded: Boolean = false) : Cell

}
