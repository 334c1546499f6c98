/*
 * Shows a club's bookable court slots for one day and lets the user step between days, pick a date
 * from a calendar, and open a slot. Launch arguments travel as intent extras written by
 * createIntent and read back by getParams. onCreate copies them into the view model, preferring a
 * date restored from saved state. The view model then drives the screen through LiveData: errors
 * become toasts, loading toggles the progress bar, slot items feed the adapter, date data sets the
 * underlined date and arrow visibility, and navigation events open the recap, court list or login
 * screen. The calendar and login screens report back through onActivityResult.
 */
package com.beldalix.tenup.ui.activity.court

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.base.BaseAppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.gone
import com.beldalix.invisible
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.CourtListAdapter
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.ui.activity.auth.connection.ConnectionActivity
import com.beldalix.tenup.ui.activity.calendar.singleDate.CalendarSingleDateActivity
import com.beldalix.tenup.ui.activity.club.terrains.ClubTerrainListActivity
import com.beldalix.tenup.ui.activity.court.CourtListActivityViewModel.Goto
import com.beldalix.utils.getParisTimeZone
import com.beldalix.utils.setTo10AM
import com.beldalix.visible
import com.ua.evdatix.image.tracking.TrackingPlan
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

/**
 * The injected viewModelFactory is needed when onCreate obtains the view model. trackingPlan is
 * used in onStart and on every slot click.
 */
class CourtListActivity : BaseAppCompatActivity(), CourtListActivityContract.View, Injectable {

  @Inject
  lateinit var trackingPlan: TrackingPlan

  @Inject
  lateinit var viewModelFactory: ViewModelFactory

  /**
   * Assigned near the end of onCreate, after the slot observer that reads it is registered, so it
   * must exist before the first slot list is delivered.
   */
  private lateinit var courtListAdapter: CourtListAdapter

  private lateinit var viewModel: CourtListActivityViewModel

  private fun showToast(error: String) {
    Toast.makeText(this, error, Toast.LENGTH_LONG).show()
  }

  /**
   * Looks the bar up on every call and shows or hides it for each loading value.
   */
  private fun setProgressVisible(isVisible: Boolean) {
    val progressBar =
      findViewById<FftProgressBar>(R.id.progressBar)
    if (isVisible) visible(progressBar) else gone(progressBar)
  }

  /**
   * Sends the current and maximum dates to the calendar. The chosen date returns to
   * onActivityResult under REQUEST_CODE_SELECT_DATE.
   */
  internal fun onDateBarClick(@Suppress("UNUSED_PARAMETER") view: View) {
    Timber.d("dateBar click")
    val intent = Intent(this, CalendarSingleDateActivity::class.java)
    intent.putExtra(EXTRA_DATE, viewModel.selectedDate)
    intent.putExtra("EXTRA_MAX_DATE", viewModel.maxDate)
    startActivityForResult(intent, REQUEST_CODE_SELECT_DATE)
  }

  /**
   * The view model applies the one-day step. Whether each arrow may be pressed again comes back
   * through dateData.hideLeft and hideRight.
   */
  internal fun onLeftArrowClick(@Suppress("UNUSED_PARAMETER") view: View) {
    Timber.d("leftArrowImage click")
    viewModel.selectDayOffset(-1)
  }

  internal fun onRightArrowClick(@Suppress("UNUSED_PARAMETER") view: View) {
    Timber.d("rightArrowImage click")
    viewModel.selectDayOffset(+1)
  }

  /**
   * Dispatches on request code. Unknown codes and results other than RESULT_OK are ignored,
   * leaving the current day and slots unchanged.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    Timber.d(
      "onActivityResult requestCode=$requestCode, resultCode=$resultCode, " +
          "data=${data?.getSerializableExtra(EXTRA_DATE)}"
    )
    when (requestCode) {
      REQUEST_CODE_SELECT_DATE -> {
        if (resultCode == Activity.RESULT_OK) {
          // The calendar returns the picked Date under the same EXTRA_DATE key that was used to
          // send it.
          val date = data?.getSerializableExtra(EXTRA_DATE) as Date
          viewModel.onDateSelected(date)
        }
      }
      REQUEST_CODE_CONNECTION -> {
        // After connection, reload the page:
        if (resultCode == Activity.RESULT_OK) {
          viewModel.loadSlots()
        }
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The layout must be set before any findViewById call below.
    setContentView(R.layout.court_activity_court_list)

    setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
    supportActionBar?.let {
      it.setDisplayHomeAsUpEnabled(true)
      it.setHomeAsUpIndicator(R.drawable.ic_left_arrow_black)
      it.setTitle(getParams(intent).clubName)
    }

    // ViewModelProviders keeps one instance across configuration changes, so the fields below are
    // reassigned on each creation.
    viewModel = ViewModelProviders.of(this, viewModelFactory)
      .get(CourtListActivityViewModel::class.java)
    // A weak reference, so the view model, which outlives the activity, does not keep a destroyed
    // screen in memory.
    viewModel.weakActivity = WeakReference(this)
    viewModel.codeClub = getParams(intent).codeClub
    viewModel.mrtMode = getParams(intent).mrtMode
    // A saved date takes priority over the launch date. For example, launched for Monday, moved to
    // Tuesday, then rotated, the screen reopens on Tuesday because onSaveInstanceState stored it.
    viewModel.selectedDate = (savedInstanceState?.getSerializable(EXTRA_DATE) as Date?)
      ?: getParams(intent).date
    viewModel.selectedInstallationId = getParams(
        intent
      ).expandedInstallationId

    // A null message is shown as an empty toast rather than skipped.
    observeNonNull(this, viewModel.errorLiveData) { message ->
      showToast(message.orEmpty())
    }

    observeNonNull(this, viewModel.loadingLiveData) { isLoading ->
      setProgressVisible(isLoading)
    }

    observeNonNull(this, viewModel.slotItemsLiveData) { items ->
      courtListAdapter.submitCourts(items)
    }

    observeNonNull(this, viewModel.dateDataLiveData) { dateData ->
      dateData ?: return@observeNonNull
      // Bar for date-selection
      val text = SpannableStringBuilder()
      // The underline covers exactly the appended date string.
      text.append(dateData.date, UnderlineSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      val dateTextView = findViewById<TextView>(R.id.dateText)
      dateTextView.setText(text)

      // Each arrow's visibility follows its own hide flag and is re-evaluated on every date
      // update.
      if (dateData.hideLeft) invisible(
        findViewById<ImageView>(
          R.id.leftArrowImage
        )
      ) else visible(
        findViewById<ImageView>(R.id.leftArrowImage)
      )
      if (dateData.hideRight) invisible(
        findViewById<ImageView>(
          R.id.rightArrowImage
        )
      ) else visible(
        findViewById<ImageView>(R.id.rightArrowImage)
      )
    }

    // The club branches pass the payment permissions from the event. The MRT branches pass true in
    // the mode slot and fix the recap's permission flags to false.
    observeNonNull(this, viewModel.navigationLiveData) { params ->
      when (params) {
        is Goto.FicheReservation -> {
          startActivity(
            CourtRecapActivity.createIntent(
              this,
              params.terrain,
              params.installation,
              false,
              params.ticketAutorised,
              params.carnetAutorised,
              params.onlinePaymentAutorised,
              params.saisiePartenaire,
              false
            )
          )
        }
        is Goto.ListeTerrains -> {
          startActivity(
            ClubTerrainListActivity.createIntent(
              this,
              getParams(intent).clubName,
              params.slot,
              params.installation,
              false,
              params.saisiePartenaire,
              params.ticketAutorised,
              params.carnetsReservantAutorise,
              params.onlinePaymentAutorised
            )
          )
        }

        is Goto.FicheReservationMRT -> {
          startActivity(
            CourtRecapActivity.createIntent(
              this,
              params.terrain,
              params.installation,
              true,
              false,
              false,
              false,
              params.saisiePartenaire,
              false
            )
          )
        }

        is Goto.ListeTerrainsMrt -> {
          startActivity(
            ClubTerrainListActivity.createSlotDateIntent(
              this,
              getParams(intent).clubName,
              params.slot,
              params.installation.id,
              params.installation.clubCode,
              params.slot.start.timeInMillis,
              true,
              params.saisiePartenaire
            )
          )
        }

        // Login is started for a result so that a successful connection reloads the slots in
        // onActivityResult.
        Goto.ConnectionScreen -> {
          startActivityForResult(
            ConnectionActivity.createIntent(this),
            REQUEST_CODE_CONNECTION
          )
        }
      }
    }

    // Clicks on the date bar open the calendar, and the two arrows step one day back or forward.
    findViewById<ConstraintLayout>(R.id.dateBar)
      .setOnClickListener(this::onDateBarClick)
    findViewById<ImageView>(R.id.leftArrowImage)
      .setOnClickListener(this::onLeftArrowClick)
    findViewById<ImageView>(R.id.rightArrowImage)
      .setOnClickListener(this::onRightArrowClick)

    // The adapter's first callback argument is ignored. Each click first logs a tracking event
    // labelled by mode, then passes the slot id to the view model, which answers through
    // navigationLiveData.
    courtListAdapter = CourtListAdapter { _, slotId ->
      trackingPlan.trackEvent(
        mapOf(
          TrackingPlan.Event.Level2 to 11,
          TrackingPlan.Event.Label to if (viewModel.mrtMode) "select_creneau_mrt" else "select_creneau_club",
          TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation
        )
      )
      viewModel.onSlotClick(slotId)
    }
    findViewById<RecyclerView>(R.id.courtRecyclerView)
      .adapter = courtListAdapter

    Timber.d("date=${getParams(intent)}")
  }

  /**
   * Persists the selected date, so that onCreate restores it instead of the intent's launch date.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putSerializable(EXTRA_DATE, viewModel.selectedDate)
  }

  /**
   * The toolbar's up arrow acts as back. Any other item returns false so that other handlers may
   * process it.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return if (item.itemId == android.R.id.home) {
      this.onBackPressed()
      true
    } else
      false
  }

  /**
   * Tracked on every start, including returns from the calendar or recap. The chapter is chosen
   * from the intent's mrtMode.
   */
  override fun onStart() {
    super.onStart()
    trackingPlan.trackScreen(
      mapOf(
        TrackingPlan.Screen.Level2 to 11,
        TrackingPlan.Screen.Chapter to (if (getParams(intent).mrtMode) "MRT" else "Club"),
        TrackingPlan.Screen.Page to "reservation_creneaux_par_date"
      )
    )
  }

  companion object {

    /**
     * These two codes tell onActivityResult which flow a result belongs to, so they must stay
     * distinct.
     */
    private const val REQUEST_CODE_SELECT_DATE = 42
    private const val REQUEST_CODE_CONNECTION = 43

    /**
     * Key used three ways: in the launch intent, in saved instance state, and in the calendar's
     * result.
     */
    private const val EXTRA_DATE = "EXTRA_DATE"
    private const val EXTRA_CODE_CLUB = "EXTRA_CODE_CLUB"
    private const val EXTRA_NAME_CLUB = "EXTRA_NAME_CLUB"
    private const val EXTRA_MRT_MODE = "EXTRA_MRT_MODE"
    private const val EXTRA_EXPANDED_INSTALLATION_ID = "EXTRA_EXPANDED_INSTALLATION_ID"

    /**
     * The decoded launch arguments. Only expandedInstallationId may be null.
     */
    data class Params(
      val date: Date,
      val codeClub: String,
      val clubName: String,
      val mrtMode: Boolean,
      val expandedInstallationId: String?
    )

    /**
     * date may be null; getParams then substitutes a default. expandedInstallationId is omitted by
     * most callers and stays null.
     */
    fun createIntent(
      context: Context,
      date: Date?,
      codeClub: String,
      clubName: String,
      mrtMode: Boolean,
      expandedInstallationId: String? = null
    ): Intent {
      return Intent(context, CourtListActivity::class.java).also {
        it.putExtra(EXTRA_DATE, date)
        it.putExtra(EXTRA_CODE_CLUB, codeClub)
        it.putExtra(EXTRA_NAME_CLUB, clubName)
        it.putExtra(EXTRA_MRT_MODE, mrtMode)
        it.putExtra(EXTRA_EXPANDED_INSTALLATION_ID, expandedInstallationId)
      }
    }

    /**
     * A missing date becomes the current day after setTo10AM, in the zone from getParisTimeZone. A
     * missing mrtMode defaults to false.
     */
    fun getParams(intent: Intent): Params {
      return Params(
        date = (intent.getSerializableExtra(EXTRA_DATE) as Date?)
          ?: Calendar.getInstance(getParisTimeZone()).setTo10AM().time,
        codeClub = intent.getStringExtra(EXTRA_CODE_CLUB).toString(),
        clubName = intent.getStringExtra(EXTRA_NAME_CLUB).toString(),
        mrtMode = intent.getBooleanExtra(EXTRA_MRT_MODE, false),
        expandedInstallationId = intent.getStringExtra(EXTRA_EXPANDED_INSTALLATION_ID)
      )
    }
  }
}
