/*
 * Shows a vertical list of cells, each with an optional image and a label, drawn in selected or
 * unselected colors, and reports the id of a tapped cell through a callback. The caller must set
 * items and clickListener before the RecyclerView asks for the count or creates holders.
 * onCreateViewHolder hands the current clickListener to each new ViewHolder, and bind then styles
 * the views from one Cell. DiffCallback compares two Cell lists, matching cells by id and then
 * comparing every field.
 */
package com.beldalix.tenup.adapter

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R

class ImageTextVerticalAdapter : RecyclerView.Adapter<ImageTextVerticalAdapter.GenericViewHolder>() {

    /**
     * Lateinit, so reading the count before this is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var items: List<Cell>
    /**
     * Each holder captures this value when it is created, so reassigning it later reaches only
     * holders created after the change.
     */
    lateinit var clickListener: (String) -> Unit

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(
            inflater.inflate(R.layout.item_image_text_vertical, parent, false),
            clickListener
        )
    }

    /**
     * Equality covers all four fields, so flipping selected on a cell with the same id counts as a
     * content change in DiffCallback.
     */
    data class Cell(val id: String, val image: Int, val label: String, var selected: Boolean)

    inner class ViewHolder(itemView: View, val listener: (String) -> Unit) :
        GenericViewHolder(itemView) {

        override fun bind(item: Any?) {
            // A non-Cell item throws ClassCastException here.
            val cell = item as Cell
            // -1 means the cell has no image
            if (cell.image != -1) {
                // With -1 the image view is cleared below, so a recycled holder does not keep
                // its last image.
                itemView.findViewById<ImageView>(R.id.cellImage).setImageResource(cell.image)
            } else {
                itemView.findViewById<ImageView>(R.id.cellImage).setImageDrawable(null)
            }
            itemView.findViewById<TextView>(R.id.cellLabel).text = cell.label
            // Both branches set the image tint, the label color and the background, so a recycled
            // holder never shows the previous cell's state.
            if (cell.selected) {
                // SRC_IN paints the image's opaque pixels with the given color, so the image shows
                // as a silhouette in the selection color.
                itemView.findViewById<ImageView>(R.id.cellImage).setColorFilter(
                    ContextCompat.getColor(itemView.context, R.color.selected_text),
                    PorterDuff.Mode.SRC_IN
                )
                itemView.findViewById<TextView>(R.id.cellLabel).setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.selected_text
                    )
                )
                itemView.setBackgroundResource(R.drawable.cell_selected_background)
            } else {
                itemView.findViewById<ImageView>(R.id.cellImage).setColorFilter(
                    ContextCompat.getColor(itemView.context, R.color.unselected_content),
                    PorterDuff.Mode.SRC_IN
                )
                itemView.findViewById<TextView>(R.id.cellLabel).setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.unselected_content
                    )
                )
                itemView.setBackgroundResource(R.drawable.cell_unselected_background)
            }
            // The listener is replaced on each bind, so a tap reports the id of the cell bound
            // most recently, not the cell at creation time.
            itemView.setOnClickListener { onItemClick(this, cell, it) }
        }

        private fun onItemClick(holder: ViewHolder, cell: Cell, view: View) {
            holder.listener.invoke(cell.id)
        }
    }

    class DiffCallback : DiffUtil.Callback() {

        /**
         * Both lists must be assigned before the callback is passed to DiffUtil, or the size calls
         * throw.
         */
        lateinit var oldItems: List<Cell>
        lateinit var newItems: List<Cell>

        override fun getOldListSize(): Int = oldItems.size

        override fun getNewListSize(): Int = newItems.size

        /**
         * Matching on id only: Cell("a", 5, "A", false) and Cell("a", 5, "A", true) are the same
         * item, and areContentsTheSame then returns false, so the row is rebound.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItems[oldItemPosition].id == newItems[newItemPosition].id

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any?)
    }
}
