/*
 * Shows a club's members page as a vertical list of section cells: a rankings bar chart, a nested
 * teachers list, a nested teams list and a panel of member counts with two millesime buttons. All
 * cells live in one mutable list. updateRankings keeps a single rankings cell at index 0, and
 * setClubs swaps the other cells while carrying over any rankings cell, so the two calls may come
 * in either order. Each cell class maps to a view type and a view holder whose bind casts the item
 * back and routes clicks to the constructor callbacks. Every change calls notifyDataSetChanged, so
 * the whole list is rebound.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.domain.repository.CategoryAgeType
import com.beldalix.domain.usecase.statistics.GetClubRankingsUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.adapter.GenericViewHolder
import com.beldalix.tenup.ui.view.CustomMarkerView
import com.beldalix.tenup.ui.fragment.club.members.ClubMembersFragmentContract
import com.beldalix.utils.setVisibleOrGone
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import android.view.View
import kotlinx.android.synthetic.main.item_club_parts_switcher.view.*
import kotlinx.android.synthetic.main.item_club_rankings.view.*
import kotlinx.android.synthetic.main.item_list_teachers.view.*
import kotlinx.android.synthetic.main.item_list_teams.view.*

class ClubMembersAdapter(
    private val teacherListener: (clubId: String) -> Unit,
    private val teamListener: (age: CategoryAgeType) -> Unit,
    private val numbersListener: (isPreviousMillesime: Boolean) -> Unit,
    private val onMembersListClick: () -> Unit,
) : RecyclerView.Adapter<GenericViewHolder>() {

    // getItemViewType produces these view-type ints and onCreateViewHolder switches on them, so
    // the two must keep the same mapping.
    companion object {
        private const val RANKINGS_VIEW_TYPE = 0
        private const val TEACHERS_VIEW_TYPE = 1
        private const val TEAMS_VIEW_TYPE = 2
        private const val NUMBERS_VIEW_TYPE = 3
    }

    // Because the hierarchy is sealed, the when in getItemViewType covers every subclass with no
    // else branch. A new subclass fails to compile there until it is given a view type.
    sealed class Cell {
        data class Rankings(val rankings: GetClubRankingsUseCase.RankingResult) : Cell()
        data class Teachers(val cells: List<ClubMembersFragmentContract.TeacherCell>) : Cell()
        data class Teams(val cells: List<Pair<CategoryAgeType, Int>>) : Cell()
        /**
         * The counts arrive as ready-made strings. isCurrentMillesime is a var because
         * NumbersViewHolder changes it on click and reads it again on the rebind that follows.
         */
        data class Numbers(
            val currentMillesime: Int,
            val nbTotal: String,
            val nbYoung: String,
            val nbAdults: String,
            val nbFemale: String,
            val nbMale: String,
            var isCurrentMillesime: Boolean,
            val showCurrentMillesime: Boolean,
            val showPreviousMillesime: Boolean,
        ) : Cell()
    }

    // List order is display order. setClubs replaces this list with a new one rather than editing
    // it in place.
    private var items: MutableList<Cell> = mutableListOf()

    // The type is chosen from the cell class at this position, and onCreateViewHolder builds the
    // matching holder from it.
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is Cell.Rankings -> RANKINGS_VIEW_TYPE
            is Cell.Teachers -> TEACHERS_VIEW_TYPE
            is Cell.Teams -> TEAMS_VIEW_TYPE
            is Cell.Numbers -> NUMBERS_VIEW_TYPE
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // Any existing rankings cell is removed before the insert at the top. Example: [Teachers,
    // Numbers] becomes [Rankings, Teachers, Numbers], and a second call replaces that first cell
    // instead of adding another.
    fun updateRankings(rankings: GetClubRankingsUseCase.RankingResult) {
        val existingRankingsCell = items.indexOfFirst {
            it is Cell.Rankings
        }
        if (existingRankingsCell >= 0) {
            items.removeAt(existingRankingsCell)
        }
        items.add(0, Cell.Rankings(rankings))
        notifyDataSetChanged()
    }

    // Each holder casts the item to its own cell class. This works because the holder was created
    // from the view type of the same position.
    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    // Views are inflated with attachToRoot false because the RecyclerView attaches item views
    // itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        return when (viewType) {
            RANKINGS_VIEW_TYPE -> RankingsViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_club_rankings, parent, false)
            )
            TEACHERS_VIEW_TYPE ->
                TeachersViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_list_teachers,
                        parent,
                        false
                    )
                )
            TEAMS_VIEW_TYPE ->
                TeamsViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_list_teams,
                        parent,
                        false
                    )
                )
            NUMBERS_VIEW_TYPE ->
                NumbersViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_club_parts_switcher,
                        parent,
                        false
                    )
                )
            else -> throw UnknownTypeException()
        }
    }

    // Only Rankings cells survive from the old list, and the new cells go after them. Example:
    // [Rankings, Teams] followed by setClubs([Teachers, Numbers]) gives [Rankings, Teachers,
    // Numbers].
    fun setClubs(clubs: List<Cell>) {
        items = items.filterIsInstance<Cell.Rankings>().toMutableList()
        items.addAll(clubs)
        notifyDataSetChanged()
    }

    inner class TeachersViewHolder(itemView: View) : GenericViewHolder(itemView) {
        /**
         * Each bind builds a fresh ClubTeacherAdapter for the nested list and forwards its clicks
         * to teacherListener, so a rebind drops the previous nested adapter.
         */
        override fun bind(item: Any?) {
            val cell = item as Cell.Teachers
            val adapter = ClubTeacherAdapter { clubId ->
                teacherListener(clubId)
            }
            itemView.teachersRecyclerView.adapter = adapter
            adapter.updateItems(cell.cells)
        }
    }

    inner class TeamsViewHolder(itemView: View) : GenericViewHolder(itemView) {
        /**
         * As with teachers, each bind builds a new ClubTeamsAdapter whose age clicks go to
         * teamListener.
         */
        override fun bind(item: Any?) {
            val cell = item as Cell.Teams
            val adapter = ClubTeamsAdapter { age ->
                teamListener(age)
            }
            itemView.teamsRecyclerView.adapter = adapter
            adapter.setItems(cell.cells)
        }
    }

    inner class NumbersViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(item: Any?) {
            val cell = item as Cell.Numbers
            itemView.currentMillesimeButton.text = cell.currentMillesime.toString()
            itemView.currentMillesimeButton.setVisibleOrGone(cell.showCurrentMillesime)
            // The flag is set before notifyItemChanged so that the rebind reads the new selection.
            // The listener then gets false, meaning the current millesime was picked.
            itemView.currentMillesimeButton.setOnClickListener {
                cell.isCurrentMillesime = true
                notifyItemChanged(adapterPosition)
                numbersListener(false)
            }

            // The previous button is labelled one less than currentMillesime, so a value of 10
            // gives the labels 10 and 9.
            itemView.previousMillesimeButton.text = (cell.currentMillesime - 1).toString()
            itemView.previousMillesimeButton.setVisibleOrGone(cell.showPreviousMillesime)
            // This mirrors the current button: it clears the flag, rebinds this position and
            // reports true to numbersListener.
            itemView.previousMillesimeButton.setOnClickListener {
                cell.isCurrentMillesime = false
                notifyItemChanged(adapterPosition)
                numbersListener(true)
            }
            itemView.nbTotalTextView.text = cell.nbTotal
            itemView.nbYoungTextView.text = cell.nbYoung
            itemView.nbAdultsTextView.text = cell.nbAdults
            itemView.nbFemaleTextView.text = cell.nbFemale
            itemView.nbMaleTextView.text = cell.nbMale

            itemView.bottomTextAnchor.setOnClickListener {
                onMembersListClick()
            }

            // The selected button is disabled and the other one enabled, so only the unselected
            // millesime can be clicked.
            if (cell.isCurrentMillesime) {
                itemView.currentMillesimeButton.isEnabled = false
                itemView.previousMillesimeButton.isEnabled = true
            } else {
                itemView.currentMillesimeButton.isEnabled = true
                itemView.previousMillesimeButton.isEnabled = false
            }
        }
    }

    inner class RankingsViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(item: Any?) {
            val cell = item as Cell.Rankings
            val chart = itemView.rankingsChart

            chart.setPinchZoom(false)
            chart.setDrawGridBackground(false)

            // Each bar's x value is its index in clubRankings (see entries below), so toInt gives
            // back the ranking whose classement labels that bar. A null list or a null classement
            // gives an empty label.
            val xAxisFormatter: ValueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    val entry =
                        cell.rankings.clubRankings?.get(value.toInt()) ?: return ""
                    return entry.classement ?: ""
                }
            }
            // Bar values are shown as whole numbers, so a value of 3.0 reads as 3.
            val yAxisFormatter: ValueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float) = value.toInt().toString()
            }

            chart.legend.isEnabled = false
            chart.description.isEnabled = false

            val xAxis = chart.xAxis
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.setDrawGridLines(false)
            xAxis.setDrawAxisLine(false)

            // Granularity 1 keeps the x labels on whole indexes, so each label matches one bar.
            xAxis.granularity = 1f
            xAxis.labelCount = 7
            xAxis.valueFormatter = xAxisFormatter
            xAxis.textSize = 12f
            xAxis.typeface =
                ResourcesCompat.getFont(itemView.context, R.font.roboto_mono_medium)

            // This is the largest nombre, with a null nombre counted as 0. A null or empty list
            // gives 0.
            val maxValueRanking =
                cell.rankings.clubRankings?.maxOfOrNull {
                    it.nombre ?: 0
                } ?: 0

            // This copy is only read, to find the user's index and count.
            var newCell = cell.rankings.copy()
            var maxChartHeight = 1f

            // indexOfFirst gives -1 when no entry isMe, and the call gives null when clubRankings
            // is null.
            val userRankingIndex = newCell.clubRankings?.indexOfFirst { it.isMe }
            // When the user is not the first entry, stretch the axis maximum relative to the user's bar
            if (maxValueRanking > 0 && userRankingIndex != null && userRankingIndex > 0 &&
                userRankingIndex < (
                        cell.rankings.clubRankings?.size
                            ?: 0
                        )
            ) {
                // With the user's count u and the largest count m, this is 1.2*m + u; dividing by
                // m gives the axis scale. Example: m=10, u=4 gives 16, so maxChartHeight is 1.6
                // and the axis tops at 16. Zero m skips this and leaves the scale at 1.
                val valueDiff =
                    (
                        (
                            maxValueRanking * 2.2f
                            )
                            + (newCell.clubRankings?.get(userRankingIndex)?.nombre ?: 0)
                            - maxValueRanking
                        )
                maxChartHeight = valueDiff / maxValueRanking
            }
            // Both y axes get the same hidden scale. Their maximum is the largest count times
            // maxChartHeight, so with the scale left at 1 the tallest bar touches the top (m=10
            // gives a maximum of 10).
            val yAxisLeft = chart.axisLeft
            yAxisLeft.setDrawGridLines(false)
            yAxisLeft.setDrawAxisLine(false)
            yAxisLeft.granularity = 1f
            yAxisLeft.labelCount = maxValueRanking
            yAxisLeft.axisMaximum =
                ((cell.rankings.clubRankings?.maxOfOrNull { it.nombre ?: 0 }
                    ?: 0) * maxChartHeight)
            yAxisLeft.setDrawLabels(false)

            val yAxisRight = chart.axisRight
            yAxisRight.setDrawGridLines(false)
            yAxisRight.granularity = 1f
            yAxisRight.setDrawAxisLine(false)
            yAxisRight.labelCount = maxValueRanking
            yAxisRight.axisMaximum =
                ((cell.rankings.clubRankings?.maxOfOrNull { it.nombre ?: 0 }
                    ?: 0) * maxChartHeight)
            yAxisRight.setDrawLabels(false)

            // There is one bar per ranking, placed at x = index, and a null nombre draws as a
            // zero-height bar.
            val entries = cell.rankings.clubRankings?.mapIndexed { index, ranking ->
                BarEntry(
                    index.toFloat(),
                    ranking.nombre?.toFloat() ?: 0f
                )
            }
            // The user's bar goes alone into its own list. With index -1 the list is empty.
            val currentUserBarEntryList = if (userRankingIndex != null && userRankingIndex >= 0) {
                listOf(entries?.get(userRankingIndex))
            } else {
                listOf()
            }
            // The user's index is left out here. With -1 no index matches, so every bar stays in
            // this list.
            val otherUserBarEntryList = entries?.filterIndexed { index, _ ->
                userRankingIndex == null || index != userRankingIndex
            }

            // On a rebind the chart already holds data, so the sets are reused: index 0 is the
            // user's set and index 1 the others', as built in the else branch. Both notify calls
            // are needed so the data and the chart recompute after replaceEntries.
            if (chart.data != null &&
                chart.data.dataSetCount > 0
            ) {
                val set1 = chart.data.getDataSetByIndex(0) as BarDataSet
                set1.replaceEntries(currentUserBarEntryList)
                val set2 = chart.data.getDataSetByIndex(1) as BarDataSet
                set2.replaceEntries(otherUserBarEntryList)
                chart.data.notifyDataChanged()
                chart.notifyDataSetChanged()
            } else {
                // The first bind adds the user's set first and the others' second, and the reuse
                // branch above relies on that order.
                val dataSets = mutableListOf<IBarDataSet>()
                val currentUserRankingDataSet = BarDataSet(currentUserBarEntryList, "")
                currentUserRankingDataSet.setDrawValues(false)
                currentUserRankingDataSet.valueFormatter = yAxisFormatter
                // A one-element array gives every bar in both sets the same dark green.
                val colors = IntArray(1)
                val darkGreenMainColour = ContextCompat.getColor(
                    itemView.context,
                    R.color.dark_green_main_colour
                )
                colors[0] = darkGreenMainColour
                currentUserRankingDataSet.setColors(*colors)
                // Only the user's set draws the highlight indicator, so only that bar shows a
                // selection mark.
                currentUserRankingDataSet.setDrawHighlightIndicators(true)
                dataSets.add(currentUserRankingDataSet)
                val otherUserRankingDataSet = BarDataSet(otherUserBarEntryList, "")
                otherUserRankingDataSet.setDrawValues(false)
                otherUserRankingDataSet.valueFormatter = yAxisFormatter
                otherUserRankingDataSet.setColors(*colors)
                otherUserRankingDataSet.setDrawHighlightIndicators(false)
                dataSets.add(otherUserRankingDataSet)
                val data = BarData(dataSets)
                data.barWidth = 0.15f
                data.setValueTextSize(12f)
                data.setValueTextColor(darkGreenMainColour)
                // The user's bar is highlighted in data set 0, which is the user's set, so the
                // marker opens over it. With no user entry nothing is highlighted.
                val entryToSelect = currentUserBarEntryList.firstOrNull()
                chart.data = data
                if (entryToSelect != null) {
                    chart.highlightValue(entryToSelect.x, 0)
                }
                // The marker gets the user's profile picture. Its callback calls
                // notifyDataSetChanged on this adapter, which rebinds every cell.
                val markerView = CustomMarkerView(
                    itemView.context,
                    R.layout.view_marker_view, cell.rankings.user.profilGdi?.picture
                ) { -> notifyDataSetChanged() }

                chart.marker = markerView
            }
        }
    }

    // onCreateViewHolder throws this for any view type it has no holder for.
    class UnknownTypeException : IllegalArgumentException(
        "MemberClubAdapter got an item which it doesn't know the type"
    )
}
