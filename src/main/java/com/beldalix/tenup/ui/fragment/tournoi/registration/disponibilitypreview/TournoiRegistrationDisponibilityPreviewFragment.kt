/*
 * Shows the week's availability slots on one registration step and routes the user to screens that
 * add slots or edit a day. The presenter pushes each day's formatted labels into that day's
 * container through showDaySlots and toggles two buttons. Views are looked up once, kept in
 * viewCache, and dropped in onDestroyView. Both slot screens are started for a result, and an OK
 * result from either makes the presenter reload and redraw every day. Next and back clicks go to
 * the host activity only when it implements the navigation callback.
 */
package com.beldalix.tenup.ui.fragment.tournoi.registration.disponibilitypreview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.LabelsAdapter
import com.beldalix.tenup.data.model.tournoiregistration.DayItem
import com.beldalix.tenup.ui.activity.tournoi.registration.TournoiRegistrationActivityContract
import com.beldalix.tenup.ui.activity.tournoi.registration.addslot.TRegistrationAddSlotActivity
import com.beldalix.tenup.ui.activity.tournoi.registration.editdayslots.TRegistrationEditDaySlotsActivity
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.ua.evdatix.image.tracking.TrackingPlan
import java.util.Locale
import javax.inject.Inject

class TournoiRegistrationDisponibilityPreviewFragment : Fragment(), Injectable, TournoiRegistrationDisponibilityPreviewFragmentContract.View {

    companion object {
        fun newInstance() = TournoiRegistrationDisponibilityPreviewFragment()
        /**
         * Both request codes lead to the same reload in onActivityResult; they are kept distinct
         * only so that other results are ignored.
         */
        const val EDIT_SLOT_REQUEST_CODE = 44
        const val ADD_SLOT_REQUEST_CODE = 45
    }

    /**
     * Maps a view id to the view found for it. It must be emptied when the view hierarchy is
     * destroyed, or lookups would return views from a dead layout.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    @Inject
    lateinit var presenter: TournoiRegistrationDisponibilityPreviewFragmentContract.Presenter

    @Inject
    lateinit var trackingPlan: TrackingPlan

    /**
     * Stays null when the host does not implement the callback, and then the next and back clicks
     * do nothing.
     */
    var navigationCallback: TournoiRegistrationActivityContract.NavigationCallback? = null

    override fun openEditDaySlots(day: DayItem) {
        // Open slot edition for a day
        startActivityForResult(TRegistrationEditDaySlotsActivity.createIntent(requireContext(), day), EDIT_SLOT_REQUEST_CODE)
    }

    override fun showDaySlots(day: DayItem, slots: List<String>, editAction: () -> Unit) {
        // The when has no else branch, so it covers every DayItem case. The !! throws if the
        // container is missing, for instance when this is called before the view exists.
        val container = when (day) {
            is DayItem.Monday -> findCachedView(R.id.vd)
            is DayItem.Tuesday -> findCachedView(R.id.Jq)
            is DayItem.Wednesday -> findCachedView(R.id.Es)
            is DayItem.Thursday -> findCachedView(R.id.wp)
            is DayItem.Friday -> findCachedView(R.id.H7)
            is DayItem.Saturday -> findCachedView(R.id.pl)
            is DayItem.Sunday -> findCachedView(R.id.jo)
        }!!

        val dayLabelTextView = container.findViewById<TextView>(R.id.z4)
        // Uses the French locale whatever the device language is, so the casing of the day names
        // stays the same.
        dayLabelTextView.text = day.fullName.uppercase(Locale.FRENCH)

        // The listener is replaced on each call. The presenter's editAction calls openEditDaySlots
        // for this same day.
        container.findViewById<ImageView>(R.id.x5).setOnClickListener {
            editAction()
        }

        // INVISIBLE rather than GONE keeps the space of the hidden view, so the container height
        // does not jump between the empty and the filled state.
        if (slots.isNotEmpty()) {
            container.findViewById<TextView>(R.id.ip).visibility = View.INVISIBLE

            val slotsRecyclerView = container.findViewById<RecyclerView>(R.id.Gp)
            slotsRecyclerView.visibility = View.VISIBLE

            // A new adapter is built on every redraw. Its item count is fixed to slots.size, and
            // bindItem reads the captured list by position.
            slotsRecyclerView.adapter = object : LabelsAdapter(R.layout.item_day_secondary_availability_slots, slots.size) {
                override fun bindItem(position: Int, root: View) {
                    root.findViewById<TextView>(R.id.Sa).text = slots[position]
                }
            }

            // Row direction with start alignment lays the slot labels out left to right and wraps
            // them onto new lines.
            slotsRecyclerView.layoutManager = FlexboxLayoutManager(requireContext()).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
            }
        } else {
            container.findViewById<TextView>(R.id.ip).visibility = View.VISIBLE
            container.findViewById<RecyclerView>(R.id.Gp).visibility = View.INVISIBLE
        }
    }

    override fun setContinueEnabled(enabled: Boolean) {
        // Throws if the view is not found or is not a Button, so this must run only while the view
        // exists.
        findCachedView(R.id.me).apply {
            this as Button
            isEnabled = enabled
        }
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        findCachedView(R.id.q).apply {
            this as Button
            isEnabled = enabled
        }
    }

    /**
     * Utils
     */

    private fun findCachedView(id: Int): View? =
        viewCache[id] ?: run {
            // On a cache miss this searches the fragment's current view. Before onCreateView or
            // after onDestroyView it returns null and caches nothing, so a later call retries.
            view?.findViewById<View>(id)?.also {
                viewCache[id] = it
            }
        }

    private fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Fragment lifecycle
     */

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Attach callback if possible
        context.let {
            // Only a host that implements the callback is kept; any other context leaves
            // navigationCallback unchanged.
            if (it is TournoiRegistrationActivityContract.NavigationCallback) {
                navigationCallback = it
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_t_registration_step_3, container, false)

    override fun onDestroyView() {
        // Detaching first turns later presenter updates into no-ops, since the presenter calls the
        // view only through a nullable reference.
        presenter.detachView()
        super.onDestroyView()

        // Cleared after the hierarchy is destroyed, so a recreated view is looked up again instead
        // of the old one being reused.
        clearViewCache()
    }

    override fun onStart() {
        super.onStart()

        // Sent on every start, including when returning from the add-slot or edit-day screens.
        trackingPlan.trackScreen(mapOf(
                TrackingPlan.Screen.Level2 to 5,
                TrackingPlan.Screen.Chapter to "inscription_tournoi",
                TrackingPlan.Screen.Page to "formulaire_dispos"
        ))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (findCachedView(R.id.q) as Button).setOnClickListener {
            // Open slot addition view
            startActivityForResult(TRegistrationAddSlotActivity.createIntent(requireContext()), ADD_SLOT_REQUEST_CODE)
        }

        (findCachedView(R.id.me) as Button).setOnClickListener {
            navigationCallback?.onNextRequested()
        }

        (findCachedView(R.id.X0) as Button).setOnClickListener {
            navigationCallback?.onBackRequested()
        }

        // Called last so that both buttons already exist when the presenter sets their enabled
        // state.
        presenter.loadDisponibilities()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            // Cancelled results and any other request code are ignored, and the current display is
            // kept.
            resultCode == Activity.RESULT_OK
                    && (requestCode == EDIT_SLOT_REQUEST_CODE
                    || requestCode == ADD_SLOT_REQUEST_CODE) -> {
                presenter.loadDisponibilities()
            }
        }
    }
}
