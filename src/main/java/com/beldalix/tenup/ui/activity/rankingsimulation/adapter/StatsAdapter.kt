/*
 * Shows a mixed list of stat headers and stat lines in a RecyclerView. getItemViewType picks a row
 * type from each item's class, onCreateViewHolder inflates the matching layout and records the
 * parent's context, and onBindViewHolder casts the item back to its class to fill the row. Both
 * view holders and showMessage read that shared context, so it is usable only after at least one
 * view holder has been created. updateStats replaces the whole list and redraws every row.
 */
package com.beldalix.tenup.ui.activity.rankingsimulation.adapter

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.domain.usecase.rankingsimulation.GetUserRankingSimulationUseCase
import com.beldalix.hide
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.ClubTerrainListAdapter
import com.beldalix.show
import timber.log.Timber

/**
 * Any item that is not a StatHeader is bound as a StatLine, so the list should hold only those two
 * classes.
 */
class StatsAdapter(
    private var stats: List<Any> // Either StatHeader or StatLine
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned on every onCreateViewHolder call; reading it before the first call throws because
     * it is lateinit.
     */
    lateinit var context: Context

    // Define view types
    private companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_LINE = 1
    }

    override fun getItemViewType(position: Int): Int {
        // For example, a list of [StatHeader, StatLine, StatLine] gives the types 0, 1, 1.
        return when (stats[position]) {
            is GetUserRankingSimulationUseCase.SimulationV2.StatHeader -> VIEW_TYPE_HEADER
            else -> VIEW_TYPE_LINE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Stored here so the bind methods and the popup can resolve string resources without their
        // own context.
        context = parent.context

        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_stats_header, parent, false)
                StatHeaderViewHolder(view)
            }

            VIEW_TYPE_LINE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_stats_line, parent, false)
                StatLineViewHolder(view)
            }

            else -> throw ClubTerrainListAdapter.UnhandledTypeException(viewType)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The holder class was chosen from the same position's view type, so each cast below
        // matches the item's class.
        if (holder is StatHeaderViewHolder) {
            val header = stats[position] as GetUserRankingSimulationUseCase.SimulationV2.StatHeader
            holder.bindHeader(header)
        } else if (holder is StatLineViewHolder) {
            val line = stats[position] as GetUserRankingSimulationUseCase.SimulationV2.StatLine
            holder.bindLine(line)
        }
    }

    override fun getItemCount(): Int {
        return stats.size
    }

    // ViewHolder for Header
    inner class StatHeaderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bindHeader(header: GetUserRankingSimulationUseCase.SimulationV2.StatHeader) {
            itemView.findViewById<TextView>(R.id.stats_header_title).text =
                context.getString(header.title)

            // Both branches set visibility so that a recycled header row does not keep the icon
            // state of a previous header.
            if (header.isExtraInfoAvailable) {
                show(
                    itemView.findViewById(R.id.icon)
                )
            } else {
                hide(
                    itemView.findViewById(R.id.icon)
                )
            }
            // A new listener is attached on every bind and replaces the previous one. The same
            // popup opens whether or not the icon is visible.
            itemView.findViewById<ImageView>(R.id.icon).setOnClickListener { view ->
                onInfoClick(view)
            }
        }

        private fun onInfoClick(view: View) {
            // The message is the R.string constant whose id public.xml pins, so it is the same in
            // every build.
            showMessage(context.getString(R.string.stats_show_message))
        }
    }

    // ViewHolder for Stat Line
    inner class StatLineViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bindLine(line: GetUserRankingSimulationUseCase.SimulationV2.StatLine) {
            itemView.findViewById<TextView>(R.id.stat_line_title).text =
                context.getString(line.label)

            Timber.d(
                "StatLineViewHolder *** => ${line.value}(${line.valueWithCoef})"
            )

            // Append the detail in parentheses only when it is present
            val levelText = if (line.valueWithCoef != null) {
                "${line.value} (${line.valueWithCoef})"
            } else {
                line.value
            }

            // For example, value 12 with valueWithCoef 18 shows "12 (18)", and value 12 with no
            // coefficient shows "12".
            itemView.findViewById<TextView>(R.id.stat_line_format)
                .text = levelText

            // The subtitle is shown when the line has one and hidden otherwise, so a recycled row
            // does not keep a previous line's subtitle.
            line.subLabel?.let {
                itemView.findViewById<TextView>(R.id.stat_line_sub_title).text =
                    context.getString(it)
                show(
                    itemView.findViewById(R.id.stat_line_sub_title)
                )
            }
            if (line.subLabel == null) {
                hide(
                    itemView.findViewById(R.id.stat_line_sub_title)
                )
            }

        }
    }

    /**
     * Builds a cancelable dialog from popup_simple that shows only the title text and a single OK
     * button; the body and the other two controls are hidden. The view is inflated with no parent
     * because the dialog supplies its own container.
     */
    fun showMessage(message: String) {
        val view: View
        with(LayoutInflater.from(context)) {
            view = inflate(R.layout.popup_simple, null)
        }
        val dialog = AlertDialog.Builder(context)
            .setView(view)
            .setCancelable(true)
            .create()
        view.findViewById<TextView>(R.id.popup_simple_title).text = message
        view.findViewById<TextView>(R.id.popup_simple_body).visibility = View.GONE
        view.findViewById<TextView>(R.id.non_view).visibility = View.GONE
        view.findViewById<Button>(R.id.cancel_view).visibility = View.GONE
        view.findViewById<Button>(R.id.ok_view).visibility = View.VISIBLE
        view.findViewById<Button>(R.id.ok_view).text = context.getString(R.string.validate)
        // OK only closes the dialog, and tapping outside or pressing back also closes it because
        // it is cancelable.
        view.findViewById<Button>(R.id.ok_view).setOnClickListener { dismissDialog(dialog, it) }
        dialog.show()
    }

    private fun dismissDialog(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    /**
     * The whole list is replaced and all rows are rebound, since no per-item changes are computed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateStats(newStats: List<Any>) {
        this.stats = newStats
        notifyDataSetChanged()
    }
}
