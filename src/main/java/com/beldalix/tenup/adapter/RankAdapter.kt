/*
 * Shows a player's rankings in a RecyclerView as three kinds of row: a tennis rank with an
 * optional best rank and history and simulation buttons, a non-tennis rank with best rank, place
 * change and points, and a placeholder for no rank. Assigning ranks replaces the list and redraws
 * every row. getItemViewType maps each Cell subclass to an int constant, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder passes the cell to that holder's
 * bind. Every tennis row shares the adapter-level simulationEnabled flag and
 * simulateRankingClickListener, while per-row callbacks travel inside each TennisRank cell.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.domain.model.court.partner.Niveau
import com.beldalix.tenup.R
import com.beldalix.utils.setVisibleOrGone

/**
 * simulationEnabled is nullable, but only true counts: null and false pick the same button texts.
 */
class RankAdapter(
    val simulationEnabled: Boolean?,
    val simulateRankingClickListener: () -> Unit
) : RecyclerView.Adapter<RankAdapter.GenericViewHolder>() {

    /**
     * The setter empties the previously held list before swapping in the new one, so a caller
     * still holding the old reference sees it emptied. notifyDataSetChanged then rebinds all rows
     * without item animations.
     */
    var ranks: MutableList<Cell> = mutableListOf()
        set(value) {
            field.clear()
            field = value
            notifyDataSetChanged()
        }

    /**
     * Sealed, so the when in getItemViewType is exhaustive without an else, and a new subclass
     * must get a view type there before the code compiles.
     */
    sealed class Cell {
        /**
         * isND replaces the shown actual rank with the literal "ND". enabledClick decides whether
         * tapping the actual-rank text calls onNDClicked. The two shouldHide flags can force their
         * buttons to GONE.
         */
        data class TennisRank(
            val actualRank: String,
            val bestRank: String,
            val simulateRanking: Boolean,
            val displayLevel: Boolean,
            val level: Niveau?,
            val shouldHideSimulationButton: Boolean,
            val shouldHideHistoryButton: Boolean,
            val isND: Boolean,
            val enabledClick: Boolean,
            val onNDClicked: () -> Unit,
            val onShowHistoryClicked: () -> Unit
        ) : Cell()

        /**
         * rank is parsed as an integer at bind time, and placesDifference picks the colour, arrow
         * and text form by its sign and size.
         */
        data class NotTennisRank(
            val rank: String,
            val bestRank: String,
            val placesDifference: Int,
            val points: String,
            val pointsLabel: String
        ) : Cell()

        /**
         * Carries no data, so its holder always shows the same zero values.
         */
        object NoRank : Cell()
    }

    class UnknownTypeItemException :
        Exception("RankAdapter got an item which it doesn't know the type")

    /**
     * The values only need to be distinct and to agree between getItemViewType and
     * onCreateViewHolder.
     */
    private val tennisRankType = 1
    private val notTennisRankType = 2
    private val noRankType = 3

    override fun getItemCount(): Int = ranks.size

    override fun getItemViewType(position: Int) = when (ranks[position]) {
        is Cell.TennisRank -> tennisRankType
        is Cell.NotTennisRank -> notTennisRankType
        is Cell.NoRank -> noRankType
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(ranks[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        // getItemViewType only yields the three constants, so the else branch is reached only when
        // some other value is passed in.
        return when (viewType) {
            tennisRankType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_rank, parent, false)
                TennisRankViewHolder(view)
            }
            notTennisRankType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_rank_2, parent, false)
                NotTennisRankViewHolder(view)
            }
            noRankType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_rank_3, parent, false)
                NoRankViewHolder(view)
            }
            else -> throw UnknownTypeItemException()
        }
    }

    inner class TennisRankViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(item: Any) {
            // The cast holds because this holder is only created for tennisRankType, which is
            // returned only for a TennisRank cell.
            val rank = item as Cell.TennisRank

            // Example: actual "" and best "30" shows only the best group; actual "40" and best
            // "30" shows both; actual "30" and best "30", or any empty best, falls to the
            // actual-only group.
            if (rank.bestRank.isNotEmpty() && rank.bestRank != rank.actualRank) {
                if (rank.actualRank.isEmpty()) {
                    itemView.findViewById<TextView>(R.id.onlyBestRankText).text = rank.bestRank
                    // The other groups are hidden, so a recycled view shows only this one.
                    itemView.findViewById<Group>(R.id.onlyBestRankGroup).visibility = View.VISIBLE
                    itemView.findViewById<Group>(R.id.actualAndBestRankGroup).visibility = View.GONE
                    itemView.findViewById<Group>(R.id.actualRankOnlyGroup).visibility = View.GONE
                } else {
                    // "ND" applies only to the actual rank. In the best-only branch isND has no
                    // visible effect.
                    itemView.findViewById<TextView>(R.id.actualRankText).text =
                        if (rank.isND) "ND" else rank.actualRank
                    itemView.findViewById<TextView>(R.id.bestRankText).text = rank.bestRank
                    itemView.findViewById<Group>(R.id.actualAndBestRankGroup).visibility = View.VISIBLE
                    itemView.findViewById<Group>(R.id.onlyBestRankGroup).visibility = View.GONE
                    itemView.findViewById<Group>(R.id.actualRankOnlyGroup).visibility = View.GONE
                }
            } else {
                itemView.findViewById<TextView>(R.id.actualRankOnlyText).text =
                    if (rank.isND) "ND" else rank.actualRank
                // Like the best-only branch, the other groups are hidden.
                itemView.findViewById<Group>(R.id.actualRankOnlyGroup).visibility = View.VISIBLE
                itemView.findViewById<Group>(R.id.actualAndBestRankGroup).visibility = View.GONE
                itemView.findViewById<Group>(R.id.onlyBestRankGroup).visibility = View.GONE
            }

            // Visibility, listener and text are set on every bind, so a recycled row takes nothing
            // from the cell it showed before.
            itemView.findViewById<Button>(R.id.historyButton).visibility =
                if (rank.shouldHideHistoryButton) View.GONE else View.VISIBLE
            itemView.findViewById<Button>(R.id.historyButton).setOnClickListener {
                rank.onShowHistoryClicked()
            }

            // Both button texts depend on the adapter-wide flag, not on the cell.
            itemView.findViewById<Button>(R.id.historyButton).text = if (simulationEnabled == true)
                itemView.context.getText(R.string.rank_text)
            else
                itemView.context.getText(R.string.rank_text_2)
            itemView.findViewById<Button>(R.id.simulateRankingButton).text = if (simulationEnabled == true)
                itemView.context.getText(R.string.rank_text_3)
            else
                itemView.context.getText(R.string.rank_text_4)
            // The button shows only when the cell asks for simulation and does not ask to hide it.
            // Its click goes to the adapter's single listener, not to a per-cell callback.
            itemView.findViewById<Button>(R.id.simulateRankingButton).visibility =
                if (rank.simulateRanking && !rank.shouldHideSimulationButton) View.VISIBLE else View.GONE
            itemView.findViewById<Button>(R.id.simulateRankingButton).setOnClickListener {
                simulateRankingClickListener()
            }

            // Both actual-rank texts get the listener because only one of their groups is visible
            // at a time. The else branch clears them so a recycled row does not call a previous
            // cell's onNDClicked.
            if (rank.enabledClick) {
                itemView.findViewById<TextView>(R.id.actualRankText).setOnClickListener {
                    rank.onNDClicked()
                }
                itemView.findViewById<TextView>(R.id.actualRankOnlyText).setOnClickListener {
                    rank.onNDClicked()
                }
            } else {
                itemView.findViewById<TextView>(R.id.actualRankText).setOnClickListener(null)
                itemView.findViewById<TextView>(R.id.actualRankOnlyText).setOnClickListener(null)
            }

        }

    }

    inner class NotTennisRankViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(item: Any) {
            val rank = item as Cell.NotTennisRank
            itemView.findViewById<TextView>(R.id.textView18).setVisibleOrGone(true)
            @Suppress("CascadeIf")
            itemView.findViewById<TextView>(R.id.rankValueText).text = try {
                if (rank.rank.toInt() > 0) rank.rank else {
                    // textView18 is hidden here; each bind first makes it visible again.
                    itemView.findViewById<TextView>(R.id.textView18).setVisibleOrGone(false)
                    itemView.context.getString(R.string.rank_text_5)
                }
            } catch (e: Exception) {
                itemView.findViewById<TextView>(R.id.textView18).setVisibleOrGone(false)
                rank.rank.ifEmpty { itemView.context.getString(R.string.rank_text_5) }
            }
            itemView.findViewById<TextView>(R.id.bestRankValueText).text = rank.bestRank
            // Separator and best-rank block hide only when the two strings are exactly equal, so
            // "12" and "012" still show both.
            itemView.findViewById<View>(R.id.separator).setVisibleOrGone(rank.rank != rank.bestRank)
            itemView.findViewById<ConstraintLayout>(R.id.bestRankContainer).setVisibleOrGone(rank.rank != rank.bestRank)

            // Zero formats rank_text_6 with "0" and strips a leading "= " from the result.
            if (rank.placesDifference == 0) {
                itemView.findViewById<TextView>(R.id.placesDifferenceText)
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.selected_text))
                itemView.findViewById<TextView>(R.id.placesDifferenceText).text = itemView.context.getString(
                    R.string.rank_text_6,
                    rank.placesDifference.toString()
                ).removePrefix("= ")
            } else if (rank.placesDifference > 0) {
                itemView.findViewById<TextView>(R.id.placesDifferenceText)
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.rank_up))
                // 1 uses rank_text_6 and any larger value uses rank_text_7. Either result loses a
                // leading "+" if the string starts with one.
                when (rank.placesDifference) {
                    1 -> itemView.findViewById<TextView>(R.id.placesDifferenceText).text =
                        itemView.context.getString(
                            R.string.rank_text_6,
                            rank.placesDifference.toString()
                        ).removePrefix("+")
                    else -> itemView.findViewById<TextView>(R.id.placesDifferenceText).text =
                        itemView.context.getString(
                            R.string.rank_text_7,
                            rank.placesDifference.toString()
                        ).removePrefix("+")
                }
                itemView.findViewById<ImageView>(R.id.placesDifferenceArrow).setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.ic_rank_up
                    )
                )
            } else if (rank.placesDifference < 0) {
                itemView.findViewById<TextView>(R.id.placesDifferenceText)
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.not_eligible_text))
                // Negative values keep the whole formatted string, so the minus sign from toString
                // stays. -1 uses rank_text_6, and -2 or lower use rank_text_7.
                when (rank.placesDifference) {
                    -1 -> itemView.findViewById<TextView>(R.id.placesDifferenceText).text =
                        itemView.context.getString(
                            R.string.rank_text_6,
                            rank.placesDifference.toString()
                        )
                    else -> itemView.findViewById<TextView>(R.id.placesDifferenceText).text =
                        itemView.context.getString(
                            R.string.rank_text_7,
                            rank.placesDifference.toString()
                        )
                }
                itemView.findViewById<TextView>(R.id.placesDifferenceText)
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.not_eligible_text))
                itemView.findViewById<ImageView>(R.id.placesDifferenceArrow).setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.ic_rank_down
                    )
                )
            }

            itemView.findViewById<TextView>(R.id.pointsText).text = rank.points
            itemView.findViewById<TextView>(R.id.pointsLabelText).text = rank.pointsLabel
        }
    }

    inner class NoRankViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(item: Any) {
            // The item is ignored. The same zero place change and zero points are written for
            // every NoRank row.
            itemView.findViewById<TextView>(R.id.placesDifferenceText).text =
                itemView.context.getString(R.string.rank_text_6, "0")
                    .removePrefix("= ")
            itemView.findViewById<TextView>(R.id.pointsText).text = "0"
        }
    }

    abstract class GenericViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * Takes Any, so each subclass casts to its own Cell type. A cell bound to the wrong holder
         * would throw ClassCastException.
         */
        abstract fun bind(item: Any)
    }

    /**
     * Both lists must be assigned before DiffUtil calls in. Reading an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    class DiffCallback : DiffUtil.Callback() {
        lateinit var oldList: List<Cell>
        lateinit var newList: List<Cell>

        /**
         * Identity and content both use equals. Data classes compare all fields, including
         * TennisRank's lambdas, which compare by reference, and NoRank equals only itself.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition] == newList[newItemPosition]

        override fun getNewListSize() = newList.size

        override fun getOldListSize() = oldList.size

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition] == newList[newItemPosition]
    }

}
