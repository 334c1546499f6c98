/*
 * Shows a list of match records with date parts, one or two opponent names, optional ranks, a
 * result label and a walkover marker, and reports taps as list positions. setItems replaces the
 * whole list and redraws every row. onCreateViewHolder inflates item_match_record, and
 * MatchRecordViewHolder looks up its views once and then fills them from a LeisureMatchRecordCell
 * on each bind. Several cell fields (id, sortDate, participants, practiceType, score, location)
 * are not read by bind.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.domain.usecase.statistics.GetUserRecordLinesV2UseCase
import com.beldalix.hide
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.adapter.GenericViewHolder
import java.util.Calendar

class LeisureMatchRecordAdapter(val clickListener: (Int) -> Unit) :
    RecyclerView.Adapter<GenericViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    private var items: List<LeisureMatchRecordCell> = listOf()

    override fun getItemCount(): Int = items.size

    /**
     * Only the position is passed, so the receiver must map it back to a record itself.
     */
    private fun onItemClick(position: Int, view: View) {
        clickListener(position)
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
        holder.itemView.setOnClickListener { onItemClick(position, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return MatchRecordViewHolder(inflater.inflate(R.layout.item_match_record, parent, false))
    }

    inner class MatchRecordViewHolder(itemView: View) : GenericViewHolder(itemView) {

        /**
         * The views are looked up once per holder rather than on every bind.
         */
        private val dayText: TextView = itemView.findViewById(R.id.day)
        private val monthText: TextView = itemView.findViewById(R.id.month)
        private val yearText: TextView = itemView.findViewById(R.id.year)
        private val opponent1Text: TextView = itemView.findViewById(R.id.adversaire1)
        private val opponent2Text: TextView = itemView.findViewById(R.id.adversaire2)
        private val rank1Text: TextView = itemView.findViewById(R.id.rank1)
        private val rank2Text: TextView = itemView.findViewById(R.id.rank2)
        private val resultText: TextView = itemView.findViewById(R.id.result)
        private val resultBackground: View = itemView.findViewById(R.id.resultBackground)
        private val woText: TextView = itemView.findViewById(R.id.resultWO)
        private val validityPrefixText: TextView = itemView.findViewById(R.id.validityPrefix)
        private val validityDateText: TextView = itemView.findViewById(R.id.validityDate)

        override fun bind(item: Any?) {
            with(item as LeisureMatchRecordCell) {
                dayText.text = day
                monthText.text = month
                yearText.text = year
                opponent1Text.text = name1
                // Both validity views are passed to hide() on every bind, whatever the cell holds.
                validityPrefixText.hide()
                validityDateText.hide()
            // An empty name2 clears the text and removes the second opponent's view from layout,
            // so a recycled row does not show the last name.
            if (name2.isNotEmpty()) {
                opponent2Text.text = name2
                opponent2Text.visibility = View.VISIBLE
            } else {
                opponent2Text.text = ""
                opponent2Text.visibility = View.GONE
            }
            // The local copy lets the compiler smart-cast the nullable property inside the when
            // branches.
            val rank1 = rank1
            // Only a non-null, non-empty rank is shown. A null or empty rank hides the view
            // whether or not level1Color is set, and the old text stays in the hidden view.
            when {
                !rank1.isNullOrEmpty() -> {
                    rank1Text.text = rank1
                    rank1Text.visibility = View.VISIBLE
                }
                level1Color != null -> {
                    rank1Text.visibility = View.GONE
                }
                else -> {
                    rank1Text.visibility = View.GONE
                }
            }
            val rank2 = rank2
            when {
                !rank2.isNullOrEmpty() -> {
                    rank2Text.text = rank2
                    rank2Text.visibility = View.VISIBLE
                }
                level2Color != null -> {
                    rank2Text.visibility = View.GONE
                }
                else -> {
                    rank2Text.visibility = View.GONE
                }
            }
            // hasWon picks one string and background pair, and false picks the other, so both
            // views are always overwritten.
            if (hasWon) {
                resultText.text = itemView.context.getString(R.string.leisure_match_record_result_text)
                resultBackground.background =
                    itemView.context.getDrawable(R.drawable.result_defeat_background)
            } else {
                resultText.text = itemView.context.getString(R.string.leisure_match_record_result_text_2)
                resultBackground.background =
                    itemView.context.getDrawable(R.drawable.result_victory_background)
            }
            // Visibility is set in both cases so a recycled row does not keep a walkover marker.
            woText.visibility = if (isWO) View.VISIBLE else View.GONE
        }
        }
    }

    data class LeisureMatchRecordCell(
            val id: String,
            val day: String,
            val month: String,
            val year: String,
            val name1: String,
            val name2: String,
            val hasWon: Boolean,
            val sortDate: Calendar,
            val participants: GetUserRecordLinesV2UseCase.Participant,
            val practiceType: String,
            val isWO: Boolean,
            val rank1: String?,
            val rank2: String?,
            val level1Color: Int?,
            val level2Color: Int?,
            val score: GetUserRecordLinesV2UseCase.Score,
            val location: String
    )

    /**
     * notifyDataSetChanged rebinds every row with no item-level animation, even when only one
     * record changed.
     */
    fun setItems(records: List<LeisureMatchRecordCell>) {
        items = records
        notifyDataSetChanged()
    }
}
