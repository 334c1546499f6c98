/*
 * Builds the vertical time axis of the reservation table, one row per TimeSlotCell. Each row's
 * height is slotHeight scaled by the cell's heightRatio. The row's position sets the top separator
 * and the end label, and its highlighted and blocked flags set the start label colour.
 */
package com.beldalix.tenup.ui.view.reservationtableview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R
import com.beldalix.utils.toIsoParisString
import java.util.Date

class AxisTimeSlotsAdapter(
    context: Context,
    private val cells: List<TimeSlotCell>
) : RecyclerView.Adapter<AxisTimeSlotsAdapter.ViewHolder>() {

    /**
     * Read once, in pixels, and shared by every row.
     */
    private var slotHeight: Int =
        context.resources.getDimensionPixelSize(R.dimen.reservation_table_slot_height)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_time_slot, parent, false)
        )

    /**
     * First and last are worked out from the position, so a row's look depends on where it sits in
     * the list.
     */
    override fun onBindViewHolder(
        holder: AxisTimeSlotsAdapter.ViewHolder,
        position: Int
    ) =
        holder.bind(cells[position], position == 0, position == itemCount - 1, slotHeight)

    override fun getItemCount() = cells.size

    class ViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        fun bind(t: TimeSlotCell, isFirst: Boolean, isLast: Boolean, slotHeight: Int) {

            // For example, a heightRatio of 0.5 with a slotHeight of 80 px gives a 40 px row.
            itemView.setViewHeight(t.heightRatio, slotHeight)

            itemView.findViewById<View>(R.id.view_separator_top).isVisible = !isFirst

            rootView.findViewById<TextView>(R.id.tv_time).text = t.startLabel
            rootView.findViewById<TextView>(R.id.tv_time).setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (t.highlighted && !t.blocked) {
                        R.color.navy_500
                    } else {
                        R.color.navy_0_3
                    }
                )
            )

            if (isLast) {
                rootView.findViewById<TextView>(R.id.time_end_label).isVisible = true
                rootView.findViewById<TextView>(R.id.time_end_label).text = t.endLabel
            } else {
                // Both branches set the end label because holders are recycled. INVISIBLE keeps
                // the label's space in the layout.
                rootView.findViewById<TextView>(R.id.time_end_label).visibility =
                    View.INVISIBLE
            }
        }
    }


    data class TimeSlotCell(
        val startDate: Date,
        val endDate: Date,
        val heightRatio: Float,
        val startLabel: String,
        val endLabel: String,
        val highlighted: Boolean,
        val blocked: Boolean,
        val lastOfDay: Boolean
    ) {
        override fun toString(): String {
            return "${startDate.toIsoParisString()} -> ${endDate.toIsoParisString()}, $startLabel, $endLabel"
        }
    }
}
