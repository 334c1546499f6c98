/*
 * Binds each Item's label and selected state to an item_simple row and reports a tap with the
 * item's code. The highlight follows the TextView's selected state. It changes only when the owner
 * passes a new list to updateItems or setItems, and both of those replace the list and redraw
 * every row.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.fragment.profile.gametype.ChooseFavoriteGameTypeFragmentContract.Item

/**
 * One row per item, the selected one highlighted; a tap passes the item code to the listener.
 */
class SimpleBlueItemsAdapter(private val listener: (String) -> Unit) :
    RecyclerView.Adapter<SimpleBlueItemsAdapter.ViewHolder>() {

    private var items = listOf<Item>()

    /**
     * Replaces the whole list and redraws every row, with no diffing.
     */
    fun updateItems(data: List<Item>) {
        items = data
        notifyDataSetChanged()
    }

    fun setItems(data: List<Item>) = updateItems(data)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_simple, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<TextView>(R.id.text_item).apply {
            text = item.label
            isSelected = item.isSelected
        }
        // The listener is set on each bind, so a recycled row reports the code of the item it now
        // shows.
        holder.itemView.setOnClickListener { listener(item.code) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
