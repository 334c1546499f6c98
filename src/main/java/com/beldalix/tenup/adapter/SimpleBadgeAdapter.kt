/*
 * Shows each cell's label in item_simple with an optional left icon and the cell's selected state,
 * and reports a tap with the cell id. The adapter never changes the selection itself. The owner
 * changes it and hands over a new list through any of the three setters, which all replace the
 * list and redraw every row.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R

/**
 * Selectable badges; a tap passes the badge id to the listener, which updates the selection.
 */
class SimpleBadgeAdapter(private val listener: (String) -> Unit) :
    RecyclerView.Adapter<SimpleBadgeAdapter.ViewHolder>() {

    /**
     * Readable from outside so the owner can inspect the current cells; only the setters below
     * replace it.
     */
    var items = listOf<Cell>()
        private set

    fun updateItems(data: List<Cell>) {
        items = data
        notifyDataSetChanged()
    }

    fun submitItems(data: List<Cell>) = updateItems(data)

    fun setItems(data: List<Cell>) = updateItems(data)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_simple, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    /**
     * code and isSelected are aliases of id and selected. The JvmName gives isSelected's Java
     * setter the name setIsSelected, so it does not clash with the setSelected that Kotlin
     * generates for selected.
     */
    data class Cell(val id: String, val label: String, var selected: Boolean, val iconId: Int? = null) {
        val code get() = id
        @set:JvmName("setIsSelected")
        var isSelected: Boolean
            get() = selected
            set(value) { selected = value }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(cell: Cell) {
            itemView.findViewById<TextView>(R.id.text_item).apply {
                text = cell.label
                isSelected = cell.selected
                // A null iconId passes 0, which clears the left drawable of a recycled row.
                setCompoundDrawablesWithIntrinsicBounds(cell.iconId ?: 0, 0, 0, 0)
            }
            itemView.setOnClickListener { listener(cell.id) }
        }
    }
}
