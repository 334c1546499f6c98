/*
 * Runs the form for creating a challenge match as the view half of a presenter pair. Taps on the
 * practice cards, the single and double buttons, the date and time fields, the switches and the
 * team slots become presenter calls, and the presenter pushes players, ranks, labels and enabled
 * states back through the View overrides. Player searches open FindChallengerActivity with request
 * codes 0 to 2, and score entry opens one of two score screens with codes 3 and 4. All of these
 * come back through onActivityResult. onCreate wires every listener before it calls
 * presenter.createChallenge with a WeakReference to this activity, and onDestroy releases the
 * presenter.
 */
package com.beldalix.tenup.ui.activity.match.create

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.manager.Theme
import com.beldalix.tenup.coreui.manager.ThemeManager
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract.From
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract.MatchType
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract.MatchType.DOUBLE
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract.MatchType.SIMPLE
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract.MillesimeModel
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract.Player
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract.Practice.BEACH
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract.Practice.PADEL
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract.Practice.PICKLE
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract.Practice.TENNIS
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract.Reservation
import com.beldalix.tenup.ui.activity.match.fillscore.libre.FillScoreLibreActivity
import com.beldalix.tenup.ui.activity.match.fillscore.loisir.FillScoreLoisirActivity
import com.beldalix.tenup.ui.activity.match.fillscore.loisir.FillScoreLoisirActivityContract
import com.beldalix.tenup.ui.activity.match.findchallenger.FindChallengerActivity
import com.beldalix.tenup.ui.activity.rating.CheckAndDisplayRatingDialog
import com.beldalix.utils.getParisTimeZone2
import com.beldalix.utils.setVisibleOrGone
import com.google.android.material.appbar.AppBarLayout
import com.ua.evdatix.image.tracking.TrackingPlan
import de.hdodenhof.circleimageview.CircleImageView
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.fft_activity_challenge_create_match.*

class ChallengeCreateMatchActivity : AppCompatActivity(), Injectable, ChallengeCreateMatchActivityContract.View {

    // Gets a screen event in onStart and click events from the eligibility info tap and the submit
    // tap. It is lateinit, so reading it before injection has filled it throws
    // UninitializedPropertyAccessException.
    @Inject
    lateinit var trackingPlan: TrackingPlan

    // Read twice in onCreate under ThemeManager.practiceKey. The uppercased value decides the
    // tennis section, and the raw value goes to presenter.createChallenge.
    @Inject
    lateinit var sharedPreferences: SharedPreferences

    // Holds the form state. This activity keeps no copies of it and asks the presenter for the
    // selected date, millesimes, practice, players and selected ids whenever it needs them.
    @Inject
    lateinit var presenter: ChallengeCreateMatchActivityContract.Presenter

    // Used only after a score screen returns RESULT_OK, and its onComplete callback is what
    // finishes this activity.
    @Inject
    lateinit var checkAndDisplayRatingDialog: CheckAndDisplayRatingDialog

    // The order matters. The layout, toolbar and every listener are set up first, then the tennis
    // section is shown or hidden from preferences, and presenter.createChallenge runs last, once
    // the views it drives are ready.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fft_activity_challenge_create_match)
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            // The action bar title is blanked, which leaves challengeCreateMatchToolbarTitle as
            // the only title. The offset listener below shows or hides it.
            title = ""
        }
        appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val seekPosition = Math.abs(verticalOffset) / appBarLayout.totalScrollRange.toFloat()
            if (seekPosition >= 0.85f) {
                challengeCreateMatchToolbarTitle?.visibility = View.VISIBLE
            } else {
                challengeCreateMatchToolbarTitle?.visibility = View.GONE
            }
        })
        // Both team headers come from one format string, with "1" and "2" filled in.
        challengeTeam1.setTitle(getString(R.string.challenge_step_two_team, "1"))
        challengeTeam2.setTitle(getString(R.string.challenge_step_two_team, "2"))

        setupPracticeClicks()

        // These taps only inform the presenter. The buttons' look changes when the presenter
        // answers through showMatchType, and setSingleEnabled may later replace the single
        // button's listener.
        challengeCreateMatchSingle.setOnClickListener { presenter.setMatchType(SIMPLE) }
        challengeCreateMatchDouble.setOnClickListener { presenter.setMatchType(DOUBLE) }
        setupTeamClicks()
        challengeCreateMatchDateEditText.setOnClickListener {
            val newFragment = DatePickerFragment()
            val args = Bundle()
            // The picker opens on the presenter's selected date. When none is set, it opens on the
            // current time in the time zone from getParisTimeZone2, passed as epoch millis.
            args.putLong("EXTRA_DATE", (presenter.getSelectedDate() ?: Calendar.getInstance(getParisTimeZone2())).timeInMillis)
            // The millesime list goes along so that DatePickerFragment can bound the selectable
            // range. The chosen date comes back through onDateChosen.
            args.putParcelableArrayList("EXTRA_MILLISIMES", presenter.getMillesimes())
            newFragment.arguments = args
            newFragment.show(supportFragmentManager, "onDateSet")
        }
        // The time fragment gets no arguments, so it always opens on the current device time, not
        // on a time already chosen.
        challengeCreateMatchTimeEditText.setOnClickListener {
            val newFragment = TimePickerFragment()
            newFragment.show(supportFragmentManager, "onTimeSet")
        }
        // Cancel goes through onBackPressed, so it behaves exactly like the system back action.
        challengeCreateMatchFormSubmitCancel.setOnClickListener { onBackPressed() }
        eligibilityInfo.setOnClickListener {
            // The chapter label follows presenter.isMatchLibre(): "match_libre" when true,
            // "match_loisir" otherwise.
            trackingPlan.trackEvent(
                mapOf(
                    TrackingPlan.Event.Level2 to 9,
                    TrackingPlan.Event.Chapter to if (presenter.isMatchLibre()) "match_libre" else "match_loisir",
                    TrackingPlan.Event.Label to "eligibilite",
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation
                )
            )
            // The eligibility dialog inflates the same info layout as showInfoDialog. This one
            // keeps the title and hides the subtitle and negative button, and its single OK button
            // only dismisses it.
            val dialogView = LayoutInflater.from(this).inflate(R.layout.fft_dialog_challenge_info, null)
            val dialog = AlertDialog.Builder(this).setView(dialogView).create()
            val title = dialogView.findViewById<TextView>(R.id.challengeInfoTitle)
            title.text = getString(R.string.fft_challenge_tooltip_eligibility_title)
            dialogView.findViewById<TextView>(R.id.challengeInfoSubtitle).visibility = View.GONE
            dialogView.findViewById<TextView>(R.id.challengeInfoMessage).text = getString(R.string.fft_challenge_tooltip_eligibility_message)
            val button = dialogView.findViewById<Button>(R.id.challengeInfoPositiveButton)
            button.text = getString(R.string.fft_all_ok)
            dialogView.findViewById<Button>(R.id.challengeInfoNegativeButton).visibility = View.GONE
            button.setOnClickListener { dialog.dismiss() }
            dialog.show()
        }

        // This listener also fires when setMatchLibreVisible unchecks the switch in code, not only
        // on user taps.
        challengeCreateMatchDoubleSwitch.setOnCheckedChangeListener { _, isChecked -> presenter.setMatchLibre(isChecked) }

        // This listener also runs when setScoreMatchSwitch sets isChecked in code.
        simpleSwitch.setOnCheckedChangeListener { _, isChecked -> presenter.setScoreMatch(isChecked) }
        // The first matching state set wins. A checked switch takes colorPrimary, and the empty
        // set matches every other state and gives darker_gray. Swapping the two entries would make
        // the switch always gray.
        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf()
            ),
            intArrayOf(ContextCompat.getColor(applicationContext, R.color.colorPrimary),
                ContextCompat.getColor(applicationContext, android.R.color.darker_gray))
        )
        // Thumb and track share one tint list, so both change colour together with the checked
        // state.
        simpleSwitch.thumbDrawable.setTintList(colorStateList)
        simpleSwitch.trackDrawable.setTintList(colorStateList)

        // A missing or null preference becomes "", and a stored "tennis" becomes "TENNIS" to match
        // Theme.TENNIS.name. setFormEnabled can later override this first visibility.
        val practice: String = sharedPreferences.getString(ThemeManager.practiceKey, "")?.uppercase().orEmpty()
        showTennisSection(Theme.TENNIS.name == practice)

        // Each extra is read as a nullable parcelable, and an absent key gives null.
        // createChallenge receives the nulls unchanged.
        val user = intent?.getParcelableExtra<Player>("EXTRA_USER")
        val partner = intent?.getParcelableExtra<Player>("EXTRA_PARTNER")
        val playerOne = intent?.getParcelableExtra<Player>("EXTRA_CHALLENGER")
        val playerTwo = intent?.getParcelableExtra<Player>("EXTRA_CHALLENGER_PARTNER")
        val reservation = intent?.getParcelableExtra<Reservation>("EXTRA_RESERVATION")
        // When EXTRA_FROM is absent, calling toString on the null String? gives the text "null",
        // not an empty string.
        val from = intent.getStringExtra("EXTRA_FROM").toString()
        // The view goes in as a WeakReference, so the presenter's hold on it does not keep the
        // activity from being collected.
        presenter.createChallenge(
            user,
            partner,
            playerOne,
            playerTwo,
            reservation,
            WeakReference(this),
            from,
            sharedPreferences.getString(ThemeManager.practiceKey, "")
        )
    }

    // Each card selects its practice first, because showFormDescription reads
    // presenter.getPractice() to pick its text. Only tennis, padel and beach have cards here.
    private fun setupPracticeClicks() {
        tennisCard.setOnClickListener {
            with(presenter) {
                selectTennis()
                showFormDescription()
            }
        }
        padelCard.setOnClickListener {
            with(presenter) {
                selectPadel()
                showFormDescription()
            }
        }
        beachCard.setOnClickListener {
            with(presenter) {
                selectBeach()
                showFormDescription()
            }
        }
    }

    // The player rows start a search directly. The avatar and invite views further down go through
    // showTeamPicker with the same request codes, which also offers to clear the slot. Team one
    // wires only its first row.
    private fun setupTeamClicks() {
        with(challengeTeam1) {
            findViewById<LinearLayout>(R.id.matchTeamPlayer1).setOnClickListener {
                // Team one's first slot reports back with request code 0. onActivityResult routes
                // that code to presenter.setPartner.
                startActivityForResult(
                    FindChallengerActivity.newIntent(
                        this@ChallengeCreateMatchActivity,
                        presenter.getSelectedPlayerIds(),
                        fromChallenge = true,
                        hideDiscover = true,
                        practiceSelect = presenter.getPractice().name
                    ), 0
                )
            }
        }
        with(challengeTeam2) {
            findViewById<LinearLayout>(R.id.matchTeamPlayer1).setOnClickListener {
                // Team two's first slot uses request code 1, handled by presenter.setChallenger.
                startActivityForResult(
                    FindChallengerActivity.newIntent(
                        this@ChallengeCreateMatchActivity,
                        presenter.getSelectedPlayerIds(),
                        fromChallenge = true,
                        hideDiscover = true,
                        practiceSelect = presenter.getPractice().name
                    ), 1
                )
            }
            findViewById<LinearLayout>(R.id.matchTeamPlayer2).setOnClickListener {
                // Team two's second slot uses request code 2, handled by presenter.setChallengerPartner. All
                // three searches pass presenter.getSelectedPlayerIds().
                startActivityForResult(
                    FindChallengerActivity.newIntent(
                        this@ChallengeCreateMatchActivity,
                        presenter.getSelectedPlayerIds(),
                        fromChallenge = true,
                        hideDiscover = true,
                        practiceSelect = presenter.getPractice().name
                    ), 2
                )
            }
        }

        // Team one's user icon, invite title and invite message all use code 0, the same code as
        // its first row, so their result reaches presenter.setPartner.
        with(challengeTeam1) {
            findViewById<CircleImageView>(R.id.teamUserIcon).setOnClickListener { showTeamPicker(0) }
            findViewById<TextView>(R.id.teamUserInviteTitle).setOnClickListener { showTeamPicker(0) }
            findViewById<TextView>(R.id.teamUserInviteMessage).setOnClickListener { showTeamPicker(0) }
        }
        // In team two, the partner views use code 1 (setChallenger or clear) and the user views
        // use code 2 (setChallengerPartner or clear).
        with(challengeTeam2) {
            findViewById<CircleImageView>(R.id.teamPartnerIcon).setOnClickListener { showTeamPicker(1) }
            findViewById<TextView>(R.id.teamPartnerInviteTitle).setOnClickListener { showTeamPicker(1) }
            findViewById<TextView>(R.id.teamPartnerInviteMessage).setOnClickListener { showTeamPicker(1) }
            findViewById<CircleImageView>(R.id.teamUserIcon).setOnClickListener { showTeamPicker(2) }
            findViewById<TextView>(R.id.teamUserInviteTitle).setOnClickListener { showTeamPicker(2) }
            findViewById<TextView>(R.id.teamUserInviteMessage).setOnClickListener { showTeamPicker(2) }
        }
    }

    // Only true does anything and opens the cancel info dialog. False leaves everything as it is.
    override fun setCancelVisible(isVisible: Boolean) {
        if (isVisible) {
            showInfoDialog()
        }
    }

    // Item 0 opens the player search with the given request code. Item 1 hands that same code to
    // presenter.clearPlayer instead.
    private fun showTeamPicker(requestCode: Int) {
        // The labels come from string resources. The item index, not the label, decides the
        // action.
        val builder = AlertDialog.Builder(this)
        builder.setItems(arrayOf<CharSequence>(getString(R.string.fft_challenge_create_match_loisir_searcher_title),
            getString(R.string.fft_challenge_create_match_loisir_option_title))) { _, which ->
            when (which) {
                0 -> {
                    startActivityForResult(
                        FindChallengerActivity.newIntent(
                            this,
                            presenter.getSelectedPlayerIds(),
                            fromChallenge = true,
                            hideDiscover = true,
                            practiceSelect = presenter.getPractice().name
                        ), requestCode
                    )
                }
                1 -> {
                    presenter.clearPlayer(requestCode)
                }
            }
        }
        // show() builds and displays the dialog itself.
        builder.create()
        builder.show()
    }

    override fun setMatchLibreVisible(isVisible: Boolean) {
        if (isVisible) {
            // The group reappears with the switch unchecked if it was hidden earlier, because
            // hiding always clears the switch first.
            challengeCreateMatchDoubleGroup.visibility = View.VISIBLE
        } else {
            // Unchecking fires the switch's listener, so presenter.setMatchLibre(false) runs before
            // the group is hidden.
            challengeCreateMatchDoubleSwitch.isChecked = false
            challengeCreateMatchDoubleGroup.visibility = View.GONE
        }
    }

    // Each of these View overrides forwards to one team widget. Team one holds the user and
    // partner, and team two holds the challenger and the challenger's partner.
    override fun setTeam1WinnerScoreVisible(isVisible: Boolean) {
        with(challengeTeam1) {
            setWinnerScoreVisible(isVisible)
        }
    }

    override fun setTimeVisible(isVisible: Boolean) {
        challengeCreateMatchTimeInputLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setTeam2WinnerScoreVisible(isVisible: Boolean) {
        with(challengeTeam2) {
            setWinnerScoreVisible(isVisible)
        }
    }

    // The user, partner, challenger and challenger-partner message setters all show the same score
    // string. They differ only in the team and slot they target.
    override fun setChallengerScoreMessageVisible(isVisible: Boolean) {
        with(challengeTeam2) {
            setUserMessage(isVisible, getString(R.string.fft_challenge_create_match_loisir_score))
        }
    }

    override fun setTeam2LoserScoreVisible(isVisible: Boolean) {
        with(challengeTeam2) {
            setLoserScoreVisible(isVisible)
        }
    }

    override fun setUserScoreMessageVisible(isVisible: Boolean) {
        with(challengeTeam1) {
            setUserMessage(isVisible, getString(R.string.fft_challenge_create_match_loisir_score))
        }
    }

    override fun setChallengerPartnerScoreMessageVisible(isVisible: Boolean) {
        with(challengeTeam2) {
            setPartnerMessage(isVisible, getString(R.string.fft_challenge_create_match_loisir_score))
        }
    }

    // Only team two's avatar is affected.
    override fun setAvatarVisible(isVisible: Boolean) {
        with(challengeTeam2) {
            setAvatarVisible(isVisible)
        }
    }

    override fun setTeam1PartnerVisible(isVisible: Boolean) {
        with(challengeTeam1) {
            setPartnerVisible(isVisible)
        }
    }

    override fun setTeam2PartnerVisible(isVisible: Boolean) {
        with(challengeTeam2) {
            setPartnerVisible(isVisible)
        }
    }

    // Only the enabled flag changes here. The action bound to a tap comes from setSubmitAction.
    override fun setSubmitEnabled(isEnabled: Boolean) {
        challengeCreateMatchFormSubmit.isEnabled = isEnabled
    }

    override fun setSubmitAction(scoreMatch: Boolean) {
        // Each call replaces the submit listener. The latest scoreMatch value decides whether a
        // tap calls submit or sendInvitation, and the tracking event is sent first either way.
        challengeCreateMatchFormSubmit.setOnClickListener {
            // The when is used as an expression over every Practice value, so a new value fails to
            // compile until it is mapped here.
            val subChapter = when (presenter.getPractice()) {
                TENNIS -> "tennis"
                PADEL -> "padel"
                BEACH -> "beach"
                PICKLE -> "pickle"
            }
            val event = mapOf(
                TrackingPlan.Event.Level2 to 9,
                TrackingPlan.Event.Chapter to if (presenter.isMatchLibre()) "match_libre" else "match_loisir",
                TrackingPlan.Event.SubChapter to subChapter,
                TrackingPlan.Event.Label to if (scoreMatch) "score_match" else "invitation_match",
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
            )
            trackingPlan.trackEvent(event)
            if (scoreMatch) {
                presenter.submit()
            } else {
                presenter.sendInvitation()
            }
        }
    }

    override fun setPartnerScoreMessageVisible(isVisible: Boolean) {
        with(challengeTeam1) {
            setPartnerMessage(isVisible, getString(R.string.fft_challenge_create_match_loisir_score))
        }
    }

    // The tennis flag also drives showTennisSection, so it overrides the preference-based
    // visibility set in onCreate. The pickle practice has no card to update.
    override fun setFormEnabled(isTennisPracticeEnabled: Boolean, isPadelPracticeEnabled: Boolean, isBeachPracticeEnabled: Boolean) {
        showTennisSection(isTennisPracticeEnabled)
        tennisCard.setSelectedMode(isTennisPracticeEnabled)
        padelCard.setSelectedMode(isPadelPracticeEnabled)
        beachCard.setSelectedMode(isBeachPracticeEnabled)
    }

    // The single button never gets disabled here. It is dimmed to half alpha and given a no-op
    // listener instead, because showMatchType uses isEnabled to mark the selected type.
    // Re-enabling puts back the same listener as onCreate.
    override fun setSingleEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            challengeCreateMatchSingle.alpha = 1f
            challengeCreateMatchSingle.setOnClickListener { presenter.setMatchType(SIMPLE) }
        } else {
            challengeCreateMatchSingle.alpha = .5f
            challengeCreateMatchSingle.setOnClickListener { /* do nothing */ }
        }
    }

    override fun setSubmitText(label: String) {
        challengeCreateMatchFormSubmit.text = label
    }

    // The text is read live from the field on each call, so the presenter always gets what is
    // typed at that moment.
    override fun getLocation(): String {
        return challengeCreateMatchLocationEditText.text.toString()
    }

    override fun setScoreMatchSwitch(checked: Boolean, enabled: Boolean) {
        // Setting isChecked fires the switch listener, which forwards the value to
        // presenter.setScoreMatch.
        simpleSwitch.isChecked = checked
        simpleSwitch.isEnabled = enabled
    }

    // This hides partners on both teams without touching the single and double buttons, unlike
    // showMatchType(SIMPLE).
    override fun hideTeamPartners() {
        with(challengeTeam1) {
            setPartnerVisible(false)
        }
        with(challengeTeam2) {
            setPartnerVisible(false)
        }
    }

    // This fires each time the activity starts, including on returns from the search, picker and
    // score screens.
    override fun onStart() {
        super.onStart()
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 9,
                TrackingPlan.Screen.Page to "creation"
            )
        )
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // Home finishes the activity, and the superclass handler still runs. Its result is
            // returned for every item.
            android.R.id.home -> finish()
            else -> {
                // do nothing
            }
        }
        return super.onOptionsItemSelected(menuItem)
    }

    // RESULT_OK carries no data intent, so the caller learns only that a match was created.
    override fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    // In tennis, the rank goes through formatRank, with a null first turned into "". Other
    // practices pass the rank unchanged and possibly null.
    override fun showPartner(avatar: String?, name: String, rank: String?, partner: String?, isSingle: Boolean, isTennis: Boolean) {
        with(challengeTeam1) {
            bindPartner(avatar, name, if (isTennis) formatRank(rank.orEmpty()) else rank, partner, isSingle, null)
        }
    }

    override fun showChallengerPartner(avatar: String?, name: String, rank: String?, partner: String?, isSingle: Boolean, isTennis: Boolean) {
        with(challengeTeam2) {
            bindPartner(avatar, name, if (isTennis) formatRank(rank.orEmpty()) else rank, partner, isSingle, null)
        }
    }

    // The challenger is bound to team two's user slot, while showPartner and showChallengerPartner
    // use the partner slots.
    override fun showChallenger(avatar: String?, name: String, rank: String?, partner: String?, isSingle: Boolean, isTennis: Boolean) {
        with(challengeTeam2) {
            bindUser(avatar, name, if (isTennis) formatRank(rank.orEmpty()) else rank, partner, isSingle, null)
        }
    }

    // The user's rank is shown as given. formatRank is never applied here, even for tennis.
    override fun showUser(avatar: String?, name: String, rank: String?) {
        with(challengeTeam1) {
            bindUser(avatar, name, rank, null, false, null)
        }
    }

    override fun showRanks(
        userRank: String,
        partnerRank: String,
        challengerRank: String,
        challengerPartnerRank: String,
        isTennis: Boolean
    ) {
        // In tennis, each of the four ranks goes through formatRank, so "15" becomes the formatted
        // rank string and "0" becomes "".
        challengeTeam1.setUserRank(if (isTennis) formatRank(userRank) else userRank)
        challengeTeam1.setUserPartnerRank(if (isTennis) formatRank(partnerRank) else partnerRank)
        challengeTeam2.setUserRank(if (isTennis) formatRank(challengerRank) else challengerRank)
        challengeTeam2.setUserPartnerRank(if (isTennis) formatRank(challengerPartnerRank) else challengerPartnerRank)
    }

    override fun showLocation(location: String) {
        challengeCreateMatchLocationEditText.setText(location)
    }

    override fun showTime(time: String) {
        challengeCreateMatchTimeEditText.setText(time)
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    // The presenter's players are mapped to the score screen's Player type. The user's idCrm and
    // the challenger's idCrm are asserted non-null with !!, so the presenter must have both before
    // it calls this. A partner is dropped when it or its idCrm is null.
    override fun openFillScoreLibre(dateTime: Calendar, formatCode: String, practice: String, location: String?) {
        val user = presenter.getUser()
        val partner = presenter.getPartner()
        val playerOne = presenter.getChallenger()
        val playerTwo = presenter.getChallengerPartner()
        val user2 = FillScoreLoisirActivityContract.Player(idCrm = user.idCrm!!, firstName = user.firstName, lastName = user.lastName)
        val partner2 = partner?.idCrm?.let { FillScoreLoisirActivityContract.Player(idCrm = it, firstName = partner.firstName, lastName = partner.lastName) }
        val challenger = FillScoreLoisirActivityContract.Player(idCrm = playerOne?.idCrm!!, firstName = playerOne.firstName, lastName = playerOne.lastName)
        val challengerPartner = playerTwo?.idCrm?.let { FillScoreLoisirActivityContract.Player(idCrm = it, firstName = playerTwo.firstName, lastName = playerTwo.lastName) }
        // Request code 4 routes the result to the shared score branch in onActivityResult.
        startActivityForResult(
            FillScoreLibreActivity.newIntent(
                this,
                FillScoreLoisirActivityContract.From.CreateChallenge(
                    user2,
                    partner2,
                    challenger,
                    challengerPartner,
                    dateTime,
                    formatCode,
                    practice,
                    location
                )
            ),
            4
        )
    }

    // This only reveals the inline calendar view. The dialog picker is opened from the date
    // field's listener instead.
    override fun showDatePicker() {
        challengeCreateMatchCalendar.visibility = View.VISIBLE
    }

    override fun showDate(date: String) {
        challengeCreateMatchDateEditText.setText(date)
    }

    override fun openFillScoreLoisir(dateTime: Calendar, formatCode: String, practice: String, location: String?) {
        val user = presenter.getUser()
        val partner = presenter.getPartner()
        val playerOne = presenter.getChallenger()
        val playerTwo = presenter.getChallengerPartner()
        // Same player mapping as openFillScoreLibre: the user and first challenger are required,
        // and partners are optional.
        val user2 = FillScoreLoisirActivityContract.Player(idCrm = user.idCrm!!, firstName = user.firstName, lastName = user.lastName)
        val partner2 = partner?.idCrm?.let { FillScoreLoisirActivityContract.Player(idCrm = it, firstName = partner.firstName, lastName = partner.lastName) }
        val challenger = FillScoreLoisirActivityContract.Player(idCrm = playerOne?.idCrm!!, firstName = playerOne.firstName, lastName = playerOne.lastName)
        val challengerPartner = playerTwo?.idCrm?.let { FillScoreLoisirActivityContract.Player(idCrm = it, firstName = playerTwo.firstName, lastName = playerTwo.lastName) }
        // Request code 3 routes this result to the same branch as code 4.
        startActivityForResult(
            FillScoreLoisirActivity.createIntent(
                this,
                FillScoreLoisirActivityContract.From.CreateChallenge(
                    user2,
                    partner2,
                    challenger,
                    challengerPartner,
                    dateTime,
                    formatCode,
                    practice,
                    location
                )
            ),
            3
        )
    }

    override fun showMatchTypeLabels(simple: String, double: String) {
        challengeCreateMatchSingle.text = simple
        challengeCreateMatchDouble.text = double
    }

    // Keys are lowercased with Locale.ROOT, so "TENNIS" and "tennis" both match. Null or unknown
    // keys are skipped, a null or false value hides the card, and cards missing from the map keep
    // their current visibility.
    override fun showPracticesVisibility(practicesVisibility: Map<String?, Boolean?>) {
        practicesVisibility.entries.forEach { entry ->
            when (entry.key?.lowercase(Locale.ROOT)) {
                "tennis" -> tennisCard.setVisibleOrGone(entry.value == true)
                "padel" -> padelCard.setVisibleOrGone(entry.value == true)
                "beach" -> beachCard.setVisibleOrGone(entry.value == true)
            }
        }
    }

    // Padel gets its own description. Tennis, beach and pickle share the general text.
    override fun showFormDescription() {
        formDescription.text = if (presenter.getPractice() == PADEL) {
            getString(R.string.fft_challenge_create_match_loisir_form_padel_description)
        } else {
            getString(R.string.fft_challenge_create_match_loisir_form_description)
        }
    }

    // The selected type's button is disabled so it cannot be picked again, and it is set in bold.
    // The other button stays tappable in regular weight. Partners appear on both teams only for
    // DOUBLE.
    override fun showMatchType(type: MatchType) {
        when (type) {
            SIMPLE -> {
                challengeCreateMatchSingle.isEnabled = false
                challengeCreateMatchDouble.isEnabled = true
                challengeCreateMatchSingle.typeface = ResourcesCompat.getFont(applicationContext, R.font.rubik_bold)
                challengeCreateMatchDouble.typeface = ResourcesCompat.getFont(applicationContext, R.font.rubik_regular)
                challengeTeam1.setPartnerVisible(false)
                challengeTeam2.setPartnerVisible(false)
            }
            DOUBLE -> {
                challengeCreateMatchSingle.isEnabled = true
                challengeCreateMatchDouble.isEnabled = false
                challengeCreateMatchSingle.typeface = ResourcesCompat.getFont(applicationContext, R.font.rubik_regular)
                challengeCreateMatchDouble.typeface = ResourcesCompat.getFont(applicationContext, R.font.rubik_bold)
                challengeTeam1.setPartnerVisible(true)
                challengeTeam2.setPartnerVisible(true)
            }
        }
    }

    // This uses the same layout as the eligibility dialog but hides both the title and subtitle,
    // leaving only the cancel-invitation message and an OK button that dismisses it.
    private fun showInfoDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.fft_dialog_challenge_info, null)
        val dialog = AlertDialog.Builder(this).setView(dialogView).create()
        dialogView.findViewById<TextView>(R.id.challengeInfoTitle).visibility = View.GONE
        dialogView.findViewById<TextView>(R.id.challengeInfoSubtitle).visibility = View.GONE
        dialogView.findViewById<TextView>(R.id.challengeInfoMessage).text = getString(R.string.fft_challenge_invitation_cancel_message)
        val button = dialogView.findViewById<Button>(R.id.challengeInfoPositiveButton)
        button.text = getString(R.string.fft_all_ok)
        dialogView.findViewById<Button>(R.id.challengeInfoNegativeButton).visibility = View.GONE
        button.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    // The tennis description and the eligibility info button always share one visibility.
    private fun showTennisSection(isTennisPracticeEnabled: Boolean) {
        with(formDescriptionTennis) {
            visibility = if (isTennisPracticeEnabled) View.VISIBLE else View.GONE
        }
        with(eligibilityInfo) {
            visibility = if (isTennisPracticeEnabled) View.VISIBLE else View.GONE
        }
    }

    // Results that are not RESULT_OK are ignored, so cancelling a search leaves the slot and the
    // eligibility state unchanged. Codes 0 to 2 build a Player from the same extras. idCrm, avatar
    // and rankOrLevel may be null, the names default to "", and eligibility defaults to false.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            0 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // setEligibilityEnabled(true) runs before the player is applied, and it runs even if data
                    // is null.
                    presenter.setEligibilityEnabled(true)
                    data?.let {
                        val idCrm = it.getStringExtra("EXTRA_ID_CRM")
                        val avatar = it.getStringExtra("EXTRA_AVATAR")
                        val firstName = it.getStringExtra("EXTRA_FIRST_NAME").orEmpty()
                        val lastName = it.getStringExtra("EXTRA_LAST_NAME").orEmpty()
                        val rankOrLevel = it.getStringExtra("EXTRA_RANK_OR_LEVEL")
                        val matchLibreEligibility = it.getBooleanExtra("EXTRA_ELIGIBLE_MATCH_LIBRE", false)
                        // Each code reads its own level id key, which defaults to -1 when the key
                        // is missing. Code 0 reads EXTRA_PARTNER_LEVEL_ID.
                        val levelId = it.getIntExtra("EXTRA_PARTNER_LEVEL_ID", -1)
                        presenter.setPartner(
                            Player(
                                idCrm = idCrm,
                                avatar = avatar,
                                firstName = firstName,
                                lastName = lastName,
                                rankOrLevel = rankOrLevel,
                                levelId = levelId,
                                null,
                                eligibleMatchLibre = matchLibreEligibility
                            )
                        )
                    }
                }
            }
            // Code 1 follows the same steps as code 0 but reads EXTRA_CHALLENGER_LEVEL_ID and
            // fills the challenger.
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    presenter.setEligibilityEnabled(true)
                    data?.let {
                        val idCrm = it.getStringExtra("EXTRA_ID_CRM")
                        val avatar = it.getStringExtra("EXTRA_AVATAR")
                        val firstName = it.getStringExtra("EXTRA_FIRST_NAME").orEmpty()
                        val lastName = it.getStringExtra("EXTRA_LAST_NAME").orEmpty()
                        val rankOrLevel = it.getStringExtra("EXTRA_RANK_OR_LEVEL")
                        val matchLibreEligibility = it.getBooleanExtra("EXTRA_ELIGIBLE_MATCH_LIBRE", false)
                        val levelId = it.getIntExtra("EXTRA_CHALLENGER_LEVEL_ID", -1)
                        presenter.setChallenger(
                            Player(
                                idCrm = idCrm,
                                avatar = avatar,
                                firstName = firstName,
                                lastName = lastName,
                                rankOrLevel = rankOrLevel,
                                levelId = levelId,
                                null,
                                eligibleMatchLibre = matchLibreEligibility
                            )
                        )
                    }
                }
            }
            // Code 2 reads EXTRA_CHALLENGER_PARTNER_LEVEL_ID and fills the challenger's partner.
            2 -> {
                if (resultCode == Activity.RESULT_OK) {
                    presenter.setEligibilityEnabled(true)
                    data?.let {
                        val idCrm = it.getStringExtra("EXTRA_ID_CRM")
                        val avatar = it.getStringExtra("EXTRA_AVATAR")
                        val firstName = it.getStringExtra("EXTRA_FIRST_NAME").orEmpty()
                        val lastName = it.getStringExtra("EXTRA_LAST_NAME").orEmpty()
                        val rankOrLevel = it.getStringExtra("EXTRA_RANK_OR_LEVEL")
                        val matchLibreEligibility = it.getBooleanExtra("EXTRA_ELIGIBLE_MATCH_LIBRE", false)
                        val levelId = it.getIntExtra("EXTRA_CHALLENGER_PARTNER_LEVEL_ID", -1)
                        presenter.setChallengerPartner(
                            Player(
                                idCrm = idCrm,
                                avatar = avatar,
                                firstName = firstName,
                                lastName = lastName,
                                rankOrLevel = rankOrLevel,
                                levelId = levelId,
                                null,
                                eligibleMatchLibre = matchLibreEligibility
                            )
                        )
                    }
                }
            }
            // Code 3 comes from the loisir score screen and code 4 from the libre one. Both end in
            // the rating dialog. Once that closes, the success toast shows and finishWithSuccess
            // finishes this screen with RESULT_OK.
            3, 4 -> {
                // The rating dialog's screen name follows presenter.isMatchLibre(), the same rule
                // as the tracking events.
                if (resultCode == Activity.RESULT_OK) {
                    checkAndDisplayRatingDialog.show(
                        activity = this,
                        screen = if (presenter.isMatchLibre()) "match_libre" else "match_loisir",
                        onComplete = {
                            showMessage(getString(R.string.challenge_step_two_successful_creation))
                            finishWithSuccess()
                        }
                    )
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    // The loading indicator's visibility is the only thing that changes. Other controls stay as
    // they were.
    override fun setLoading(isLoading: Boolean) {
        with(challengeCreateMatchLoading) {
            visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }

    // Text containing "-" is returned untouched without parsing. Otherwise "15" gives the rank
    // string with "15", "1" gives the natc string, and "0" gives "". Text that does not parse,
    // such as "30/1", "abc" or "", makes toInt throw, and the catch returns the text unchanged.
    @Suppress("MagicNumber")
    private fun formatRank(text: String): String {
        if (!text.contains("-")) {
            try {
                val score = text.toInt()
                return when {
                    score > 1 -> getString(R.string.fft_played_tennis_rank, text)
                    score == 1 -> getString(R.string.fft_played_tennis_natc, text)
                    else -> ""
                }
            } catch (e: Exception) {
                return text
            }
        } else {
            return text
        }
    }

    // The time picker always opens on the current device time in the default time zone. Whether it
    // uses a 24-hour clock follows the device setting.
    class TimePickerFragment : DialogFragment(), TimePickerDialog.OnTimeSetListener {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Use the current time as the default values for the picker
            val c = Calendar.getInstance()
            val hour = c.get(Calendar.HOUR_OF_DAY)
            val minute = c.get(Calendar.MINUTE)
            // Create a new instance of TimePickerDialog and return it
            return TimePickerDialog(activity, R.style.TenUpDatePicker, this, hour, minute, DateFormat.is24HourFormat(activity))
        }

        /**
         * The safe cast means that if the fragment is no longer attached to this activity, the
         * chosen time is dropped without error.
         */
        override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
            (activity as? ChallengeCreateMatchActivity)?.onTimeChosen(hourOfDay, minute)
        }
    }

    // The date picker's range comes from the millesime list in its arguments. Only the first and
    // last entries are read, so the list order decides the bounds.
    class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Use the given date, or else the current date, as the default date in the picker
            val c = Calendar.getInstance()
            // Without arguments, or without EXTRA_DATE, the picker opens on today in the device's
            // default time zone.
            if (arguments?.containsKey("EXTRA_DATE") == true) {
                c.timeInMillis = requireArguments().getLong("EXTRA_DATE")
            }
            val year = c.get(Calendar.YEAR)
            val month = c.get(Calendar.MONTH)
            val day = c.get(Calendar.DAY_OF_MONTH)
            // Create a new instance of DatePickerDialog and return it
            val datePickerDialog = DatePickerDialog(requireContext(), R.style.TenUpDatePicker, this, year, month, day)
            val millesimes = if (arguments?.containsKey("EXTRA_MILLISIMES") == true) {
                requireArguments().getParcelableArrayList<MillesimeModel>("EXTRA_MILLISIMES")!!
            } else {
                arrayListOf()
            }

            // Earliest selectable date: six days before today
            val title = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_YEAR, -6)
            }
            // The lower bound is the later of two dates: today minus six days, and today moved
            // into the first millesime's year minus six days. A first millesime in the current or
            // an earlier year keeps the six-days-ago bound. A later year moves the bound into that
            // year.
            if (millesimes.size > 0) {
                val preMillesime = Calendar.getInstance().apply {
                    set(Calendar.YEAR, millesimes[0].millesime)
                    add(Calendar.DAY_OF_YEAR, -6)
                }
                if (preMillesime.after(title)) {
                    datePickerDialog.datePicker.minDate = preMillesime.timeInMillis
                } else {
                    datePickerDialog.datePicker.minDate = title.timeInMillis
                }
                // The upper bound keeps the day and time of the last millesime's endDate but
                // replaces its year with that millesime's year. With an empty list, no maximum is
                // set.
                val lastMillesime = millesimes[millesimes.size - 1]
                val lastDate = Calendar.getInstance().apply {
                    timeInMillis = lastMillesime.endDate
                    set(Calendar.YEAR, lastMillesime.millesime)
                }
                datePickerDialog.datePicker.maxDate = lastDate.timeInMillis
            } else {
                datePickerDialog.datePicker.minDate = title.timeInMillis
            }
            return datePickerDialog
        }

        /**
         * The month is zero-based, as in Calendar, and is forwarded to presenter.setDate
         * unchanged.
         */
        override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
            (activity as? ChallengeCreateMatchActivity)?.onDateChosen(year, month, dayOfMonth)
        }
    }

    // These private handlers are called only by the nested picker fragments, which Kotlin allows
    // to reach the outer class's private members.
    private fun onTimeChosen(hour: Int, minute: Int) {
        presenter.setTime(hour, minute)
    }

    private fun onDateChosen(year: Int, month: Int, dayOfMonth: Int) {
        presenter.setDate(year, month, dayOfMonth)
    }

    // The presenter is released before the superclass teardown.
    override fun onDestroy() {
        presenter.release()
        super.onDestroy()
    }

    companion object {

        /**
         * The keys for the four players, the reservation and from match the ones onCreate reads. A
         * null player stores a null extra, which reads back as null. From is required and stored
         * as its value string, and each player's levelId also goes in as its own extra.
         */
        fun createIntent(
            context: Context,
            user: Player? = null,
            partnerOne: Player? = null,
            playerOne: Player? = null,
            partnerTwo: Player? = null,
            reservation: Reservation? = null,
            from: From,
            practice: String? = null
        ) = Intent(context, ChallengeCreateMatchActivity::class.java).apply {
            putExtra("EXTRA_USER", user)
            putExtra("EXTRA_PARTNER", partnerOne)
            putExtra("EXTRA_CHALLENGER", playerOne)
            putExtra("EXTRA_CHALLENGER_PARTNER", partnerTwo)
            putExtra("EXTRA_RESERVATION", reservation)
            putExtra("EXTRA_FROM", from.value)
            putExtra("EXTRA_PRACTICE", practice)
            putExtra("EXTRA_LEVEL_ID", user?.levelId)
            putExtra("EXTRA_PARTNER_LEVEL_ID", partnerOne?.levelId)
            putExtra("EXTRA_CHALLENGER_LEVEL_ID", playerOne?.levelId)
            putExtra("EXTRA_CHALLENGER_PARTNER_LEVEL_ID", partnerTwo?.levelId)
        }
    }
}
