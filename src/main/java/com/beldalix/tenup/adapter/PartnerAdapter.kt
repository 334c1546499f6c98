package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R

/**
 * Lists the partners of a court reservation; placeholder rows stand for partners not yet chosen.
 */
class PartnerAdapter : RecyclerView.Adapter<PartnerAdapter.ViewHolder>() {

    private var items = listOf<Cell>()

    fun updateItems(data: List<Cell>) {
        items = data
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_simple, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.text_item).text = items[position].name
    }

    data class Cell(val name: String, val isPlaceholder: Boolean = false)

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
