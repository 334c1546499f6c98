/*
 * Lists club features, each row showing an optional icon and a label, with a separator on every
 * row except the first. items is public and has no setter method that notifies the adapter. A
 * caller that replaces it has to trigger the redraw itself.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.R

class ClubPlusAdapter : RecyclerView.Adapter<ClubPlusAdapter.GenericViewHolder>() {
    var items: List<Plus> = ArrayList()

    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any?)
    }

    inner class ViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(item: Any?) {
            val data = item as Plus

            // adapterPosition is the row's place in the list, so only the top row hides its
            // separator. The else branch is needed because holders are reused, and a recycled
            // top-row view would otherwise keep its separator hidden.
            if (adapterPosition == 0) {
                itemView.findViewById<View>(R.id.separatorPlus).hide()
            } else {
                itemView.findViewById<View>(R.id.separatorPlus).show()
            }

            // With a null icon, setImageResource is skipped entirely.
            data.icon?.let {
                itemView.findViewById<ImageView>(R.id.plusIconImageView).setImageResource(it)
            }
            itemView.findViewById<TextView>(R.id.plusLabelTextView).text = data.label
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.club_plus_item_list, parent, false)
        return ViewHolder(view)
    }

    data class Plus(var id: String, var label: String, var icon: Int?)
}
