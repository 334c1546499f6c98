/*
 * Shows one club event on a screen that receives a GlobalClubEvent as a parcelable intent extra
 * and reads it lazily on first use. onCreate sets the layout, toolbar and collapsing-header
 * listener, then hands this view and the event to the injected presenter. The View contract
 * methods below either fill the fields from an EventViewModel or hide whole sections and single
 * views. Every lookup goes through a shared id-to-view cache. Companion helpers receive the
 * activity as a parameter and build the map marker and the geo, dial and e-mail intents.
 */
package com.beldalix.tenup.ui.activity.club.event

import android.content.Context
import android.content.Intent
import android.content.drawableToBitmapDescriptor
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.di.Injectable
import com.beldalix.domain.usecase.agenda.GetUserAgendaUseCase.Agenda.Event.GlobalClubEvent
import com.beldalix.tenup.R
import com.beldalix.utils.formatDayMonth
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.appbar.AppBarLayout
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject
import kotlin.math.abs

class ClubEventActivity :
    AppCompatActivity(),
    ClubEventActivityContract.View,
    Injectable {

    /**
     * Injection must set this before onStart reads it, because a lateinit property throws when it
     * is read while unset.
     */
    @Inject lateinit var trackingPlan: TrackingPlan

    /**
     * Receives this view and the event at the end of onCreate, and is detached in onDestroy.
     */
    @Inject lateinit var presenter: ClubEventActivityContract.Presenter

    /**
     * Maps a view id to the view found for it. Only non-null lookups are stored, so an id absent
     * from the layout is searched for again on every call.
     */
    private var viewCache = mutableMapOf<Int, View>()

    /**
     * The first access is presenter.attach in onCreate. If the extra is missing, that access
     * throws IllegalArgumentException from getEventFromIntent.
     */
    private val event by lazy { getEventFromIntent(intent) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findCachedView call, or findViewById returns null and
        // the casts below fail.
        setContentView(R.layout.activity_club_event)
        setSupportActionBar(findCachedView(R.id.fq) as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (findCachedView(R.id.R) as AppBarLayout).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            onAppBarOffsetChanged(this, appBarLayout, verticalOffset)
        })
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
        supportActionBar?.setTitle("")
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Attached last, so the layout is inflated and the action bar is configured before the
        // presenter gets the view.
        presenter.attach(this, event)
    }

    override fun onDestroy() {
        // Ends the pairing begun by attach in onCreate, before the superclass teardown runs.
        presenter.detach()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The up arrow closes the screen, but the method still returns the superclass result
        // rather than true.
        if (menuItem.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from the background, so the screen is tracked
        // each time it becomes visible. The page name depends on the event's isFDT flag.
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 3,
                TrackingPlan.Screen.Page to if (event.isFDT) "evenement_club_fdt" else "evenement_club"
            )
        )
    }

    override fun hideTime() {
        hide((findCachedView(R.id.Ep) as Group))
    }

    override fun hideContactEmail() {
        hide((findCachedView(R.id.s6) as CardView))
    }

    /**
     * The first call for an id runs findViewById and stores a non-null result, so a second call
     * for that id returns the stored view without searching. A null result is returned but not
     * stored, and callers that cast it then throw.
     */
    fun findCachedView(id: Int): View? {
        var cachedView = viewCache.get(id)
        if (cachedView == null) {
            val findViewById = findViewById<View>(id)
            if (findViewById != null) {
                viewCache.put(id, findViewById!!)
            }
            cachedView = findViewById
        }
        return cachedView
    }

    override fun setFdtBannerVisible(visible: Boolean) {
        if (visible) {
            show((findCachedView(R.id.z6) as CardView))
        } else {
            hide((findCachedView(R.id.z6) as CardView))
        }
    }

    /**
     * Fills the text fields from the view model and wires the map, phone and e-mail click
     * handlers. The handlers capture this clubEvent, so a later call replaces them with handlers
     * for the new one.
     */
    override fun showEvent(clubEvent: ClubEventActivityContract.EventViewModel) {
        (findCachedView(R.id.J6) as TextView).text = clubEvent.eventName
        (findCachedView(R.id.dq) as TextView).text = clubEvent.eventName
        (findCachedView(R.id.W9) as TextView).text = clubEvent.eventPlace
        (findCachedView(R.id.I6) as TextView).text = clubEvent.eventTime
        (findCachedView(R.id.w6) as TextView).text = if (clubEvent.eventStartTime != null && clubEvent.eventEndTime != null && clubEvent.eventDuration > 1) {
            "${clubEvent.eventStartTime?.formatDayMonth()} - ${clubEvent.eventEndTime?.formatDayMonth()}"
        } else {
            clubEvent.eventDates.first
        }
        (findCachedView(R.id.A6) as TextView).text = if (clubEvent.eventStartTime != null && clubEvent.eventEndTime != null && clubEvent.eventDuration > 1) {
            "${clubEvent.eventStartTime?.formatDayMonth()} - ${clubEvent.eventEndTime?.formatDayMonth()}"
        } else {
            clubEvent.eventDates.first
        }
        (findCachedView(R.id.Xa) as TextView).text = clubEvent.eventName
        (findCachedView(R.id.x6) as TextView).text = clubEvent.eventDescription
        (findCachedView(R.id.G6) as TextView).text = clubEvent.eventCity

        // Installation name
        (findCachedView(R.id.D6) as TextView).let { view ->
            if (!clubEvent.eventInstallationName.isNullOrEmpty()) view.text = clubEvent.eventInstallationName else hide(view)
        }

        // Installation address
        (findCachedView(R.id.B6) as TextView).text = clubEvent.eventInstallationAddress
        (findCachedView(R.id.E6) as AppCompatImageView).setOnClickListener { view ->
            openMap(clubEvent, this, view)
        }

        // Show map
        if (clubEvent.eventLat != null && clubEvent.eventLng != null) {
            showEventMap(clubEvent.eventLat, clubEvent.eventLng, clubEvent.eventInstallationName)
        }

        // Contact name
        (findCachedView(R.id.t6) as TextView).text = SpannableStringBuilder()
            .append(event.contactFirstName.orEmpty())
            .append(" ")
            .apply {
                // Offsets are taken before the append, so the bold span covers exactly the last
                // name, which is appended unchanged. For "Ann" and "Lee", the length after "Ann "
                // is 4, giving a span from 4 to 7. Null names become empty strings, leaving one
                // space and an empty span.
                val formattedUppercaseLastName = event.contactName.orEmpty()
                val boldSpanStart = this.length
                val boldSpanEnd = boldSpanStart + formattedUppercaseLastName.length
                append(formattedUppercaseLastName)
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    boldSpanStart,
                    boldSpanEnd,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }

        // Activity list
        clubEvent.eventActivities?.let {
            showActivities(it)
        }
        (findCachedView(R.id.u6) as CardView).setOnClickListener { view ->
            dialPhone(
                this,
                clubEvent,
                view
            )
        }
        (findCachedView(R.id.s6) as CardView).setOnClickListener { view ->
            sendEmail(
                this,
                clubEvent,
                view
            )
        }
    }

    // Hiders

    override fun hideActivitiesBlock() {
        hide((findCachedView(R.id.p6) as Group))
    }

    /**
     * Hides every contact view, including the phone and e-mail cards. The uncast id must exist
     * because of the non-null assertion.
     */
    override fun hideContactSection() {
        hide((findCachedView(R.id.v6) as TextView))
        hide((findCachedView(R.id.j5)!!))
        hide((findCachedView(R.id.t6) as TextView))
        hide((findCachedView(R.id.u6) as CardView))
        hide((findCachedView(R.id.s6) as CardView))
    }

    override fun hideInstallationSection() {
        hide((findCachedView(R.id.l5)!!))
        hide((findCachedView(R.id.D6) as TextView))
        hide((findCachedView(R.id.F6) as TextView))
    }

    override fun hideInstallationGroup() {
        hide((findCachedView(R.id.Z9) as Group))
    }

    override fun hideInstallationMap() {
        hide((findCachedView(R.id.C6) as Group))
    }

    override fun hidePlaceSection() {
        hide((findCachedView(R.id.i5)!!))
        hide((findCachedView(R.id.G6) as TextView))
        hide((findCachedView(R.id.H6) as TextView))
    }

    override fun hideDescription() {
        hide((findCachedView(R.id.x6) as TextView))
        hide((findCachedView(R.id.y6) as TextView))
    }

    override fun hideContactName() {
        hide((findCachedView(R.id.t6) as TextView))
    }

    override fun hideContactPhone() {
        hide((findCachedView(R.id.u6) as CardView))
    }

    override fun hideDateGroup() {
        hide((findCachedView(R.id.k4) as Group))
    }

    /**
     * Adds a divider decoration and sets a new adapter over the given strings, once for each
     * showEvent call that has a non-null list.
     */
    private fun showActivities(activities: List<String>) {
        (findCachedView(R.id.q6) as RecyclerView).addItemDecoration(
            ClubEventActivitiesAdapter.ActivityItemDecoration(
                this,
                R.drawable.divider_activity_event
            )
        )
        (findCachedView(R.id.q6) as RecyclerView).adapter =
            ClubEventActivitiesAdapter(activities)
    }

    /**
     * The cast requires the map fragment to be in the layout. The marker is added only when
     * getMapAsync delivers the map, which can happen after this method returns.
     */
    private fun showEventMap(lat: Double, lng: Double, name: String?) {
        val supportMapFragment = supportFragmentManager.findFragmentById(R.id.E9) as SupportMapFragment
        supportMapFragment.getMapAsync { googleMap ->
            addEventMarker(lat, lng, name, this, googleMap)
        }
    }

    companion object {

        /**
         * Throws when the intent is null or lacks the extra, so the screen can only run from an
         * intent built by createIntent.
         */
        fun getEventFromIntent(intent: Intent?) = intent?.getParcelableExtra<GlobalClubEvent>("EXTRA_CLUB_EVENT")
            ?: throw IllegalArgumentException("Missing idLesson")

        fun createIntent(context: Context, event: GlobalClubEvent): Intent {
            val intent = Intent(context, ClubEventActivity::class.java)
            // This key must match the one read by getEventFromIntent.
            intent.putExtra("EXTRA_CLUB_EVENT", event)
            return intent
        }

        fun start(context: Context, event: GlobalClubEvent) = context.startActivity(createIntent(context, event))

        /**
         * Adds a titled marker with a custom icon, then moves the camera without animation to the
         * same point at zoom level 15.
         */
        private fun addEventMarker(
            lat: Double,
            lng: Double,
            name: String?,
            context: ClubEventActivity,
            googleMap: GoogleMap
        ) {
            googleMap.addMarker(
                MarkerOptions()
                    .position(
                        LatLng(
                            lat,
                            lng
                        )
                    )
                    .title(name)
                    .icon(
                        context.drawableToBitmapDescriptor(R.drawable.ic_marker_pink)
                    )
            )
            googleMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        lat,
                        lng
                    ),
                    15f
                )
            )
        }

        /**
         * factor is the collapsed fraction. With a 200 px range, offset 0 gives factor 0, full
         * alpha and a hidden title. Offset -160 gives 0.8, alpha 0.2 and a visible title, so the
         * title shows from 80 percent collapsed onward.
         */
        private fun onAppBarOffsetChanged(context: ClubEventActivity, appBarLayout: AppBarLayout, verticalOffset: Int) {
            val scrollrange = appBarLayout.totalScrollRange
            val factor = abs(verticalOffset).toFloat() / scrollrange
            context.findCachedView(R.id.p7)?.alpha = 1 - factor
            if (factor >= 0.8f) {
                (context.findCachedView(R.id.dq) as TextView).visibility = VISIBLE
            } else {
                (context.findCachedView(R.id.dq) as TextView).visibility = GONE
            }
        }

        private fun openMap(eventViewModel: ClubEventActivityContract.EventViewModel, context: ClubEventActivity, view: View) {
            // geo:0,0?q= asks the map app to search for the address text instead of using fixed
            // coordinates. The address is encoded, and a null address becomes an empty query.
            val geoLocation = Uri.parse("geo:0,0?q=" + Uri.encode(eventViewModel.eventInstallationAddress.orEmpty()))
            val intent = Intent(Intent.ACTION_VIEW, geoLocation)
            context.startActivity(intent)
        }

        private fun dialPhone(context: ClubEventActivity, eventViewModel: ClubEventActivityContract.EventViewModel, view: View) {
            val intent = Intent(Intent.ACTION_DIAL).apply {
                data = Uri.parse("tel:${eventViewModel.eventContactPhone}")
            }
            context.startActivity(intent)
        }

        /**
         * Opens the system chooser with the given title so the user picks the mail app. The
         * address goes into EXTRA_EMAIL as a one-element array.
         */
        private fun sendEmail(context: ClubEventActivity, eventViewModel: ClubEventActivityContract.EventViewModel, view: View) {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "plain/text"
                putExtra(Intent.EXTRA_EMAIL, arrayOf(eventViewModel.eventContactEmail))
            }
            context.startActivity(
                Intent.createChooser(
                    intent,
                    context.getString(R.string.club_agenda_lesson_contact_title)
                )
            )
        }
    }
}
