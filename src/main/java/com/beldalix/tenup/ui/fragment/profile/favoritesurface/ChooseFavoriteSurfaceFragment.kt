/*
 * Fragment that shows three surface cards and passes taps to the presenter. The presenter decides
 * the selection and calls back to dim cards, show marks, report the chosen codes or show an error.
 * The starting favourite codes travel in the arguments bundle and reach loadSurfaces once the view
 * exists. Click listeners are bound only when the presenter asks for them, after the surfaces have
 * loaded, and the chosen codes go to the hosting enrich-profile activity.
 */
package com.beldalix.tenup.ui.fragment.profile.favoritesurface

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.profile.enrich.EnrichProfileActivity
import com.ua.evdatix.image.tracking.TrackingPlan
import com.ua.evdatix.image.tracking.TrackingPlan.Screen
import javax.inject.Inject

class ChooseFavoriteSurfaceFragment : Fragment(), ChooseFavoriteSurfaceFragmentContract.View, Injectable {

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var presenter: ChooseFavoriteSurfaceFragmentContract.Presenter

    companion object {
        /**
         * Key under which newInstance stores the favourite codes and onViewCreated reads them
         * back.
         */
        private const val ARG_FAVORITE_SURFACE = "ARG_FAVORITE_SURFACE"

        fun newInstance(favoriteSurface: List<String>?) =
            ChooseFavoriteSurfaceFragment().apply {
                arguments = Bundle().apply {
                    // A null list is stored as a null array, so onViewCreated then passes null to
                    // loadSurfaces.
                    putStringArray(ARG_FAVORITE_SURFACE, favoriteSurface?.toTypedArray())
                }
            }
    }

    private fun onTerreBattueClick(view: View) {
        presenter.toggleTerreBattue()
    }

    private fun onDureClick(view: View) {
        presenter.toggleDure()
    }

    private fun onAutreClick(view: View) {
        presenter.toggleAutre()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_choose_favorite_surface, container, false)
    }

    override fun onDestroyView() {
        // Detaches before the view is torn down, so a late load result is not pushed into views
        // that no longer exist.
        presenter.detach()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        // Sent on every start, so returning to this screen is tracked again.
        val screenTracking = mapOf(
            Screen.Level2 to 2,
            Screen.Chapter to "enrichissement",
            Screen.Page to "surface_favorite"
        )

        trackingPlan.trackScreen(screenTracking)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs here rather than in onCreateView because the presenter's callbacks use requireView,
        // which needs the created view.
        presenter.loadSurfaces(arguments?.getStringArray(ARG_FAVORITE_SURFACE)?.toList())
    }

    override fun bindListeners() {
        // Called by the presenter only after a load, so a tap cannot reach a toggle while its
        // surface list is still empty.
        requireView().findViewById<CardView>(R.id.t1).setOnClickListener(::onTerreBattueClick)
        requireView().findViewById<CardView>(R.id.x1).setOnClickListener(::onDureClick)
        requireView().findViewById<CardView>(R.id.A1).setOnClickListener(::onAutreClick)
    }

    /**
     * The cast throws ClassCastException if this fragment is hosted by any other activity.
     */
    override fun onSurfacesChosen(favoriteSurface: List<String>) {
        (activity as EnrichProfileActivity).onSurfaceSelected(favoriteSurface)
    }

    override fun setTerreBattueSelected(selected: Boolean) {

        // A selected card is dimmed to 30% opacity and its mark is shown. Deselecting restores
        // full opacity and removes the mark with GONE. The other two setters work the same way.
        requireView().findViewById<CardView>(R.id.t1).alpha = if (selected) 0.3f else 1f
        requireView().findViewById<ImageView>(R.id.o2).visibility = if (selected) View.VISIBLE else View.GONE
    }

    override fun setDureSelected(selected: Boolean) {

        requireView().findViewById<CardView>(R.id.x1).alpha = if (selected) 0.3f else 1f
        requireView().findViewById<ImageView>(R.id.l8).visibility = if (selected) View.VISIBLE else View.GONE
    }

    override fun setAutreSelected(selected: Boolean) {

        requireView().findViewById<CardView>(R.id.A1).alpha = if (selected) 0.3f else 1f
        requireView().findViewById<ImageView>(R.id.If).visibility = if (selected) View.VISIBLE else View.GONE
    }

    override fun showError(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }
}
