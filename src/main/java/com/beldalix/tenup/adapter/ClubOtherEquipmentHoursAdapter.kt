/*
 * Shows a list of plain strings, one per row, each put into the hoursTextView of the
 * club_other_equipment_hours layout. Callers replace the whole list through setItems, which
 * rebinds every row. All rows share one view type and one holder class.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R

class ClubOtherEquipmentHoursAdapter() : RecyclerView.Adapter<ClubOtherEquipmentHoursAdapter.GenericViewHolder>() {
    /**
     * Starts empty, so getItemCount is zero until setItems is called.
     */
    private var items: List<String> = ArrayList()

    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any?)
    }

    inner class ClubHeaderViewHolder(itemView: View) : GenericViewHolder(itemView) {

        override fun bind(item: Any?) {
            val data = item as String
            itemView.findViewById<TextView>(R.id.hoursTextView).text = data
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.club_other_equipment_hours, parent, false)
        return ClubHeaderViewHolder(view)
    }

    /**
     * Keeps the caller's list reference instead of copying it, then redraws all rows.
     */
    fun setItems(hours: List<String>) {
        this.items = hours
        notifyDataSetChanged()
    }
}
