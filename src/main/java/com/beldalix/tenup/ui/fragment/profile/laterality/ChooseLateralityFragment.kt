/*
 * Shows two laterality choices during profile enrichment, preselects the one passed in the
 * arguments, and reports each tap to the hosting EnrichProfileActivity. newInstance stores the
 * arguments. onViewCreated reads the practice and asks the presenter to load. The presenter
 * answers through showLateralities and updatePracticeImages, and only then are the click listeners
 * attached. The selection state lives only in the visibility of iv_1 and iv_2: GONE means
 * unselected, and selecting one side always deselects the other. onDestroyView detaches the
 * presenter so results that arrive late no longer reach the views.
 */
package com.beldalix.tenup.ui.fragment.profile.laterality

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.beldalix.di.Injectable
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.manager.Theme
import com.beldalix.tenup.ui.activity.profile.enrich.EnrichProfileActivity
import com.ua.evdatix.image.tracking.TrackingPlan
import kotlinx.android.synthetic.main.frag_prof_enrich_laterality.*
import java.util.Locale
import javax.inject.Inject

class ChooseLateralityFragment : Fragment(), ChooseLateralityFragmentContract.View, Injectable {

    /**
     * Used in onStart, so the screen is tracked again each time the fragment starts, not only on
     * first creation.
     */
    @Inject lateinit var trackingPlan: TrackingPlan

    companion object {
        private const val ARG_LATERALITY = "ARG_LATERALITY"
        private const val ARG_PRACTICE = "ARG_PRACTICE"

        /**
         * laterality may be null, which means nothing is preselected. practice must be set,
         * because onViewCreated throws IllegalArgumentException without it.
         */
        fun newInstance(laterality: String?, practice: String) = ChooseLateralityFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_LATERALITY, laterality)
                putString(ARG_PRACTICE, practice)
            }
        }
    }

    @Inject lateinit var presenter: ChooseLateralityFragmentContract.Presenter

    /**
     * The stored argument is compared to the labels with exact, case-sensitive equality. A value
     * matching neither label leaves both cards unselected. Listeners are attached here, so taps
     * before the load finishes do nothing.
     */
    override fun showLateralities(oneHanded: FiltersRepository.Laterality, twoHanded: FiltersRepository.Laterality) {
        tv_ma.text = oneHanded.label
        tv_mb.text = twoHanded.label
        val laterality = arguments?.getString(ARG_LATERALITY)
        laterality?.apply {
            when (laterality) {
                oneHanded.label -> selectOneHanded()
                twoHanded.label -> selectTwoHanded()
            }
        }
        cv_1h.setOnClickListener(::onOneHandedClick)
        cv_2h.setOnClickListener(::onTwoHandedClick)
    }

    override fun updatePracticeImages(currentPractice: String) {
        // Both sides are lowercased with Locale.ROOT, so "Padel" and "PADEL" match whatever the
        // device locale is. Every other practice value falls back to the tennis images.
        if (currentPractice.toLowerCase(Locale.ROOT) == Theme.PADEL.label.toLowerCase(Locale.ROOT)) {
            iv_1p.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_padel_one_hand))
            iv_2p.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_padel_two_hands))
        } else {
            iv_1p.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_tennis_one_hand))
            iv_2p.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_tennis_two_hands))
        }
    }

    override fun showError(message: String?) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.frag_prof_enrich_laterality, container, false)
    }

    /**
     * Detaching before super disposes the pending subscription and clears the presenter's view
     * reference, so the presenter's callbacks skip the destroyed views.
     */
    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 2,
                TrackingPlan.Screen.Chapter to "enrichissement",
                TrackingPlan.Screen.Page to "lateralite"
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Practice is mandatory here, in contrast to the laterality argument, which is optional.
        val practice = arguments?.getString(ARG_PRACTICE) ?: throw IllegalArgumentException("Practice should not be null")
        presenter.loadLateralities(practice)
    }

    /**
     * A tap on an unselected card (iv_1 GONE) selects it, clears the two-handed card, and reports
     * the label at index 0. A tap on the selected card clears it and reports an empty string.
     * isAdded prevents acting after the fragment has left its activity. The cast throws
     * ClassCastException under any other host.
     */
    private fun onOneHandedClick(v: View) {
        if (isAdded) {
            if(iv_1.visibility == View.GONE) {
                selectOneHanded()
                deselectTwoHanded()
                (activity as EnrichProfileActivity).onLateralitySelected(presenter.getLateralityLabel(0))

            } else {
                deselectOneHanded()
                (activity as EnrichProfileActivity).onLateralitySelected("")

            }
        }
    }

    /**
     * This mirrors onOneHandedClick and reports index 1, which matches the second laterality that
     * the presenter passed to showLateralities.
     */
    private fun onTwoHandedClick(v: View) {
        if (isAdded) {
            if(iv_2.visibility == View.GONE) {
                selectTwoHanded()
                deselectOneHanded()
                (activity as EnrichProfileActivity).onLateralitySelected(presenter.getLateralityLabel(1))


            } else {
                deselectTwoHanded()
                (activity as EnrichProfileActivity).onLateralitySelected("")

            }
        }
    }

    /**
     * A selected card has its checkmark view visible and the card dimmed to alpha 0.3.
     */
    private fun selectOneHanded() {
        iv_1.visibility = View.VISIBLE
        cv_1h.alpha = 0.3f
    }

    private fun selectTwoHanded() {
        iv_2.visibility = View.VISIBLE
        cv_2h.alpha = 0.3f
    }

    /**
     * Deselecting restores full opacity. These helpers do not notify the activity; the click
     * handlers do that.
     */
    private fun deselectOneHanded() {
        iv_1.visibility = View.GONE
        cv_1h.alpha = 1f
    }

    private fun deselectTwoHanded() {
        iv_2.visibility = View.GONE
        cv_2h.alpha = 1f
    }
}
