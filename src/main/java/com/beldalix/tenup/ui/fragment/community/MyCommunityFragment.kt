/*
 * Shows the user's friends in a list with a letter fast scroller and lets them open a friend's
 * profile, search for players or invite contacts. onViewCreated builds the adapter, wires the
 * list, fast scroller, buttons and ranking switch, then asks the presenter to load players. The
 * presenter answers through the View methods (showLoading, showLayout, showFriends, showError,
 * hideError). The ARG_FROM_CHALLENGE argument switches to a picker mode: tapping a friend returns
 * them as the activity result and the search and invite buttons are hidden. Views are looked up
 * through a per-id cache that is emptied in onDestroyView.
 */
package com.beldalix.tenup.ui.fragment.community

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.PlayerSearchResultAdapter
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.tenup.navigation.IntentKey
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.activity.main.MainActivityViewModel.Tab
import com.beldalix.tenup.ui.activity.profile.player.PlayerProfileActivity
import com.beldalix.utils.computeAge
import com.beldalix.utils.setVisibleOrGone
import com.reddit.indicatorfastscroll.FastScrollItemIndicator
import com.reddit.indicatorfastscroll.FastScrollerThumbView
import com.reddit.indicatorfastscroll.FastScrollerView
import com.ua.evdatix.image.tracking.TrackingPlan
import java.lang.ref.WeakReference
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

/**
 * Community view that manages my friends and other players search.
 *
 */
class MyCommunityFragment :
        androidx.fragment.app.Fragment(),
        MyCommunityFragmentContract.View,
        Injectable {

    /**
     * Used from onViewCreated onward (loadPlayers, the click and fast-scroll callbacks), so it
     * must be injected before the view is created.
     */
    @Inject
    lateinit var presenter: MyCommunityFragmentContract.Presenter

    /**
     * Cache of the views already found by their id.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Only assigned in onViewCreated; showFriends reaching it earlier would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: PlayerSearchResultAdapter

    /**
     * Sends the click event, then switches the host to the Players tab; if the host is not a
     * MainActivity the safe cast gives null and only the tracking happens.
     */
    private fun onLookForPlayerClick(view: android.view.View) {
        trackingPlan.trackClick(
                mapOf(
                        TrackingPlan.Event.Level2 to 1,
                        TrackingPlan.Event.Chapter to "home_communaute",
                        TrackingPlan.Event.Label to "rechercher_un_joueur",
                        TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation
                )
        )
        (activity as? MainActivity)?.selectNavigationItem(Tab.Players.index)
    }

    private fun onInviteContactsClick(view: android.view.View) {

        trackingPlan.trackClick(
                mapOf(
                        TrackingPlan.Event.Level2 to 1,
                        TrackingPlan.Event.Chapter to "home_communaute",
                        TrackingPlan.Event.Label to "inviter_des_contacts",
                        TrackingPlan.Event.Type to TrackingPlan.ClickType.Search
                )
        )
        // Builds a plain-text ACTION_SEND intent whose text is the invitation message formatted
        // with the link and replacement strings, and wraps it in a chooser so the user picks the
        // sharing app.
        val share = Intent()
        share.action = Intent.ACTION_SEND
        share.type = "text/plain"
        share.putExtra(
                Intent.EXTRA_TEXT, getString(
                R.string.community_invitation_message, getString(R.string.my_community_link),
                getString(R.string.my_community_replace)
        )
        )
        startActivity(Intent.createChooser(share, getString(R.string.community_invitation_share)))
    }

    /**
     * Every check change is forwarded as the presenter's show-only-eligible filter.
     */
    private fun onFriendToggleChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        presenter.setShowOnlyEligible(isChecked)
    }

    /**
     * The fast scroller and its thumb are shown only from 10 friends up: with 9 both are GONE,
     * with 10 both are VISIBLE.
     */
    override fun showFriends(friendsList: List<PlayerSearchResultAdapter.PlayerResultCell>) {
        adapter.setItems(friendsList)

        // Do not display the fast scroller if it's not necessary
        if (friendsList.size >= 10) {
            findCachedView(R.id.fastScroller)!!.visibility = android.view.View.VISIBLE
            findCachedView(R.id.my_community_friend_list_fast_scroller_thumb)!!.visibility = android.view.View.VISIBLE
        } else {
            findCachedView(R.id.fastScroller)!!.visibility = android.view.View.GONE
            findCachedView(R.id.my_community_friend_list_fast_scroller_thumb)!!.visibility = android.view.View.GONE
        }
    }

    /**
     * Fills the error icon, title and label, then reveals the error container; the buttons below
     * follow the challenge flag.
     */
    override fun showError(
        iconRes: Int,
        errorTitle: String,
        errorLabel: String,
        fromChallenge: Boolean?
    ) {
        findCachedView(R.id.my_community_error_icon)!!.let { imageView ->
            imageView as ImageView
            imageView.setImageResource(iconRes)
        }
        findCachedView(R.id.my_community_error_title)!!.let { textView ->
            textView as TextView
            textView.text = errorTitle
        }
        findCachedView(R.id.my_community_error_label)!!.let { textView ->
            textView as TextView
            textView.text = errorLabel
        }
        findCachedView(R.id.my_community_error_container)!!.visibility = android.view.View.VISIBLE

        // When arguments exist, the fromChallenge parameter is overridden by the stored flag
        // (getBoolean gives false if the key is absent), so the parameter only counts when the
        // fragment has no arguments.
        var fromChallengeRef = fromChallenge
        arguments?.let {
            fromChallengeRef = it.getBoolean("ARG_FROM_CHALLENGE")
        }

        // true is passed only when the flag is exactly false, so a null flag (no arguments and a
        // null parameter) is treated like challenge mode here.
        findCachedView(R.id.lookForAPlayer)!!.let { button ->
            button as Button
            button.setVisibleOrGone(fromChallengeRef == false)
        }
        findCachedView(R.id.inviteContacts)!!.let { button ->
            button as Button
            button.setVisibleOrGone(fromChallengeRef == false)
        }
    }

    /**
     * The progress bar is shown or set GONE directly from the flag.
     */
    override fun showLoading(show: Boolean) {
        findCachedView(R.id.my_community_loading)!!.let { progressBar ->
            progressBar as FftProgressBar
            progressBar.visibility = if (show) android.view.View.VISIBLE else android.view.View.GONE
        }
    }

    override fun showLayout(show: Boolean, showToggle: Boolean?) {

        // Without arguments the fragment counts as not being in challenge mode.
        val fromChallenge = arguments?.getBoolean("ARG_FROM_CHALLENGE") ?: false

        findCachedView(R.id.lookForAPlayer)!!.let { button ->
            button as Button
            button.setVisibleOrGone(fromChallenge == false)
        }
        findCachedView(R.id.inviteContacts)!!.let { button ->
            button as Button
            button.setVisibleOrGone(fromChallenge == false)
        }

        // Showing only reveals the list; the fast scroller's visibility is then left to
        // showFriends. Hiding also sets the scroller and thumb GONE, so they never stay visible
        // over a hidden list.
        if (show) {
            findCachedView(R.id.communityList)!!.visibility = android.view.View.VISIBLE
        } else {
            findCachedView(R.id.communityList)!!.visibility = android.view.View.GONE
            findCachedView(R.id.fastScroller)!!.visibility = android.view.View.GONE
            findCachedView(R.id.my_community_friend_list_fast_scroller_thumb)!!.visibility = android.view.View.GONE
        }

        // In challenge mode the toggle is always shown; otherwise it is shown only when showToggle
        // is true, and null or false hides it.
        if (fromChallenge) {
            showFriendToggle()
        } else {
            if (showToggle == true) {
                showFriendToggle()
            } else {
                hideFriendToggle()
            }
        }
    }

    override fun hideError() {
        findCachedView(R.id.my_community_error_container)!!.visibility = android.view.View.GONE
    }

    /**
     * Used by both button click handlers and by onStart for screen tracking.
     */
    @Inject
    lateinit var trackingPlan: TrackingPlan

    companion object {
        /**
         * Stores the challenge flag and the optional preselected player ids under the keys this
         * fragment reads back, plus the eligibility flag.
         */
        fun newInstance(
            fromChallenge: Boolean = false,
            selectedPlayers: ArrayList<String>? = null,
            showOnlyEligible: Boolean = false
        ) =
                MyCommunityFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("ARG_FROM_CHALLENGE", fromChallenge)
                        putStringArrayList("ARG_SELECTED_PLAYERS", selectedPlayers)
                        putBoolean("ARG_SHOW_ONLY_ELIGIBLE_RANKING", showOnlyEligible)
                    }
                }
    }

    /**
     * Cleans the cache.
     *
     */
    private fun clearViewCache() {
        // A recreated view hierarchy has new View objects, so cached entries must not outlive the
        // old view.
        viewCache.clear()
    }

    /**
     * Finds the view with the given id if exists.
     */
    private fun findCachedView(id: Int): View? {
        // A cache hit is returned directly; otherwise the id is searched in the current root view
        // and stored only if found. Returns null when there is no view yet or any more, and the
        // callers' !! then throws.
        val cached = viewCache[id]

        if (cached != null) {
            return cached
        }

        val view = view
        return if (view != null) {
            view.findViewById<View>(id)?.also { viewCache[id] = it }
        } else {
            null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 67 is the request code used when opening a player's profile; friends are reloaded only
        // when that screen ends with RESULT_OK.
        if (requestCode == 67 && resultCode == Activity.RESULT_OK) {
            presenter.refreshFriends()
        }
    }

    /**
     * Inflated with attachToRoot false because the fragment manager attaches the returned view
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_community, container, false)
    }

    override fun onDestroyView() {
        // The presenter is told first, while the views are still cached; the cache is cleared only
        // after super.
        presenter.onViewDestroyed()
        super.onDestroyView()
        clearViewCache()
    }

    override fun onStart() {
        super.onStart()
        // Set my community tracking
        arguments?.let {
            // The screen view is tracked only in challenge mode, on each start.
            if (it.getBoolean("ARG_FROM_CHALLENGE")) {
                trackingPlan.trackWonderPushScreen(TrackingPlan.WonderPushTrackingScreen.MyCommunity)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The click callback receives a player id; an id the presenter cannot resolve gives null
        // and the click is ignored.
        adapter = PlayerSearchResultAdapter(false, {

            Timber.i("PlayerId $it is clicked")

            val player = presenter.findPlayerProfile(it)

            if (player != null) {
                // Retourne le select player
                if (arguments?.getBoolean("ARG_FROM_CHALLENGE") == true) {
                    // Picker mode: the friend's details go back as the host activity's RESULT_OK
                    // data, with EXTRA_IS_FRIEND always true, and the activity is then finished.
                    activity?.let {
                        val intent = Intent()
                        intent.putExtra("EXTRA_ID_CRM", player.idCrm)
                        intent.putExtra("EXTRA_FIRST_NAME", player.firstName)
                        intent.putExtra("EXTRA_LAST_NAME", player.lastName)
                        intent.putExtra("EXTRA_AVATAR", player.picture)
                        intent.putExtra("EXTRA_IS_FRIEND", true)
                        intent.putExtra("EXTRA_RANK_OR_LEVEL", presenter.getRankOrLevel(player))
                        intent.putExtra("EXTRA_ELIGIBLE_MATCH_LIBRE", player.eligibleRanking)
                        it.setResult(
                                Activity.RESULT_OK,
                                intent
                        )
                    }
                    activity?.finish()
                } else {
                    // Normal mode opens the profile with request code 67, which onActivityResult
                    // checks; firstName, lastName and idCrm must be non-null or the !! throws.
                    startActivityForResult(
                            PlayerProfileActivity.resolve(
                                    requireActivity(),
                                    IntentKey.PlayerProfileKey(
                                            firstName = player.firstName!!,
                                            lastName = player.lastName!!,
                                            birthDate = player.birthDate,
                                            age = player.birthDate?.computeAge(),
                                            userPicture = player.picture ?: "",
                                            clubOrCity = if (player.licenceClubLabel?.isNotEmpty() == true) {
                                                // The club label wins when it is non-empty; a null
                                                // or empty label falls back to the city.
                                                player.licenceClubLabel
                                            } else {
                                                player.city
                                            },
                                            friendStatus = IntentKey.PlayerProfileKey.FriendStatus.FRIEND,
                                            idCrm = player.idCrm!!,
                                            eligibleMatchLibre = presenter.isEligible(player),
                                            ranking = presenter.getRankOrLevel(player),
                                            ppino = player.ppino,
                                            isRanked = player.eligibleRanking ?: false, sexe = null
                                    )
                            ),
                            67
                    )
                }
            }
        }, {})

        // Wire recyclerview with the adapter.
        findCachedView(R.id.communityList)!!.let { recyclerView ->
            recyclerView as RecyclerView
            // The adapter is set on the list before the fast scroller is attached to it.
            recyclerView.adapter = adapter
        }

        // The fast scroller shows the uppercase first letter of each friend's first name.
        findCachedView(R.id.fastScroller)!!.let { fastScroller ->
            fastScroller as FastScrollerView

            findCachedView(R.id.communityList)!!.let { friendList ->
                friendList as RecyclerView

                // For each list position the presenter's cell gives the uppercased first letter of
                // its first name in the default locale, e.g. "anna" gives "A"; a null cell or
                // empty first name gives "", and the filter below drops empty indicators.
                fastScroller.setupWithRecyclerView(friendList, {
                    val resultCell = presenter.getResultCell(it)

                    var letter = ""
                    if (resultCell?.firstname?.isNotEmpty() ==
                            true
                    ) {
                        letter = resultCell.firstname
                                ?.substring(0, 1)
                                ?.toUpperCase(
                                        Locale.getDefault()
                                ) ?: ""
                    }
                    FastScrollItemIndicator.Text(letter)
                }, { indicator, _, _ ->
                    when (indicator) {
                        is FastScrollItemIndicator.Text -> indicator.text.isNotEmpty()
                        else -> false
                    }
                })
            }
        }

        // We follow the same process for the fast scroller thumb
        findCachedView(R.id.my_community_friend_list_fast_scroller_thumb)!!.let { fastScrollerThumb ->
            fastScrollerThumb as FastScrollerThumbView
            // The thumb is bound to the already configured fast scroller, so it follows the same
            // letters.
            findCachedView(R.id.fastScroller)!!.let {
                fastScrollerThumb.setupWithFastScroller(it as FastScrollerView)
            }
        }

        // In challenge mode the buttons are hidden and get no click listeners; otherwise each gets
        // its handler.
        if (arguments?.getBoolean("ARG_FROM_CHALLENGE") == true) {
            findCachedView(R.id.lookForAPlayer)!!.let { button ->
                button as Button
                button.visibility = View.GONE
            }
            findCachedView(R.id.inviteContacts)!!.let { button ->
                button as Button
                button.visibility = View.GONE
            }
        } else {

            findCachedView(R.id.lookForAPlayer)!!.let { button ->
                button as Button
                button.setOnClickListener {
                    onLookForPlayerClick(
                            it
                    )
                }
            }
            findCachedView(R.id.inviteContacts)!!.let { button ->
                button as Button
                button.setOnClickListener { onInviteContactsClick(it) }
            }
        }

        // ColorStateList uses the first state set that matches, so checked comes first and the
        // empty set catches every other state: blue when checked, dark gray otherwise. Both switch
        // drawables get this tint. The switch starts disabled until showFriendToggle enables it.
        val colorStates = ColorStateList(
                arrayOf(
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf()
                ),
                intArrayOf(
                        ContextCompat.getColor(requireContext(), R.color.blue),
                        ContextCompat.getColor(requireContext(), android.R.color.darker_gray)
                )
        )

        (findCachedView(R.id.my_community_switch_nationnal_ranking) as Switch).thumbDrawable.setTintList(
            colorStates
        )
        (findCachedView(R.id.my_community_switch_nationnal_ranking) as Switch).trackDrawable.setTintList(
            colorStates
        )
        (findCachedView(R.id.my_community_switch_nationnal_ranking) as Switch).isEnabled = false

        (findCachedView(R.id.my_community_switch_nationnal_ranking) as Switch).setOnCheckedChangeListener { buttonView, isChecked ->
            onFriendToggleChanged(
                    buttonView,
                    isChecked
            )
        }

        // The presenter gets the activity only through a WeakReference, which does not keep it
        // reachable.
        val activityRef = WeakReference<Activity>(requireActivity())

        val forChallenge = arguments?.getBoolean("ARG_FROM_CHALLENGE") ?: false
        // Loading starts once all views are wired; the preselected ids are null when none were
        // passed.
        presenter.loadPlayers(
            activityRef,
            forChallenge,
            arguments?.getStringArrayList("ARG_SELECTED_PLAYERS")
        )
    }

    /**
     * Hides the friend filter toggle elements.
     */
    private fun hideFriendToggle() {
        // Hides the label and switch but leaves the switch's enabled state unchanged.
        findCachedView(R.id.my_community_filter_switch_label)!!.let { textView ->
            textView as TextView
            textView.visibility = android.view.View.GONE
        }
        findCachedView(R.id.my_community_switch_nationnal_ranking)!!.let { switch ->
            switch as Switch
            switch.visibility = android.view.View.GONE
        }
    }

    /**
     * Activate Friend filter Toggle Elements
     */
    private fun showFriendToggle() {
        (findCachedView(R.id.my_community_switch_nationnal_ranking) as Switch).isEnabled = true
        // Called after the switch has been enabled, so the revealed switch can be toggled.
        findCachedView(R.id.my_community_filter_switch_label)!!.let { textView ->
            textView as TextView
            textView.visibility = android.view.View.VISIBLE
        }
        findCachedView(R.id.my_community_switch_nationnal_ranking)!!.let { switch ->
            switch as Switch
            switch.visibility = android.view.View.VISIBLE
        }
    }
}
