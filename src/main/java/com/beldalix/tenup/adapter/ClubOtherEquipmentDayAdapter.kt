/*
 * Lists the days of an expanded equipment row, each with its label, a separator and a nested list
 * of hours. updateDays replaces the list and refreshes every row.
 */
package com.beldalix.tenup.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.beldalix.hideView
import com.beldalix.showView
import com.beldalix.tenup.R

class ClubOtherEquipmentDayAdapter : RecyclerView.Adapter<ClubOtherEquipmentDayAdapter.GenericViewHolder>() {

    private var items: List<DayCell> = ArrayList()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /** Creates the ViewHolder */

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {

        val viewHolder : ClubHeaderViewHolder

        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_club_other_equipment_day, parent, false)
        viewHolder = ClubHeaderViewHolder(view)

        return viewHolder
    }

    /** View holder for a day cell. */
    inner class ClubHeaderViewHolder(itemView: View) : GenericViewHolder(itemView) {

        override fun bind(item: Any) {
            val dayCell = item as DayCell
            itemView.findViewById<TextView>(R.id.dayLabel).text = dayCell.day
            // A new hours adapter is attached on every bind and given this day's hours, so the
            // nested list is rebuilt each time the row binds.
            val adapter = ClubOtherEquipmentHoursAdapter()
            itemView.findViewById<RecyclerView>(R.id.hoursRecyclerView).adapter = adapter
            adapter.setItems(dayCell.hours)

            // Only the first day hides its separator, so lines appear only between days.
            if (adapterPosition == 0) {
                itemView.findViewById<View>(R.id.separator).hideView()
            } else {
                itemView.findViewById<View>(R.id.separator).showView()
            }
        }
    }

    /** Generic ViewHolder. */
    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any)
    }

    /** Update the list of items. */

    @SuppressLint("NotifyDataSetChanged")
    fun updateDays(days: List<DayCell>) {
        // The list is kept by reference, and every row rebinds because no diff is computed.
        items = days
        notifyDataSetChanged()
    }

    /**
     * hours is passed unchanged to ClubOtherEquipmentHoursAdapter.
     */
    data class DayCell(val day: String, val hours: List<String>)

}
