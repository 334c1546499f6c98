/*
 * Shows challenge rows in a RecyclerView, each filled from a ChallengeItemCell, and reports the
 * row's match id when the row is tapped. setItems replaces the whole list and redraws it.
 * onBindViewHolder hands the cell at a position to PlayerTypeViewHolder, which casts it and fills
 * the row's views. setItems accepts any Cell, but only ChallengeItemCell can be bound.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.adapter.GenericViewHolder

class UserChallengesAdapter(
    private val clickListener: (String) -> Unit
) : RecyclerView.Adapter<GenericViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until setItems is first called.
     */
    private var items: List<Cell> = mutableListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * There is no getItemViewType override, so viewType is ignored and every row inflates
     * item_user_challenges.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        return PlayerTypeViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_user_challenges, parent, false)
        )
    }

    fun setItems(items: List<Cell>) {
        // The copy stops later edits to the caller's list from reaching the adapter.
        // notifyDataSetChanged then rebinds every visible row.
        this.items = items.toMutableList()
        notifyDataSetChanged()
    }

    inner class PlayerTypeViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(o: Any?) {
            // The cast is unchecked, so a Cell that is not a ChallengeItemCell throws
            // ClassCastException here.
            val cell = o as ChallengeItemCell
            itemView.findViewById<View>(R.id.aq).visibility = if (cell.isMatchLibre) View.VISIBLE else View.GONE

            // Both branches set text and visibility because rows are reused. Without the
            // else-clearing, a recycled row would keep an earlier row's warning. Null, empty and
            // whitespace-only messages all hide xs.
            if (cell.warningMessage == null || cell.warningMessage.isBlank()) {
                itemView.findViewById<TextView>(R.id.xs).text = ""
                itemView.findViewById<TextView>(R.id.xs).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.xs).text = cell.warningMessage
                itemView.findViewById<TextView>(R.id.xs).visibility = View.VISIBLE
            }

            itemView.findViewById<TextView>(R.id.ya).text = cell.title
            itemView.findViewById<TextView>(R.id.ti).text = cell.players
            itemView.findViewById<TextView>(R.id.p4).text = cell.dateTime
            itemView.findViewById<ImageView>(R.id.Ui).setImageResource(cell.practiceImage)

            // The listener is replaced on each bind, so a recycled row reports the idMatch of the
            // cell it now shows.
            itemView.setOnClickListener {
                clickListener(cell.idMatch)
            }
        }

    }

    /**
     * practiceImage goes to setImageResource, so it must be a drawable resource id.
     */
    data class ChallengeItemCell(
        val idMatch: String,
        val dateTime: String,
        val title: String,
        val practiceImage: Int,
        val players: String,
        val warningMessage: String?,
        val isMatchLibre: Boolean
    ) : Cell

    interface Cell
}
