/*
 * Screen where the user picks a periodicity, acting as the View side of
 * ChoosePeriodicityFragmentContract. onViewCreated sets the title, wires the list adapter to the
 * presenter, and asks the presenter to load the options with the preselected code from the
 * arguments. The presenter answers through showPeriodicities, showError and onPeriodicityChosen. A
 * screen-view event is sent on every onStart, and the presenter is detached when the view is
 * destroyed.
 */
package com.beldalix.tenup.ui.fragment.profile.periodicity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.SimpleBlueItemsAdapter
import com.beldalix.tenup.ui.activity.profile.enrich.EnrichProfileActivity
import com.beldalix.tenup.ui.fragment.profile.gametype.ChooseFavoriteGameTypeFragmentContract
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject

class ChoosePeriodicityFragment : Fragment(), ChoosePeriodicityFragmentContract.View, Injectable {

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var presenter: ChoosePeriodicityFragmentContract.Presenter

    lateinit var adapter: SimpleBlueItemsAdapter

    companion object {
        private const val ARG_PERIODICITY = "ARG_PERIODICITY"

        fun newInstance(periodicity: String?) =
            ChoosePeriodicityFragment().apply {
                arguments = Bundle().apply {
                    // A null value is stored as is and read back as null in onViewCreated.
                    putString(ARG_PERIODICITY, periodicity)
                }
            }
    }

    override fun showPeriodicities(periodicities: List<ChooseFavoriteGameTypeFragmentContract.Item>) {
        adapter.setItems(periodicities)
    }

    override fun showError(message: String?) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    override fun onPeriodicityChosen(periodicity: String) {
        (activity as EnrichProfileActivity).onPeriodicitySelected(periodicity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_choose_periodicity, container, false)
    }

    override fun onDestroyView() {
        // Called before super so pending loads are cancelled and callbacks stop reaching a view
        // that is going away.
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2.key to 2,
                TrackingPlan.Screen.Chapter.key to "enrichissement",
                TrackingPlan.Screen.Page.key to "periodicite"
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.textTitle).text = getString(R.string.choose_your_periodicity)
        adapter = SimpleBlueItemsAdapter {
            // Taps go to the presenter, which decides whether the tap selects or deselects and
            // then redraws through showPeriodicities.
            presenter.selectPeriodicity(it)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        val periodicitySelected = arguments?.getString(ARG_PERIODICITY)
        presenter.loadPeriodicities(periodicitySelected)
    }
}
