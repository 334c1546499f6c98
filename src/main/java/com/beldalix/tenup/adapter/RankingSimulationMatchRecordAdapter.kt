/*
 * Shows each simulated match as one five-line text block. A tap on the remove icon reports the
 * cell's key, not its row position. The adapter never drops a row itself: a row disappears only
 * when the owner passes a new list to submitList, which redraws every row.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R

/**
 * Lists the matches added to a ranking simulation; the remove icon passes the match key back.
 */
class RankingSimulationMatchRecordAdapter(private val onRemoveMatch: (Int) -> Unit) :
    RecyclerView.Adapter<RankingSimulationMatchRecordAdapter.ViewHolder>() {

    private var cells = listOf<SimulatedMatchRecordCell>()

    /**
     * Replaces the whole list and redraws every row, with no diffing.
     */
    fun submitList(data: List<SimulatedMatchRecordCell>) {
        cells = data
        notifyDataSetChanged()
    }

    override fun getItemCount() = cells.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_simulated_match_record, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cell = cells[position]
        val context = holder.itemView.context
        val formats = cell.matchFormat
        // The lines come in a fixed order: match type text, date, format, sets, result. An empty
        // field still leaves its own blank line, so every row keeps five lines.
        holder.itemView.findViewById<TextView>(R.id.simulatedMatchText).text =
            listOf(context.getString(cell.matchTypeRes), cell.matchDate, formats, cell.sets, cell.result).joinToString("\n")
        // The listener is set again on each bind and captures the bound cell, so a recycled row
        // reports the key of the match it now shows.
        holder.itemView.findViewById<View>(R.id.simulatedMatchRemove).setOnClickListener { onRemoveMatch(cell.key) }
    }

    data class SimulatedMatchRecordCell(
        val key: Int,
        val matchTypeRes: Int,
        val matchDate: String,
        val matchFormat: String,
        val sets: String,
        val result: String
    )

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
