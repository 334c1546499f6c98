/*
 * Lists the players returned by PlayerSearchResultActivityViewModel, page by page. The intent
 * chooses the search: name data, partner filter data, or a licence field shown only for
 * From.Licence, with the ids already chosen excluded. Search data reaches the view model only
 * after the user has loaded, and only on a fresh start with no players yet. Goto events from the
 * view model either open a player profile or end the screen with the chosen player as its result.
 */
package com.beldalix.tenup.ui.activity.playersearch.result

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.domain.repository.PlayerRepository
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.PlayerSearchResultAdapter
import com.beldalix.tenup.navigation.IntentKey
import com.beldalix.tenup.navigation.RootNavigation
import com.beldalix.tenup.ui.activity.playersearch.result.PlayerSearchResultActivityViewModel.Goto
import com.beldalix.tenup.ui.activity.profile.player.PlayerProfileActivity
import com.ua.evdatix.image.tracking.TrackingPlan
import java.io.Serializable
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Tennis players found by name, partners found by filters, or (from the free match, From.Licence) a player
 * found by licence number. Opened to pick a player, it returns the player to the caller.
 */
class PlayerSearchResultActivity : AppCompatActivity(), Injectable {

    @Inject lateinit var trackingPlan: TrackingPlan
    @Inject lateinit var viewModelFactory: ViewModelFactory

    private lateinit var viewModel: PlayerSearchResultActivityViewModel

    companion object {
        /**
         * Keys shared by the three createIntent overloads. Each overload puts only some of them,
         * and onCreate reads the absent ones as null or false.
         */
        private const val EXTRA_FROM = "EXTRA_FROM"
        private const val EXTRA_SEARCH_PLAYERS = "EXTRA_SEARCH_PLAYERS"
        private const val EXTRA_SEARCH_PARTNERS = "EXTRA_SEARCH_PARTNERS"
        private const val EXTRA_SELECTED_PLAYERS = "EXTRA_SELECTED_PLAYERS"
        private const val EXTRA_RETURN_RESULT = "EXTRA_RETURN_RESULT"
        private const val EXTRA_MATCH_FREE_ONLY = "EXTRA_MATCH_FREE_ONLY"

        /**
         * Name search payload: gender is "M", "F" or null, and excludedIds are the players already
         * selected.
         */
        data class SearchPlayersData(
            val firstName: String,
            val lastName: String,
            val gender: String?,
            val excludedIds: List<String?>?
        ) : Serializable

        /**
         * Partner search payload, filled by position from the third createIntent, whose parameters
         * come in a different order.
         */
        data class SearchPartnersData(
            val scope: String,
            val clubRestrictions: String?,
            val lat: Double?,
            val lng: Double?,
            val distance: String?,
            val practice: String,
            val proficiency: String?,
            val rankingFrom: String?,
            val rankingTo: String?,
            val gender: String?
        ) : Serializable

        /** Search by name; gender true is men, false women, null both. */
        fun createIntent(
            context: Context, from: RootNavigation.From?, firstName: String, lastName: String, gender: Boolean?,
            fromChallenge: Boolean?, selectedPlayers: ArrayList<String>?, showOnlyEligibleRanking: Boolean
        ): Intent = Intent(context, PlayerSearchResultActivity::class.java)
            .putExtra(EXTRA_FROM, from)
            .putExtra(EXTRA_SEARCH_PLAYERS, SearchPlayersData(firstName, lastName, gender?.let { if (it) "M" else "F" }, selectedPlayers))
            .putExtra(EXTRA_RETURN_RESULT, fromChallenge == true)
            .putExtra(EXTRA_MATCH_FREE_ONLY, showOnlyEligibleRanking)

        /** Search by licence number, the players already chosen left out. */
        fun createIntent(
            context: Context, from: RootNavigation.From?, selectedPlayers: ArrayList<String>?, returnResult: Boolean, matchFreeOnly: Boolean
        ): Intent = Intent(context, PlayerSearchResultActivity::class.java)
            .putExtra(EXTRA_FROM, from)
            .putStringArrayListExtra(EXTRA_SELECTED_PLAYERS, selectedPlayers)
            .putExtra(EXTRA_RETURN_RESULT, returnResult)
            .putExtra(EXTRA_MATCH_FREE_ONLY, matchFreeOnly)

        /** Partner search from the filters. */
        fun createIntent(
            context: Context, scope: String, clubRestrictions: String?, lat: Double?, lng: Double?, practice: String,
            proficiency: String?, gender: String?, rankingFrom: String?, maxRankLabel: String?, rankingTo: String?, distance: String?
        ): Intent = Intent(context, PlayerSearchResultActivity::class.java).putExtra(
            EXTRA_SEARCH_PARTNERS,
            SearchPartnersData(scope, clubRestrictions, lat, lng, distance, practice, proficiency, rankingFrom, rankingTo, gender)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player_searchresult)
        viewModel = ViewModelProviders.of(this, viewModelFactory)[PlayerSearchResultActivityViewModel::class.java]
        // Held weakly so the view model, which outlives a rotation, does not keep a destroyed
        // activity.
        viewModel.activity = WeakReference(this)
        // Only the name intent's fromChallenge or the licence intent's returnResult can turn this
        // on; the partner intent leaves it false.
        viewModel.setReturnResult(intent.getBooleanExtra(EXTRA_RETURN_RESULT, false))
        // Set only by the licence intent. The name intent carries its exclusions inside
        // SearchPlayersData, and the other intents give null.
        viewModel.excludedIds = intent.getStringArrayListExtra(EXTRA_SELECTED_PLAYERS)

        val adapter = PlayerSearchResultAdapter(true, { viewModel.onPlayerItemClicked(it) }, { viewModel.onFriendRequestClicked(it) })
        val list = findViewById<RecyclerView>(R.id.playerSearchResultList)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val count = adapter.itemCount
                // The cast requires the list's layout manager to be a LinearLayoutManager, or it
                // throws on the first scroll.
                val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // Loads the next page when some rows but fewer than totalCount are loaded, the
                // last one is visible and nothing is loading. Example: with totalCount 45, 20 rows
                // and last visible 19, nextPage runs. At 45 rows the range check stops paging, and
                // with 0 rows scrolling never pages.
                if (count in 1 until viewModel.totalCount && last >= count - 1 && viewModel.getLoadingLiveData().value != true) viewModel.nextPage()
            }
        })
        val licenseGroup = findViewById<View>(R.id.playerSearchResultLicenseGroup)
        // An absent From, or any other From, hides the licence field.
        licenseGroup.visibility = if (intent.getParcelableExtra<RootNavigation.From>(EXTRA_FROM) is RootNavigation.From.Licence) View.VISIBLE else View.GONE
        findViewById<View>(R.id.playerSearchResultLicenseButton).setOnClickListener {
            // Text that is not a whole number in Int range, such as an empty field or "12a", sends
            // nothing.
            findViewById<EditText>(R.id.playerSearchResultLicense).text.toString().toIntOrNull()?.let { viewModel.searchPlayerByLicense(it) }
        }

        observeNonNull(this, viewModel.getLoadingLiveData()) {
            findViewById<View>(R.id.playerSearchResultProgress).visibility = if (it) View.VISIBLE else View.GONE
        }
        observeNonNull(this, viewModel.getPlayerResultsLiveData()) { adapter.setItems(it) }
        observeNonNull(this, viewModel.getResultCountLiveData()) {
            findViewById<TextView>(R.id.playerSearchResultCount).text = getString(R.string.player_search_result_count, it)
        }
        // Errors, messages and snackbar texts are all shown as long toasts.
        observeNonNull(this, viewModel.getErrorMessage()) { toast(it) }
        observeNonNull(this, viewModel.getMessageLiveData()) { toast(it) }
        observeNonNull(this, viewModel.getSnackbarLiveData()) { toast(it) }
        // A profile opens on top of this screen, while a returned player ends it.
        observeNonNull(this, viewModel.getGotoLiveData()) { goto ->
            when (goto) {
                is Goto.PlayerProfile -> startActivity(PlayerProfileActivity.resolve(this, profileKey(goto.player)))
                is Goto.ReturnPlayerResult -> returnPlayer(goto.player)
            }
        }
        // The results are mapped against the current user, so the search starts once the user is loaded.
        observeNonNull(this, viewModel.getUserLoadedLiveData()) {
            // A restored activity, or one that already has players, skips this, so a rotation or
            // another user-loaded event does not start the search again.
            if (savedInstanceState != null || viewModel.players.isNotEmpty()) return@observeNonNull
            // Set before either search data so it applies to that search. The licence intent
            // supplies neither, and the search waits for the button.
            viewModel.setMatchFreeOnly(intent.getBooleanExtra(EXTRA_MATCH_FREE_ONLY, false))
            (intent.getSerializableExtra(EXTRA_SEARCH_PLAYERS) as? SearchPlayersData)?.let { viewModel.setSearchPlayersData(it) }
            (intent.getSerializableExtra(EXTRA_SEARCH_PARTNERS) as? SearchPartnersData)?.let { viewModel.setSearchPartnersData(it) }
        }
    }

    private fun toast(message: String) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()

    /**
     * Copies the player into the profile key. clubOrCity falls back to the city when there is no
     * club, and friendStatus is matched by constant name, so valueOf throws if the profile enum
     * lacks a repository name.
     */
    private fun profileKey(player: PlayerRepository.Player) = IntentKey.PlayerProfileKey(
        firstName = player.firstName,
        lastName = player.lastName,
        birthDate = player.birthDate,
        age = player.age,
        userPicture = player.picture,
        clubOrCity = player.nomClubRatt ?: player.city,
        friendStatus = IntentKey.PlayerProfileKey.FriendStatus.valueOf(player.friendStatus.name),
        idCrm = player.idCrm,
        idInvitation = player.idInvitation,
        ranking = player.currentRankingLabel,
        ppino = player.ppino,
        eligibleMatchLibre = player.eligibleRanking,
        levelId = player.levelId,
        license = player.license,
        sexe = player.sexe
    )

    /**
     * The caller reads these literal keys. A null levelId is sent as 0, and EXTRA_IS_FRIEND is
     * true only for FRIEND.
     */
    private fun returnPlayer(player: PlayerRepository.Player) {
        setResult(RESULT_OK, Intent()
            .putExtra("EXTRA_ID_CRM", player.idCrm)
            .putExtra("EXTRA_LICENSE", player.license)
            .putExtra("EXTRA_FIRST_NAME", player.firstName)
            .putExtra("EXTRA_LAST_NAME", player.lastName)
            .putExtra("EXTRA_AVATAR", player.picture)
            .putExtra("EXTRA_IS_FRIEND", player.friendStatus == PlayerRepository.FriendStatus.FRIEND)
            .putExtra("EXTRA_RANK_OR_LEVEL", player.currentRankingLabel)
            .putExtra("EXTRA_CHALLENGER_LEVEL_ID", player.levelId ?: 0)
            .putExtra("EXTRA_ELIGIBLE_MATCH_LIBRE", player.eligibleRanking))
        // Finishing right after setResult delivers RESULT_OK with this data to the caller.
        finish()
    }
}
