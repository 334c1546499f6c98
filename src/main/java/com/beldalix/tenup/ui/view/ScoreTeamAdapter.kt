/*
 * Shows a list of styled score strings, one per row, each in the scoreTextView of item_score_team.
 * Callers pass a new list to submitItems, which can first paint every string black and then
 * redraws all rows.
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
import com.beldalix.tenup.R

class ScoreTeamAdapter(private val forceBlackText: Boolean = false) :
        RecyclerView.Adapter<ScoreTeamAdapter.ViewHolder>() {
    /**
     * submitItems replaces this list as a whole. It starts empty, so the list shows zero rows
     * until the first submission.
     */
    private var items: List<Spannable> = emptyList()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setScore(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                LayoutInflater.from(parent.context)
                        .inflate(
                                R.layout.item_score_team,
                                parent,
                                false
                        )
        )
    }

    fun submitItems(data: List<Spannable>) {
        items = data
        if (forceBlackText) items.forEach {
            // The span covers the whole string. It is added to the caller's own Spannable objects,
            // so those objects stay black wherever else they are shown.
            it.setSpan(ForegroundColorSpan(Color.BLACK), 0, it.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setScore(score: Spannable) {
            itemView.findViewById<TextView>(R.id.scoreTextView).text = score
        }
    }

}
