/*
 * Shows a fixed list of courts as RecyclerView rows, each inflated from cell_court with the
 * court's name, type and a practice icon. The adapter keeps the list as given and never changes
 * it. onBindViewHolder passes the cell at that position to its holder, which looks up its views by
 * id on every bind. The icon is chosen from the lowercased practice string by substring matching,
 * and the icon is hidden when practice is null.
 */
package com.beldalix.tenup.ui.view.reservationtableview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R

class AxisCourtsAdapter(private val cells: List<CourtCell>) :
    RecyclerView.Adapter<AxisCourtsAdapter.ViewHolder>() {

    /**
     * attachToRoot is false because RecyclerView adds the row to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_court, parent, false)
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position stays below cells.size because getItemCount reports the size of that same list.
        holder.bind(cells[position])
    }

    override fun getItemCount() = cells.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(t: CourtCell) {
            itemView.findViewById<TextView>(R.id.tv_court_name).text = t.name
            itemView.findViewById<TextView>(R.id.tv_court_type).text = t.type


            // A null practice skips the whole let block, so the elvis sets GONE and the previous
            // image is left in place but hidden.
            itemView.findViewById<ImageView>(R.id.iv_court_type).apply {
                visibility =
                    t.practice?.lowercase()?.let { pract ->
                        val tennis = "tennis"
                        val padel = "padel"
                        val beach = "beach"
                        val pickle = "pickle"

                        // Icon depends on the combination of practices available on the court
                        val iconId = when {
                            tennis in pract && padel in pract && beach in pract && pickle in pract -> R.drawable.ic_court_tennis_padel_beach_pickle
                            tennis in pract && padel in pract && beach in pract -> R.drawable.ic_court_tennis_padel_beach
                            tennis in pract && padel in pract && pickle in pract -> R.drawable.ic_court_tennis_padel_pickle
                            tennis in pract && beach in pract && pickle in pract -> R.drawable.ic_court_tennis_beach_pickle
                            padel in pract && beach in pract && pickle in pract -> R.drawable.ic_court_padel_beach_pickle
                            tennis in pract && padel in pract -> R.drawable.ic_court_tennis_padel
                            tennis in pract && beach in pract -> R.drawable.ic_court_tennis_beach
                            tennis in pract && pickle in pract -> R.drawable.ic_court_tennis_pickle
                            padel in pract && beach in pract -> R.drawable.ic_court_padel_beach
                            padel in pract && pickle in pract -> R.drawable.ic_court_padel_pickle
                            beach in pract && pickle in pract -> R.drawable.ic_court_beach_pickle
                            // Tennis alone has no branch of its own. It reaches the else, and so
                            // does a non-null string naming none of the four practices, which
                            // still shows the tennis icon as visible.
                            padel in pract -> R.drawable.ic_court_padel
                            beach in pract -> R.drawable.ic_court_beach
                            pickle in pract -> R.drawable.ic_court_pickle
                            else -> R.drawable.ic_court_tennis
                        }
                        setImageResource(iconId)
                        View.VISIBLE
                    } ?: View.GONE
            }
        }
    }

    /**
     * Only name, type and practice are read by this adapter.
     */
    data class CourtCell(
        val id: String,
        val name: String,
        val type: String,
        val practice: String? = null,
        val isCurrentCourt: Boolean,
        val ordreAffichage: Int
    ) {
        override fun toString(): String {
            return "CourtCell(id=$id, name=$name, type=$type, practice=$practice, isCurrentCourt=$isCurrentCourt, ordreAffichage=$ordreAffichage)"
        }
    }
}
