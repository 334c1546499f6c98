/*
 * Shows a list of tournament registrations, each row with name, date, payment indicators, a pay
 * button and a nested list of the registration's events. The row's events are handed to a
 * TournamentRegistrationEventAdapter, and pay taps send the registration id to the constructor
 * callback. updateRegistrations diffs the shown list against the new one with DiffUtil, matching
 * rows by id and comparing whole cells, then swaps the list and dispatches the changes.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.R

/**
 * The listener is called with the id of the registration whose pay button was tapped.
 */
class TournamentRegistrationAdapter(
    private val listener: (id: String) -> Unit
) : RecyclerView.Adapter<TournamentRegistrationAdapter.GenericViewHolder>() {

    abstract class GenericViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any?)
    }

    /**
     * Holds the caller's list object itself, so changes to it only reach the screen through
     * another updateRegistrations call.
     */
    private var items: List<Cell> = arrayListOf()
    private val currentList: List<Cell> get() = items

    override fun getItemCount(): Int = currentList.size

    /**
     * Example: old ids [A, B] and new ids [B, C] give a removal of A and an insertion of C, and B
     * also gets a change notification if any of its fields differ.
     */
    fun updateRegistrations(tournamentRegistrations: MutableList<Cell>) {
        val diffCallback = DiffCallback(currentList, tournamentRegistrations)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        // The list must be replaced before dispatching, because the notify calls make RecyclerView
        // read getItemCount and bind rows against the new list.
        items = tournamentRegistrations
        diffResult.dispatchUpdatesTo(this)
    }

    class DiffCallback(
        private val oldList: List<Cell>,
        private val newList: List<Cell>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].id == newList[newItemPosition].id
        /**
         * Data class equality covers every field, including the nested events list, so a change in
         * any event refreshes the whole registration row.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): GenericViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_i_tournoi_inscription, parent, false)
        // Only one row type exists, so viewType is not read.
        return TournamentRegistrationViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(currentList[position])
    }

    inner class TournamentRegistrationViewHolder(
        itemView: View,
        private val listener: (id: String) -> Unit
    ) : GenericViewHolder(itemView) {
        /**
         * Each item must be a Cell, or the cast throws.
         */
        override fun bind(item: Any?) {
            (item as Cell).let { registration ->
                itemView.findViewById<TextView>(R.id.txw_tournament_name).text =
                    registration.name
                itemView.findViewById<TextView>(R.id.txw_tournament_date).text =
                    registration.date
                val img = itemView.findViewById<TextView>(R.id.img)
                img.visibility =
                    if (registration.hasOnlinePayment) View.VISIBLE else View.GONE
                // An empty amount hides the field, so a recycled row never keeps the amount of an
                // earlier registration.
                if (registration.leftToPay.isNotEmpty()) {
                    itemView.findViewById<TextView>(R.id.leftToPay).text =
                        registration.leftToPay
                    itemView.findViewById<TextView>(R.id.leftToPay).show()
                } else {
                    itemView.findViewById<TextView>(R.id.leftToPay).hide()
                }
                itemView.findViewById<Button>(R.id.btn_pay).visibility =
                    if (registration.isPayableOnline) View.VISIBLE else View.GONE
                // The click listener is set on every bind so that it captures this row's
                // registration id.
                itemView.findViewById<Button>(R.id.btn_pay).setOnClickListener {
                    listener(registration.id)
                }
                // A fresh event adapter is made on each bind, so its diff starts from an empty
                // list and every event arrives as an insertion.
                val adapter = TournamentRegistrationEventAdapter()
                itemView.findViewById<RecyclerView>(R.id.rev_events).adapter =
                    adapter
                // toMutableList copies the events into a new list, because updateEvents takes a
                // MutableList.
                adapter.updateEvents(registration.events.toMutableList())
            }
        }
    }
    data class Cell(
        val id: String,
        val name: String,
        val date: String,
        val hasOnlinePayment: Boolean,
        val leftToPay: String,
        val isPayableOnline: Boolean,
        val codeClub: String,
        val dateLot: String?,
        val events: List<TournamentRegistrationEventAdapter.Cell>
    )
}
