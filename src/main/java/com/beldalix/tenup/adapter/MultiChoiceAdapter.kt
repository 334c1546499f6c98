/*
 * Shows a list of labels with checkboxes, each backed by a Cell that can be flattened into a
 * Parcel. setItems replaces the list and lets DiffUtil send row updates, matching rows by id.
 * Tapping a row reports the cell's id to the listener and then flips both the cell's selected flag
 * and its checkbox.
 */
package com.beldalix.tenup.adapter

import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R

class MultiChoiceAdapter(private val listener: (String) -> Unit) :
    RecyclerView.Adapter<MultiChoiceAdapter.GenericViewHolder>() {

    var items = listOf<Cell>()
        private set

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.item_multi_choice, parent, false)
        return ViewHolder(itemView, listener)
    }

    fun setItems(data: List<Cell>) {
        val result = DiffUtil.calculateDiff(DiffCallback(items, data))
        items = data
        result.dispatchUpdatesTo(this)
    }

    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any?)
    }

    data class Cell(val id: String, val label: String, var selected: Boolean) : Parcelable {

        /**
         * Fields are read in the same order writeToParcel writes them. A null string comes back as
         * an empty string, and any nonzero byte means selected.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readByte() != 0.toByte()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(label)
            parcel.writeByte(if (selected) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android looks up a Parcelable's creator through the static field named CREATOR, which
         * this companion name provides.
         */
        companion object CREATOR : Parcelable.Creator<Cell> {
            override fun createFromParcel(parcel: Parcel): Cell {
                return Cell(parcel)
            }

            override fun newArray(size: Int): Array<Cell?> {
                return arrayOfNulls(size)
            }
        }
    }

    inner class ViewHolder(itemView: View, private val listener: (String) -> Unit) :
        GenericViewHolder(itemView) {

        override fun bind(item: Any?) {
            val cell = item as Cell
            itemView.findViewById<TextView>(R.id.lp).text = cell.label
            itemView.findViewById<CheckBox>(R.id.c2).isChecked = cell.selected
            // The click handler reads cell at the time of the click, so it acts on the Cell last
            // bound to this holder.
            itemView.setOnClickListener {
                // The listener receives the id before the selected flag flips.
                listener.invoke(cell.id)
                cell.selected = !cell.selected
                // performClick toggles the CheckBox's checked state, which keeps it in step with
                // the flag flipped on the line above.
                itemView.findViewById<CheckBox>(R.id.c2).performClick()
            }
        }
    }

    class DiffCallback(private val oldList: List<Cell>, private val newList: List<Cell>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Rows are the same item when their ids match, even if label or selected differ.
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Contents are equal only when id, label and selected all match.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
}
