/*
 * Renders a mixed list of cells. Club and year spinners use view type 1 with item_adapter_spinner,
 * and every other cell uses view type 0 with item_simple. A group cell shows its text and calls
 * its own onSelected on tap. Any other text-row cell, CoachNoGroup included, shows the no-group
 * string and has no click. Spinner cells carry their current value, their options and a callback.
 * A choice therefore flows back to whoever built the cells, and that owner hands a fresh list to
 * updateCoachGroups.
 */
package com.beldalix.tenup.coach.ui.groups.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.coach.domain.model.CoachClubEntity
import com.beldalix.tenup.coach.ui.R
import com.beldalix.tenup.coreui.adapter.GenericViewHolder

/**
 * The coach's groups, headed by the club and year spinners; an empty list shows CoachNoGroup.
 */
class CoachGroupsAdapter : RecyclerView.Adapter<GenericViewHolder>() {

    /**
     * Assigning items directly does not notify the RecyclerView. updateCoachGroups replaces the
     * list and redraws every row.
     */
    var items: List<Cell> = listOf()

    fun updateCoachGroups(coachGroups: List<Cell>) {
        items = coachGroups
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * Both spinner cells share type 1, so SpinnerViewHolder has to tell them apart itself.
     */
    override fun getItemViewType(position: Int) = if (items[position] is Cell.CoachYearSpinner || items[position] is Cell.CoachClubSpinner) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) SpinnerViewHolder(inflater.inflate(R.layout.item_adapter_spinner, parent, false))
        else TextViewHolder(inflater.inflate(R.layout.item_simple, parent, false))
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) = holder.bind(items[position])

    class TextViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(data: Any?) {
            val text = itemView.findViewById<TextView>(R.id.text_item)
            if (data is Cell.CoachGroup) {
                text.text = data.text
                itemView.setOnClickListener { data.onSelected() }
            } else {
                text.setText(R.string.coach_no_group)
                itemView.setOnClickListener(null)
            }
        }
    }

    /**
     * The listener reports only a choice other than the cell's current value, so the first
     * selection the spinner makes on its own does not rebuild the list.
     */
    class SpinnerViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(data: Any?) {
            val spinner = itemView.findViewById<Spinner>(R.id.adapterSpinner)
            // Each branch yields the labels, the index of the current value (-1 when it is not
            // among the options) and a function from position to callback. For example, clubs [A,
            // B] with id equal to B's gives current 1, and picking position 0 calls onSelected(A).
            val (labels, current, onPosition) = when (data) {
                is Cell.CoachYearSpinner -> Triple(data.yearsAvailable.map { it.toString() }, data.yearsAvailable.indexOf(data.year)) { i: Int -> data.onSelected(data.yearsAvailable[i]) }
                else -> (data as Cell.CoachClubSpinner).let { c -> Triple(c.clubsAvailable.map { it.name }, c.clubsAvailable.indexOfFirst { it.id == c.id }) { i: Int -> c.onSelected(c.clubsAvailable[i]) } }
            }
            // Detached first, so that swapping the adapter and setting the selection on a recycled
            // row cannot fire the previous cell's callback.
            spinner.onItemSelectedListener = null
            spinner.adapter = ArrayAdapter(itemView.context, android.R.layout.simple_spinner_item, labels)
            // Passing false skips the animation. When current is -1 the spinner keeps its default
            // first item.
            if (current >= 0) spinner.setSelection(current, false)
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // When current is -1, every position differs from it, so even the spinner's
                    // own default selection of 0 triggers onPosition.
                    if (position != current) onPosition(position)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
    }

    sealed class Cell {
        object CoachNoGroup : Cell()
        data class CoachGroup(val groupId: Int, val text: String, val year: Int, val onSelected: () -> Unit) : Cell()
        data class CoachYearSpinner(val year: Int, val yearsAvailable: List<Int>, val onSelected: (Int) -> Unit) : Cell()
        data class CoachClubSpinner(
            val id: String,
            val text: String,
            val clubsAvailable: List<CoachClubEntity>,
            val onSelected: (CoachClubEntity) -> Unit
        ) : Cell()
    }
}
