/*
 * Lists plain text lines, one TextView row per string. PadelLevelDialogAdapter creates one of
 * these for each level row to show that level's detail lines.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R

class PadelLevelDetailsListAdapter : RecyclerView.Adapter<PadelLevelDetailsListAdapter.GenericViewHolder>() {

    abstract class GenericViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any?)
    }

    inner class PadelLevelViewHolder(itemView: View) : GenericViewHolder(itemView) {

        override fun bind(item: Any?) {
            // Only strings reach this cast, since onBindViewHolder passes entries of details.
            val details = item as String

            itemView.findViewById<TextView>(R.id.padel_level_detail_text).text = details
        }

    }

    private var details: List<String> = emptyList()

    override fun getItemCount(): Int = details.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(details[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        return PadelLevelViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_padel_level_details_list, parent, false
            )
        )
    }

    fun setDetails(details: List<String>) {
        // The caller's list is kept as it is, not copied, and every row is rebound because no diff
        // is computed.
        this.details = details
        notifyDataSetChanged()
    }

}
