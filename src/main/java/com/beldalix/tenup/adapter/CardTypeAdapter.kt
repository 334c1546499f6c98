/*
 * Displays a list of Cell rows, each with an image and a radio button, all from one layout.
 * updateItems swaps in a new list and lets DiffUtil report the changes. A click on a row or its
 * button passes the row's id to listener and leaves only that row selected. The selected flag
 * lives on the Cell objects, so clicks change the same objects the caller passed in.
 */
package com.beldalix.tenup.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R
import java.util.ArrayList

class CardTypeAdapter(private val listener: (s:String) -> Unit) :
    RecyclerView.Adapter<CardTypeAdapter.GenericViewHolder>() {

    /**
     * selected is a var so click handling can change it in place without building a new list.
     */
    data class Cell (val id: String, val image: Drawable?, var selected: Boolean = false)

    private var items: List<Cell> = ArrayList()

    override fun getItemCount(): Int = items.size

    /**
     * Derived from the id's hashCode, so two ids with equal hash codes give the same item id.
     */
    override fun getItemId(position: Int): Long = items[position].id.hashCode().toLong()

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(`object`: Any?)
    }

    inner class ClubHeaderViewHolder(itemView: View) : GenericViewHolder(itemView) {

        override fun bind(`object`: Any?) {
            itemView.run {
                val cell = `object` as Cell
                findViewById<ImageView>(R.id.Qa).setImageDrawable(cell.image)
                findViewById<RadioButton>(R.id.wj)
                    .isChecked = cell.selected

                val onClick: () -> Unit = {
                    listener.invoke(cell.id)
                    items.forEachIndexed { i, n -> n.selected = this@ClubHeaderViewHolder.adapterPosition == i }
                    notifyDataSetChanged()
                }

                findViewById<ConstraintLayout>(R.id.M3).setOnClickListener {
                    onClick()
                }

                findViewById<RadioButton>(R.id.wj)
                    .setOnClickListener {
                        onClick()
                    }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GenericViewHolder {
        // every row uses the card type layout
        return ClubHeaderViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_card_type, parent, false
            )
        )
    }

    fun updateItems(cardTypes: List<Cell>) {
        val diffCallback =
            cardTypes.let { DiffCallback(items, it) }
        // The diff runs against the old list before items is replaced.
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        // Assigned before dispatch because the dispatched notifications rebind rows, and binding
        // reads items.
        this.items = cardTypes

        diffResult.dispatchUpdatesTo(this)
    }

    class DiffCallback(
        private val oldList: List<Cell>,
        private val newList: List<Cell>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].id == newList[newItemPosition].id


        /**
         * Uses data class equality, so a row counts as changed when its image or selected flag
         * differs.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]
    }
}
