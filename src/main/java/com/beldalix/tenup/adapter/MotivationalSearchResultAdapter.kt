/*
 * Shows search results in which each row is an offer with a title, a label and a coloured view,
 * followed by club rows inflated from a second layout into a container. setClubs swaps in a new
 * list and lets DiffUtil send the smallest set of row updates, matching rows by metaOffreId. A row
 * with more than five clubs shows five of them plus a button. Tapping that button flips the Cell's
 * isExpanded flag and rebuilds the club rows in place. Tapping a club row passes the offer's
 * metaOffreId and the club's id to clickListener.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R
import kotlin.math.min

class MotivationalSearchResultAdapter(private val clickListener: (String, String) -> Unit) :
    RecyclerView.Adapter<MotivationalSearchResultAdapter.GenericViewHolder>() {

    var items = listOf<Cell>()
        private set

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.item_motivational_search_result, parent, false)
        return ViewHolder(itemView)
    }

    fun setClubs(clubs: List<Cell>) {
        // The diff is computed against the old items before they are replaced, and dispatched only
        // after items points at the new list, so the positions RecyclerView receives match what
        // getItemCount and onBindViewHolder now return.
        val diffResult = DiffUtil.calculateDiff(DiffCallback(items, clubs))
        items = clubs
        diffResult.dispatchUpdatesTo(this)
    }

    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any?)
    }

    inner class ViewHolder(itemView: View) : GenericViewHolder(itemView) {

        override fun bind(item: Any?) {
            // Only Cell instances are expected here, and any other type makes the cast throw.
            val cell = item as Cell
            itemView.findViewById<TextView>(R.id.Jp).text = cell.title
            itemView.findViewById<TextView>(R.id.Sa).text = cell.label
            itemView.findViewById<View>(R.id.H8).setBackgroundColor(cell.tint)

            showClubs(cell)
        }

        // Shows at most 5 clubs until the cell is expanded
        private fun showClubs(cell: Cell) {
            // Example: with 8 clubs and the cell collapsed, 5 rows are shown and the button is
            // visible; after a tap, isExpanded is true, all 8 rows are shown and the button is
            // gone.
            val lengthToShow: Int
            if (cell.clubs.size > 5 && !cell.isExpanded) {
                lengthToShow = min(5, cell.clubs.size)
                itemView.findViewById<Button>(R.id.lm).visibility = View.VISIBLE
            } else {
                lengthToShow = cell.clubs.size
                itemView.findViewById<Button>(R.id.lm).visibility = View.GONE
            }

            itemView.findViewById<Button>(R.id.lm).setOnClickListener {
                // The flag is kept on the Cell itself, so the choice lasts when this same Cell
                // object is bound again.
                cell.isExpanded = !cell.isExpanded
                this.showClubs(cell)
            }

            // Holders are recycled and this method runs again on every toggle, so the old club
            // rows must be cleared or new rows would be added after them.
            itemView.findViewById<LinearLayout>(R.id.kc).removeAllViews()

            for (c in cell.clubs.take(lengthToShow)) {
                val inflater = LayoutInflater.from(itemView.context)
                val clubView = inflater.inflate(R.layout.item_motivational_search_result_2, itemView.findViewById<LinearLayout>(R.id.kc), false)
                itemView.findViewById<LinearLayout>(R.id.kc).addView(clubView)

                clubView.findViewById<TextView>(R.id.Jp).text = c.title
                // Each club view is freshly inflated, so hiding the distance icon and text for an
                // empty distance cannot carry over to another club.
                if (c.distance.isNotEmpty()) {
                    clubView.findViewById<TextView>(R.id.g5).text = c.distance
                } else {
                    clubView.findViewById<ImageView>(R.id.wc).visibility = View.GONE
                    clubView.findViewById<TextView>(R.id.g5).visibility = View.GONE
                }

                clubView.findViewById<TextView>(R.id.dj).text = c.startingPrice

                clubView.findViewById<TextView>(R.id.Sa).text = itemView.context.getString(R.string.motivational_search_result_text, "")
                clubView.setOnClickListener {
                    clickListener.invoke(cell.metaOffreId, c.id)
                }
            }
        }
    }

    data class Cell(
        val metaOffreId: String,
        val title: String,
        val label: String,
        val tint: Int,
        val clubs: List<ClubItemCell>,
        var isExpanded: Boolean = false
    )

    data class ClubItemCell(
        val id: String,
        val title: String,
        val distance: String,
        val startingPrice: String
    )

    class DiffCallback(private val oldList: List<*>, private val newList: List<*>) :
        DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // The lists are typed List<*>, so every element is cast and must be a Cell.
            return (oldList[oldItemPosition] as Cell).metaOffreId == (newList[newItemPosition] as Cell).metaOffreId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Data-class equality compares every field, including the clubs list and isExpanded,
            // so any change there rebinds the row.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

}
