/*
 * Shows a checkable list of cells in a RecyclerView and reports taps by cell id. updateItems
 * replaces the list and lets DiffUtil work out row changes, matching rows by id and comparing
 * whole Cells for content. Each row's ViewHolder binds the label, description, checkbox and an
 * optional image. On a click it calls the listener, flips the cell's selected flag in place and
 * asks the adapter to rebind that row. Cell is Parcelable: it writes and reads its fields in one
 * fixed order and carries the two nullable Booleans as ints.
 */
package com.beldalix.tenup.adapter

import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.gone
import com.beldalix.hide
import com.beldalix.tenup.R
import com.beldalix.visible
import kotlinx.android.synthetic.main.list_item_notication_mail.view.*

class MultiChoiceFamilleAdapter(
    private val listener: (String) -> Unit
) : RecyclerView.Adapter<MultiChoiceFamilleAdapter.GenericViewHolder>() {

    // Only updateItems replaces this list, so the diff always compares against the list currently
    // shown.
    var items: List<Cell> = mutableListOf()
        private set

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.list_item_notication_mail, parent, false)
        return ViewHolder(root, listener)
    }

    // The diff is computed before items is swapped, so DiffCallback still sees the old list;
    // updates are dispatched afterwards, so RecyclerView reads the new size when it reacts.
    fun updateItems(items: List<Cell>) {
        val result = DiffUtil.calculateDiff(DiffCallback(this.items, items))
        this.items = items
        result.dispatchUpdatesTo(this)
    }

    inner class ViewHolder(itemView: View,
        private val listener: (String) -> Unit
    ) : GenericViewHolder(itemView) {

        override fun bind(item: Any?) {
            val cell = item as Cell

            // The first row has no separator above it, and every other row shows one.
            if (adapterPosition == 0) itemView.separator.gone() else itemView.separator.visible()
            itemView.mail.text = cell.label
            itemView.description.text = cell.description
            itemView.checkBox.isChecked = cell.selected

            itemView.setOnClickListener { onItemClick(this, cell, this@MultiChoiceFamilleAdapter, it) }

            // An image value of 0 means no image and the view is hidden; any other value makes the
            // view visible and sets that drawable resource.
            if (cell.image == 0) itemView.imageView.hide() else itemView.imageView.visible().also { itemView.imageView.setImageResource(cell.image) }
        }

        /**
         * Order: the listener gets the id, then the model's selected flag flips and the checkbox
         * is clicked so it toggles too. notifyItemChanged then rebinds the row, which sets
         * isChecked from cell.selected again so the view matches the model.
         */
        private fun onItemClick(vh: ViewHolder, cell: Cell, adapter: MultiChoiceFamilleAdapter, view: View) {
            vh.listener(cell.id)
            cell.selected = !cell.selected
            vh.itemView.checkBox.performClick()
            adapter.notifyItemChanged(vh.adapterPosition)
        }
    }

    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        abstract fun bind(item: Any?)
    }

    private class DiffCallback(
        private val oldList: List<Cell>,
        private val newList: List<Cell>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldList.size
        override fun getNewListSize() = newList.size

        /**
         * Rows count as the same item when their ids match; areContentsTheSame then uses
         * Cell.equals over every field, selected included.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    class Cell(
        val id: String,
        val label: String,
        val description: String,
        val image: Int,
        var selected: Boolean,
        var tmc: Boolean?,
        var cngt: Boolean?,
        val codeConditionJeu:  String?

    ) : Parcelable {

        /**
         * Reads must follow writeToParcel's order exactly; the three non-null strings are asserted
         * with !!.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readByte() != 0.toByte(),
            parcel.readInt().triStateToBoolean(),
            parcel.readInt().triStateToBoolean(),
            parcel.readString()



        ) {
        }

        /**
         * Encodes a nullable Boolean for the parcel as true→1, false→0, null→-1; triStateToBoolean
         * reverses this, so -1 reads back as null.
         */
        private fun Boolean?.triStateToInt(): Int {
            return when (this) {
                true -> 1
                false -> 0
                null -> -1
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(label)
            parcel.writeString(description)
            parcel.writeInt(image)
            parcel.writeByte(if (selected) 1 else 0)
            parcel.writeInt(tmc.triStateToInt())
            parcel.writeInt(cngt.triStateToInt())
            parcel.writeString(codeConditionJeu)

        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Cell) return false

            if (id != other.id) return false
            if (label != other.label) return false
            if (description != other.description) return false
            if (image != other.image) return false
            if (selected != other.selected) return false
            if (tmc != other.tmc) return false
            if (cngt != other.cngt) return false
            if (codeConditionJeu != other.codeConditionJeu) return false

            return true
        }

        /**
         * Mixes the same eight fields that equals compares, using factor 31 and 0 for nulls, so
         * equal cells get equal hashes.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + label.hashCode()
            result = 31 * result + description.hashCode()
            result = 31 * result + image
            result = 31 * result + (if (selected) 1 else 0)
            result = 31 * result + (tmc?.hashCode() ?: 0)
            result = 31 * result + (cngt?.hashCode() ?: 0)
            result = 31 * result + (codeConditionJeu?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Cell(id=$id, label=$label, description=$description, image=$image, selected=$selected, tmc=$tmc, cngt=$cngt, codeConditionJeu=$codeConditionJeu)"
        }


        /**
         * Named CREATOR so the Parcelable machinery can find it; createFromParcel delegates to the
         * parcel constructor.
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
}

/**
 * Any value other than 1 or 0 maps to null, for example -1 → null and 5 → null.
 */
fun Int.triStateToBoolean(): Boolean? {
    return when (this) {
        1 -> true
        0 -> false
        else -> null
    }
}
