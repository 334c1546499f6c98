/*
 * Shows the events of one tournament registration, one row each with code, name, price and a
 * status label. A row shows the validated label when isValidated is true and the waiting-list
 * label otherwise. updateEvents diffs the shown list against the new one with DiffUtil, matching
 * rows by code and comparing whole cells, then swaps the list and dispatches the changes.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.R

class TournamentRegistrationEventAdapter(
) : RecyclerView.Adapter<TournamentRegistrationEventAdapter.GenericViewHolder>() {

    abstract class GenericViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any?)
    }

    /**
     * Holds the caller's list object, not a copy of it.
     */
    private var events: List<Cell> = arrayListOf()
    private val currentList: List<Cell> get() = events

    override fun getItemCount(): Int = currentList.size

    /**
     * Example: old codes [X, Y] and new codes [Y] remove X, and Y gets a change notification only
     * if its name, price or validation differs.
     */
    fun updateEvents(eventCells: MutableList<Cell>) {
        val diffCallback = DiffCallback(currentList, eventCells)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        // The list is replaced before dispatching so that the notify calls bind against the new
        // events.
        events = eventCells
        diffResult.dispatchUpdatesTo(this)
    }

    class DiffCallback(
        private val oldList: List<Cell>,
        private val newList: List<Cell>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size
        /**
         * Two events with the same code count as the same row, so duplicate codes in one list make
         * the match unclear.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].code == newList[newItemPosition].code
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): GenericViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_i_tournoi_inscription_epreuve, parent, false)
        // There is a single layout and view type for every event row.
        return TournamentRegistrationViewHolder(view)
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind( currentList[position])
    }

    inner class TournamentRegistrationViewHolder(
        itemView: View,
    ) : GenericViewHolder(itemView) {
        /**
         * Each item must be a Cell, or the cast throws.
         */
        override fun bind(item: Any?) {
            (item as Cell).let { event ->
                itemView.findViewById<TextView>(R.id.txw_code).text =
                    event.code
                itemView.findViewById<TextView>(R.id.txw_name).text =
                    event.name
                itemView.findViewById<TextView>(R.id.txw_price).text =
                    event.price
                // Both labels are set on every bind, so a recycled row never shows both labels or
                // keeps the previous event's status.
                if (event.isValidated) {
                    itemView.findViewById<TextView>(R.id.registrationValidated).show()
                    itemView.findViewById<TextView>(R.id.waitingList).hide()
                } else {
                    itemView.findViewById<TextView>(R.id.registrationValidated).hide()
                    itemView.findViewById<TextView>(R.id.waitingList).show()
                }
            }
        }
    }

    /**
     * Equality covers all four fields, which is what areContentsTheSame relies on.
     */
    data class Cell(
        val code: String,
        val name: String,
        val price: String,
        val isValidated: Boolean
    )
}
