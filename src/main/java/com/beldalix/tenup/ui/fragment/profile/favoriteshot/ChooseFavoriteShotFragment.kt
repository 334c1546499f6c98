/*
 * Lets the user choose a favorite shot for a given practice during profile enrichment. On view
 * creation, the fragment builds a FavoriteShotAdapter whose click callback goes to the presenter,
 * attaches it to the shot list, and asks the presenter to load shots for the practice and current
 * favorite from its arguments. Results come back through showShots or showError.
 * onFavoriteShotSelected forwards the chosen shot, together with the practice, to
 * EnrichProfileActivity. onStart tracks the page, and onDestroyView detaches the presenter.
 */
package com.beldalix.tenup.ui.fragment.profile.favoriteshot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.FavoriteShotAdapter
import com.beldalix.tenup.ui.activity.profile.enrich.EnrichProfileActivity
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject

class ChooseFavoriteShotFragment : Fragment(), ChooseFavoriteShotFragmentContract.View,
    Injectable {

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var presenter: ChooseFavoriteShotFragmentContract.Presenter

    /**
     * Set in onViewCreated; showShots depends on it being initialised by then.
     */
    lateinit var adapter: FavoriteShotAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_choose_favoriteshot, container, false)
    }

    companion object {

        /**
         * The practice is required and read back in two places; the favorite shot may be null when
         * none is chosen yet.
         */
        fun newInstance(favoriteShot: String?, practice: String): ChooseFavoriteShotFragment {
            val fragment = ChooseFavoriteShotFragment()
            val args = Bundle()
            args.putString("ARG_FAVORITE_SHOT", favoriteShot)
            args.putString("ARG_PRACTICE", practice)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 2,
                TrackingPlan.Screen.Chapter to "enrichissement",
                TrackingPlan.Screen.Page to "coups_favoris"
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be created before loadShots below, because the presenter's answer goes to
        // showShots, which uses the adapter.
        adapter = FavoriteShotAdapter(
            { favoriteShot: String -> presenter.selectFavoriteShot(favoriteShot) }
        )

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_shots)
        recyclerView.adapter = adapter

        // A fragment with no practice argument, for example one not created through newInstance,
        // fails here with IllegalArgumentException.
        val practice = arguments?.getString("ARG_PRACTICE") ?: throw IllegalArgumentException(
            "Practice should not be null")
        // A null value is passed on to the presenter as is.
        val favoriteShot = arguments?.getString("ARG_FAVORITE_SHOT")

        presenter.loadShots(favoriteShot, practice)
    }

    override fun showShots(shots: List<ChooseFavoriteShotFragmentContract.Shot>) {
        adapter.submitShots(shots)
    }

    override fun showError(message: String?) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    override fun onFavoriteShotSelected(favoriteShot: String) {
        val activity = activity as EnrichProfileActivity

        // The practice is read again from the arguments rather than kept in a field, so the same
        // required-argument check applies.
        val practice = arguments?.getString("ARG_PRACTICE") ?: throw IllegalArgumentException(
            "Practice should not be null")

        activity.onFavoriteShotSelected(favoriteShot, practice)
    }
}
