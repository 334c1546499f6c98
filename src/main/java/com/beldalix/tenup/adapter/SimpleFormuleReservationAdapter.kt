/*
 * Shows selectable formula rows for a reservation in a RecyclerView and passes the id of a tapped
 * row to the constructor's callback. Its flow matches the plain formula list. updateItems diffs
 * the new list against the held copies, stores fresh copies and dispatches the changes, and the
 * inner ViewHolder binds each Cell. Binding differs in three ways: the z5 rule ignores type, rows
 * with the unit ticket label hide both blocks, and rows with a ticket count show the user name
 * after the label.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R
import com.beldalix.utils.formatAbbreviatedName
import com.beldalix.utils.orZeroInt

class SimpleFormuleReservationAdapter(
    private val clickListener: (String) -> Unit,
) :
    RecyclerView.Adapter<SimpleFormuleReservationAdapter.GenericViewHolder>() {

    /**
     * A null tickets value means no ticket count: an eligible row stays clickable, the count block
     * is hidden and its text is cleared.
     */
    data class Cell(
        val id: String,
        val label: String,
        val type: String,
        val tickets: Int?,
        val ticketUnitPrice: Double?,
        val userName: String,
        val isEligible: Boolean,
        var selected: Boolean,
        val color: Int? = null,
    )

    /**
     * Only updateItems notifies RecyclerView; edits made straight on this list are not dispatched.
     */
    var items: MutableList<Cell> = mutableListOf()

    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any?)
    }

    override fun getItemCount(): Int = items.size


    /**
     * Returning the position gives every row its own view type, so holders are only reused for the
     * same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_simple_formule, parent, false)
        return ViewHolder(view, clickListener)
    }

    fun updateItems(data: List<Cell>) {
        // Computed before clear, because the callback holds this same list as its old list.
        val result = DiffUtil.calculateDiff(DiffCallback(items, data))
        items.clear()
        data.forEach {
            // Fresh copies keep later changes to the caller's cells from altering the held items
            // before the next diff.
            items.add(
                Cell(
                    it.id,
                    it.label,
                    it.type,
                    it.tickets,
                    it.ticketUnitPrice,
                    it.userName,
                    it.isEligible,
                    it.selected,
                    it.color
                )
            )
        }

        result.dispatchUpdatesTo(this)
    }

    private class DiffCallback(
        val oldList: List<Cell>,
        val newList: List<Cell>,
    ) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Full data class equality, selected included, so a selection change alone rebinds the
            // row.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun getOldListSize(): Int {
            return oldList.size
        }
    }


    private inner class ViewHolder(
        itemView: View,
        private val clickListener: (String) -> Unit
    ) : GenericViewHolder(itemView) {

        private fun handleClick(item: Cell, holder: ViewHolder, v: View) {
            // For example, an eligible row with tickets 2 or null forwards its id, while tickets 0
            // or an ineligible row does nothing.
            if (item.isEligible) {
                if (item.tickets == null || item.tickets > 0) {
                    holder.clickListener(item.id)
                }
            }
        }

        override fun bind(item: Any?) {

            val item = item as Cell
            itemView.findViewById<TextView>(R.id.Sa).text = item.label

            if(item.ticketUnitPrice != null) {
                itemView.findViewById<TextView>(R.id.Sa).text = item.label
            }

            if (item.selected == true) {
                itemView.findViewById<ImageView>(R.id.S8).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.S8).visibility = View.GONE
            }

            // z5 is hidden only for an eligible row with a positive count. An eligible row with a
            // null count still shows it here, unless the unit ticket check below hides it.
            if (item.isEligible && item.tickets != null && item.tickets.orZeroInt() > 0) {
                itemView.findViewById<ConstraintLayout>(R.id.z5).visibility = View.GONE
            } else {
                itemView.findViewById<ConstraintLayout>(R.id.z5).visibility = View.VISIBLE
            }

            // pour le ticket unit
            if (item.label.contains("Ticket à l'unité (")) {
                itemView.findViewById<ConstraintLayout>(R.id.P3).visibility = View.GONE
                // This overrides the z5 choice above, so rows with the unit ticket label never
                // show z5, whatever their eligibility.
                itemView.findViewById<ConstraintLayout>(R.id.z5).visibility = View.GONE
            } else {
                if (item.tickets != null) {
                    itemView.findViewById<ConstraintLayout>(R.id.P3).visibility = View.VISIBLE
                    // Replaces the label set earlier, appending the formatted user name in
                    // parentheses, but only for rows that carry a ticket count.
                    itemView.findViewById<TextView>(R.id.Sa).text =
                        item.label + " (" + item.userName.formatAbbreviatedName() + ")"
                    // Counts above 1 use the plural wording; 0 and 1 use the singular.
                    itemView.findViewById<TextView>(R.id.xp).text =
                        if (item.tickets > 1) "${item.tickets} tickets restants" else "${item.tickets} ticket restant"
                } else {
                    itemView.findViewById<ConstraintLayout>(R.id.P3).visibility = View.GONE
                    // Clearing the text as well as hiding P3 keeps a reused holder from showing a
                    // count from a previous row.
                    itemView.findViewById<TextView>(R.id.xp).text = ""
                }
            }

            // The listener is set again on each bind, so a click uses the latest bound Cell.
            itemView.setOnClickListener {
                handleClick(item, this, it)
            }
        }
    }

}
