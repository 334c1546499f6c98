/*
 * Hosts the court booking screen, which shows a toolbar date label and a child list fragment for
 * that date. onViewCreated asks the presenter to load today, and the presenter calls back
 * showDate. It then adds the list with the presenter's selected date. Tapping the label opens a
 * calendar activity seeded with that date. Its result goes to the presenter, which updates the
 * label and passes the new date to the list through updateListDate.
 */
package com.beldalix.tenup.ui.fragment.terrains

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.calendar.singleDate.CalendarSingleDateActivity
import com.beldalix.tenup.ui.fragment.terrains.list.TerrainListFragment
import com.ua.evdatix.image.tracking.TrackingPlan
import timber.log.Timber
import java.util.Date
import javax.inject.Inject

class TerrainsFragment : Fragment(), TerrainsFragmentContract.View, Injectable {

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var presenter: TerrainsFragmentContract.Presenter

    /**
     * Logs the click, then starts the calendar with request code 42, the same code
     * onActivityResult checks. The current selection travels under EXTRA_DATE and may be null
     * before loadToday has run.
     */
    private fun onChooseDateClicked(view: View) {
        trackingPlan.trackEvent(
            mapOf(
                TrackingPlan.Event.Level2 to 11,
                TrackingPlan.Event.Chapter to "resa_club",
                TrackingPlan.Event.Label to "choix_date",
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation
            )
        )

        val intent = Intent(context, CalendarSingleDateActivity::class.java)
        intent.putExtra("EXTRA_DATE", presenter.getSelectedDate())
        startActivityForResult(intent, 42)
    }

    override fun showDate(date: String) {
        view!!.findViewById<TextView>(R.id.toolbarTerrainsDate).text = date
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.d("onActivityResult requestCode=$requestCode, resultCode=$resultCode, data=${data?.getSerializableExtra(
            "EXTRA_DATE")}")
        // Only a confirmed pick from this fragment's own calendar request is forwarded, so a
        // cancelled or other result leaves the date unchanged.
        if (requestCode == 42 && resultCode == Activity.RESULT_OK) {
            presenter.onDatePicked(data?.getSerializableExtra("EXTRA_DATE") as Date)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_terrains, container, false)

    override fun onDestroy() {
        // Detaching before super makes the presenter drop its view reference, so later presenter
        // calls skip the view.
        presenter.detachView()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 11,
                TrackingPlan.Screen.Page to "accueil_reservation"
            )
        )
        trackingPlan.trackWonderPushScreen(TrackingPlan.WonderPushTrackingScreen.CourtHome)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.toolbarTerrainsDate).setOnClickListener(::onChooseDateClicked)
        // Runs before addListFragment so that the selected date is set and the label filled when
        // the list is created.
        presenter.loadToday()

        addListFragment(presenter.getSelectedDate())
    }

    private fun addListFragment(date: Date?) {
        // Reads the host activity's request to open the court filters, giving false when the extra
        // is absent.
        val openCourtFilter = activity?.intent
            ?.takeIf { it.hasExtra("EXTRA_OPEN_COURT_FILTERS") }
            ?.getBooleanExtra("EXTRA_OPEN_COURT_FILTERS", false) ?: false

        // Consume the flag so the filters only open once
        if (openCourtFilter) {
            activity?.intent?.putExtra("EXTRA_OPEN_COURT_FILTERS", false)
        }

        // After a recreation the child manager already holds the restored list, so no second one
        // is added. The flag above is still cleared first.
        if (childFragmentManager.fragments.any { it is TerrainListFragment }) {
            return
        }

        childFragmentManager
            .beginTransaction()
            .add(R.id.containerListTerrainsMain, TerrainListFragment.newInstance(date, openCourtFilter), "List")
            .commit()

        // Runs the commit now, so the list is in childFragmentManager.fragments as soon as this
        // method returns.
        childFragmentManager.executePendingTransactions()
    }

    override fun updateListDate(date: Date) {
        // Only the first child is checked, and if it is not a TerrainListFragment the new date
        // goes nowhere.
        val terrainListFragment = childFragmentManager.fragments.firstOrNull() as? TerrainListFragment
        terrainListFragment?.onDateChanged(date)
    }

    companion object {
        fun newInstance(): TerrainsFragment
                = TerrainsFragment()
    }
}
