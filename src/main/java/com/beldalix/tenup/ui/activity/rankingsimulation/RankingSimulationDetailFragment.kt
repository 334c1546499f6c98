/*
 * Builds its view in code: an optional echelon spinner above a stats list, inside a
 * NestedScrollView. The arguments hold either a simulation or the echelon list. A picked echelon's
 * id goes to the listener, and setDetailedSimulation stores the new simulation in the arguments so
 * a rebuilt view shows it again.
 */
package com.beldalix.tenup.ui.activity.rankingsimulation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.domain.usecase.rankingsimulation.GetUserRankingSimulationUseCase.SimulationV2.DetailedSimulation
import com.beldalix.domain.usecase.rankingsimulation.GetUserRankingSimulationUseCase.SimulationV2.Echelon
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.rankingsimulation.adapter.StatsAdapter
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject

/**
 * One page of the simulation pager: the stats of one simulation, or (echelons page) a picker of
 * echelons whose simulation the activity then hands back through setDetailedSimulation.
 */
class RankingSimulationDetailFragment : Fragment() {

    @Inject
    lateinit var trackingPlan: TrackingPlan

    /**
     * Not kept in the arguments, so after the system recreates the fragment, events are dropped
     * until setListener is called again.
     */
    private var listener: RankingSimulationActivityContract? = null
    /**
     * Created with the fragment, so it survives view recreation and can be updated before the view
     * exists.
     */
    private val statsAdapter = StatsAdapter(emptyList())

    fun setListener(listener: RankingSimulationActivityContract) {
        this.listener = listener
    }

    fun setDetailedSimulation(simulation: DetailedSimulation) {
        // Without arguments the simulation is not stored, but the list still updates.
        arguments?.putParcelable(ARG_SIMULATION, simulation)
        statsAdapter.updateStats(simulation.stats)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        arguments?.getParcelableArrayList<Echelon>(ARG_ECHELONS)?.let { echelons ->
            content.addView(Spinner(context).apply {
                adapter = ArrayAdapter(context, R.layout.item_spinner, android.R.id.text1, echelons.map { it.libelle })
                onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        // Reports the echelon id, not the position. A Spinner also fires this for
                        // its initial selection, so the first echelon is reported once the view is
                        // laid out.
                        listener?.onEchelonSelected(echelons[position].id)
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                }
            })
        }
        // Restores the stored simulation when the view is rebuilt.
        arguments?.getParcelable<DetailedSimulation>(ARG_SIMULATION)?.let { statsAdapter.updateStats(it.stats) }
        content.addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            // The outer NestedScrollView does the scrolling, so the spinner and the list scroll
            // together.
            isNestedScrollingEnabled = false
            adapter = statsAdapter
        })
        return NestedScrollView(context).apply { addView(content) }
    }

    companion object {
        private const val ARG_SIMULATION = "ARG_SIMULATION"
        private const val ARG_ECHELONS = "ARG_ECHELONS"
        private const val ARG_IS_OTHER_PLAYER_NAME = "ARG_IS_OTHER_PLAYER_NAME"

        fun newDetailFragment(simulation: DetailedSimulation, isOtherPlayerName: String?): Fragment =
            RankingSimulationDetailFragment().apply {
                arguments = bundleOf(ARG_SIMULATION to simulation, ARG_IS_OTHER_PLAYER_NAME to isOtherPlayerName)
            }

        fun newEchelonsFragment(echelons: List<Echelon>, isOtherPlayerName: String?): Fragment =
            RankingSimulationDetailFragment().apply {
                // Wrapped in an ArrayList for the bundle and read back with
                // getParcelableArrayList.
                arguments = bundleOf(ARG_ECHELONS to ArrayList(echelons), ARG_IS_OTHER_PLAYER_NAME to isOtherPlayerName)
            }
    }
}
