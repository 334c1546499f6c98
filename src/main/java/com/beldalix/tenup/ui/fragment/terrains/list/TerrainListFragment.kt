/*
 * Lists bookable court slots for one date. onViewCreated creates TerrainListFragmentViewModel,
 * wires a club spinner and two adapters to it, one for the user's clubs and one for the MRT clubs,
 * and observes its LiveData to fill them and to show state, errors and navigation. Slot taps go to
 * the view model, which answers with a Goto that navigate turns into an activity start, while
 * "more" tiles open the court list directly. The date comes from the arguments at start and from
 * onDateChanged afterwards. Results from the court filter or the login screen make the view model
 * load the slots again.
 */
package com.beldalix.tenup.ui.fragment.terrains.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.ClubTerrainAdapter
import com.beldalix.tenup.adapter.ClubTerrainMRTAdapter
import com.beldalix.tenup.ui.activity.auth.connection.ConnectionActivity
import com.beldalix.tenup.ui.activity.club.terrains.ClubTerrainListActivity
import com.beldalix.tenup.ui.activity.court.CourtFilterActivity
import com.beldalix.tenup.ui.activity.court.CourtListActivity
import com.beldalix.tenup.ui.activity.court.CourtRecapActivity
import com.beldalix.tenup.ui.fragment.terrains.list.TerrainListFragmentViewModel.Goto
import com.beldalix.tenup.ui.fragment.terrains.list.TerrainListFragmentViewModel.UiState
import com.ua.evdatix.image.tracking.TrackingPlan
import java.util.Date
import javax.inject.Inject

/**
 * Slots of the day in the user's clubs (club picked in the spinner) and in the clubs found around
 * the saved place (MRT).
 */
class TerrainListFragment : Fragment(), TerrainListFragmentContract.View, Injectable {

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set in onViewCreated; onDateChanged and onActivityResult read it, so calling them before the
     * view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: TerrainListFragmentViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_terrain_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TerrainListFragmentViewModel::class.java)
        // Used both by the adapter's "more" tile and by its court-list callback; a missing club id
        // or label becomes an empty string.
        val openClubCourts = { installationId: String ->
            openCourtList(viewModel.getSelectedClubId() ?: "", viewModel.getSelectedClubLabel() ?: "", false, installationId)
        }
        // The slots' "more" tile (ShowMore, id "MORE") opens the club's courts, in both lists; any other id is a slot.
        val terrainAdapter = ClubTerrainAdapter({ installationId, slotId ->
            if (slotId == "MORE") openClubCourts(installationId) else viewModel.checkSlotAndNavigate(slotId)
        }, openClubCourts)
        // The MRT counterpart: it reads the MRT selection and opens the court list with mrtMode
        // true.
        val openMrtCourts = { installationId: String ->
            openCourtList(viewModel.getSelectedMrtClubId(), viewModel.getSelectedMrtClubName(), true, installationId)
        }
        // The first callback reports a tapped MRT club; slot ids other than MORE go to
        // onMrtSlotClicked.
        val mrtAdapter = ClubTerrainMRTAdapter({ viewModel.onMrtClubClicked(it) }, { installationId, slotId ->
            if (slotId == "MORE") openMrtCourts(installationId) else viewModel.onMrtSlotClicked(slotId)
        }, openMrtCourts)
        val recyclerTerrains = view.findViewById<RecyclerView>(R.id.recyclerTerrains)
        recyclerTerrains.adapter = terrainAdapter
        view.findViewById<RecyclerView>(R.id.recyclerMrtClubs).adapter = mrtAdapter
        val spinner = view.findViewById<Spinner>(R.id.spinnerClubs)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Android also calls this when a new adapter is laid out and after setSelection, so
            // the view model gets the initial club without a tap.
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) =
                viewModel.onClubSelected(position, this@TerrainListFragment, requireActivity())

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        view.findViewById<View>(R.id.buttonCourtFilter).setOnClickListener {
            // Started for a result, so returning with RESULT_OK reloads the slots in
            // onActivityResult.
            startActivityForResult(CourtFilterActivity.createIntent(requireContext(), viewModel.getClubIds(), true), REQUEST_FILTER)
        }
        val progress = view.findViewById<View>(R.id.progressTerrains)

        // Each emission rebuilds the spinner from the items' values and selects the given
        // position, which the listener above then receives.
        observeNonNull(viewLifecycleOwner, viewModel.getSpinnerLiveData()) { data ->
            spinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, data.items.map { it.value })
            spinner.setSelection(data.selectedPosition)
        }
        // getSelectedDate is read when the items arrive, so the adapters use the date the view
        // model holds at that moment.
        observeNonNull(viewLifecycleOwner, viewModel.getTerrainItemsLiveData()) { terrainAdapter.updateItems(it, viewModel.getSelectedDate()) }
        observeNonNull(viewLifecycleOwner, viewModel.getMrtClubItemsLiveData()) { mrtAdapter.setClubs(it, viewModel.getSelectedDate()) }
        observeNonNull(viewLifecycleOwner, viewModel.getLoadingLiveData()) { progress.visibility = if (it) View.VISIBLE else View.GONE }
        observeNonNull(viewLifecycleOwner, viewModel.getErrorLiveData()) { Toast.makeText(context, it, Toast.LENGTH_LONG).show() }
        observeNonNull(viewLifecycleOwner, viewModel.getUiStateLiveData()) {
            // OK shows the spinner and the slot list; NotRELClub shows only the spinner; any other
            // state hides both.
            spinner.visibility = if (it == UiState.OK || it == UiState.NotRELClub) View.VISIBLE else View.GONE
            recyclerTerrains.visibility = if (it == UiState.OK) View.VISIBLE else View.GONE
        }
        observeNonNull(viewLifecycleOwner, viewModel.getNavigationLiveData()) { navigate(it) }

        // The flag is cleared before the click, so a later view built from the same arguments does
        // not open the filter screen again.
        if (arguments?.getBoolean(ARG_OPEN_COURT_FILTER) == true) {
            arguments?.putBoolean(ARG_OPEN_COURT_FILTER, false)
            view.findViewById<View>(R.id.buttonCourtFilter).performClick()
        }
        // A date absent from the arguments reaches onDateSelected as null.
        viewModel.onDateSelected(arguments?.getSerializable(ARG_DATE) as Date?, this, requireActivity())
    }

    /**
     * Called by the host when another day is picked; the view must already exist.
     */
    fun onDateChanged(date: Date) {
        viewModel.onDateSelected(date, this, requireActivity())
    }

    private fun openCourtList(codeClub: String, clubName: String, mrtMode: Boolean, installationId: String) {
        // The date is read at click time, so the list opens on the day currently shown.
        startActivity(CourtListActivity.createIntent(requireContext(), viewModel.getSelectedDate(), codeClub, clubName, mrtMode, installationId))
    }

    private fun navigate(goto: Goto) {
        // Both recap cases open CourtRecapActivity, with the MRT flag false or true. Both list
        // cases open ClubTerrainListActivity: the club case takes the spinner label or an empty
        // string, and the MRT case passes the slot start in epoch milliseconds.
        when (goto) {
            is Goto.FicheReservation -> startActivity(
                CourtRecapActivity.createIntent(requireContext(), goto.terrain, goto.installation, false, goto.ticketAutorised,
                    goto.carnetsReservantAutorise, goto.onlinePaymentAutorised, goto.reservationSaisiePartenaire)
            )
            is Goto.ListeTerrains -> startActivity(
                ClubTerrainListActivity.createIntent(requireContext(), viewModel.getSelectedClubLabel() ?: "", goto.slot, goto.installation,
                    false, goto.reservationSaisiePartenaire, goto.ticketAutorised, goto.carnetsReservantAutorise, goto.onlinePaymentAutorised)
            )
            is Goto.FicheReservationMRT -> startActivity(
                CourtRecapActivity.createIntent(requireContext(), goto.terrain, goto.installation, true,
                    saisiePartenaire = goto.reservationSaisiePartenaire)
            )
            is Goto.ListeTerrainsMrt -> startActivity(
                ClubTerrainListActivity.createSlotDateIntent(requireContext(), viewModel.getSelectedMrtClubName(), goto.slot,
                    goto.installation.id, goto.installation.clubCode, goto.slot.start.timeInMillis, true, goto.reservationSaisiePartenaire)
            )
            // Login is started for a result with REQUEST_RELOAD, so a successful login reloads the
            // slots.
            Goto.ConnectionScreen -> startActivityForResult(ConnectionActivity.createIntent(requireContext()), REQUEST_RELOAD)
        }
    }

    /** Back from the court filters or a login: the slots are searched again. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both request codes need RESULT_OK; a cancelled filter screen or login leaves the slots
        // as they are.
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_FILTER || requestCode == REQUEST_RELOAD)) {
            viewModel.loadTerrains(this, requireActivity())
        }
    }

    companion object {
        private const val ARG_DATE = "ARG_DATE"
        private const val ARG_OPEN_COURT_FILTER = "ARG_OPEN_COURT_FILTER"
        /**
         * Request codes told apart only to accept these two results; both lead to the same reload.
         */
        private const val REQUEST_FILTER = 1
        private const val REQUEST_RELOAD = 2

        /**
         * date may be null. With openCourtFilter true, the first view opens the filter screen
         * once.
         */
        fun newInstance(date: Date?, openCourtFilter: Boolean) = TerrainListFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_DATE, date)
                putBoolean(ARG_OPEN_COURT_FILTER, openCourtFilter)
            }
        }
    }
}
