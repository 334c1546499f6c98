/*
 * Shows a row of levels, each drawn as a tinted icon followed by its name. Every `Cell` carries
 * its layout resource as its view type. `onCreateViewHolder` inflates that layout and builds the
 * holder from the factory in `Cell.holders`, and `onBindViewHolder` hands the cell to that
 * holder's `bind`. New lists go through `updateItems`, which diffs them with `DiffCallback` and
 * then notifies the adapter.
 */
package com.beldalix.tenup.coach.ui.studentdetails.plateau.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.coach.ui.R
import com.beldalix.tenup.coreui.adapter.GenericViewHolder

class LevelAdapter : RecyclerView.Adapter<GenericViewHolder>() {

    /**
     * Count, view type and binding all read this list. Assigning it directly sends no change
     * notifications; `updateItems` replaces it and notifies.
     */
    var items: List<Cell> = arrayListOf()

    sealed class Cell(val viewType: Int) {
        companion object {
            /**
             * Keys are the layout ids used as view types. A `Cell` whose `viewType` has no entry
             * here makes `onCreateViewHolder` throw.
             */
            val holders: Map<Int, (View) -> GenericViewHolder> = mapOf(
                    R.layout.q to ::LevelViewHolder
            )
        }

        data class Level(@ColorRes val color: Int, @StringRes val name: Int, val isLast: Boolean) : Cell(R.layout.q)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) = holder.bind(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // The inflated view is passed to the factory registered for this view type. If none is
        // registered, `UnknownTypeItemException` is thrown.
        return Cell.holders[viewType]?.invoke(view) ?: throw UnknownTypeItemException()
    }

    class LevelViewHolder(itemView: View) : GenericViewHolder(itemView) {
        val adapter = LevelAdapter()
        override fun bind(data: Any?) {
            require(data is Cell.Level)
            itemView.findViewById<ImageView>(R.id.H).setColorFilter(ContextCompat.getColor(itemView.context, data.color))
            val name = itemView.context.getString(data.name )
            // Only the last level is shown without a trailing separator. For example, levels A, B,
            // C with `isLast` set on C render as "A, ", "B, ", "C".
            itemView.findViewById<TextView>(R.id.I).text = if(!data.isLast) "$name, " else name

        }
    }

    fun updateItems(levels: List<Cell>) {
        // The diff must be computed against the current list before it is replaced. Items is
        // assigned before dispatching, because the resulting binds read the new list.
        val diffResult = DiffUtil.calculateDiff(DiffCallback(items, levels))
        items = levels
        diffResult.dispatchUpdatesTo(this)
    }

    class DiffCallback(
            private val oldItems: List<Cell>,
            private val newItems: List<Cell>
    ) : DiffUtil.Callback() {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldItems[oldItemPosition]
            val new = newItems[newItemPosition]
            return when {
                // Identity here is full value equality, so a level whose colour, name or `isLast`
                // changed counts as a removal plus an insertion.
                old is Cell.Level && new is Cell.Level -> new == old
                else -> false
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldItems[oldItemPosition]
            val new = newItems[newItemPosition]
            return when {
                old is Cell.Level && new is Cell.Level -> new == old
                else -> false
            }
        }

        override fun getNewListSize(): Int = newItems.size

        override fun getOldListSize(): Int = oldItems.size
    }

    class UnknownTypeItemException : Exception("StudentPlateauAdapter got an item which it doesn't know the type")
}
