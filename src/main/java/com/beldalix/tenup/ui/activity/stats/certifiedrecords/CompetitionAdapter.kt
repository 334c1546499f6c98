/*
 * Shows a list of competition results in a RecyclerView, one item_match_cell row each, and reports
 * row taps through competitionObjectClicked. setCompetitions swaps in the list and redraws
 * everything. onCreateViewHolder makes a MatchRecordViewHolder, whose bind fills the row's labels
 * and sets the points text and color from one CompetitionViewObject.
 */
package com.beldalix.tenup.ui.activity.stats.certifiedrecords

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.adapter.GenericViewHolder

class CompetitionAdapter(
    val competitionObjectClicked: (MyCompetitionsContract.CompetitionViewObject) -> Unit
) :
    RecyclerView.Adapter<GenericViewHolder>() {

    override fun getItemCount(): Int = competitions.size

    /**
     * Starts empty, so the adapter shows no rows until setCompetitions is called.
     */
    private var competitions: MutableList<MyCompetitionsContract.CompetitionViewObject> = arrayListOf()

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(competitions[position])
        // The listener captures position at bind time but reads competitions at tap time, so it
        // reports whatever item sits at that index in the current list.
        holder.itemView.setOnClickListener {
            competitionObjectClicked.invoke(
                competitions[position]
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is ignored: every row uses the same layout and holder.
        val itemView = inflater.inflate(R.layout.item_match_cell, parent, false)
        return MatchRecordViewHolder(itemView, parent.context)
    }

    /**
     * The passed list replaces the internal one by reference, so later changes the caller makes to
     * it show in the adapter. clear() empties a different previous list first, which also affects any
     * caller still holding it.
     */
    fun setCompetitions(competitions: MutableList<MyCompetitionsContract.CompetitionViewObject>) {
        if (this.competitions !== competitions) this.competitions.clear()
        this.competitions = competitions
        notifyDataSetChanged()
    }

    inner class MatchRecordViewHolder(itemView: View, val context: Context) :
        GenericViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        override fun bind(item: Any?) {
            // The unchecked as cast throws ClassCastException if the item is not a
            // CompetitionViewObject.
            val competitionItem = item as MyCompetitionsContract.CompetitionViewObject
            itemView.findViewById<TextView>(R.id.v4).text = competitionItem.day
            itemView.findViewById<TextView>(R.id.wd).text = competitionItem.month
            itemView.findViewById<TextView>(R.id.Tb).text =
                competitionItem.libelleHomologation

            itemView.findViewById<TextView>(R.id.yr).text =
                competitionItem.typeEpreuve?.libelle


            itemView.findViewById<TextView>(R.id.l2).text =
                "Classe Paire: ${competitionItem.classementEquipe}e - "
            // A null typeEpreuve takes the else branch. Both branches set the color because
            // holders are recycled and would otherwise keep the previous row's color.
            if (competitionItem.typeEpreuve?.meilleurResultat == true) {
                itemView.findViewById<TextView>(R.id.xi)
                    .setTextColor(ContextCompat.getColor(context, R.color.neutral_07))
                itemView.findViewById<TextView>(R.id.xi).text =
                    "${competitionItem.nombrePoints} pts"
            } else {
                itemView.findViewById<TextView>(R.id.xi)
                    .setTextColor(ContextCompat.getColor(context, R.color.neutral_09))
                // Example: 0 or null gives N/A (Non PEC), and 45 gives 45 pts (Non PEC).
                val pointsData = when (competitionItem.nombrePoints) {
                    null -> {
                        "N/A"
                    }

                    0 -> {
                        "N/A"
                    }

                    else -> {
                        "${competitionItem.nombrePoints} pts"
                    }
                }
                itemView.findViewById<TextView>(R.id.xi).text =
                    "$pointsData (Non PEC)"
            }
            itemView.findViewById<TextView>(R.id.Tb).requestLayout()
        }
    }
}
