/*
 * Lists ranking-history rows in a RecyclerView, each with a label, an optional score and a result
 * marker for a win, a loss or a draw. Assigning cells replaces the list and redraws everything.
 * Every position inflates the same item layout, and onBindViewHolder passes the cell at that index
 * to MatchRecordViewHolder.bind, which sets every view's visibility and drawable on each call.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.adapter.GenericViewHolder

class RankingHistoryAdapter : RecyclerView.Adapter<GenericViewHolder>() {

    /**
     * The new list is kept as given and notifyDataSetChanged rebinds every row without item
     * animations.
     */
    var cells: List<RankingHistoryCell> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = cells.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(cells[position])
    }

    /**
     * viewType is ignored, so the per-position types from getItemViewType all get the same layout
     * and holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ranking_history, parent, false)

        return MatchRecordViewHolder(view)
    }

    // Each position gets its own view type, so holders are never shared between rows
    override fun getItemViewType(position: Int): Int = position

    inner class MatchRecordViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(item: Any?) {
            // item is typed Any? by the base class, so a null or non-RankingHistoryCell item
            // throws here.
            val cell = item as RankingHistoryCell

            itemView.findViewById<TextView>(R.id.labelText).text = cell.label

            // An empty score clears the text and collapses the view, so the row shows no blank
            // gap.
            if (cell.score.isNotEmpty()) {
                itemView.findViewById<TextView>(R.id.scoreText).text = cell.score
                itemView.findViewById<TextView>(R.id.scoreText).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.scoreText).text = ""
                itemView.findViewById<TextView>(R.id.scoreText).visibility = View.GONE
            }

            when {
                // Win and loss set resultIcon visible, since the fallback and draw branches hide it
                // on a row that may be recycled.
                cell.isWin -> {
                    // Flags are checked in the order win, loss, draw, so a cell with several set
                    // takes the first. resultText is hidden because only the draw branch uses it.
                    itemView.findViewById<TextView>(R.id.resultText).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.resultIcon).visibility = View.VISIBLE
                    itemView.findViewById<View>(R.id.resultBackground).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.resultIcon).setImageDrawable(
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ic_ranking_up
                        )
                    )
                    itemView.findViewById<View>(R.id.resultBackground)
                        .setBackground(
                            ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.result_defeat_background
                            )
                        )
                    // Alpha goes back to 1 because the draw branch leaves it at 0.5 on this view.
                    itemView.findViewById<View>(R.id.resultBackground).alpha = 1f
                }
                cell.isLoss -> {
                    // Mirrors the win branch with the down arrow and its own background drawable.
                    itemView.findViewById<TextView>(R.id.resultText).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.resultIcon).visibility = View.VISIBLE
                    itemView.findViewById<View>(R.id.resultBackground).visibility = View.VISIBLE
                    itemView.findViewById<View>(R.id.resultBackground)
                        .setBackground(
                            ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.result_victory_background
                            )
                        )
                    itemView.findViewById<ImageView>(R.id.resultIcon).setImageDrawable(
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ic_ranking_down
                        )
                    )
                    itemView.findViewById<View>(R.id.resultBackground).alpha = 1f
                }
                // Draw shows "=" over a solid color at half opacity instead of an icon, and hides
                // resultIcon.
                cell.isDraw -> {
                    itemView.findViewById<ImageView>(R.id.resultIcon).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.resultText).text = "="
                    itemView.findViewById<TextView>(R.id.resultText).visibility = View.VISIBLE
                    itemView.findViewById<View>(R.id.resultBackground).visibility = View.VISIBLE
                    itemView.findViewById<View>(R.id.resultBackground)
                        .setBackgroundColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.terrain_list_accent
                            )
                        )
                    itemView.findViewById<View>(R.id.resultBackground).alpha = 0.5f
                }
                else -> {
                    // With no flag set, all three result views are hidden. The background is still
                    // reset to a plain colour at full opacity, so a later rebind starts from known
                    // values.
                    itemView.findViewById<TextView>(R.id.resultText).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.resultIcon).visibility = View.GONE
                    itemView.findViewById<View>(R.id.resultBackground).visibility = View.GONE
                    itemView.findViewById<View>(R.id.resultBackground)
                        .setBackgroundColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.unselected_content
                            )
                        )
                    itemView.findViewById<View>(R.id.resultBackground).alpha = 1f
                }
            }
        }
    }
}
