/*
 * Shows a list of match records in a RecyclerView. Callers pass rows through setItems, which
 * replaces the whole list and redraws it. Each row is inflated from coreui_match_record and filled
 * by MatchRecordViewHolder from a MatchRecordCell. Binding casts every item to MatchRecordCell, so
 * although the list is typed as Any, an item of another type throws ClassCastException when its
 * row is bound. Clicks go to the cell's own onClicked callback, so the adapter keeps no selection
 * state.
 */
package com.beldalix.tenup.coreui.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.coreui.R
import java.util.Calendar

class MatchRecordAdapter :
    RecyclerView.Adapter<GenericViewHolder>() {

    /**
     * Display-ready values for one row, built by the caller; the date arrives already split into
     * day, month and year strings.
     */
    data class MatchRecordCell(
        val id: Int?,
        val idAdversaire: Long?,
        val day: String,
        val month: String,
        val year: String,
        val adversaireName1: String,
        val adversaireName2: String?,
        val hasWon: Boolean,
        val sortDate: Calendar,
        val sortRank: Long,
        val formatMatch: Int,
        val isWO: Boolean,
        val isWoPec: Boolean,
        val rank1: String?,
        val rank2: String?,
        val level1Color: Int?,
        val level2Color: Int?,
        val onClicked: () -> Unit,
        val validity: String? = null,
        val conditionJeu: String?,
    )

    /**
     * setItems assigns the caller's list here as given and then redraws every row.
     */
    private var items: List<Any> = arrayListOf()

    inner class MatchRecordViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(item: Any?) {
            // The cast throws unless the item really is a MatchRecordCell.
            val event = item as MatchRecordCell
            itemView.findViewById<TextView>(R.id.e).text = event.day
            itemView.findViewById<TextView>(R.id.s).text = event.month
            itemView.findViewById<TextView>(R.id.a).text = event.adversaireName1
            itemView.findViewById<TextView>(R.id.G).text = event.year
            itemView.findViewById<TextView>(R.id.a).requestLayout()

            // Recycled views keep whatever the last bound cell set on them, so each branch sets
            // both text and visibility. For example, adversaireName2 = "" hides the view with GONE
            // exactly as null does.
            if (!event.adversaireName2.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.b).text = event.adversaireName2
                itemView.findViewById<TextView>(R.id.b).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.b).requestLayout()
            } else {
                itemView.findViewById<TextView>(R.id.b).text = ""
                itemView.findViewById<TextView>(R.id.b).visibility = View.GONE
            }
            itemView.findViewById<TextView>(R.id.x).text = event.rank1
            // A null or empty rank collapses its view with GONE, so it takes no space.
            if (!event.rank1.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.x).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.x).text = event.rank1
                itemView.findViewById<TextView>(R.id.x).visibility = View.GONE
            }
            itemView.findViewById<TextView>(R.id.y).text = event.rank2
            if (!event.rank2.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.y).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.y).visibility = View.GONE
            }
            if (event.hasWon) {
                itemView.findViewById<TextView>(R.id.A).text = itemView.context.getString(R.string.b)
                itemView.findViewById<View>(R.id.B).background =
                    itemView.context.getDrawable(R.drawable.b)
            } else {
                itemView.findViewById<TextView>(R.id.A).text = itemView.context.getString(R.string.a)
                itemView.findViewById<View>(R.id.B).background =
                    itemView.context.getDrawable(R.drawable.a)
            }
            // When isWO is set, isWoPec chooses whether the strike-through paint flag is cleared
            // or added. Otherwise INVISIBLE hides the view but, unlike GONE, keeps its space in
            // the layout.
            if (event.isWO) {
                itemView.findViewById<TextView>(R.id.C).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.C)
                    .apply {
                        if (event.isWoPec) {
                            // Combining with the inverted flag clears only the strike-through bit,
                            // so other paint flags stay as they were.
                            paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                        } else {
                            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        }
                    }
            } else {
                itemView.findViewById<TextView>(R.id.C).visibility = View.INVISIBLE
            }

            val validity = event.validity
            // Null or empty validity hides both views together while keeping their space.
            if (validity.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.E).text = ""
                itemView.findViewById<TextView>(R.id.F).visibility = View.INVISIBLE
                itemView.findViewById<TextView>(R.id.E).visibility = View.INVISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.E).text = event.validity
                itemView.findViewById<TextView>(R.id.F).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.E).visibility = View.VISIBLE
            }

            // A new listener is set on every bind, replacing the one left by the cell this view
            // showed before.
            itemView.setOnClickListener { event.onClicked() }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.coreui_match_record, parent, false)
        return MatchRecordViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Each position is reported as its own view type, but onCreateViewHolder ignores viewType and
     * inflates the same layout for all of them.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * No diff is computed between the old and new lists, so every visible row is rebound.
     */
    fun setItems(records: List<Any>) {
        items = records
        notifyDataSetChanged()
    }
}
