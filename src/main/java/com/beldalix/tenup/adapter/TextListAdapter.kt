/*
 * Base for the plain one-label lists. Each subclass exposes its own setter that calls
 * replaceItems, and the label function given to the constructor turns each item into the text of
 * its row.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R

/**
 * Lists items one label per row (item_simple), each label read from its item by [label].
 */
abstract class TextListAdapter<T>(private val label: (T) -> CharSequence) : RecyclerView.Adapter<TextListAdapter.ViewHolder>() {

    private var items = listOf<T>()

    /**
     * Protected, so only subclasses can replace the list. Every call redraws all rows.
     */
    protected fun replaceItems(data: List<T>) {
        items = data
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_simple, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.text_item).text = label(items[position])
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
