/*
 * Shows padel player search results page by page and sends player taps either to a profile screen
 * or back to the caller. onCreate applies the saved theme, reads the extras and attaches the
 * injected presenter, and initRecyclerView then starts the first search. The presenter answers
 * through the View callbacks for progress, messages, results and navigation. A scroll listener
 * asks for the next page of 20 when the last row is visible and presenter.totalCount is not yet
 * reached. The listener removes itself while a page is loading, and showPlayers adds it back.
 */
package com.beldalix.tenup.ui.activity.playersearch.result.padel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.base.BaseAppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.domain.model.padelplayer.SearchPadelPlayerBody
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.PlayerPadelSearchResultAdapter
import com.beldalix.tenup.coreui.manager.Theme
import com.beldalix.tenup.coreui.manager.ThemeManager
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.tenup.navigation.IntentKey
import com.beldalix.tenup.ui.activity.profile.player.PlayerProfileActivity
import com.ua.evdatix.image.tracking.TrackingPlan
import com.ua.evdatix.image.tracking.TrackingPlan.ClickType.Navigation
import com.ua.evdatix.image.tracking.TrackingPlan.ClickType.Touch
import com.ua.evdatix.image.tracking.TrackingPlan.Event
import javax.inject.Inject

class PlayerSearchPadelResultActivity : BaseAppCompatActivity(), PlayerSearchPadelResultActivityContract.View, Injectable {

    companion object {

        private const val EXTRA_FROM_CHALLENGE = "EXTRA_FROM_CHALLENGE"
        private const val EXTRA_SHOW_ONLY_ELIGIBLE_RANKING = "EXTRA_SHOW_ONLY_ELIGIBLE_RANKING"
        private const val EXTRA_SELECTED_PLAYERS = "EXTRA_SELECTED_PLAYERS"
        private const val EXTRA_SEARCH_BODY = "EXTRA_SEARCH_BODY"
        private const val EXTRA_FROM_NAME_SEARCH = "EXTRA_FROM_NAME_SEARCH"

        /**
         * The search body is read back with getSerializableExtra, so it must arrive as a
         * Serializable extra. A null body means no search is started.
         */
        fun createIntent(context: Context,
                         fromChallenge: Boolean,
                         selectedPlayersId: ArrayList<String>?,
                         showOnlyEligibleRanking: Boolean,
                         searchBody: SearchPadelPlayerBody?,
                         fromNameSearch: Boolean
        ): Intent {
            return Intent(context,
                    PlayerSearchPadelResultActivity::class.java)
                    .putExtra(EXTRA_SHOW_ONLY_ELIGIBLE_RANKING, showOnlyEligibleRanking)
                    .putExtra(EXTRA_SELECTED_PLAYERS, selectedPlayersId)
                    .putExtra(EXTRA_SEARCH_BODY, searchBody)
                    .putExtra(EXTRA_FROM_CHALLENGE, fromChallenge)
                    .putExtra(EXTRA_FROM_NAME_SEARCH, fromNameSearch)
        }


    }

    @Inject lateinit var trackingPlan: TrackingPlan
    @Inject lateinit var presenter: PlayerSearchPadelResultActivityContract.Presenter
    @Inject lateinit var preferences: SharedPreferences

    lateinit var adapter: PlayerPadelSearchResultAdapter
    /**
     * This is the paging offset. The first request uses searchBody unchanged, and each later page
     * adds 20, giving 20, 40 and so on.
     */
    private var offsetSearch = 0
    private var searchBody: SearchPadelPlayerBody? = null
    private var fromChallenge: Boolean = false
    private var fromNameSearch: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is applied before setContentView so the layout inflates with it. When no
        // practice has been saved, the tennis label is used.
        val currentTheme = preferences.getString(ThemeManager.practiceKey, Theme.TENNIS.label)
        ThemeManager.applyThemeByLabel(this, currentTheme)

        setContentView(R.layout.player_search_padel_result_activity)

        // as? gives null when the extra is absent or has another type. No search is run in that
        // case.
        searchBody = intent.getSerializableExtra(EXTRA_SEARCH_BODY) as? SearchPadelPlayerBody
        fromChallenge = intent.getBooleanExtra(EXTRA_FROM_CHALLENGE, false)
        fromNameSearch = intent.getBooleanExtra(EXTRA_FROM_NAME_SEARCH, false)
        val tvError = findViewById<TextView>(R.id.padel_result_name_search_info)
        tvError.visibility = if (!fromNameSearch) View.GONE else View.VISIBLE

        // The view is attached and selectedPlayers is set before initRecyclerView calls search, so
        // the presenter has both in place for the first request.
        presenter.attachView(this)
        val selectedPlayers = intent?.getStringArrayListExtra(EXTRA_SELECTED_PLAYERS)
        presenter.selectedPlayers = selectedPlayers

        initRecyclerView()
        findViewById<ImageView>(R.id.padel_result_back).setOnClickListener { onBackPressed() }
    }

    fun initRecyclerView() {
        // The first lambda handles a player tap and the second handles the add-to-community
        // action. Each one sends its tracking event first and then passes the player id to the
        // presenter.
        adapter = PlayerPadelSearchResultAdapter(
                {
                    trackingPlan.trackClick(
                            mapOf(
                                    Event.Level2 to 7,
                                    Event.Chapter to "resultats_recherche",
                                    Event.Label to "acces_joueur",
                                    Event.Type to Navigation
                            )
                    )
                    presenter.onPlayerClick(it)
                },
                {
                    trackingPlan.trackClick(
                            mapOf(
                                    Event.Level2 to 7,
                                    Event.Chapter to "resultats_recherche",
                                    Event.Label to "ajouter_joueur_communaute",
                                    Event.Type to Touch
                            )
                    )
                    presenter.addPlayerToCommunity(it)
                }
        )
        val recyclerView = findViewById<RecyclerView>(R.id.padel_result_list)
        recyclerView.adapter = adapter
        // The listener is registered before the first search. It cannot fire usefully until items
        // exist, because it requires totalItemCount > 0.
        recyclerView.addOnScrollListener(scrollListener)
        searchBody?.let { presenter.search(it) }
    }

    override fun openPlayerProfile(player: IntentKey.PlayerProfileKey) {
        // From a challenge, the player is returned to the caller as a result instead of opening
        // the profile.
        if (!fromChallenge) {
            startActivity(PlayerProfileActivity.resolve(this, player))
        } else {
            val newIntent = Intent().apply{
                putExtra("EXTRA_ID_CRM", player.idCrm)
                putExtra("EXTRA_LICENSE", player.license)
                putExtra("EXTRA_FIRST_NAME", player.firstName)
                putExtra("EXTRA_LAST_NAME", player.lastName)
                putExtra("EXTRA_AVATAR", player.userPicture)
                // This is true only for FRIEND. Every other friend status gives false.
                putExtra("EXTRA_IS_FRIEND", player.friendStatus == IntentKey.PlayerProfileKey.FriendStatus.FRIEND)
                // Rank or level is always sent as an empty string.
                putExtra("EXTRA_RANK_OR_LEVEL","")
                putExtra("EXTRA_ELIGIBLE_MATCH_LIBRE", player.eligibleMatchLibre)
            }

            setResult(Activity.RESULT_OK, newIntent)
            finish()
        }
    }

    override fun showProgress(show: Boolean) {
        val progressBar = findViewById<FftProgressBar>(R.id.padel_result_progress)
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * The listener is removed before it is added again. RecyclerView keeps listeners in a list, so
     * this leaves exactly one registration even if the scroll listener never removed itself.
     */
    override fun showPlayers(playersList: List<PlayerPadelSearchResultAdapter.PlayerResCell>) {
        adapter.setItems(playersList)
        val recyclerView = findViewById<RecyclerView>(R.id.padel_result_list)
        recyclerView.removeOnScrollListener(scrollListener)
        recyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * isError picks the generic no-results title. Otherwise the community no-player text is shown.
     */
    override fun showNoResults(isError: Boolean) {
        val layoutNoResult = findViewById<View>(R.id.padel_result_no_result)
        layoutNoResult.visibility = View.VISIBLE
        val layoutTitle = layoutNoResult.findViewById<TextView>(R.id.no_result_title)
        layoutTitle.text = getString(if (isError) R.string.player_search_result_no_results_title else R.string.player_community_alert_no_player)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val totalItemCount = layoutManager.itemCount
            // The + 1 turns the last visible index into a count. With 20 items and index 19
            // visible, 20 >= 20 triggers the next page.
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition() + 1
            // Paging stops once the loaded items cover the server total. For example, totalCount
            // 35 with 40 rows gives maxReached true.
            val maxReached = presenter.totalCount <= totalItemCount
            if (totalItemCount > 0 && lastVisibleItem >= totalItemCount && !maxReached) {
                // The listener removes itself so that repeated scroll events cannot request the
                // same page twice; it is added again once the requested players are shown.
                recyclerView.removeOnScrollListener(this)
                // This assumes each page holds 20 players, which matches the step applied to the
                // offset.
                offsetSearch += 20
                searchBody = searchBody?.copy(from = offsetSearch)
                searchBody?.let { presenter.search(it) }
            }
        }
    }

}
