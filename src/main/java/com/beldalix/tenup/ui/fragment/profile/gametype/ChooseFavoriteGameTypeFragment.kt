/*
 * Shows the game types for one practice as a selectable list and passes the user's choice to the
 * hosting EnrichProfileActivity. newInstance stores the current favorite and the practice in the
 * arguments. onViewCreated builds the adapter and asks the presenter to load, and the presenter
 * calls back into showGameTypes, showError and goToEnrichProfile. Item taps go from the adapter to
 * presenter.selectGameType. onDestroyView detaches the presenter so late results no longer reach
 * this view.
 */
package com.beldalix.tenup.ui.fragment.profile.gametype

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
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject

class ChooseFavoriteGameTypeFragment : Fragment(),
    ChooseFavoriteGameTypeFragmentContract.View,
    Injectable {

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var presenter: ChooseFavoriteGameTypeFragmentContract.Presenter

    /**
     * Created in onViewCreated, so calling showGameTypes before then throws, because this lateinit
     * property is still unset.
     */
    lateinit var adapter: SimpleBlueItemsAdapter

    override fun showError(message: String?) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    override fun showGameTypes(gameTypes: List<ChooseFavoriteGameTypeFragmentContract.Item>) {
        adapter.updateItems(gameTypes)
    }

    /**
     * The host must be EnrichProfileActivity and ARG_PRACTICE must be set, or this throws. An
     * empty favoriteGameType is passed on when the selection was cleared.
     */
    override fun goToEnrichProfile(favoriteGameType: String) {
        (activity as EnrichProfileActivity).onGameTypeSelected(
            favoriteGameType,((arguments?.getString("ARG_PRACTICE")) ?: throw IllegalArgumentException("Practice should not be null") )
        )

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_enrich_profile_favorite_game_type, container, false)
    }

    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to this screen records another screen view.
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 2,
                TrackingPlan.Screen.Chapter to "enrichissement",
                TrackingPlan.Screen.Page to "type_de_jeu"
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.tv_question).text = getString(R.string.enrich_questionnaire_select_question_game_type)

        adapter = SimpleBlueItemsAdapter { favoriteGameType ->
            presenter.selectGameType(favoriteGameType)
        }

        view.findViewById<RecyclerView>(R.id.recycler_view_game_types).adapter = adapter
        // Must run after the adapter is assigned, because a loaded result reaches showGameTypes,
        // which uses the adapter. A missing practice stops here with IllegalArgumentException.
        presenter.loadGameTypes(arguments?.getString("ARG_FAVORITE_GAME_TYPE"),((arguments?.getString("ARG_PRACTICE")) ?: throw IllegalArgumentException("Practice should not be null") ) )
    }

    companion object {
        fun newInstance(favoriteGameType: String?, practice: String) =
            ChooseFavoriteGameTypeFragment().apply {
                arguments = Bundle().apply {
                    putString("ARG_FAVORITE_GAME_TYPE", favoriteGameType)
                    putString("ARG_PRACTICE", practice)
                }
            }
    }
}
