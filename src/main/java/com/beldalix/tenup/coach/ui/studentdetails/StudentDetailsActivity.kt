/*
 * Shows a coach's view of one student's profile. It reads the StudentDetailsArgs carried by the
 * launching intent, asks StudentDetailsViewModel to load them, and then binds the view model's
 * observed streams (details, title, loading, tabs, error) to the header, a competition pill, a
 * create-match button and a tabbed ViewPager. Tracking events are sent on button clicks and page
 * changes. onCreate must call setContentView before setupToolbar and initViews, because every view
 * here is found with findViewById.
 */
package com.beldalix.tenup.coach.ui.studentdetails

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.setToolbarIcon
import com.beldalix.setVisible
import com.beldalix.tenup.coach.ui.R
import com.beldalix.tenup.coreui.view.CustomViewStatePagerAdapter
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.tenup.navigation.RootNavigation
import com.beldalix.utils.addPageSelectedListener
import com.beldalix.utils.setVisibleOrGone
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.ua.evdatix.image.tracking.TrackingPlan
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import java.text.SimpleDateFormat
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.abs
import kotlinx.android.parcel.Parcelize

class StudentDetailsActivity : AppCompatActivity(), HasAndroidInjector, Injectable {

    /**
     * The viewModels delegate reads this factory when viewModel is first accessed, which happens
     * in onCreate. Injection must therefore be complete before then.
     */
    @Inject @field:Named("Coach") lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> =
        fragmentDispatchingAndroidInjector

    @Inject lateinit var trackingPlan: TrackingPlan

    /**
     * These lazy lookups resolve on first use. That use must come after setContentView, or
     * findViewById finds nothing and the cached value stays null.
     */
    private val headerName by lazy { findViewById<TextView>(R.id.student_details_header_pseudo) }
    private val userBirthYear by lazy { findViewById<TextView>(R.id.student_details_item_subtitle) }
    private val createFreeMatch by lazy { findViewById<Button>(R.id.student_details_competition_create_friendly) }
    private val userClub by lazy { findViewById<TextView>(R.id.student_details_item_club_name) }

    private val viewModel: StudentDetailsViewModel by viewModels { factory }
    /**
     * This is null when the intent has no EXTRA_ARGS extra. In that case onCreate skips
     * loadStudentDetails and nothing is loaded.
     */
    private val args by lazy { getArgs(intent) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_student_details)
        // Loading starts before initViews registers its observers. The observers still receive
        // whatever value the view model holds once they subscribe.
        args?.let { viewModel.loadStudentDetails(it.personId, it.millesime, it.firstName, it.name) }
        setupToolbar()
        initViews()
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setToolbarIcon(
            toolbar,
            R.drawable.ic_arrow_back
        )

        // The listener runs on every collapse or expand step. It fades the small header name in as
        // the bar collapses.
        findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            onAppBarOffsetChanged(appBarLayout, verticalOffset)
        }

        // The action bar title is left blank so the student's name appears only in the header
        // views filled by the title observer.
        supportActionBar?.title = ""
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> finish()
        }
        // Home finishes the activity and still passes the item on to super, so the method returns
        // whatever the superclass returns.
        return super.onOptionsItemSelected(menuItem)
    }

    private fun initViews() {
        // INVISIBLE keeps the pill's layout space while it is hidden. Only the competition branch
        // below makes it visible.
        userClub.visibility = View.INVISIBLE

        val mViewPager: ViewPager = findViewById(R.id.playerViewPager)
        findViewById<View>(R.id.friendStatus).setVisible()
        observeNonNull(viewModel.details) { player ->

            userBirthYear.text = SimpleDateFormat("yyyy").format(player.birthday)

            // The button is shown and wired only when both flags are true. Otherwise it keeps
            // whatever visibility the layout gives it.
            if (player.canCreateFreeMatch && player.isCompetitionEnabled) {
                createFreeMatch.setVisible()
                createFreeMatch.setOnClickListener {
                    startActivity(
                        RootNavigation.matchFreeIntent(
                            this,
                            RootNavigation.From.StudentProfile(viewModel.details.value?.ageSportif)
                        )
                    )
                    trackingPlan.trackEvent(
                        hashMapOf(
                            TrackingPlan.Event.Level2 to 13,
                            TrackingPlan.Event.Chapter to (player.ranking?.label ?: ""),
                            TrackingPlan.Event.Label to "Creation_MatchLibre",
                            TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                        )
                    )
                }
            }

            if (player.isCompetitionEnabled) {
                userClub.visibility = View.VISIBLE
                val drawableCompetition =
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.tenup_competition
                    )
                userClub.setText(R.string.tenup_competition_pill_title)
                userClub.setCompoundDrawablesWithIntrinsicBounds(
                    drawableCompetition,
                    null,
                    null,
                    null
                )
            }
        }

        // The same name fills both the expanded header and the collapsed header name that
        // onAppBarOffsetChanged fades in.
        observeNonNull(viewModel.title) { studentName ->
            findViewById<TextView>(R.id.student_details_header_name).text = studentName
            headerName.text = studentName
        }

        observeNonNull(viewModel.loading) { visible ->
            if (visible) {
                findViewById<FftProgressBar>(R.id.loader).setVisible()
            } else {
                findViewById<FftProgressBar>(R.id.loader).setVisibleOrGone(false)
            }
        }
        // The first element of the pair holds the tabs. The second is sent as the SubChapter of
        // each screen event.
        observeNonNull(viewModel.tabs) {
            // Each tab supplies both the fragment and the title, so the two mapped
            // lists stay in the same order and length.
            val tabItems = it.first
            mViewPager.adapter = CustomViewStatePagerAdapter(
                tabItems.map { tab -> tab.fragmentFactory() },
                tabItems.map { tab -> getString(tab.titleRes) },
                supportFragmentManager
            )

            // Only pages 0, 1 and 2 have a fixed Page label. Any other index sends an empty map to
            // trackScreen.
            mViewPager.addPageSelectedListener { index ->
                val analyticsContext = when (index) {
                    0 -> hashMapOf(
                        TrackingPlan.Screen.Level2 to 13,
                        TrackingPlan.Screen.Chapter to "module_enseignants",
                        TrackingPlan.Screen.SubChapter to it.second,
                        TrackingPlan.Screen.Page to "Eleve_enseignement"
                    )
                    1 -> hashMapOf(
                        TrackingPlan.Screen.Level2 to 13,
                        TrackingPlan.Screen.Chapter to "module_enseignants",
                        TrackingPlan.Screen.SubChapter to it.second,
                        TrackingPlan.Screen.Page to "Eleve_plateaux"
                    )
                    2 -> hashMapOf(
                        TrackingPlan.Screen.Level2 to 13,
                        TrackingPlan.Screen.Chapter to "module_enseignants",
                        TrackingPlan.Screen.SubChapter to it.second,
                        TrackingPlan.Screen.Page to "Eleve_palmares"
                    )
                    else -> hashMapOf()
                }
                trackingPlan.trackScreen(analyticsContext)
            }
            // The TabLayout builds its tabs from the adapter's titles, in the same order as the
            // fragments.
            findViewById<TabLayout>(R.id.student_details_tab_layout).setupWithViewPager(mViewPager)
        }

        observeNonNull(viewModel.error) {
            findViewById<View>(R.id.error).setVisible()
            // observeNonNull ignores the null, so a later re-observation does not show the error
            // view again.
            viewModel.error.postValue(null) // Reset pour l'afficher une seule fois
        }
    }

    companion object {

        private const val EXTRA_ARGS = "EXTRA_ARGS"

        /**
         * With a view, the scene transition uses the "playerImageView" name, and the target layout
         * needs a view with that transition name. Without a view, options is null and the activity
         * starts with no transition bundle.
         */
        fun startWithSharedElement(activity: Activity, args: StudentDetailsArgs, view: View?) {
            val options = if (view != null) ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity,
                view,
                "playerImageView"
            ) else null
            activity.startActivity(createIntent(activity, args), options?.toBundle())
        }

        /**
         * Returns null when the extra is absent or the intent was not built by createIntent.
         */
        fun getArgs(intent: Intent): StudentDetailsArgs? = intent.getParcelableExtra(EXTRA_ARGS)

        fun createIntent(
            context: Context,
            args: StudentDetailsArgs
        ): Intent =
            Intent(context, StudentDetailsActivity::class.java).putExtra(EXTRA_ARGS, args)
    }

    /**
     * Parcelized so createIntent can place it in the intent under EXTRA_ARGS and getArgs can read
     * it back.
     */
    @Parcelize
    data class StudentDetailsArgs(
        val personId: Int,
        val firstName: String,
        val name: String,
        val millesime: Int
    ) : Parcelable

    /**
     * verticalOffset runs from 0 (expanded) to minus totalScrollRange (collapsed), so offset runs
     * from 0 to 1. With a range of 200, an offset of -140 gives 0.7, which shows the name at 70%
     * opacity. An offset of -100 gives 0.5, which hides it. When totalScrollRange is 0, an offset
     * of 0 gives NaN, and the name stays gone.
     */
    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val offset = (abs(verticalOffset)).toFloat() / appBarLayout.totalScrollRange
        findViewById<TextView>(R.id.student_details_header_name).alpha = offset
        if (offset >= 0.7f) {
            findViewById<TextView>(R.id.student_details_header_name).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.student_details_header_name).visibility = View.GONE
        }
    }
}
