/*
 * Hosts a player search screen that holds a single PlayerSearchFragment. A caller builds the
 * launch intent with newIntent. onCreate reads the same extras back and passes them into the
 * fragment it places in fragment_container. The activity also hands out its injected
 * DispatchingAndroidInjector, so fragments attached here are injected through it. The toolbar's up
 * arrow is routed to back navigation.
 */
package com.beldalix.tenup.ui.activity.match.free

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.beldalix.base.BaseAppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.navigation.RootNavigation
import com.beldalix.tenup.ui.fragment.playersearch.PlayerSearchFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

class FindPlayerActivity : BaseAppCompatActivity(),
    Injectable,
    FindPlayerActivityContract.View,
    HasSupportFragmentInjector {

    /**
     * Injected dispatcher that supportFragmentInjector returns, so fragments of this activity get
     * their dependencies from it.
     */
    @Inject lateinit var dispatchingInjector: DispatchingAndroidInjector<Fragment>
    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return dispatchingInjector
    }

    companion object {
        private const val ARG_SELECTED_PLAYERS = "ARG_SELECTED_PLAYERS"
        private const val ARG_SHOW_ONLY_ELIGIBLE_RANKING = "ARG_SHOW_ONLY_ELIGIBLE_RANKING"
        private const val ARG_FROM_CHALLENGE = "ARG_FROM_CHALLENGE"
        private const val ARG_HIDE_DISCOVER = "ARG_HIDE_DISCOVER"
        private const val FROM = "FROM"

        /**
         * Always writes all five extras, including the two booleans without defaults, so the
         * fallback values used in onCreate only apply to intents built some other way.
         */
        fun newIntent(context: Context,
                      selectedPlayers: ArrayList<String>? = null,
                      showOnlyEligibleRanking: Boolean = false,
                      fromChallenge: Boolean,
                      hideDiscover: Boolean,
                      from: RootNavigation.From.MatchFree) =
            Intent(context, FindPlayerActivity::class.java)
                .putStringArrayListExtra(ARG_SELECTED_PLAYERS, selectedPlayers)
                .putExtra(ARG_SHOW_ONLY_ELIGIBLE_RANKING, showOnlyEligibleRanking)
                .putExtra(ARG_FROM_CHALLENGE, fromChallenge)
                .putExtra(ARG_HIDE_DISCOVER, hideDiscover)
                .putExtra(FROM, from)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_player)

        // The toolbar becomes the action bar so the up indicator set next is shown and its clicks
        // reach onOptionsItemSelected.
        setSupportActionBar(findViewById<Toolbar>(R.id.fq))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back)

        // When no players were passed, both branches give null: the extra is either absent or
        // stored with a null value.
        val selectedPlayers = if (intent.hasExtra(ARG_SELECTED_PLAYERS))
            intent.getStringArrayListExtra(ARG_SELECTED_PLAYERS)
        else
            null

        // Fallbacks apply only when the key is missing: false for the ranking filter, true for the
        // challenge and discover flags.
        val showOnlyEligibleRanking = intent.getBooleanExtra(ARG_SHOW_ONLY_ELIGIBLE_RANKING, false)
        val fromChallenge = intent.getBooleanExtra(ARG_FROM_CHALLENGE, true)
        val hideDiscover = intent.getBooleanExtra(ARG_HIDE_DISCOVER, true)
        // The intent must carry FROM. If the value is missing, this cast to a non-null type
        // throws.
        val from = intent?.extras?.get(FROM) as RootNavigation.From
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the earlier one.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            // newInstance takes fromChallenge first, unlike newIntent's parameter order, so
            // arguments must be matched by meaning and not by position.
            add(R.id.fragment_container, PlayerSearchFragment.newInstance(
                fromChallenge,
                selectedPlayers,
                showOnlyEligibleRanking,
                hideDiscover,
                from
            ))
            commit()
        }
    }

    /**
     * The up arrow triggers back navigation, but the method still returns the superclass result,
     * so the item is not reported as consumed here.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(menuItem)
    }
}
