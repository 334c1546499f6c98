/*
 * Lists courts as collapsible rows, each with a nested slot list, and reports a chosen slot as the
 * court id plus the slot id. Expansion lives in each CourtListItem's mutable expanded flag. The
 * header click rewrites that flag across all courts before a full refresh, so bind only reads it.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.R
import kotlinx.android.synthetic.main.layout_court_list_array_item.view.*

class CourtListAdapter(private val listener: ((courtId: String, timeSlot: String) -> Unit)): RecyclerView.Adapter<CourtListAdapter.GenericViewHolder>() {

    private var courts: List<CourtListItem> = arrayListOf()

    override fun getItemCount(): Int = courts.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.apply {
            bind(courts[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_court_list_array_item, parent, false)

        return ViewHolder(
            view, listener
        )
    }

    // Nothing is diffed here, so every submit rebinds all rows and rebuilds each nested slot
    // adapter.
    fun submitCourts(courtItems: List<CourtListItem>) {
        courts = courtItems
        notifyDataSetChanged()
    }

    data class CourtListItem(
        val id: String,
        val name: String,
        val address: String,
        val items: List<CourtListCollapsableAdapter.CourtListSlotItem>,
        var expanded: Boolean
    )

    inner class ViewHolder(itemView: View, val listener: ((courtId: String, timeSlot: String) -> Unit)): GenericViewHolder(itemView) {

        override fun bind(item: Any?) {
            val item = item as CourtListItem
            with(itemView) {
                court_name.text = item.name
                court_address.text = item.address

                // With one court the arrow is hidden and the header click cleared, so that row
                // keeps whatever expanded value was submitted.
                if (itemCount == 1)
                {
                    collapseImage.hide()
                    header.setOnClickListener(null)
                }
                else
                {
                    collapseImage.show()
                    header.setOnClickListener {
                        // Toggle the tapped court and collapse all the others
                        courts.forEachIndexed { i, it ->
                            it.expanded = i == adapterPosition && !it.expanded
                        }
                        // For example, if A is expanded and B collapsed, tapping B sets A false
                        // and B true, and tapping B again leaves both false. The full refresh then
                        // redraws every row.
                        notifyDataSetChanged()
                    }
                }

                if (item.expanded)
                {
                    slotRecyclerView.show()
                    // A rotation of 0 means expanded and 180 means collapsed, and the animation
                    // runs on each rebind.
                    collapseImage.animate().rotation(0f).start()
                }
                else
                {
                    slotRecyclerView.hide()
                    collapseImage.animate().rotation(180f).start()
                }

                // A new slot adapter is made on every bind, and its callback adds this row's court
                // id.
                val adapter = CourtListCollapsableAdapter { slotId ->
                    listener.invoke(item.id, slotId)
                }
                adapter.setItems(item.items)
                slotRecyclerView.adapter = adapter
            }
        }
    }

    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any?)
    }
}
