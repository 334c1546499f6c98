/*
 * Hosts the tabbed main navigation: bar taps become a tab index for MainActivityViewModel, and the
 * view model's LiveData decides which root screen fills the container and which bar item is
 * checked. Root screens are tagged with their Screen class name and replace the container after
 * the whole back stack is popped, while other screens are pushed on the back stack by the public
 * show and open methods. Launch extras (start tab, home destination, club, menu, competition
 * filters) are applied once, on the first connection status, and the home-page extra is read later
 * in onReady.
 */
package com.beldalix.tenup.ui.activity.main

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.main.MainActivityViewModel.Screen
import com.beldalix.tenup.ui.activity.main.MainActivityViewModel.ScreenAction
import com.beldalix.tenup.ui.activity.main.MainActivityViewModel.Tab
import com.beldalix.tenup.ui.fragment.account.AccountFragment
import com.beldalix.tenup.ui.fragment.agenda.MyAgendaFragment
import com.beldalix.tenup.ui.fragment.club.details.ClubDetailsFragment
import com.beldalix.tenup.ui.fragment.club.list.ClubResultsFragment
import com.beldalix.tenup.ui.fragment.club.players.ClubPlayersListFragment
import com.beldalix.tenup.ui.fragment.competition.CompetitionFragment
import com.beldalix.tenup.ui.fragment.home.HomeFragment
import com.beldalix.tenup.ui.fragment.home.notconnected.HomeNotConnectedFragment
import com.beldalix.tenup.ui.fragment.offers.OffersLicenseFragment
import com.beldalix.tenup.ui.fragment.playersearch.PlayerSearchFragment
import com.beldalix.tenup.ui.fragment.terrains.TerrainsFragment
import com.beldalix.tenup.ui.fragment.toolbar.ToolbarFragment
import com.beldalix.tenup.ui.fragment.tournamentregistration.TournamentRegistrationsFragment
import com.beldalix.tenup.ui.viewmodel.FilterLocalizationViewModel
import com.beldalix.utils.DidomiUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ua.evdatix.image.tracking.TrackingPlan
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import java.io.Serializable
import javax.inject.Inject

/**
 * Main screen: five tabs in a bottom bar above one fragment container. Each tab shows the root
 * screen the view model chooses; other screens are pushed on the back stack above it.
 */
class MainActivity : AppCompatActivity(), MainActivityContract.View, HasSupportFragmentInjector, Injectable,
    HomeFragment.OnHomeFragmentReady {

    @Inject
    lateinit var trackingPlan: TrackingPlan

    /**
     * Returned by supportFragmentInjector so Dagger can inject the fragments hosted by this
     * activity.
     */
    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    /**
     * Builds MainActivityViewModel in onCreate.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var didomiUtils: DidomiUtils

    /**
     * Assigned in onCreate after the bar listener is set; the listener only reads it when an item
     * is selected.
     */
    private lateinit var viewModel: MainActivityViewModel
    private lateinit var bottomNavigation: BottomNavigationView
    /**
     * A tab's index is its position here: the bar listener sends indexOf(itemId) to the view model
     * and selectNavigationItem reads tabItemIds[index]. The tabIndex observer checks
     * menu.getItem(index), so the menu order must match this list; for example, index 2 is
     * navTerrains in both.
     */
    private val tabItemIds = listOf(R.id.navMyPlayce, R.id.navCompetitions, R.id.navTerrains, R.id.navPlayers, R.id.navOffersLicense)
    /**
     * False only on a fresh launch until the first connection status. Once it is true, every
     * connection status clears the MyPlayce stack instead of applying the intent again.
     */
    private var started = false

    override fun supportFragmentInjector() = fragmentInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // A restored activity counts as started, so the launch intent's destinations are not
        // replayed after recreation.
        started = savedInstanceState != null
        bottomNavigation = findViewById(R.id.bottomNavigation)
        // Returning true lets the bar show the item as selected; which screen appears is left to
        // the view model.
        bottomNavigation.setOnItemSelectedListener {
            viewModel.selectTabByIndex(tabItemIds.indexOf(it.itemId))
            true
        }
        // ViewModelProviders keeps the same view model across configuration changes, so the
        // selected tab outlives a rotation.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(MainActivityViewModel::class.java)
        observeNonNull(this, viewModel.screen) { show(it) }
        // A ClearStack for a tab other than the selected one is ignored here; for the selected tab
        // its screen goes through show.
        observeNonNull(this, viewModel.screenActions) { action ->
            if (action is ScreenAction.ClearStack && action.screen.tab == viewModel.selectedTab) show(action.screen)
        }
        // Checks the bar item at that menu position to follow tab changes that come from the view
        // model.
        observeNonNull(this, viewModel.tabIndex) { bottomNavigation.menu.getItem(it).isChecked = true }
        // The intent's destinations wait for the first connection result, which decides the home.
        observeNonNull(this, viewModel.connectionStatus) {
            // Example: on a fresh launch the first status runs openIntentDestination, and any
            // later status clears the MyPlayce tab's stack.
            if (started) viewModel.clearStackForTab(Tab.MyPlayce) else openIntentDestination()
        }
    }

    private fun openIntentDestination() {
        // Set first so that the next connection status takes the clearStackForTab branch.
        started = true
        // Read before the tab is selected: showing the home runs onReady, which drops it.
        val destination = intent.getIntExtra(EXTRA_DESTINATION, 0)
        // Setting the bar's selected id behaves like a tap, so the view model gets the tab through
        // the bar listener. A missing extra gives 0, the first tab, and an index past the last tab
        // throws.
        selectNavigationItem(intent.getIntExtra(EXTRA_START_DESTINATION, 0))
        // The club travels as a serialized Pair. A missing extra or another type gives null, and
        // the casts below expect a String club code and an Int details tab.
        val club = intent.getSerializableExtra(EXTRA_INITIAL_SELECTED_CLUB) as? Pair<*, *>
        // Only the first matching branch runs: with a club, destination 2 and openMenu all set,
        // only the club details open. Destinations 1 and 3 are left to onReady.
        when {
            club != null -> openClubDetails(club.first as String, club.second as Int)
            // Destination 2 pushes the user's clubs list; the show-club-list extra opens its
            // filters straight away.
            destination == 2 -> push(
                ToolbarFragment.newInstance(getString(R.string.club), myClubsCase = true,
                    openClubFilters = intent.getBooleanExtra(EXTRA_SHOW_CLUB_LIST, false))
            )
            intent.getBooleanExtra(EXTRA_OPEN_MENU, false) -> showAccount()
        }
    }

    /** Home pages: destination 1 is the statistics page, 3 the community page. */
    override fun onReady() {
        // Maps the extra to a home page: 1 gives page 1, 3 gives page 2, and anything else, 0 and
        // 2 included, gives -1.
        val page = when (intent.getIntExtra(EXTRA_DESTINATION, 0)) { 1 -> 1; 3 -> 2; else -> -1 }
        // With the extra gone, any later onReady call computes -1.
        intent.removeExtra(EXTRA_DESTINATION)
        (supportFragmentManager.findFragmentById(R.id.mainContainer) as? HomeFragment)?.selectPageDelayed(page)
    }

    /** Back leaves a pushed screen, then another tab for the home tab, then the app. */
    override fun onBackPressed() {
        // With pushed screens, the default handling pops one. With none, a false from
        // selectHomeTab lets the default handling close the activity.
        if (supportFragmentManager.backStackEntryCount > 0 || !viewModel.selectHomeTab()) super.onBackPressed()
    }

    /**
     * Builds a new fragment on every call; only the competitions screen reads intent extras.
     */
    private fun fragmentFor(screen: Screen): Fragment = when (screen) {
        Screen.HomeConnectedScreen -> HomeFragment.create()
        Screen.HomeNotConnectedScreen -> HomeNotConnectedFragment.newInstance()
        // The practice extra is removed on first use, so only the first competitions screen after
        // a createTournamentsIntent launch gets its filters, and later ones are built with no
        // arguments. The nullable Boolean extras stay null when absent, and a missing families
        // array becomes empty.
        Screen.CompetitionScreen -> intent.getStringExtra(EXTRA_PRATIQUE)?.let {
            intent.removeExtra(EXTRA_PRATIQUE)
            CompetitionFragment.newInstance(it, intent.getSerializableExtra(EXTRA_NATIONAL_CUP) as Boolean?,
                intent.getSerializableExtra(EXTRA_PAID_ONLINE) as Boolean?,
                intent.getStringArrayExtra(EXTRA_FAMILIES) ?: arrayOf())
        } ?: CompetitionFragment.newInstance()
        Screen.TerrainsScreen -> TerrainsFragment.newInstance()
        Screen.PlayersScreen -> PlayerSearchFragment.newInstance()
        Screen.OfferLicenseScreen -> OffersLicenseFragment.newInstance()
    }

    /** Shows a tab's root screen and drops the screens pushed above, unless it is already there. */
    private fun show(screen: Screen) {
        // The Screen's class simple name is the tag used to find a root that is already present.
        val tag = screen.javaClass.simpleName
        // Runs queued commits first, so a replace committed for a previous emission is seen by the
        // tag lookup.
        supportFragmentManager.executePendingTransactions()
        if (supportFragmentManager.findFragmentByTag(tag) != null) return
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so the new root is not left
        // under another tab's pushed screens.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // Not added to the back stack, so pressing back on a root goes to onBackPressed's home-tab
        // logic.
        supportFragmentManager.beginTransaction().replace(R.id.mainContainer, fragmentFor(screen), tag).commit()
    }

    /**
     * Untagged and on the back stack: back returns to the screen below, and the next show pops it.
     */
    private fun push(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.mainContainer, fragment).addToBackStack(null).commit()
    }

    /**
     * index is a position in tabItemIds, from 0 to 4.
     */
    fun selectNavigationItem(index: Int) {
        bottomNavigation.selectedItemId = tabItemIds[index]
    }

    fun showNavigationBar() {
        bottomNavigation.visibility = View.VISIBLE
    }

    /**
     * Tab.index values are used as positions in tabItemIds.
     */
    fun showTerrains() = selectNavigationItem(Tab.Terrains.index)

    fun showPlayerSearch() = selectNavigationItem(Tab.Players.index)

    /** The next connection result rebuilds the tabs, so a user who just logged in gets the connected home. */
    fun refreshUserAccount() = viewModel.resetTabStatus()

    /**
     * Selects the MyPlayce tab; which home it shows comes from the view model's screen.
     */
    fun logout(show: Boolean) = selectNavigationItem(Tab.MyPlayce.index)

    fun showAccount() = push(AccountFragment.newInstance())

    fun showMyAgenda() = push(MyAgendaFragment.newInstance(true, true))

    fun showTournamentRegistrations() = push(TournamentRegistrationsFragment.newInstance())

    fun showClubFilters() = push(ToolbarFragment.newInstance(getString(R.string.club), myClubsCase = true, openClubFilters = true))

    /**
     * The defaults open the details on tab 0 with a metaOffreId of 0.
     */
    fun openClubDetails(clubCode: String, tab: Int = 0, metaOffreId: Int = 0) =
        push(ClubDetailsFragment.newInstance(clubCode, tab, metaOffreId))

    /**
     * Same as openClubDetails with both defaults.
     */
    fun showClubDetailsFragment(clubCode: String) = openClubDetails(clubCode)

    fun showClubPlayers(codeClub: String) = push(ClubPlayersListFragment.newInstance(codeClub))

    fun showClubFilterResults(filterCount: Int, isMotivationalSearch: Boolean, selectedCity: FilterLocalizationViewModel.City?) =
        push(ClubResultsFragment.newInstance(filterCount, isMotivationalSearch, selectedCity, 0))

    /**
     * Same push as showClubFilterResults.
     */
    fun showClubResultListFragment(filterCount: Int, isMotivationalSearch: Boolean, selectedCity: FilterLocalizationViewModel.City?) =
        showClubFilterResults(filterCount, isMotivationalSearch, selectedCity)

    /**
     * The extra keys are private, so launch intents are built only through createIntent and
     * createTournamentsIntent. Their destination extra is consumed by onReady and their practice
     * extra by fragmentFor.
     */
    companion object {
        private const val EXTRA_START_DESTINATION = "EXTRA_START_DESTINATION"
        private const val EXTRA_DESTINATION = "EXTRA_DESTINATION"
        private const val EXTRA_SHOW_CLUB_LIST = "EXTRA_SHOW_CLUB_LIST"
        private const val EXTRA_INITIAL_SELECTED_CLUB = "EXTRA_INITIAL_SELECTED_CLUB"
        private const val EXTRA_OPEN_MENU = "EXTRA_OPEN_MENU"
        private const val EXTRA_PRATIQUE = "EXTRA_PRATIQUE"
        private const val EXTRA_NATIONAL_CUP = "EXTRA_NATIONAL_CUP"
        private const val EXTRA_PAID_ONLINE = "EXTRA_PAID_ONLINE"
        private const val EXTRA_FAMILIES = "EXTRA_FAMILIES"

        /**
         * startDestination is the tab index. On the home tab, destination 1 opens the statistics
         * page, 2 the user's clubs (or initialSelectedClub, a club code with its details tab) and
         * 3 the community page. openMenu opens the account screen.
         */
        fun createIntent(
            context: Context,
            startDestination: Int = 0,
            destination: Int = 0,
            showClubListWhenPossible: Boolean = false,
            initialSelectedClub: Pair<String, Int>? = null,
            openMenu: Boolean = false,
            showMemberClubs: Boolean = false
        ): Intent = Intent(context, MainActivity::class.java)
            .putExtra(EXTRA_START_DESTINATION, startDestination)
            .putExtra(EXTRA_DESTINATION, destination)
            .putExtra(EXTRA_SHOW_CLUB_LIST, showClubListWhenPossible)
            .putExtra(EXTRA_INITIAL_SELECTED_CLUB, initialSelectedClub)
            .putExtra(EXTRA_OPEN_MENU, openMenu)

        /** Opens the competitions tab with its filters set. */
        fun createTournamentsIntent(
            context: Context,
            pratique: String,
            nationalCup: Boolean?,
            paidOnline: Boolean?,
            competitionFamilyList: List<String>
        ): Intent = createIntent(context, Tab.Competitions.index)
            .putExtra(EXTRA_PRATIQUE, pratique)
            .putExtra(EXTRA_NATIONAL_CUP, nationalCup as Serializable?)
            .putExtra(EXTRA_PAID_ONLINE, paidOnline as Serializable?)
            .putExtra(EXTRA_FAMILIES, competitionFamilyList.toTypedArray())
    }
}
