/*
 * Shows one player's profile screen. onCreate reads the launch extras that the companion's resolve
 * writes, converts the friend status and passes everything to the injected presenter through
 * updateProfile. The overrides of the contract's View methods then update the header, buttons and
 * dialogs. setUpButtonsAndPages wires the buttons and builds a three-tab pager of player,
 * statistics and duel fragments, and it records a tracking screen each time the selected page
 * changes. Most profile data is read from presenter.getPlayerProfile() when pages are built or a
 * button is clicked. crmId is set in onCreate and read later when the duel page is built, and
 * onDestroy detaches the presenter.
 */
package com.beldalix.tenup.ui.activity.profile.player

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.beldalix.base.BaseAppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.domain.repository.PlayerRepository
import com.beldalix.hideView
import com.beldalix.showView
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.view.CustomViewPagerAdapter
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.tenup.navigation.IntentKey.PlayerProfileKey
import com.beldalix.tenup.navigation.IntentResolver
import com.beldalix.tenup.navigation.RootNavigation
import com.beldalix.tenup.ui.activity.contactplayer.ContactPlayerActivity
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivity
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract
import com.beldalix.tenup.ui.fragment.duel.DuelFragment
import com.beldalix.tenup.ui.fragment.profile.player.PlayerFragment
import com.beldalix.tenup.ui.fragment.stats.StatisticsFragment
import com.beldalix.utils.addPageSelectedListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.ua.evdatix.image.tracking.TrackingPlan
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlin.math.abs

/**
 * HasSupportFragmentInjector hands child fragments fragmentInjector, so the pager's fragments can
 * be injected from this activity's graph.
 */
class PlayerProfileActivity : BaseAppCompatActivity(),
    PlayerProfileActivityContract.View,
    HasSupportFragmentInjector, Injectable {

    /**
     * Receives click events from the buttons and one screen event per page selection in the pager.
     */
    @Inject lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    /**
     * Supplies the profile through getPlayerProfile() and receives the button actions. It is
     * detached in onDestroy.
     */
    @Inject
    lateinit var presenter: PlayerProfileActivityContract.Presenter

    /**
     * The lazy view lookups run on first read, which must come after setContentView in onCreate or
     * findViewById finds nothing.
     */
    private val userName by lazy {
        findViewById<TextView>(R.id.userName)
    }
    private val userBirthYear by lazy {
        findViewById<TextView>(R.id.foCount)
    }
    private val userClub by lazy {
        findViewById<TextView>(R.id.ac)
    }
    private val contactButton by lazy {
        findViewById<Button>(R.id.bk)
    }
    private val createFreeMatchButton by lazy {
        findViewById<Button>(R.id.bx)
    }
    private val friendButton by lazy {
        findViewById<Button>(R.id.friendButton)
    }
    private val friendStatus by lazy {
        findViewById<FloatingActionButton>(R.id.friendStatus)
    }
    private val image by lazy {
        findViewById<ImageView>(R.id.image)
    }
    private val buttonsContainer by lazy {
        findViewById<View>(R.id.bj)
    }
    /**
     * Read once from the launch intent and false when the extra is missing. It picks the coach
     * variants of the tracking screens and the initial tab.
     */
    private val fromCoach by lazy {
        intent.getBooleanExtra(EXTRA_FROM_COACH, false)
    }
    /**
     * Empty until onCreate copies the id extra. If it is still empty when pages are built, the
     * duel page falls back to the presenter's idCrm.
     */
    private var crmId = ""

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentInjector

    override fun showClubOrCity(clubOrCity: String?) {
        userClub.text = clubOrCity
    }

    /**
     * The player passed to the create-match screen is built from presenter.getPlayerProfile(),
     * read again for each field, and it is always opened with From.CreateMatch.
     */
    override fun openChallengeCreateMatch(
        idCrm: String?,
        firstName: String?,
        lastName: String?,
        userPicture: String?,
        isFriend: Boolean?,
        ranking: String?
    ) {
        startActivity(
            ChallengeCreateMatchActivity.createIntent(
                context = this@PlayerProfileActivity,
                playerOne = ChallengeCreateMatchActivityContract.Player(
                    idCrm = presenter.getPlayerProfile().idCrm,
                    avatar = presenter.getPlayerProfile().userPicture,
                    firstName = presenter.getPlayerProfile().firstName,
                    lastName = presenter.getPlayerProfile().lastName,
                    rankOrLevel = presenter.getPlayerProfile().ranking,
                    levelId = presenter.getPlayerProfile().levelId,
                    eligibleMatchLibre = presenter.getPlayerProfile().eligibleMatchLibre
                ),
                from = ChallengeCreateMatchActivityContract.From.CreateMatch
            )
        )
    }

    override fun showBirthYear(birthYear: String?) {
        userBirthYear.text = birthYear
    }

    /**
     * GONE rather than INVISIBLE, so the club line takes no space in the header.
     */
    override fun hideClubOrCity() {
        userClub.visibility = View.GONE
    }

    /**
     * Sets RESULT_OK as the result that a caller which started this screen for a result receives.
     */
    override fun setResultOk() {
        this.setResult(RESULT_OK)
    }

    /**
     * Reuses the shared message layout and hides the other two text views and the cancel button,
     * so only the message and one OK button remain. The OK button dismisses the dialog.
     */
    override fun showMessageDialog(message: String?) {
        val view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null)
        val builder = AlertDialog.Builder(this)
        builder.setView(view)
        val dialog = builder.create()
        val clubTxt = view.findViewById<TextView>(R.id.Jp)
        hideView(clubTxt)
        val orderTxt = view.findViewById<TextView>(R.id.s0)
        hideView(orderTxt)
        val cancelBtn = view.findViewById<Button>(R.id.X0)
        hideView(cancelBtn)
        // Create button alert
        view.findViewById<TextView>(R.id.hd).text = message
        view.findViewById<Button>(R.id.nf).text = getString(R.string.ok_btn_label)
        view.findViewById<Button>(R.id.nf).setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Both Glide's disk cache and memory cache are bypassed, so every call loads the picture
     * again. The member placeholder is shown while it loads.
     */
    override fun showPicture(url: String?) {
        val requestOptions = RequestOptions()
            .placeholder(R.drawable.ic_member_placeholder)
        Glide.with(this@PlayerProfileActivity)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .apply(requestOptions)
            .into(image)
    }

    override fun disableFriendButton() {
        friendButton.isEnabled = false
    }

    /**
     * Reads presenter.getPlayerProfile() many times, so the presenter must already hold a profile
     * when this runs. Each call creates new click listeners, a new adapter with new fragments, and
     * another page listener.
     */
    override fun setUpButtonsAndPages() {
        contactButton.setText(R.string.btn_label_contact)
        val activity = this
        // Records the contact click first and then opens the contact screen for the profile's
        // idCrm.
        contactButton.setOnClickListener {
            trackingPlan.trackEvent(
                hashMapOf(
                    TrackingPlan.Event.Level2 to 7,
                    TrackingPlan.Event.Chapter to "fiche_joueur",
                    TrackingPlan.Event.Label to "contacter_joueur",
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation

                )
            )
            activity.startActivity(
                ContactPlayerActivity.createIntent(
                    context = applicationContext,
                    idCrm = presenter.getPlayerProfile().idCrm
                )
            )
        }
        // Opens the free-match flow first and records the click afterwards. The chapter is read
        // from a header text view at click time and becomes an empty string if that view or its
        // text is missing.
        createFreeMatchButton.setOnClickListener {
            val intent = RootNavigation.matchFreeIntent(
                context = activity,
                from = RootNavigation.From.PlayerProfile
            )
            startActivity(intent)

            trackingPlan.trackEvent(
                hashMapOf(
                    TrackingPlan.Event.Level2 to 13,
                    TrackingPlan.Event.Chapter to (findViewById<View>(R.id.Hj)?.findViewById<TextView>(R.id.Sa)?.text?.toString()
                        ?: ""),

                    TrackingPlan.Event.Label to "Creation_MatchLibre",
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                )
            )
        }
        // A profile without an invitation id sends an empty string, so the presenter always gets a
        // non-null id.
        friendButton.setOnClickListener {
            presenter.onFriendButtonClicked(
                presenter.getPlayerProfile().idCrm,
                presenter.getPlayerProfile().playerIdInvitation ?: ""
            )
        }

        findViewById<Button>(R.id.W1).setOnClickListener {
            presenter.onChallengeClicked()
        }

        // The order of fragmentList must match titleList and the indices 0, 1 and 2 in the page
        // listener below: player, statistics, duel.
        val fragmentList = listOf(
            PlayerFragment.newInstance(
                presenter.getPlayerProfile().idCrm,
                presenter.getPlayerProfile().isRanked
            ),
            StatisticsFragment.newInstance(
                presenter.getPlayerProfile().idCrm,
                presenter.getPlayerProfile().userPicture,
                true,
                presenter.getPlayerProfile().ppino,
                presenter.getPlayerProfile().firstName + " " + presenter.getPlayerProfile().lastName,
                presenter.getPlayerProfile().levelId,
                false,
                presenter.getPlayerProfile().gender,
                presenter.getPlayerProfile().categorieAgeId
            ),
            DuelFragment.newInstance(
                idCrm = if (crmId.isEmpty()) presenter.getPlayerProfile().idCrm else crmId,
                firstname = presenter.getPlayerProfile().firstName,
                lastname = presenter.getPlayerProfile().lastName,
                avatar = presenter.getPlayerProfile().userPicture,
                clubOrCity = presenter.getPlayerProfile().clubOrCity
            )
        )
        val titleList =
            listOf(
                getString(R.string.player_title_tab),
                getString(R.string.stats_title_tab),
                getString(R.string.duels_title_tab)
            )

        findViewById<ViewPager>(R.id.Xh).adapter = CustomViewPagerAdapter(
            fragmentList, titleList,
            supportFragmentManager
        )
        // With a limit of 3 and 3 pages, every page stays alive (a limit of 2 would already do
        // so). Switching tabs then does not recreate fragments.
        findViewById<ViewPager>(R.id.Xh).offscreenPageLimit =
            fragmentList.size

        // Pages 0 and 1 pick the coach screen when the screen was opened from the coach module and
        // the player screen otherwise. Page 2 always sends the player screen, and any other index
        // sends an empty map.
        findViewById<ViewPager>(R.id.Xh).addPageSelectedListener { index ->
            when (index) {
                0 -> {
                    trackingPlan.trackScreen(
                        if (fromCoach) hashMapOf(
                            TrackingPlan.Screen.Level2 to 13,
                            TrackingPlan.Screen.Chapter to "Module_enseignants",
                            TrackingPlan.Screen.Page to "Eleve_jeu"
                        ) else hashMapOf(
                            TrackingPlan.Screen.Level2 to 7,
                            TrackingPlan.Screen.Chapter to "fiche_joueur",
                            TrackingPlan.Screen.Page to "fiche_joueur_son_jeu"
                        )
                    )
                }

                1 -> {
                    // Reads the same extra with the same default as the lazy fromCoach, so it
                    // gives the same value.
                    trackingPlan.trackScreen(
                        if (this@PlayerProfileActivity.intent.getBooleanExtra(
                                EXTRA_FROM_COACH,
                                false
                            )
                        )
                            hashMapOf(
                                TrackingPlan.Screen.Level2 to 13,
                                TrackingPlan.Screen.Chapter to "Module_enseignants",
                                TrackingPlan.Screen.Page to "Eleve_stats"
                            ) else hashMapOf(
                            TrackingPlan.Screen.Level2 to 7,
                            TrackingPlan.Screen.Chapter to "fiche_joueur",
                            TrackingPlan.Screen.Page to "fiche_joueur_ses_stats"
                        )
                    )
                }

                2 -> {
                    trackingPlan.trackScreen(
                        hashMapOf(
                            TrackingPlan.Screen.Level2 to 7,
                            TrackingPlan.Screen.Chapter to "fiche_joueur",
                            TrackingPlan.Screen.Page to "fiche_joueur_fiche_duel"
                        )
                    )
                }

                else -> {
                    trackingPlan.trackScreen(hashMapOf<Any, Any>())
                }
            }
        }

        // The tabs take their titles from the adapter. A coach launch preselects index 1, the
        // statistics tab.
        findViewById<TabLayout>(R.id.Wh).setupWithViewPager(findViewById<ViewPager>(R.id.Xh))
        if (fromCoach) {
            findViewById<TabLayout>(R.id.Wh).getTabAt(1)?.select()
        }

    }

    override fun enableFriendButton() {
        friendButton.isEnabled = true
    }

    /**
     * The shared container is hidden only when the contact button is hidden and the free-match
     * button's visibility is exactly GONE. If the free-match button is shown after
     * showFreeMatchButton, hiding contact keeps the container.
     */
    override fun setContactVisible(visible: Boolean) {
        contactButton.visibility = if (visible) View.VISIBLE else View.GONE
        if (!visible && createFreeMatchButton.visibility == View.GONE) {
            hideView(buttonsContainer)
        }
    }

    /**
     * The floating button's show and hide animate the change rather than switching visibility
     * directly.
     */
    override fun setFriendStatusVisible(visible: Boolean) {
        if (visible) {
            friendStatus.show()
        } else {
            friendStatus.hide()
        }
    }

    override fun setFriendButtonVisible(visible: Boolean) {
        if (visible) {
            showView(friendButton)
        } else {
            hideView(friendButton)
        }
    }

    override fun showFriendButtonLabel(label: String?) {
        friendButton.text = label
    }

    override fun setLoadingVisible(visible: Boolean) {
        findViewById<FftProgressBar>(R.id.oj).visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Sets both the collapsed toolbar title view and the header name, so the name appears in
     * either state of the app bar.
     */
    override fun setName(name: String?) {
        findViewById<TextView>(R.id.dq).text = name
        userName.text = name
    }

    /**
     * A load failure closes the screen without showing a message.
     */
    override fun showLoadError() {
        finish()
    }

    override fun showToast(message: String?) {
        // A null message is passed straight to the toast.
        Toast.makeText(this@PlayerProfileActivity, message, Toast.LENGTH_LONG).show()
    }

    override fun hideChallengeButton() {
        hideView(findViewById<Button>(R.id.W1))
    }

    /**
     * Swaps the contact button for the free-match button, so the container keeps one action.
     */
    override fun showFreeMatchButton() {
        hideView(contactButton)
        showView(createFreeMatchButton)
    }

    /**
     * The order matters: the layout is set before any lazy view is read, and crmId is assigned
     * before updateProfile so that later page building sees it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player_profile)
        setSupportActionBar(findViewById<Toolbar>(R.id.fq))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<AppBarLayout>(R.id.T).addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                // Show the toolbar title once the header is mostly collapsed
                val totalScrollRange = appBarLayout.totalScrollRange
                // The fraction of the header scrolled away decides visibility. With a range of
                // 200, an offset of -150 gives 0.75 and shows the title, while -100 gives 0.5 and
                // hides it. With a range of 0 and an offset of 0, the result is 0f/0, which is
                // NaN, so the comparison is false and the title is hidden.
                if (abs(verticalOffset).toFloat() / totalScrollRange >= 0.7f) {
                    findViewById<TextView>(R.id.dq).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.dq).visibility = View.GONE
                }
            }
        )
        // The action bar title stays empty because the name is shown by the title view that the
        // offset listener toggles.
        supportActionBar?.setTitle("")
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // When the extra is absent, crmId stays empty, so the empty-check fallback further down
        // applies.
        crmId = intent.getStringExtra(EXTRA_ID_CRM) ?: ""
        val firstName = intent.getStringExtra(EXTRA_FIRSTNAME)
        val lastName = intent.getStringExtra(EXTRA_LASTNAME)
        val birthDate = intent.getStringExtra(EXTRA_BIRTHDATE)
        val userPicture = intent.getStringExtra(EXTRA_USER_PICTURE)
        val clubOrCity = intent.getStringExtra(EXTRA_CLUB_OR_CITY)
        // The status is mapped only when the extra exists. A null value stored under the key
        // passes through the nullable cast and gives null.
        val friendStatus = if (intent.hasExtra(EXTRA_FRIEND_STATUS)) {
            (intent.getSerializableExtra(EXTRA_FRIEND_STATUS) as PlayerProfileKey.FriendStatus?)?.mapFriendStatus()
        } else {
            null
        }
        // Missing extras fall back to null strings, false booleans and a levelId of -1. The weak
        // reference by itself does not keep the activity from being garbage collected.
        presenter.updateProfile(
            fromCoach = fromCoach,
            idCrm = crmId,
            firstName = firstName,
            lastName = lastName,
            birthDate = birthDate,
            userPicture = userPicture,
            clubOrCity = clubOrCity,
            friendStatus = friendStatus,
            isOnRanking = intent.getBooleanExtra(EXTRA_IS_RANKED, false),
            idInvitation = intent.getStringExtra(EXTRA_ID_INVITATION),
            ranking = intent.getStringExtra(EXTRA_RANKING),
            playerId = intent.getStringExtra(EXTRA_PPINO),
            eligibleMatchLibre = intent.getBooleanExtra(EXTRA_ELIGIBLE_MATCH_LIBRE, false),
            use_api = intent.getBooleanExtra(EXTRA_IS_DEEPLINK, false),
            activity = WeakReference(this),
            levelId = intent.getIntExtra(EXTRA_LEVEL_ID, -1),
            visible = intent.getBooleanExtra(EXTRA_CERTIFICATE, false),
            gender = intent.getStringExtra(EXTRA_SEXE),
            idCategorieAge = intent.getStringExtra(EXTRA_CATEGORIE_AGE_ID)
        )
    }

    /**
     * The presenter is detached first, before the activity's own teardown in super.onDestroy().
     */
    override fun onDestroy() {
        // The presenter's detach() is called here before the activity's own teardown in
        // super.onDestroy().
        presenter.detach()
        super.onDestroy()
    }

    /**
     * Home finishes the screen but still defers to super, whose result is returned.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * Maps the navigation key's friend status to the repository's, one constant to one. Because
     * the when is an expression, a new key constant without a branch stops compilation.
     */
    private fun PlayerProfileKey.FriendStatus.mapFriendStatus() = when (this) {
        PlayerProfileKey.FriendStatus.FRIEND -> PlayerRepository.FriendStatus.FRIEND
        PlayerProfileKey.FriendStatus.PENDING -> PlayerRepository.FriendStatus.PENDING
        PlayerProfileKey.FriendStatus.ASKED -> PlayerRepository.FriendStatus.ASKED
        PlayerProfileKey.FriendStatus.NOT_FRIEND -> PlayerRepository.FriendStatus.NOT_FRIEND
    }

    /**
     * Acts as the IntentResolver for PlayerProfileKey. The extra names are private, so only
     * resolve and onCreate share them, and a renamed key must change in both.
     */
    companion object : IntentResolver<PlayerProfileKey> {
        private const val EXTRA_FIRSTNAME = "EXTRA_FIRSTNAME"
        private const val EXTRA_LASTNAME = "EXTRA_LASTNAME"
        private const val EXTRA_BIRTHDATE = "EXTRA_BIRTHDATE"
        private const val EXTRA_USER_PICTURE = "EXTRA_USER_PICTURE"
        private const val EXTRA_CLUB_OR_CITY = "EXTRA_CLUB_OR_CITY"
        private const val EXTRA_FRIEND_STATUS = "EXTRA_FRIEND_STATUS"
        private const val EXTRA_ID_CRM = "EXTRA_ID_CRM"
        private const val EXTRA_IS_RANKED = "EXTRA_IS_RANKED"
        private const val EXTRA_ID_INVITATION = "EXTRA_ID_INVITATION"
        private const val EXTRA_RANKING = "EXTRA_RANKING"
        private const val EXTRA_PPINO = "EXTRA_PPINO"
        private const val EXTRA_ELIGIBLE_MATCH_LIBRE = "EXTRA_ELIGIBLE_MATCH_LIBRE"
        private const val EXTRA_IS_DEEPLINK = "EXTRA_IS_DEEPLINK"
        private const val EXTRA_LEVEL_ID = "EXTRA_LEVEL_ID"
        private const val EXTRA_CERTIFICATE = "EXTRA_CERTIFICATE"
        private const val EXTRA_FROM_COACH = "EXTRA_FROM_COACH"
        private const val EXTRA_SEXE = "EXTRA_SEXE"
        private const val EXTRA_CATEGORIE_AGE_ID = "EXTRA_CATEGORIE_AGE_ID"

        /**
         * Copies every field of the key into an extra of the same meaning that onCreate reads
         * back. Friend status travels as a Serializable enum.
         */
        override fun resolve(
            context: Context,
            key: PlayerProfileKey
        ): Intent {
            return Intent(context, PlayerProfileActivity::class.java).apply {
                putExtra(EXTRA_FROM_COACH, key.fromCoach)
                putExtra(EXTRA_FIRSTNAME, key.firstName)
                putExtra(EXTRA_LASTNAME, key.lastName)
                putExtra(EXTRA_BIRTHDATE, key.birthDate)
                putExtra(EXTRA_USER_PICTURE, key.userPicture)
                putExtra(EXTRA_CLUB_OR_CITY, key.clubOrCity)
                putExtra(EXTRA_FRIEND_STATUS, key.friendStatus)
                putExtra(EXTRA_ID_CRM, key.idCrm)
                putExtra(EXTRA_IS_RANKED, key.isRanked)
                putExtra(EXTRA_ID_INVITATION, key.idInvitation)
                putExtra(EXTRA_RANKING, key.ranking)
                putExtra(EXTRA_PPINO, key.ppino)
                putExtra(EXTRA_ELIGIBLE_MATCH_LIBRE, key.eligibleMatchLibre)
                // An absent level extra becomes -1 in onCreate, but a level stored here is read
                // back as given.
                putExtra(EXTRA_LEVEL_ID, key.levelId)
                putExtra(EXTRA_IS_DEEPLINK, key.isDeepLink)
                putExtra(EXTRA_CERTIFICATE, key.certificate)
                putExtra(EXTRA_SEXE, key.sexe)
                putExtra(EXTRA_CATEGORIE_AGE_ID, key.categorieAgeId)
            }
        }

    }
}
