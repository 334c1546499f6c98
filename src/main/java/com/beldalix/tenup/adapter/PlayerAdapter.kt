package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R

/**
 * Lists the names of a reservation's partners.
 */
class PlayerAdapter : RecyclerView.Adapter<PlayerAdapter.ViewHolder>() {

    private var players = listOf<Cell>()

    fun setPlayers(data: List<Cell>) {
        players = data
        notifyDataSetChanged()
    }

    override fun getItemCount() = players.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_simple, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.text_item).text = players[position].name
    }

    data class Cell(val name: String)

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
