/*
 * Shows a list of strings in a RecyclerView, one row inflated from item_simple per string.
 * setItems replaces the list and asks for a full redraw. The RecyclerView then calls getItemCount,
 * onCreateViewHolder and onBindViewHolder, and each of these reads the current list.
 */
package com.example.yourapp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class SpinnerRecyclerViewAdapter : RecyclerView.Adapter<SpinnerRecyclerViewAdapter.ViewHolder>() {

    /**
     * Starts empty, so nothing is shown until setItems is called.
     */
    private var items: List<String> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_simple, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The TextView is looked up once per holder and reused on every bind.
         */
        private val textView: TextView = itemView.findViewById(R.id.text_item)

        fun bind(text: String) {
            textView.text = text
        }
    }

    fun setItems(newItems: List<String>) {
        // The given list is kept as is, not copied. notifyDataSetChanged rebinds every row without
        // animating item changes.
        items = newItems
        notifyDataSetChanged()
    }
}
