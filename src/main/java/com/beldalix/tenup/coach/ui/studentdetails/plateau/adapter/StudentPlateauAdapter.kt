/*
 * Lists a student's plateau entries. Each entry shows a day, a month, a club name and victory and
 * defeat counts. Each entry also holds a nested `LevelAdapter` whose levels wrap in rows through a
 * `FlexboxLayoutManager`. View types are layout ids resolved through `Cell.holders` to build
 * holders. `updateItems` diffs the old and new lists with `DiffCallback` before notifying.
 */
package com.beldalix.tenup.coach.ui.studentdetails.plateau.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.coach.ui.R
import com.beldalix.tenup.coreui.adapter.GenericViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

class StudentPlateauAdapter: RecyclerView.Adapter<GenericViewHolder>() {

    /**
     * Read for count, view type and binding. Replace it only through `updateItems` so that the
     * change notifications match the data.
     */
    var items: List<Cell> = arrayListOf()

    sealed class Cell(val viewType: Int) {
        companion object {
            /**
             * Maps the layout id used as view type to the holder constructor. Unregistered view
             * types make `onCreateViewHolder` throw.
             */
            val holders: Map<Int, (View) -> GenericViewHolder> = mapOf(
                    R.layout.t to ::StudentPlateauViewHolder
            )
        }

        // `levels` is handed unchanged to the nested `LevelAdapter`. Data-class equality compares
        // this list element by element along with every other field.
        data class StudentPlateau(val day:String, val month:String, val clubName:String, val levels:List<LevelAdapter.Cell>, val victoryCount:Int,val millesime:String, val defeatCount:Int) : Cell(R.layout.t)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) = holder.bind(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return Cell.holders[viewType]?.invoke(view) ?: throw UnknownTypeItemException()
    }

    fun updateItems(plateaux: List<Cell>) {
        val diffResult = DiffUtil.calculateDiff(DiffCallback(items, plateaux))
        // Assigned after the diff is computed from the old list, and before dispatch, so that
        // rebinding reads the new entries.
        items = plateaux
        diffResult.dispatchUpdatesTo(this)
    }

    class StudentPlateauViewHolder(itemView: View) : GenericViewHolder(itemView) {
        /**
         * Created once per holder and reused each time the holder is recycled. Its `updateItems`
         * therefore diffs the previously bound entry's levels against the new ones.
         */
        val adapter = LevelAdapter()
        override fun bind(data: Any?) {
            require(data is Cell.StudentPlateau)

            itemView.findViewById<TextView>(R.id.G).text = data.clubName
            (itemView.findViewById(R.id.G) as TextView).requestLayout()
            itemView.findViewById<TextView>(R.id.l).text = data.day
            itemView.findViewById<TextView>(R.id.O).text = data.month
            // The letter and the count sit on two lines. For example, a `victoryCount` of 3 gives
            // "V" above "3"; the defeat label follows the same pattern.
            itemView.findViewById<TextView>(R.id.j0).text = "V\n${data.victoryCount}"
            itemView.findViewById<TextView>(R.id.i0).text = "D\n${data.defeatCount}"

            itemView.findViewById<RecyclerView>(R.id.J).adapter = adapter
            // Built anew on every bind. The row direction with start justification lets level
            // names flow left to right and wrap onto further lines.
            val flexBoxManager = FlexboxLayoutManager(itemView.context)
            flexBoxManager.setFlexDirection(FlexDirection.ROW)
            flexBoxManager.setJustifyContent(JustifyContent.FLEX_START)
            itemView.findViewById<RecyclerView>(R.id.J).layoutManager = flexBoxManager
            // Called after the adapter and layout manager are attached, so the diffed updates
            // reach a RecyclerView that is set up.
            adapter.updateItems(data.levels)
        }
    }

    class DiffCallback(
            private val oldItems: List<Cell>,
            private val newItems: List<Cell>
    ) : DiffUtil.Callback() {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldItems[oldItemPosition]
            val new = newItems[newItemPosition]
            return when {
                // Any change in any field, including a single level, makes the entry count as a
                // different item, not an updated one.
                old is Cell.StudentPlateau && new is Cell.StudentPlateau -> new == old
                else -> false
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldItems[oldItemPosition]
            val new = newItems[newItemPosition]
            return when {
                old is Cell.StudentPlateau && new is Cell.StudentPlateau -> new == old
                else -> false
            }

        }

        override fun getNewListSize(): Int = newItems.size

        override fun getOldListSize(): Int = oldItems.size
    }

    /**
     * Thrown by `onCreateViewHolder` when a view type has no factory in `Cell.holders`.
     */
    class UnknownTypeItemException : Exception("StudentPlateauAdapter got an item which it doesn't know the type")
}
