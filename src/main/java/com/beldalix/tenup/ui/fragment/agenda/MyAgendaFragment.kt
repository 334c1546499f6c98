/*
 * Shows the user's agenda as a sticky-header list, lets the user narrow it by event type through a
 * spinner, and opens a detail screen for a tapped entry. onViewCreated builds the adapter and the
 * filters, then asks the presenter to load the agenda. The presenter answers through showAgenda,
 * showLoading, showEmptyState and the other view methods. The last full list is kept in agenda,
 * and applyFilter rebuilds the adapter from it when the filter changes, or when a new list arrives
 * while a filter other than ALL is active. Every scroll recomputes the top margin of
 * agendaFrameLayout from where the first Date cell sits.
 */
package com.beldalix.tenup.ui.fragment.agenda

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.show
import com.beldalix.hide
import com.beldalix.removeDiacritics
import com.beldalix.domain.usecase.agenda.GetUserAgendaUseCase
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.AgendaAdapter
import com.beldalix.tenup.adapter.SpinnerIconAdapter
import com.beldalix.tenup.ui.activity.club.event.ClubEventActivity
import com.beldalix.tenup.ui.activity.lesson.LessonDetailsActivity
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivity
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract
import com.beldalix.tenup.ui.activity.match.pending.ChallengeMatchPendingActivity
import com.beldalix.tenup.ui.activity.reservationdetail.ReservationDetailActivity
import com.beldalix.tenup.ui.activity.singlecompetitiondetail.SingleCompetitionDetailActivity
import com.jay.widget.StickyHeadersLinearLayoutManager
import com.ua.evdatix.image.tracking.TrackingPlan
import kotlinx.android.synthetic.main.fragment_agenda.*
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Acts as the View for MyAgendaFragmentContract. Its fields are injected, and the presenter is
 * released only in onDestroy, after the view is gone.
 */
class MyAgendaFragment : Fragment(), MyAgendaFragmentContract.View, Injectable {

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var presenter: MyAgendaFragmentContract.Presenter

    /**
     * Built in onViewCreated, so any method that touches it needs the view to have been created
     * first.
     */
    lateinit var adapter: AgendaAdapter

    /**
     * The unfiltered list last received from the presenter. It is the source for every applyFilter
     * run and starts empty until the first showAgenda.
     */
    private var agenda: List<AgendaAdapter.Cell> = emptyList()

    /**
     * Remembered so that showAgenda can reapply the same filter after the presenter reloads the
     * list.
     */
    private var currentFilter: AgendaAdapter.Companion.TypeEvents = AgendaAdapter.Companion.TypeEvents.ALL

    /**
     * Falls back to true only when arguments is null. A Bundle without the key gives false from
     * getBoolean.
     */
    private val shouldDisplayCreateMatch: Boolean by lazy {
        arguments?.getBoolean(SHOULD_DISPLAY_CREATE_MATCH) ?: true
    }

    companion object {
        private const val SHOULD_DISPLAY_CREATE_MATCH = "SHOULD_DISPLAY_CREATE_MATCH"
        private const val SHOULD_DISPLAY_TOOLBAR = "SHOULD_DISPLAY_TOOLBAR"

        /**
         * Both flags go into the fragment arguments, which the framework restores when it
         * recreates the fragment, rather than into fields.
         */
        fun newInstance(
            shouldDisplayCreateMatch: Boolean,
            shouldDisplayToolbar: Boolean
        ): MyAgendaFragment {
            return MyAgendaFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(SHOULD_DISPLAY_CREATE_MATCH, shouldDisplayCreateMatch)
                    putBoolean(SHOULD_DISPLAY_TOOLBAR, shouldDisplayToolbar)
                }
            }
        }
    }

    /**
     * Falls back to false when there are no arguments, so the toolbar stays hidden by default.
     */
    private val shouldDisplayToolbar: Boolean by lazy {
        arguments?.getBoolean(SHOULD_DISPLAY_TOOLBAR) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_agenda, container, false)
    }

    /**
     * The presenter is detached here rather than in onDestroyView, so its callbacks can arrive
     * while no view exists. This is why the view methods check view == null.
     */
    override fun onDestroy() {
        presenter.detach()
        super.onDestroy()
    }

    /**
     * Logs the screen view each time the fragment becomes visible, not only on creation.
     */
    override fun onStart() {
        super.onStart()
        trackingPlan.trackWonderPushScreen(TrackingPlan.WonderPushTrackingScreen.HomeMyEvents)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host must be an AppCompatActivity for these casts to work. When the flag is off, the
        // appbar is hidden and the host keeps its own toolbar.
        if (shouldDisplayToolbar) {
            (this.activity as AppCompatActivity).setSupportActionBar(fragmentAgendaToolbar)
            (this.activity as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_chevron_left)
            (this.activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

            appbar.show()
        } else {
            appbar.hide()
        }

        // Each item callback first logs a navigation click under the home_calendrier chapter,
        // using the cell label without diacritics, and then opens the matching screen with the id.
        val onTrainingItemSelect = { idLesson: String, label: String ->
            trackingPlan.trackEvent(
                mapOf(
                    TrackingPlan.Event.Level2 to 1,
                    TrackingPlan.Event.Chapter to "home_calendrier",
                    TrackingPlan.Event.Label to label.removeDiacritics,
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation,
                )
            )

            val intent = Intent(activity, LessonDetailsActivity::class.java).apply {
                putExtra("EXTRA_ID_LESSON", idLesson)
            }
            startActivity(intent)

        }

        // Uses request code 22, which onActivityResult reloads on when the result is RESULT_OK.
        val onLegacyReservationItemSelf = { idReservation: String, label: String ->
            trackingPlan.trackEvent(
                mapOf(
                    TrackingPlan.Event.Level2 to 1,
                    TrackingPlan.Event.Chapter to "home_calendrier",
                    TrackingPlan.Event.Label to label.removeDiacritics,
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation,
                )
            )

            val intent =
                Intent(activity, ReservationDetailActivity::class.java).apply {
                    putExtra(
                        "EXTRA_ID_RESERVATION",
                        idReservation
                    )
                }
            startActivityForResult(intent, 22)

        }

        // Differs from the legacy reservation handler only by putting EXTRA_IS_MRT set to true. It
        // uses the same request code 22.
        val onMrtRecurringReservationItemSelect = { idReservation: String, label: String ->
            trackingPlan.trackEvent(
                mapOf(
                    TrackingPlan.Event.Level2 to 1,
                    TrackingPlan.Event.Chapter to "home_calendrier",
                    TrackingPlan.Event.Label to label.removeDiacritics,
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation,
                )
            )

            val intent =
                Intent(activity, ReservationDetailActivity::class.java).apply {
                    putExtra(
                        "EXTRA_ID_RESERVATION",
                        idReservation
                    )
                    putExtra(
                        "EXTRA_IS_MRT",
                        true
                    )
                }
            startActivityForResult(intent, 22)
        }

        val onSingleCompetitionItemSelect = { idCompetition: String, label: String ->
            trackingPlan.trackEvent(
                mapOf(
                    TrackingPlan.Event.Level2 to 1,
                    TrackingPlan.Event.Chapter to "home_calendrier",
                    TrackingPlan.Event.Label to label.removeDiacritics,
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation,
                )
            )

            val intent =
                Intent(activity, SingleCompetitionDetailActivity::class.java).apply {
                    putExtra(
                        "EXTRA_ID_COMPETITION",
                        idCompetition
                    )
                }
            startActivity(intent)
        }

        // Only logs the click. The id is ignored and no screen is opened.
        val onTeamCompetitionItemSelect = { _: String, label: String ->
            trackingPlan.trackEvent(
                mapOf(
                    TrackingPlan.Event.Level2 to 1,
                    TrackingPlan.Event.Chapter to "home_calendrier",
                    TrackingPlan.Event.Label to label.removeDiacritics,
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation,
                )
            )
        }

        // Request code 999 also makes onActivityResult reload the agenda when the result is
        // RESULT_OK.
        val onMatchItemSelect = { idMatch: String, label: String ->
            trackingPlan.trackEvent(
                mapOf(
                    TrackingPlan.Event.Level2 to 1,
                    TrackingPlan.Event.Chapter to "home_calendrier",
                    TrackingPlan.Event.Label to label.removeDiacritics,
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation,
                )
            )

            val intent =
                ChallengeMatchPendingActivity.createIntent(requireContext(), idMatch)
            startActivityForResult(intent, 999)
        }

        // Removing the headers moves the first Date cell, so the top margin is recomputed at once
        // rather than on the next scroll.
        val onRemoveHeaderClick = {
            adapter.removeHeaders()
            this.updateTopMargin()
        }

        // Logs a fixed label instead of a cell label, because this click comes from a header, not
        // an agenda entry.
        val onMatchInfoHeaderClick = {
            trackingPlan.trackEvent(
                mapOf(
                    TrackingPlan.Event.Level2 to 1,
                    TrackingPlan.Event.Chapter to "home_calendrier",
                    TrackingPlan.Event.Label to "commencer_un_match_defi",
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation,
                )
            )

            val intent =
                ChallengeCreateMatchActivity.createIntent(
                    requireContext(),
                    from = ChallengeCreateMatchActivityContract.From.CreateMatch
                )
            startActivity(intent)
        }

        // Requires the host to be a MainActivity, otherwise the cast throws.
        val onShowTerrainsClick = {
            (activity as MainActivity).showTerrains()
        }

        // Casts every event to GlobalClubEvent. The trailing Unit makes the lambda return Unit
        // instead of the nullable result of let.
        val onLegalBooking = { event: GetUserAgendaUseCase.Agenda.Event ->
            context?.let {
                ClubEventActivity.start(it, event as GetUserAgendaUseCase.Agenda.Event.GlobalClubEvent)
            }

            Unit
        }

        // The arguments are positional, so their order must match the AgendaAdapter constructor.
        // The ninth slot is passed null.
        adapter = AgendaAdapter(
            onTrainingItemSelect,
            onLegacyReservationItemSelf,
            onMrtRecurringReservationItemSelect,
            onSingleCompetitionItemSelect,
            onTeamCompetitionItemSelect,
            onMatchItemSelect,
            onRemoveHeaderClick,
            onMatchInfoHeaderClick,
            null,
            onShowTerrainsClick,
            onLegalBooking
        )

        // computeTopMargin and isDateHeaderVisible cast this manager to LinearLayoutManager.
        agendaRecyclerView.layoutManager = StickyHeadersLinearLayoutManager<AgendaAdapter>(requireContext())
        agendaRecyclerView.adapter = adapter

        // The array order is the spinner order, because onItemSelected indexes items by position.
        // Only ALL has no icon and starts with isSelected set.
        val items = arrayOf(
            MyAgendaFragmentContract.FilterItem(
                AgendaAdapter.Companion.TypeEvents.ALL,
                label = getString(R.string.schedule_filters_label),
                isSelected = true
            ),
            MyAgendaFragmentContract.FilterItem(
                AgendaAdapter.Companion.TypeEvents.EVENT_OR_ANIMATION,
                context?.let { AppCompatResources.getDrawable(it, R.drawable.ic_fab_document) },
                getString(R.string.schedule_club_event)
            ),
            MyAgendaFragmentContract.FilterItem(
                AgendaAdapter.Companion.TypeEvents.TRAINING,
                context?.let { AppCompatResources.getDrawable(it, R.drawable.ic_fab_training) },
                getString(R.string.schedule_training_type)
            ),
            MyAgendaFragmentContract.FilterItem(
                AgendaAdapter.Companion.TypeEvents.RESERVATION,
                context?.let { AppCompatResources.getDrawable(it, R.drawable.ic_fab_booking) },
                getString(R.string.schedule_booking_type)
            ),
            MyAgendaFragmentContract.FilterItem(
                AgendaAdapter.Companion.TypeEvents.COMPETITION_INDIVIDUELLE,
                context?.let { AppCompatResources.getDrawable(it, R.drawable.ic_fab_competitions_single) },
                getString(R.string.schedule_individual_competition_type)
            ),
            MyAgendaFragmentContract.FilterItem(
                AgendaAdapter.Companion.TypeEvents.COMPETITION_EQUIPE,
                context?.let { AppCompatResources.getDrawable(it, R.drawable.ic_fab_competitions_team) },
                getString(R.string.schedule_team_challenge_event)
            ),
            MyAgendaFragmentContract.FilterItem(
                AgendaAdapter.Companion.TypeEvents.DEFI,
                context?.let { AppCompatResources.getDrawable(it, R.drawable.ic_fab_challenge) },
                getString(R.string.schedule_challenge_match_event)
            )
        )

        // Reset to match the spinner's first position, ALL.
        currentFilter = AgendaAdapter.Companion.TypeEvents.ALL
        val spinnerAdapter = SpinnerIconAdapter(requireContext(), items)
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_header_spinner_dropdown_item)
        agendaSpinner.adapter = spinnerAdapter
        agendaSpinner.dropDownHorizontalOffset
        // Tapping the filter label opens the spinner dropdown.
        agendaTextView.setOnClickListener {
            this.openFilterSpinner(it)
        }

        agendaSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Sets the label and current filter from the chosen item, then refilters the list.
                agendaTextView.text = items[position].label

                currentFilter = items[position].type
                applyFilter(items[position].type)

                // Moves the isSelected mark from the old item to the chosen one. For example, when
                // ALL at 0 is selected and position 3 is chosen, item 0 is cleared and item 3 is
                // set.
                val selectedFilterPosition = items.indexOfFirst { it.isSelected }
                items[selectedFilterPosition].isSelected = false
                items[position].isSelected = true
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        val activity = requireActivity()
        // The presenter receives only a WeakReference to the activity, not a strong one.
        presenter.loadAgenda(WeakReference(activity), shouldDisplayCreateMatch)

        // The margin depends on where the first Date cell currently sits, so it is recomputed on
        // every scroll event.
        agendaRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                this@MyAgendaFragment.updateTopMargin()
            }
        })
    }

    override fun showLoading(isLoading: Boolean) {
        // The presenter can call back after the view is destroyed, and the synthetic view lookups
        // need a view.
        if (view == null) return
        progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun showAgenda(agenda: List<AgendaAdapter.Cell>) {
        // The list is stored before the view check, so a later filter change works on the newest
        // data even if this call found no view.
        this.agenda = agenda
        if (view == null) return
        emptyGroup.visibility = View.GONE
        adapter.setItems(agenda.toMutableList())
        // setItems has just shown the full list, so any active filter is applied again on top of
        // it.
        if (currentFilter != AgendaAdapter.Companion.TypeEvents.ALL) {
            applyFilter(currentFilter)
        }
    }

    override fun showMessage(message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Reloads only when a reservation screen (code 22) or match screen (code 999) returns
     * RESULT_OK. Cancelled screens leave the list as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 22 || requestCode == 999) {
                presenter.loadAgenda(WeakReference(requireActivity()), shouldDisplayCreateMatch)
            }
        }
    }

    /**
     * Adapter headers serve as the shimmer placeholder. addHeaderIfAbsent avoids stacking
     * duplicates on repeated calls.
     */
    override fun setShimmerVisible(visible: Boolean) {
        if (visible) {
            adapter.addHeaderIfAbsent()
        } else {
            adapter.removeHeaders()
        }
    }

    override fun showEmptyState() {
        if (view == null) return
        emptyGroup.visibility = View.VISIBLE
    }

    override fun showFilterLabel() {
        if (view == null) return
        agendaTextView.visibility = View.VISIBLE
    }

    /**
     * The layout params are assigned back so the new margin takes effect on the next layout.
     */
    fun setTopMargin(marginInPx: Int) {
        val layout = agendaFrameLayout
        val lp = layout.layoutParams as ConstraintLayout.LayoutParams
        lp.topMargin = marginInPx
        layout.layoutParams = lp
    }

    /**
     * If a Date cell has scrolled above the first visible row, the margin is 0. Otherwise the
     * computed value is clamped so it is never negative.
     */
    private fun updateTopMargin() {
        val dateHeaderVisibleAtTop = this.isDateHeaderVisible()
        if (dateHeaderVisibleAtTop) {
            setTopMargin(0)
        } else {
            val topMargin = computeTopMargin()
            setTopMargin(if (topMargin >= 0) topMargin else 0)
        }
    }

    /**
     * For a list that holds only one Header cell, returns that header's bottom edge. Otherwise
     * scans from the first visible position for the first Date cell and returns its top minus the
     * RecyclerView's top. For example, a view top of 120 and an rvTop of 40 give 80. An unattached
     * view counts as top 0, which gives -40, and updateTopMargin clamps that to 0.
     */
    fun computeTopMargin(): Int {
        val llm = agendaRecyclerView.layoutManager as LinearLayoutManager
        val adapter = agendaRecyclerView.adapter as AgendaAdapter
        if (llm.itemCount == 1 && adapter.getCell(0) is AgendaAdapter.Cell.Header) {
            // header case
            val firstVisibleView = llm.findViewByPosition(0)
            return firstVisibleView?.bottom ?: 0
        } else {
            val firstVisiblePosition = llm.findFirstVisibleItemPosition()
            // findFirstVisibleItemPosition returns a negative value when nothing is laid out.
            if (firstVisiblePosition < 0) {
                return 0
            }

            val rvTop = agendaRecyclerView.top
            for (i in firstVisiblePosition until llm.itemCount) {
                val view = llm.findViewByPosition(i)
                val cell = adapter.getCell(i)
                if (cell is AgendaAdapter.Cell.Date) {
                    return (view?.top ?: 0) - rvTop
                }
            }
        }

        return 0
    }

    private fun openFilterSpinner(it: View) {
        agendaSpinner.performClick()
    }

    /**
     * ALL returns a copy of the whole list. Any other filter keeps every Date cell, plus only the
     * Agenda cells whose flags match. Other cell kinds, such as Header, are dropped. Dates with no
     * entries left under them remain and are removed by applyFilter.
     */
    fun filterCells(cells: List<AgendaAdapter.Cell>, filter: AgendaAdapter.Companion.TypeEvents): List<AgendaAdapter.Cell> {
        if (filter == AgendaAdapter.Companion.TypeEvents.ALL) {
            return cells.toMutableList()
        }

        val result = mutableListOf<AgendaAdapter.Cell>()
        for (cell in cells) {
            when (cell) {
                is AgendaAdapter.Cell.Date -> {
                    result.add(cell)
                }
                is AgendaAdapter.Cell.Agenda -> {
                    // Exactly one branch can match for each filter. Some filters accept either of
                    // two flags, such as club event or club animation.
                    if (filter == AgendaAdapter.Companion.TypeEvents.EVENT_OR_ANIMATION
                        && (cell.isClubEvent || cell.isClubAnimation)) {
                        result.add(cell)
                    } else if (filter == AgendaAdapter.Companion.TypeEvents.TRAINING
                        && cell.isTrainingEvent) {
                        result.add(cell)
                    } else if (filter == AgendaAdapter.Companion.TypeEvents.RESERVATION
                        && (cell.isReservation || cell.isReservationMRT)) {
                        result.add(cell)
                    } else if (filter == AgendaAdapter.Companion.TypeEvents.COMPETITION_INDIVIDUELLE
                        && (cell.isCompetition || cell.isCompetitionMatchLibre)) {
                        result.add(cell)
                    } else if (filter == AgendaAdapter.Companion.TypeEvents.COMPETITION_EQUIPE
                        && cell.isTeamCompetition) {
                        result.add(cell)
                    } else if (filter == AgendaAdapter.Companion.TypeEvents.DEFI
                        && cell.isChallenge) {
                        result.add(cell)
                    }
                }
                else -> {}
            }
        }

        return result
    }

    /**
     * Rebuilds the visible list from the filtered cells. An Agenda cell shows its date only when
     * its day and month differ from the previous Agenda cell. A Date cell is kept only when the
     * next filtered cell is an Agenda cell. The Agenda cells are the same objects as in agenda, so
     * displayDate stays set on them. Example: Date A, Date B, Agenda 3 May, Agenda 3 May, Date C
     * becomes Date B, Agenda (shows date), Agenda (hides date).
     */
    private fun applyFilter(filter: AgendaAdapter.Companion.TypeEvents) {
        val filteredCells = filterCells(agenda, filter)
        // An empty result happens only when agenda has no Date cells and no matches, for example
        // before the first load. In that case the full list is restored.
        if (filteredCells.isNotEmpty()) {
            // The adapter is emptied before the rebuilt list is set.
            adapter.setItems(mutableListOf())
            val finalCells = mutableListOf<AgendaAdapter.Cell>()
            var lastAgendaDisplayed = ""
            for ((cellIndex, cell) in filteredCells.withIndex()) {
                if (cell is AgendaAdapter.Cell.Agenda) {
                    cell.displayDate = "${cell.day} ${cell.month}" != lastAgendaDisplayed
                    lastAgendaDisplayed =
                        "${cell.day} ${cell.month}"
                    finalCells.add(cell)
                } else {
                    val isLastCell = cellIndex == filteredCells.size - 1
                    if (!isLastCell) {
                        if (filteredCells[cellIndex] is AgendaAdapter.Cell.Date
                            && filteredCells[cellIndex + 1] is AgendaAdapter.Cell.Agenda
                        ) {
                            finalCells.add(filteredCells[cellIndex])
                        }
                    }
                }
            }

            adapter.setItems(finalCells)
            // Every kept Date is followed by a kept Agenda cell, so this is true only when
            // finalCells is empty. For example, TRAINING over Date, Date with no training entries
            // gives an empty list and shows the empty state.
            emptyGroup.visibility = if (containsOnlyDates(finalCells)) View.VISIBLE else View.GONE
        } else {
            adapter.setItems(agenda.toMutableList())
            emptyGroup.visibility = View.GONE
        }
    }

    /**
     * Returns true for an empty list, which is how applyFilter shows the empty state.
     */
    private fun containsOnlyDates(cells: List<AgendaAdapter.Cell>): Boolean {
        for (cell in cells) {
            when (cell) {
                is AgendaAdapter.Cell.Agenda -> return false
                else -> {}
            }
        }

        return true
    }

    /**
     * Despite the name, checks whether any Date cell lies before the first visible position,
     * meaning it has scrolled off the top. A first position of 0 or a negative value leaves the
     * loop empty and gives false.
     */
    private fun isDateHeaderVisible(): Boolean {
        val llm = agendaRecyclerView.layoutManager as LinearLayoutManager
        val firstVisiblePosition = llm.findFirstVisibleItemPosition()
        for (i in 0 until firstVisiblePosition) {
            val adapter = agendaRecyclerView.adapter as AgendaAdapter
            val cell = adapter.getCell(i)
            if (cell is AgendaAdapter.Cell.Date) {
                return true
            }
        }

        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
