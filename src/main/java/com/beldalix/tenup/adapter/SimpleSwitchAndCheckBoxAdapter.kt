/*
 * Shows an "all clubs" switch row and one checkbox-style row per club, and keeps the two in step
 * when either is tapped. Each Cell subtype maps to its own view type and view holder. A tap flips
 * isSelected in place on the cells held in items and then redraws every row with
 * notifyDataSetChanged. setItems replaces the list, and getItemList exposes it so a caller can
 * read the selection afterwards.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.adapter.GenericViewHolder

class SimpleSwitchAndCheckBoxAdapter : RecyclerView.Adapter<GenericViewHolder>()
{
    sealed class Cell
    {
        data class AllClubs(var isSelected: Boolean) : Cell()
        data class Club(val code: String, val label: String, var isSelected: Boolean) : Cell()
    }

    /**
     * Taps change cells in place rather than replacing them, so the list read through getItemList
     * reflects the current selection.
     */
    private var items: List<Cell> = mutableListOf()
    private val switchViewType = 1
    private val checkBoxViewType = 2

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int
    {
        val item = items[position]
        return when (item)
        {
            is Cell.AllClubs -> switchViewType
            is Cell.Club -> checkBoxViewType
        }
    }

    fun getItemList() = items

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) = holder.bind(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder
    {
        // The view type comes from getItemViewType, so only the two values above reach this when,
        // and any other value throws.
        return when (viewType)
        {
            switchViewType -> SimpleSwitchViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_simple_dashboard_all_club_cell, parent, false))
            checkBoxViewType -> SimpleCheckBoxViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_simple_dashboard_multi_choice_cell, parent, false))
            else -> throw UnknownTypeItemException()
        }
    }

    inner class SimpleCheckBoxViewHolder(itemView: View) : GenericViewHolder(itemView)
    {
        // Keeps the "all clubs" switch in sync with the individual clubs.
        private fun onClubClick(item: Cell.Club, adapter: SimpleSwitchAndCheckBoxAdapter, view: View)
        {
            item.isSelected = !item.isSelected
            // first throws if the list holds no AllClubs cell, so a Club row can only be tapped
            // safely when one is present. Example: with three clubs and two selected, tapping the
            // third selects all three and turns the switch on, while unselecting any one club
            // turns it off.
            adapter.items.first { it is Cell.AllClubs }.let {
                val allClubs = it as Cell.AllClubs
                val allSelected = adapter.items.filterIsInstance<Cell.Club>().all { club -> club.isSelected }
                allClubs.isSelected = allSelected
                adapter.notifyDataSetChanged()
            }
        }

        override fun bind(item: Any?)
        {
            val itemClub = item as Cell.Club
            itemView.findViewById<TextView>(R.id.simple_dashboard_multi_choice_cell_textview).text = itemClub.label
            itemView.findViewById<ImageView>(R.id.simple_dashboard_multi_choice_cell_icon).visibility = if (itemClub.isSelected) View.VISIBLE else View.GONE
            itemView.setOnClickListener {
                onClubClick(itemClub, this@SimpleSwitchAndCheckBoxAdapter, it)
            }
        }
    }

    inner class SimpleSwitchViewHolder(itemView: View) : GenericViewHolder(itemView)
    {
        private fun onAllClubsClick(item: Cell.AllClubs, adapter: SimpleSwitchAndCheckBoxAdapter, view: View)
        {
            // The new switch state drives every club: turning it on selects all clubs, and turning
            // it off clears them all.
            item.isSelected = !item.isSelected
            when
            {
                item.isSelected ->
                {
                    adapter.items.filterIsInstance<Cell.Club>().forEach {
                        it.isSelected = true
                    }
                }
                else ->
                {
                    adapter.items.filterIsInstance<Cell.Club>().forEach {
                        it.isSelected = false
                    }
                }
            }
            adapter.notifyDataSetChanged()
        }

        override fun bind(item: Any?)
        {
            val itemAllClubs = item as Cell.AllClubs
            itemView.findViewById<TextView>(R.id.cell_label).text = itemView.context.getString(R.string.dashboard_invitation_cell_all_clubs)
            // The switch only mirrors isSelected, and it is set again on each rebind after
            // notifyDataSetChanged.
            itemView.findViewById<Switch>(R.id.cell_switch).isChecked = itemAllClubs.isSelected
            itemView.setOnClickListener {
                onAllClubsClick(itemAllClubs, this@SimpleSwitchAndCheckBoxAdapter, it)
            }
        }
    }

    class UnknownTypeItemException : Exception("AgendaAdapter got an item which it doesn't know the type")

    fun setItems(cells: List<Cell>)
    {
        /**
         * Only the list is copied, and the cells stay the caller's objects, so taps also change
         * isSelected on them.
         */
        items = cells.toMutableList()
        notifyDataSetChanged()
    }
}
