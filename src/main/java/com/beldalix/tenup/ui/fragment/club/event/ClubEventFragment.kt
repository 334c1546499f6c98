/*
 * Fragment that shows a list of club events through an AgendaAdapter, with a loader and an empty
 * state. showAgenda and setLoading may be called before the view exists: they store their values,
 * and onViewCreated replays them once the adapter is attached. Tapping a club event opens
 * ClubEventActivity for it. The screen is reported to the tracking plan each time the fragment
 * starts.
 */
package com.beldalix.tenup.ui.fragment.club.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.beldalix.di.Injectable
import com.beldalix.domain.usecase.agenda.GetUserAgendaUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.AgendaAdapter
import com.beldalix.tenup.ui.activity.club.event.ClubEventActivity
import com.ua.evdatix.image.tracking.TrackingPlan
import kotlinx.android.synthetic.main.fragment_club_event.*
import javax.inject.Inject

class ClubEventFragment : Fragment(), Injectable {

    companion object {
        fun newInstance(): ClubEventFragment {
            return ClubEventFragment()
        }
    }

    @Inject
    lateinit var trackingPlan: TrackingPlan

    lateinit var adapter: AgendaAdapter

    private var loading = false
    private var agenda: List<AgendaAdapter.Cell>? = null

    /**
     * The agenda is kept even when the view or adapter is not ready, so onViewCreated can show it
     * later. A non-empty list hides the empty state and hands the adapter a mutable copy, and an
     * empty list shows the empty state.
     */
    fun showAgenda(agenda: List<AgendaAdapter.Cell>) {
        this.agenda = agenda
        if (view == null || !::adapter.isInitialized) return
        if (agenda.isNotEmpty()) {
            emptyState.visibility = View.GONE
            adapter.setItems(agenda.toMutableList())
        } else {
            showEmptyState()
        }
    }

    /**
     * The flag is saved before the view check, so a value set before the view exists is applied in
     * onViewCreated.
     */
    fun setLoading(loading: Boolean) {
        this.loading = loading
        if (view == null) return
        loader.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * This needs the view to exist; showAgenda only calls it after checking that.
     */
    fun showEmptyState() {
        emptyState.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_club_event, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to this screen reports it again.
        trackingPlan.trackWonderPushScreen(TrackingPlan.WonderPushTrackingScreen.HomeMyEvents)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click casts the tapped item to GlobalClubEvent. It does nothing when the fragment
        // has no context.
        adapter = AgendaAdapter(
            onClubEventClick = {
                context?.let { context -> ClubEventActivity.start(context, it as GetUserAgendaUseCase.Agenda.Event.GlobalClubEvent) }
            }
        )
        recyclerView.adapter = adapter
        // Replays the stored loading flag and agenda, in that order, now that the view and adapter
        // exist.
        setLoading(this.loading)
        this.agenda?.let {
            showAgenda(it)
        }
    }
}
