/*
 * Shows a radio-button list in which at most one option is selected, and reports the id of each
 * tapped option to the listener. MultiChoiceCell carries an id, a label and a selection flag and
 * can be written to a Parcel. setItems diffs the new list by id and by content before storing it.
 * The view holder's tap handler clears the previous selection and flips the tapped cell in place.
 */
package com.beldalix.tenup.adapter

import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R

class SingleChoiceAdapter(private val listener: (String) -> Unit) : RecyclerView.Adapter<SingleChoiceAdapter.GenericViewHolder>()
{
    data class MultiChoiceCell(val id: String, val label: String, var selected: Boolean) : Parcelable
    {
        // Fields are read in the same order writeToParcel writes them, and a null string becomes
        // an empty one.
        constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readByte() != 0.toByte()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int)
        {
            parcel.writeString(id)
            parcel.writeString(label)
            // The boolean is written as a byte, 1 for selected and 0 otherwise, and any nonzero
            // byte reads back as true.
            parcel.writeByte(if (selected) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<MultiChoiceCell>
        {
            override fun createFromParcel(parcel: Parcel): MultiChoiceCell = MultiChoiceCell(parcel)

            override fun newArray(size: Int): Array<MultiChoiceCell?> = arrayOfNulls(size)
        }
    }

    private var items: List<MultiChoiceCell> = mutableListOf()
    override fun getItemCount(): Int = items.size

    fun getItemList() = items

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) = holder.bind(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_simple_dashboard_single_choice_cell, parent, false), listener)

    fun setItems(data: List<MultiChoiceCell>)
    {
        val result = DiffUtil.calculateDiff(DiffCallback(items, data))
        // The caller's list is kept as it is, so its cells are the ones that later taps change.
        items = data
        result.dispatchUpdatesTo(this)
    }

    class DiffCallback(private val oldList: List<MultiChoiceCell>, private val newList: List<MultiChoiceCell>) : DiffUtil.Callback()
    {
        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition].id == newList[newItemPosition].id

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition] == newList[newItemPosition]
    }

    inner class ViewHolder(itemView: View, private val listener: (String) -> Unit) : GenericViewHolder(itemView)
    {
        private fun onItemClick(holder: ViewHolder, item: MultiChoiceCell, adapter: SingleChoiceAdapter, view: View)
        {
            // The listener fires before the selection changes, and it fires on every tap,
            // including a tap on the row that is already selected.
            listener(item.id)
            val oldItemSelected = adapter.items.indexOfFirst { it.selected }
            // Example: with A selected at 0 and C tapped at 2, A is cleared and row 0 is redrawn,
            // then C becomes selected. Tapping C again skips this block, and the toggle below
            // unselects it, leaving nothing selected.
            if (holder.adapterPosition != oldItemSelected)
            {
                if (oldItemSelected != -1)
                {
                    adapter.items[oldItemSelected].selected = false
                }
                adapter.notifyItemChanged(oldItemSelected)
            }
            item.selected = !item.selected
            // The tapped row's radio button is set directly instead of through a notify call, so
            // that row is not rebound.
            holder.itemView.findViewById<RadioButton>(R.id.single_dashboard_single_choice_cell_radio_button).isChecked = item.selected
        }

        override fun bind(item: Any?)
        {
            val cell = item as MultiChoiceCell
            itemView.findViewById<TextView>(R.id.single_dashboard_single_choice_cell_textview).text = cell.label
            itemView.findViewById<RadioButton>(R.id.single_dashboard_single_choice_cell_radio_button).isChecked = cell.selected
            itemView.setOnClickListener {
                onItemClick(this, cell, this@SingleChoiceAdapter, it)
            }
        }
    }

    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        abstract fun bind(item: Any?)
    }

}
