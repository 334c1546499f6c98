/*
 * Lists motivational formulas as RecyclerView cards and passes a tapped card's position and
 * idFormula to the listener. updateItems diffs a new list of Cell against the current one,
 * matching cells by idFormula and comparing contents with the data class equality. bind fills each
 * card's text and tint and picks a background drawable from the combination of practices the cell
 * lists.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.R
import java.util.Locale

class MotivationalFormulasAdapter(
    private val listener: (position: Int, idFormula: Int) -> Unit
) : RecyclerView.Adapter<MotivationalFormulasAdapter.GenericViewHolder>() {

    private var items = mutableListOf<Cell>()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout.item_cell_motivational_formulas, parent, false).let {
            ViewHolder(it, listener)
        }
    }

    /**
     * The new list replaces items after the diff is computed but before dispatch, because dispatch
     * triggers rebinds that read items. The list is kept by reference.
     */
    fun updateItems(formulas: MutableList<Cell>) {
        DiffUtil.calculateDiff(DiffCallback(items, formulas)).let {
            items = formulas
            it.dispatchUpdatesTo(this)
        }
    }

    inner class ViewHolder(itemView: View, private val listener: (position: Int, idFormula: Int) -> Unit) : GenericViewHolder(itemView) {
        /**
         * bind takes Any, so a value that is not a Cell throws ClassCastException at this cast.
         */
        override fun bind(o: Any) {
            val item = o as Cell
            itemView.findViewById<TextView>(R.id.Jp).text = item.title
            itemView.findViewById<TextView>(R.id.dj).text = item.price
            val season = itemView.findViewById<TextView>(R.id.go)
            // An empty season takes the hide branch, and its text is then left unset.
            if(item.season.isEmpty()){
                season.hide()
            } else {
                season.show()
                season.text = item.season
            }
            itemView.findViewById<TextView>(R.id.T4).text = item.description
            itemView.findViewById<TextView>(R.id.dj).setTextColor(item.tint)
            itemView.findViewById<View>(R.id.H8).setBackgroundColor(item.tint)
            // Practice names are compared in lower case using Locale.ROOT, so "Tennis" and
            // "TENNIS" both match. Any other name is ignored.
            val isTennis = item.practices.any { it.lowercase(Locale.ROOT) == "tennis" }
            val isPadel = item.practices.any { it.lowercase(Locale.ROOT) == "padel" }
            val isBeach = item.practices.any { it.lowercase(Locale.ROOT) == "beach" }
            // Combinations are tested before single practices, so ["Padel", "tennis"] fails the
            // three-way test and gets tennis_padel_background. A cell with no recognised practice
            // gets a transparent background.
            itemView.findViewById<ConstraintLayout>(R.id.z2).background = when {
                isTennis && isPadel && isBeach -> ContextCompat.getDrawable(itemView.context, R.drawable.tennis_padel_beach_background)
                isTennis && isPadel -> ContextCompat.getDrawable(itemView.context, R.drawable.tennis_padel_background)
                isTennis && isBeach -> ContextCompat.getDrawable(itemView.context, R.drawable.tennis_beach_background)
                isPadel && isBeach -> ContextCompat.getDrawable(itemView.context, R.drawable.padel_beach_background)
                isPadel -> ContextCompat.getDrawable(itemView.context, R.drawable.padel_background)
                isBeach -> ContextCompat.getDrawable(itemView.context, R.drawable.beach_background)
                isTennis -> ContextCompat.getDrawable(itemView.context, R.drawable.tennis_background)
                else -> ContextCompat.getDrawable(itemView.context, android.R.color.transparent)
            }
            // adapterPosition is read when the card is tapped, not when it is bound, so it follows
            // moves made since binding. It is RecyclerView.NO_POSITION if the holder has already
            // been removed.
            itemView.setOnClickListener { listener(adapterPosition, item.idFormula) }
        }
    }

    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any)
    }

    class DiffCallback(
        private val oldList: MutableList<Cell>,
        private val newList: MutableList<Cell>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        /**
         * Two cells count as the same item when their idFormula matches, even if other fields
         * differ.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].idFormula == newList[newItemPosition].idFormula
        }

        /**
         * Data class equality compares every field, including the practices list, so any change to
         * a field rebinds the row.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    /**
     * Being a data class gives Cell the field-by-field equals that areContentsTheSame depends on.
     */
    data class Cell(
        val idFormula: Int,
        @ColorInt val tint: Int,
        val title: String,
        val season: String,
        val description: String,
        val price: String,
        val practices: List<String>
    )
}
