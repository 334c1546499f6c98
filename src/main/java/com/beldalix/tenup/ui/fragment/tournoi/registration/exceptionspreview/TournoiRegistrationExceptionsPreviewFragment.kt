/*
 * Shows a preview of per-day slot entries for a date range and lets the user add entries, edit one
 * day, go on or go back. The fragment is the passive View of a presenter: onViewCreated wires the
 * buttons and calls presenter.load, and the presenter then pushes the range text, day rows and
 * button state back through the View methods. The add and edit screens are started for a result,
 * and an OK result makes the presenter rebuild every day row. Views are looked up through a cache
 * that lasts one view lifetime; onDestroyView detaches the presenter and then empties it.
 */
package com.beldalix.tenup.ui.fragment.tournoi.registration.exceptionspreview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.LabelsAdapter
import com.beldalix.tenup.ui.activity.tournoi.registration.TournoiRegistrationActivityContract
import com.beldalix.tenup.ui.activity.tournoi.registration.addexception.TRegistrationAddExceptionActivity
import com.beldalix.tenup.ui.activity.tournoi.registration.editdayexceptions.TRegistrationEditDayExceptionsActivity
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.ua.evdatix.image.tracking.TrackingPlan
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class TournoiRegistrationExceptionsPreviewFragment :
    Fragment(),
    TournoiRegistrationExceptionsPreviewFragmentContract.View,
    Injectable {
    /**
     * Views found by findCachedView, keyed by id. A view stays here until onDestroyView clears the
     * map, so a later view hierarchy never gets views from an older one.
     */
    private val cachedViews: MutableMap<Int, View?> = mutableMapOf()

    private var navigationCallback: TournoiRegistrationActivityContract.NavigationCallback? = null

    @Inject
    lateinit var presenter: TournoiRegistrationExceptionsPreviewFragmentContract.Presenter

    @Inject
    lateinit var trackingPlan: TrackingPlan

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is set only when the host implements NavigationCallback. Otherwise the Zr
        // and X0 clicks do nothing, because both calls go through ?..
        if (context is TournoiRegistrationActivityContract.NavigationCallback) {
            navigationCallback = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tournoi_registration_exceptions_preview, container, false)
    }

    /**
     * The presenter is detached first, so any later presenter call finds a null view and does
     * nothing. The cache is emptied afterwards, because its views belong to the hierarchy being
     * destroyed.
     */
    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
        clearCachedViews()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        (findCachedView(R.id.n) as Button).setOnClickListener {
            // The add screen is started with REQUEST_ADD_EXCEPTION, which onActivityResult turns
            // into a refresh on an OK result.
            val context = requireContext()
            startActivityForResult(
                TRegistrationAddExceptionActivity.createIntent(context),
                REQUEST_ADD_EXCEPTION
            )
        }

        (findCachedView(R.id.Zr) as Button).setOnClickListener {
            // The click is tracked before the host is asked to move on, so the event is sent even
            // when no callback is attached.
            trackingPlan.trackEvent(
                mapOf(
                    TrackingPlan.Event.Level2 to 5,
                    TrackingPlan.Event.Chapter to "recherche_tournois",
                    TrackingPlan.Event.Label to "valider_disponibilites",
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation
                )
            )
            navigationCallback?.onNextRequested()
        }

        (findCachedView(R.id.X0) as Button).setOnClickListener {
            navigationCallback?.onBackRequested()
        }

        // Loading comes last, so the buttons are wired before the presenter starts calling
        // showDateRange, addDay and the other View methods.
        presenter.load()
    }

    override fun showDateRange(text: String) {
        (findCachedView(R.id.go) as TextView).text = text
    }

    override fun setEmptyStateVisible(visible: Boolean) {
        // N5 and M6 are shown one at a time: whenever one is VISIBLE, the other is GONE.
        if (visible) {
            (findCachedView(R.id.N5) as Group).visibility = View.VISIBLE
            (findCachedView(R.id.M6) as LinearLayout).visibility = View.GONE
        } else {
            (findCachedView(R.id.N5) as Group).visibility = View.GONE
            (findCachedView(R.id.M6) as LinearLayout).visibility = View.VISIBLE
        }
    }

    override fun addDay(
        dayDate: String,
        slots: List<String>,
        editAction: () -> Unit
    ) {
        // The date text is upper-cased with French rules, so "lundi 03 juin" becomes "LUNDI 03
        // JUIN".
        val context = requireContext()
        // The row is inflated against M6 for its parent but not attached. It is then given
        // MATCH_PARENT width and WRAP_CONTENT height and added after the rows already in M6, so
        // rows appear in call order.
        val dayLayout = LayoutInflater.from(context)
            .inflate(R.layout.tournoi_registration_exceptions_preview_view, findCachedView(R.id.M6) as LinearLayout, false)
            .apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }

        (findCachedView(R.id.M6) as LinearLayout).addView(dayLayout)

        (dayLayout.findViewById(R.id.z4) as TextView).text = dayDate.uppercase(Locale.FRENCH)

        (dayLayout.findViewById(R.id.x5) as ImageView).setOnClickListener {
            // The caller's action runs on each tap of x5; the presenter passes one that opens the
            // edit screen for that row's date.
            editAction()
        }

        // With slots, ip is made INVISIBLE rather than GONE, so it still takes up its space, and
        // Gp shows one label per slot. With no slots, the two swap visibility.
        if (slots.isNotEmpty()) {
            dayLayout.findViewById<TextView>(R.id.ip).visibility = View.INVISIBLE
            dayLayout.findViewById<RecyclerView>(R.id.Gp).run {
                visibility = View.VISIBLE
                // The adapter gets the item layout and slots.size, and bindItem puts the slot at
                // the same position into each item's Sa text.
                adapter = object :
                    LabelsAdapter(
                        R.layout.tournoi_registration_exceptions_preview_view_2,
                        slots.size
                    ) {
                    override fun bindItem(
                        position: Int,
                        itemView: View
                    ) {
                        itemView.findViewById<TextView>(R.id.Sa).text = slots[position]
                    }
                }
                // A row-direction flexbox that starts at the left lets the slot labels flow side
                // by side and wrap onto further lines.
                layoutManager = FlexboxLayoutManager(requireContext()).apply {
                    setFlexDirection(FlexDirection.ROW)
                    setJustifyContent(JustifyContent.FLEX_START)
                }
            }
        } else {
            dayLayout.findViewById<TextView>(R.id.ip).visibility = View.VISIBLE
            dayLayout.findViewById<RecyclerView>(R.id.Gp).visibility = View.INVISIBLE
        }
    }

    /**
     * REQUEST_EDIT_DAY lets onActivityResult recognise this screen's result; the chosen day is
     * passed to the edit screen's createIntent.
     */
    override fun openEditDayExceptions(dayDate: Date) {
        val context = requireContext()
        startActivityForResult(
            TRegistrationEditDayExceptionsActivity.createIntent(context, dayDate),
            REQUEST_EDIT_DAY
        )
    }

    /**
     * Every day row is removed from M6. The presenter calls this before adding rows, so a refresh
     * never duplicates days.
     */
    override fun clearDays() {
        (findCachedView(R.id.M6) as LinearLayout).removeAllViews()
    }

    /**
     * Only Zr's enabled state changes here; its click handler stays the same.
     */
    override fun setValidateEnabled(enabled: Boolean) {
        (findCachedView(R.id.Zr) as Button).isEnabled = enabled
    }

    private fun clearCachedViews() {
        cachedViews.clear()
    }

    // Looks a view up by id, caching it until the view is destroyed.
    private fun findCachedView(id: Int): View? {
        // Returns null without caching when the fragment has no view or the id isn't found, so a
        // later call tries the lookup again.
        return cachedViews[id] ?: view
            ?.findViewById<View>(id)
            ?.also { cachedViews[id] = it }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results leave the rows as they are.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // Either screen may have changed the day entries, so an OK result from either makes
            // the presenter clear and rebuild every row. Other request codes are ignored.
            REQUEST_EDIT_DAY, REQUEST_ADD_EXCEPTION -> {
                presenter.refreshDays()
            }
        }
    }

    companion object {
        /**
         * Each launched screen has its own code, though onActivityResult handles both alike.
         */
        private const val REQUEST_EDIT_DAY = 55
        private const val REQUEST_ADD_EXCEPTION = 56

        /**
         * No arguments are stored; everything the fragment shows comes from its injected
         * presenter.
         */
        fun newInstance(): TournoiRegistrationExceptionsPreviewFragment {
            return TournoiRegistrationExceptionsPreviewFragment()
        }
    }
}
