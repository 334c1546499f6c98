/*
 * Shows selectable day cells in a RecyclerView and returns the tapped Cell to the listener.
 * setItems copies the given cells into the adapter's own list. bind reflects each cell's enabled
 * and selected flags on the CardView and sets its elevation. replaceCell swaps one cell, matched
 * by day, and refreshes only that row; it needs setItems to have loaded that day first.
 */
package com.beldalix.tenup.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R
import com.beldalix.tenup.data.model.tournoiregistration.DayItem

class DayCellsAdapter(private val listener: (item: Cell) -> Unit) : RecyclerView.Adapter<DayCellsAdapter.GenericViewHolder>() {

    /**
     * Owned by the adapter: setItems copies contents into it, so later changes to the caller's
     * list do not show.
     */
    private var items: MutableList<Cell> = mutableListOf()

    data class Cell(val day: DayItem, var selected: Boolean = false, var enabled: Boolean = true) {
        // Changes only the object; the row redraws only after replaceCell or setItems.
        fun toggleSelected() {
            selected = !selected
        }
    }

    inner class ViewHolder(itemView: View, val listener: (item: Cell) -> Unit) :
        GenericViewHolder(itemView) {

        private fun handleClick(holder: ViewHolder, item: Cell, view: View) {
            holder.listener(item)
        }

        override fun bind(item: Any) {
            item as Cell
            itemView.isEnabled = item.enabled
            itemView.isSelected = item.selected
            itemView.findViewById<TextView>(R.id.Sa).text = item.day.shortName

            // The root of item_day_of_week must be a CardView, or this cast throws.
            itemView as CardView
            val elevationDP = if (item.enabled)  8 else 0
            // Converts dp to pixels for the screen density, e.g. 8dp at density 2.0 gives 16px;
            // disabled cells get 0.
            val elevationPixels = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, elevationDP.toFloat(), itemView.context.resources.displayMetrics
            )
            itemView.elevation = elevationPixels



            // The listener gets the bound Cell object itself, so changes it makes act on the
            // adapter's entry.
            itemView.setOnClickListener { handleClick(this, item, it) }
        }

    }

    abstract class GenericViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: Any)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val itemBinding =
            LayoutInflater.from(parent.context).inflate(R.layout.item_day_of_week, parent, false)
        return ViewHolder(itemBinding, listener)
    }

    fun replaceCell(cell: Cell) {
        // Matches on DayItem equality and takes the first hit. If the day is absent, index is -1
        // and the assignment throws.
        val index = items.indexOfFirst { it.day == cell.day }
        items[index] = cell
        notifyItemChanged(index)
    }

    fun setItems(items: List<Cell>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

}
