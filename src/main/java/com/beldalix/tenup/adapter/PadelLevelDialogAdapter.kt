/*
 * Shows each padel level as a dialog row with its title, a fixed badge icon, its level number and
 * a nested list of detail lines. The details come from one string resource per level. That string
 * is split on newlines and handed to a fresh PadelLevelDetailsListAdapter each time the row is
 * bound.
 */
package com.beldalix.tenup.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.domain.model.padellevel.PadelLevel
import com.beldalix.tenup.R

class PadelLevelDialogAdapter(private val context: Context?) : RecyclerView.Adapter<PadelLevelDialogAdapter.GenericViewHolder>() {

    abstract class GenericViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any?)
    }

    inner class PadelLevelViewHolder(itemView: View) : GenericViewHolder(itemView) {

        override fun bind(item: Any?) {
            val level = item as PadelLevel

            itemView.findViewById<TextView>(R.id.padel_level_dialog_title).text = itemView.context.getString(level.title)
            itemView.findViewById<View>(R.id.padel_level_badge)
                .findViewById<ImageView>(R.id.padel_level_badge_icon).setImageDrawable(
                    ContextCompat.getDrawable(itemView.context, R.drawable.ic_padel_level_badge_dialog)
                )
            itemView.findViewById<View>(R.id.padel_level_badge)
                .findViewById<TextView>(R.id.padel_level_badge_number).text = level.levelId.toString()

            // A new inner adapter and layout manager are attached on every bind, replacing the
            // ones a recycled row held for its previous level.
            val adapter = PadelLevelDetailsListAdapter()
            itemView.findViewById<RecyclerView>(R.id.padel_level_details_list).adapter = adapter
            itemView.findViewById<RecyclerView>(R.id.padel_level_details_list).layoutManager =
                LinearLayoutManager(context)
            val list = ArrayList<String>()
            // A details string of two lines yields two rows. A trailing newline yields an extra
            // empty row, because split keeps the empty last piece.
            list.addAll(itemView.context.getString(level.details).split("\n"))
            adapter.setDetails(list)
        }

    }

    private var levels: List<PadelLevel> = emptyList()

    override fun getItemCount(): Int = levels.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(levels[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        return PadelLevelViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_padel_level_dialog, parent, false
            )
        )
    }

    fun setLevels(levels: List<PadelLevel>) {
        // Stores the caller's list without copying and rebinds every row.
        this.levels = levels
        notifyDataSetChanged()
    }

}
