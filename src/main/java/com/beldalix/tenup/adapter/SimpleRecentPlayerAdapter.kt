/*
 * Shows a list of players in a RecyclerView, each row with a name and an icon that is visible only
 * while the player is selected, and passes row taps to the listener given to the constructor.
 * updateItems diffs the new data against the held list by id and by content, stores copies, and
 * dispatches only the changed rows. onBindViewHolder then fills each row through ViewHolder.bind.
 */
package com.beldalix.tenup.adapter

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R
import kotlinx.android.parcel.Parcelize

class SimpleRecentPlayerAdapter(private val listener: (PlayerCell) -> Unit) : RecyclerView.Adapter<SimpleRecentPlayerAdapter.GenericViewHolder>()
{
    private val items: MutableList<PlayerCell> = mutableListOf()
    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) = holder.bind(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_simple_dashboard_player_cell, parent, false), listener)

    fun updateItems(data: List<PlayerCell>)
    {
        // The diff must run before items is cleared, because the callback reads this same list
        // object as its old list.
        val result = DiffUtil.calculateDiff(DiffCallback(items, data))
        items.clear()
        // Fresh PlayerCell copies are stored, so later changes to isSelected on the caller's
        // objects do not alter the list the next diff compares against.
        data.forEach { items.add(PlayerCell(it.id, it.isSelected, it.name)) }
        result.dispatchUpdatesTo(this)
    }

    class DiffCallback(private val oldList: List<PlayerCell>, private val newList: List<PlayerCell>) : DiffUtil.Callback()
    {
        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition].id == newList[newItemPosition].id

        /**
         * Data-class equality compares id, isSelected and name, so a row with the same id but a
         * toggled selection is rebound in place rather than moved.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition] == newList[newItemPosition]
    }

    inner class ViewHolder(itemView: View, private val listener: (PlayerCell) -> Unit) : SimpleRecentPlayerAdapter.GenericViewHolder(itemView)
    {
        override fun bind(item: Any?)
        {
            val playerCell = item as PlayerCell

            itemView.findViewById<TextView>(R.id.simple_dashboard_recent_player_cell_textview).text = playerCell.name
            if (playerCell.isSelected)
            {
                itemView.findViewById<ImageView>(R.id.simple_dashboard_recent_player_cell_icon).visibility = View.VISIBLE
            }
            else
            {
                itemView.findViewById<ImageView>(R.id.simple_dashboard_recent_player_cell_icon).visibility = View.GONE
            }

            // The listener receives the cell bound last, and the adapter itself never changes
            // isSelected on a tap.
            itemView.setOnClickListener {
                listener(playerCell)
            }
        }
    }

    @Parcelize
    data class PlayerCell(val id: String, var isSelected: Boolean, val name: String) : Parcelable

    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        abstract fun bind(item: Any?)
    }
}
