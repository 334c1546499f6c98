/*
 * Shows the agenda of the user's first club. onViewCreated creates the view model, attaches
 * observers and starts loadUser. The clubs list then triggers refreshHomeData with the first club,
 * or null when the list is empty, and the result fills the agenda adapter. A tap on an agenda item
 * asks the view model for that licensee's calendar. The companion holds the preference keys for
 * the saved home filters.
 */
package com.beldalix.tenup.ui.fragment.home.connected

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.connected.HomeAgendaConnectedAdapter
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject

/**
 * First page of the connected home: the agenda of the user's first club.
 */
class HomeConnectedFragment : Fragment(), HomeConnectedFragmentContract.View, Injectable {

    @Inject
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var trackingPlan: TrackingPlan

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_home_connected, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProviders.of(this, viewModelFactory).get(HomeConnectedViewModel::class.java)
        val agendaAdapter = HomeAgendaConnectedAdapter(onItemClick = { viewModel.loadLicenseeCalendar(it) })
        view.findViewById<RecyclerView>(R.id.recyclerAgenda).adapter = agendaAdapter
        val progress = view.findViewById<View>(R.id.progressHomeConnected)
        // Observers use viewLifecycleOwner, so they end with the view and are not stacked when the
        // view is rebuilt while the fragment lives.
        observeNonNull(viewLifecycleOwner, viewModel.loading) { progress.visibility = if (it) View.VISIBLE else View.GONE }
        // This observer chains the loads: each new clubs value starts a refresh, whose outcome
        // arrives through result.
        observeNonNull(viewLifecycleOwner, viewModel.clubs) { viewModel.refreshHomeData(it.clubs.firstOrNull()) }
        observeNonNull(viewLifecycleOwner, viewModel.result) { agendaAdapter.updateAgenda(it.agenda) }
        // Called after the observers are attached, and again for every new view, so coming back
        // from the back stack reloads the user.
        viewModel.loadUser()
    }

    companion object {
        /** Keys of the saved practice and place filters, shared with the filter screens. */
        const val initializedKey = "HOME_FILTER_INITIALIZED"
        const val indexPracticeKey = "HOME_FILTER_INDEX_PRACTICE"
        const val latKey = "HOME_FILTER_LAT"
        const val lonKey = "HOME_FILTER_LON"
        const val labelKey = "HOME_FILTER_LABEL"

        /**
         * Accessors return the constants above; filterHintKey is the only key with no constant, so
         * its text lives only here.
         */
        fun getInitializedKey() = initializedKey
        fun getIndexPracticeKey() = indexPracticeKey
        fun getLatKey() = latKey
        fun getLonKey() = lonKey
        fun getLabelKey() = labelKey
        fun filterHintKey() = "HOME_FILTER_HINT"

        fun newInstance(
            idCrm: String,
            playerAvatar: String?,
            isOtherPlayer: Boolean,
            ppino: String?,
            fullName: String?,
            levelId: Int?,
            isOwner: Boolean?,
            sexe: String?,
            categorie: String?
        ) = HomeConnectedFragment()
    }
}
