/*
 * Lets the user pick a challenger. newIntent packs the selection options into Intent extras, and
 * onCreate reads them back to build a two-tab pager: the community list first, then a search tab
 * chosen by practice. Dagger injects the activity, and the activity also acts as the fragment
 * injector for the pager's fragments. onDestroy detaches the presenter before teardown, and
 * onStart reports a screen view to the tracking plan.
 */
package com.beldalix.tenup.ui.activity.match.findchallenger

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.beldalix.base.BaseAppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.view.CustomViewPagerAdapter
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract
import com.beldalix.tenup.ui.fragment.community.MyCommunityFragment
import com.beldalix.tenup.ui.fragment.playersearch.PlayerSearchFragment
import com.beldalix.tenup.ui.fragment.playersearch.padel.tabs.name.PlayerSearchTabNameFragment
import com.google.android.material.tabs.TabLayout
import com.ua.evdatix.image.tracking.TrackingPlan
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

class FindChallengerActivity : BaseAppCompatActivity(), FindChallengerActivityContract.View, HasSupportFragmentInjector, Injectable {
    /**
     * Returned by supportFragmentInjector so that fragments hosted here can be injected.
     */
    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<androidx.fragment.app.Fragment>

    @Inject
    lateinit var presenter: FindChallengerActivityContract.Presenter

    @Inject
    lateinit var trackingPlan: TrackingPlan

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentInjector

    companion object {
        private const val ARG_SELECTED_PLAYERS = "ARG_SELECTED_PLAYERS"
        private const val ARG_SHOW_ONLY_ELIGIBLE_RANKING = "ARG_SHOW_ONLY_ELIGIBLE_RANKING"
        private const val ARG_FROM_CHALLENGE = "ARG_FROM_CHALLENGE"
        private const val ARG_HIDE_DISCOVER = "ARG_HIDE_DISCOVER"
        private const val ARG_PRACTICE = "ARG_PRACTICE"
        /**
         * This copy is kept in the companion, so it is process-wide state. It
         * is lost if the process dies and it is shared by every instance.
         */
        private var practice:String=""

        fun newIntent(
            context: Context,
            selectedPlayers: ArrayList<String>? = null,
            showOnlyEligibleRanking: Boolean = false,
            fromChallenge: Boolean,
            hideDiscover: Boolean,
            practiceSelect:String
        ): Intent {
            // Every call puts all five extras, including a null selectedPlayers. For such an
            // intent, onCreate ends up with a null list whichever branch of its check runs.
            return Intent(context, FindChallengerActivity::class.java).apply {
                putStringArrayListExtra(ARG_SELECTED_PLAYERS, selectedPlayers)
                putExtra(ARG_SHOW_ONLY_ELIGIBLE_RANKING, showOnlyEligibleRanking)
                putExtra(ARG_FROM_CHALLENGE, fromChallenge)
                putExtra(ARG_HIDE_DISCOVER, hideDiscover)
                putExtra(ARG_PRACTICE, practiceSelect)
                // Inside apply, this assigns the companion field; the screen reads the Intent extra.
                practice=practiceSelect
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_challenger)


        val toolbar = findViewById<Toolbar>(R.id.fq)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_retour_vectorise)
        supportActionBar?.title = ""

        // This list is null when the extra is missing or holds null, and both tabs receive the
        // same list.
        val selectedPlayers:ArrayList<String>? = when {

            intent.hasExtra(ARG_SELECTED_PLAYERS) -> intent.getStringArrayListExtra(ARG_SELECTED_PLAYERS)
            else -> null
        }
        val showOnlyEligibleRanking = intent.getBooleanExtra(ARG_SHOW_ONLY_ELIGIBLE_RANKING, false)
        val hideDiscover = intent.getBooleanExtra(ARG_HIDE_DISCOVER, false)
        // Defaults to "" when the extra is absent. An empty value falls into the non-padel branch
        // below.
        val practice = intent.getStringExtra(ARG_PRACTICE) ?: ""

        val viewPager = findViewById<ViewPager>(R.id.ns)
        // Pages and titles are matched by position: index 0 is the community list under
        // R.string.community, and index 1 is the search tab under R.string.all. The search tab is
        // chosen by the enum constant name. For example, "PADEL" gives the name-search fragment,
        // while any other value, "" included, gives PlayerSearchFragment.
        viewPager.adapter = CustomViewPagerAdapter(listOf(
                MyCommunityFragment.newInstance(fromChallenge = true, selectedPlayers, showOnlyEligibleRanking),
             if(practice==ChallengeCreateMatchActivityContract.Practice.PADEL.name) PlayerSearchTabNameFragment.newInstance(
                     user = null,
                     anywhere = true,
                     list = selectedPlayers
             ) else PlayerSearchFragment.newInstance(
                     fromChallenge = true,
                     selectedPlayers = selectedPlayers,
                     showOnlyEligibleRanking = showOnlyEligibleRanking,
                     hideDiscover = hideDiscover
             ),
        ), listOf(getString(R.string.community), getString(R.string.all)), supportFragmentManager)



        val tabs = findViewById<TabLayout>(R.id.Go)
        // Links the tabs to the pager, so tapping a tab changes the page and swiping changes the
        // selected tab.
        tabs.setupWithViewPager(viewPager)

    }



    override fun onDestroy() {
        // The presenter is detached before super.onDestroy runs.
        presenter.detach()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // The home item is the up arrow set in onCreate. It finishes the screen, and the
            // result still comes from super.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the screen becomes visible, including on return from another activity, so
        // one screen event is sent per start.
        trackingPlan.trackScreen(mapOf(
                TrackingPlan.Screen.Level2 to 9,
                TrackingPlan.Screen.Page to "choix_joueur"
        ))
    }

}
