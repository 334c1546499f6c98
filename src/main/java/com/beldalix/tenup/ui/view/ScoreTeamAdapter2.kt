/*
 * Shows one row per set: the set score and, when the set has one, a tie-break score next to it.
 * submitItems stores the list, can paint both texts of every set black, and then redraws all rows.
 * bindScores decides for each row whether the tie-break view appears.
 */
package com.beldalix.tenup.ui.view

import android.graphics.Color
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.gone
import com.beldalix.show
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.stats.match.StatsMatchActivityContract

class ScoreTeamAdapter2(private val forceBlackText: Boolean = false) : RecyclerView.Adapter<ScoreTeamAdapter2.ViewHolder>() {
    private var items: List<StatsMatchActivityContract.ScoreSet> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindScores(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(
                        R.layout.item_score_team,
                        parent,
                        false
                )
        return ViewHolder(view)
    }

    fun submitItems(data: ArrayList<StatsMatchActivityContract.ScoreSet>) {
        // The list is kept by reference, so later edits by the caller reach the rows only after
        // another submit or notify call.
        items = data
        if (forceBlackText)
            data.forEach {
                it.score.setSpan(ForegroundColorSpan(Color.BLACK), 0, it.score.length,
                                 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Sets without a tie-break are skipped here and keep a null tieBreak.
                it.tieBreak?.let { tieBreak ->
                    tieBreak.setSpan(ForegroundColorSpan(Color.BLACK), 0, tieBreak.length,
                                     Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindScores(scoreSet: StatsMatchActivityContract.ScoreSet) {
            // findViewById runs on every bind, because the holder caches no views.
            itemView.findViewById<TextView>(R.id.scoreTextView).text = scoreSet.score
            if (scoreSet.tieBreak != null) {
                itemView.findViewById<TextView>(R.id.tieBreakScoreTextView).show()
                itemView.findViewById<TextView>(R.id.tieBreakScoreTextView).text = scoreSet.tieBreak
            } else {
                itemView.findViewById<TextView>(R.id.tieBreakScoreTextView).gone()
                itemView.findViewById<TextView>(R.id.tieBreakScoreTextView).text = null
            }
        }
    }

}
