/*
 * Shows a list of selectable formula rows in a RecyclerView and passes the id of a tapped row to
 * the callback given to the constructor. Callers push a new list through updateItems. It diffs
 * that list against the held items, by id and then by full equality, replaces the held items with
 * copies and dispatches the changes so only affected rows rebind. The inner ViewHolder binds one
 * Cell at a time, setting the label, the selection mark and two blocks whose visibility depends on
 * eligibility and tickets.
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
import com.beldalix.utils.orZeroInt

class SimpleFormuleAdapter(
    private val clickListener: (String) -> Unit,
) :
    RecyclerView.Adapter<SimpleFormuleAdapter.GenericViewHolder>() {

    /**
     * A null tickets value means no ticket count applies: the row stays clickable when eligible,
     * and the ticket count block is hidden.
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
     * Only updateItems announces changes to RecyclerView; edits made straight on this list are not
     * dispatched.
     */
    var items: MutableList<Cell> = mutableListOf()

    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any?)
    }

    override fun getItemCount(): Int = items.size


    /**
     * Returning the position makes each row its own view type, so a holder is only reused for the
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
        // The diff must be computed before items is cleared, because DiffCallback reads the same
        // list object as its old list.
        val result = DiffUtil.calculateDiff(DiffCallback(items, data))
        items.clear()
        data.forEach {
            timber.log.Timber.d("fff::: update => ${it.label}")
            // Storing fresh Cell instances keeps later changes to the caller's cells, such as
            // flipping selected, from altering the held items before the next diff.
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
            // Data class equality compares every field, selected included, so toggling selection
            // alone triggers a rebind of that row.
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
            // Clicks reach the callback only for eligible rows with no count or a positive count;
            // for example, an eligible row with tickets 0 is ignored, while one with tickets null
            // is forwarded.
            if (item.isEligible) {
                if (item.tickets == null || item.tickets > 0) {
                    holder.clickListener(item.id)
                }
            }
        }

        override fun bind(item: Any?) {

            val item = item as Cell
            itemView.findViewById<TextView>(R.id.Sa).text = item.label


            if (item.selected == true) {
                itemView.findViewById<ImageView>(R.id.S8).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.S8).visibility = View.GONE
            }

            // For type "CA", z5 is hidden only when the row is eligible and has a positive count;
            // otherwise eligibility alone decides. For example, an eligible row with tickets 0
            // shows z5 when typed "CA" and hides it for any other type.
            if (item.type == "CA") {
                if (item.isEligible && item.tickets != null && item.tickets.orZeroInt() > 0) {
                    itemView.findViewById<ConstraintLayout>(R.id.z5).visibility = View.GONE
                } else {
                    itemView.findViewById<ConstraintLayout>(R.id.z5).visibility = View.VISIBLE
                }
            } else {
                itemView.findViewById<ConstraintLayout>(R.id.z5).visibility =
                    if (item.isEligible) View.GONE else View.VISIBLE
            }

            // pour le ticket unit
            if (item.label.contains("Ticket à l'unité (")) {
                itemView.findViewById<ConstraintLayout>(R.id.P3).visibility = View.GONE
            } else {
                // Each branch sets P3 either way, so a rebound holder never keeps a visibility
                // left over from earlier data.
                if (item.tickets != null) {
                    itemView.findViewById<ConstraintLayout>(R.id.P3).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.Sa).text = item.label
                    // Counts above 1 take the plural wording, so 0 and 1 both give the singular
                    // form.
                    itemView.findViewById<TextView>(R.id.xp).text =
                        if (item.tickets > 1) "${item.tickets} tickets restants" else "${item.tickets} ticket restant"
                } else {
                    itemView.findViewById<ConstraintLayout>(R.id.P3).visibility = View.GONE
                }
            }

            // The listener is set again on each bind so that the click reads the Cell most
            // recently bound.
            itemView.setOnClickListener {
                handleClick(item, this, it)
            }
        }
    }

}
