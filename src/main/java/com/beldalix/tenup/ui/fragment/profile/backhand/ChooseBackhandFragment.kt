/*
 * Lets the user pick one of two backhand styles, or none, while enriching a profile, and passes
 * each choice to the host EnrichProfileActivity. When the view is created, the fragment asks the
 * injected presenter to load the backhands. The presenter answers through showBackhands, which
 * fills both labels, preselects the entry whose code matches the argument given to newInstance,
 * and wires the two card clicks. Selection state lives only in the views: a visible check image
 * and a dimmed card mean selected. onStart reports a screen view to the tracking plan, and
 * onDestroyView detaches the presenter so late results are dropped.
 */
package com.beldalix.tenup.ui.fragment.profile.backhand

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.beldalix.di.Injectable
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.profile.enrich.EnrichProfileActivity
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject

class ChooseBackhandFragment : Fragment(), ChooseBackhandFragmentContract.View, Injectable {

    /**
     * Filled by injection, which must happen before onStart reads it.
     */
    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var presenter: ChooseBackhandFragmentContract.Presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_choose_backhand, container, false)
    }

    companion object {

        /**
         * The backhand may be null, meaning nothing is preselected; it is stored under
         * ARG_BACKHAND and compared with the backhand codes in showBackhands.
         */
        fun newInstance(backhand: String?): ChooseBackhandFragment {
            val fragment = ChooseBackhandFragment()
            val args = Bundle()
            args.putString("ARG_BACKHAND", backhand)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Detaching first clears the presenter's pending subscription and drops its view reference, so
     * a load finishing later cannot touch this destroyed view.
     */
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
                TrackingPlan.Screen.Page to "type_de_revers"
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The result comes back through showBackhands, or through showError on failure.
        presenter.loadBackhands()
    }

    override fun showError(message: String?) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    override fun showBackhands(oneHand: FiltersRepository.Backhand, twoHands: FiltersRepository.Backhand) {
        requireView().findViewById<TextView>(R.id.tv_one_hand).text = oneHand.label
        requireView().findViewById<TextView>(R.id.tv_two_hands).text = twoHands.label

        // Read here rather than earlier because the codes it is matched against only exist once
        // the presenter has loaded them.
        val backhandId = arguments?.getString("ARG_BACKHAND")

        // Only the card whose code equals the argument is marked; for example, an argument equal
        // to twoHands.code selects only the two-hands card, and a null value or one matching
        // neither code leaves both unselected.
        when (backhandId) {
            oneHand.code -> selectOneHand()
            twoHands.code -> selectTwoHands()
        }

        requireView().findViewById<CardView>(R.id.cv_one_hand).setOnClickListener {
            // Skips the click once the fragment is no longer added, since the handler reads the
            // view and casts the activity.
            if (isAdded) {
                // A hidden check image means this card is unselected. Selecting it also clears the
                // other card, so at most one stays marked, and the activity receives the code
                // stored at position 0 in the presenter, the one-hand code.
                if (requireView().findViewById<ImageView>(R.id.iv_one_hand).visibility == View.GONE) {
                    selectOneHand()
                    deselectTwoHands()

                    (activity as EnrichProfileActivity).onBackhandSelected(presenter.getBackhandId(0)!!)
                } else {
                    // Clicking an already selected card clears it, and the empty string tells the
                    // activity that no backhand is chosen.
                    deselectOneHand()

                    (activity as EnrichProfileActivity).onBackhandSelected("")
                }
            }
        }

        requireView().findViewById<CardView>(R.id.cv_two_hands).setOnClickListener {
            if (isAdded) {
                // Mirrors the one-hand card, using position 1 in the presenter, the two-hands
                // code.
                if (requireView().findViewById<ImageView>(R.id.iv_two_hands).visibility == View.GONE) {
                    selectTwoHands()
                    deselectOneHand()

                    (activity as EnrichProfileActivity).onBackhandSelected(presenter.getBackhandId(1)!!)
                } else {
                    deselectTwoHands()

                    (activity as EnrichProfileActivity).onBackhandSelected("")
                }
            }
        }
    }

    /**
     * A selected card shows its check image at alpha 0.3; the deselect methods restore alpha 1 and
     * hide the image, which is the state the click handlers test.
     */
    private fun selectOneHand() {
        requireView().findViewById<ImageView>(R.id.iv_one_hand).visibility = View.VISIBLE
        requireView().findViewById<CardView>(R.id.cv_one_hand).alpha = 0.3f
    }

    private fun selectTwoHands() {
        requireView().findViewById<ImageView>(R.id.iv_two_hands).visibility = View.VISIBLE
        requireView().findViewById<CardView>(R.id.cv_two_hands).alpha = 0.3f
    }

    private fun deselectOneHand() {
        requireView().findViewById<ImageView>(R.id.iv_one_hand).visibility = View.GONE
        requireView().findViewById<CardView>(R.id.cv_one_hand).alpha = 1f
    }

    private fun deselectTwoHands() {
        requireView().findViewById<ImageView>(R.id.iv_two_hands).visibility = View.GONE
        requireView().findViewById<CardView>(R.id.cv_two_hands).alpha = 1f
    }
}
