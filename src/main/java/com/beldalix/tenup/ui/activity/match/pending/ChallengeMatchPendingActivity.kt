/*
 * Shows a pending challenge match and lets the user change its date, time and players, acting as a
 * passive view driven by an injected presenter. onCreate wires the click listeners and hands the
 * match id to the presenter with a weak reference to this screen. The presenter then fills the
 * header, teams, scores and buttons through the overridden View methods. Button taps, date and
 * time picks and player-slot taps go back to the presenter. Player searches run in
 * FindChallengerActivity, and their results return through onActivityResult, routed by request
 * code.
 */
package com.beldalix.tenup.ui.activity.match.pending

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.DatePicker
import android.widget.TimePicker
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract.MatchType
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract.MillesimeModel
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract.Player
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract.Practice
import com.beldalix.tenup.ui.activity.match.fillscore.libre.FillScoreLibreActivity
import com.beldalix.tenup.ui.activity.match.fillscore.loisir.FillScoreLoisirActivity
import com.beldalix.tenup.ui.activity.match.fillscore.loisir.FillScoreLoisirActivityContract.From
import com.beldalix.tenup.ui.activity.match.findchallenger.FindChallengerActivity
import com.beldalix.tenup.ui.activity.stats.match.StatsMatchActivity
import com.beldalix.utils.getParisTimeZone2
import com.ua.evdatix.image.tracking.TrackingPlan

import kotlinx.android.synthetic.main.activity_match_challenge_pending.*
import kotlinx.android.synthetic.main.view_dialog_button.view.*

import java.lang.ref.WeakReference
import java.util.Calendar

import javax.inject.Inject

/**
 * Holds no match state of its own beyond the two injected fields. Every displayed value arrives
 * through a View method, and every user action is forwarded to the presenter, so any change to the
 * screen's behaviour belongs there.
 */
class ChallengeMatchPendingActivity : AppCompatActivity(), ChallengeMatchPendingActivityContract.View, Injectable {

    companion object {
        private const val EXTRA_ID_MATCH = "EXTRA_ID_MATCH"

        /**
         * These four codes must stay distinct because onActivityResult routes on them. The three
         * team codes double as slot identifiers when passed to presenter.clearPlayer from the
         * chooser dialog.
         */
        private const val REQUEST_FILL_MATCH = 66
        private const val TEAM_1_REQUEST_ID = 67
        private const val TEAM_2_REQUEST_ID = 68
        private const val TEAM_2_PARTNER_REQUEST_ID = 69

        /**
         * The id may be null here; onCreate then closes the screen, so callers get no error, just
         * an immediately finishing activity.
         */
        fun createIntent(context: Context, idMatch: String?): Intent {
            return Intent(context, ChallengeMatchPendingActivity::class.java).apply {
                putExtra(EXTRA_ID_MATCH, idMatch)
            }
        }
    }

    /**
     * Both lateinit fields must be set before onCreate uses them, or reading them throws.
     */
    @Inject
    lateinit var trackingPlan: TrackingPlan
    @Inject
    lateinit var presenter: ChallengeMatchPendingActivityContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_match_challenge_pending)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle("")

        // These listeners are attached before the id check, so they exist even on the path that
        // finishes immediately; no dialog can open because the activity closes first.
        matchDateText.setOnClickListener { showDatePicker(this, it) }
        matchTimeText.setOnClickListener { showTimePicker(this, it) }
        challengeTeam1.setTitle(getString(R.string.challenge_step_two_team, "1"))
        challengeTeam2.setTitle(getString(R.string.challenge_step_two_team, "2"))

        nextButton.setOnClickListener { onSubmitClicked(this, it) }
        // primaryButton is routed to the presenter's negative action and nextButton to its
        // positive one, so the presenter decides what each label means through setPrimaryButton
        // and setNextButton.
        primaryButton.setOnClickListener { onSecondaryClicked(this, it) }

        // A missing extra leaves no match to show, so the screen closes before reaching the
        // presenter.
        val idMatch = intent.getStringExtra(EXTRA_ID_MATCH)
        if (idMatch == null) {
            finish()
            return
        }
        // The presenter only gets a WeakReference, so holding it does not keep a destroyed
        // activity in memory; it must be attached once per instance and is detached in onDestroy.
        presenter.attachView(WeakReference(this), idMatch)

    }

    /**
     * Home closes the screen but still returns the superclass result rather than true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()

        // Sent on every onStart, so returning from a child activity or from the background tracks
        // the screen again.
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 9,
                TrackingPlan.Screen.Page to "creation"
            )
        )
    }

    override fun onDestroy() {
        // Detaching before super.onDestroy stops the presenter from calling view methods on a
        // screen being torn down.
        presenter.detachView()
        super.onDestroy()
    }

    // PAGE CONTROL
    override fun finishWithResult() {
        // RESULT_OK tells the caller the match changed. It is called by the presenter and also
        // when the fill-score screen returns OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * The title row is hidden when title is null; the positive title row is always hidden, so only
     * the content, the action and a cancel button show.
     */
    override fun showConfirmDialog(title: String?, content: String, actionTitle: String, onClick: () -> Unit) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.view_dialog_button, null)

        val dialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .create()

        if (title != null) {
            dialogView.dialog_title.text = title
        } else {
            dialogView.dialog_title.visibility = View.GONE
        }
        dialogView.dialog_positive_title.visibility = View.GONE
        dialogView.dialog_positive_content.text = content
        dialogView.dialog_positive_action.text = actionTitle
        dialogView.dialog_negative_action.text = getString(R.string.common_cancel)

        // onClick runs before dismiss, so the callback sees the dialog still open; cancel just
        // dismisses without any callback.
        dialogView.dialog_positive_action.setOnClickListener {
            onClick()
            dialog.dismiss()
        }
        dialogView.dialog_negative_action.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    override fun showProgress(show: Boolean) {
        // Uses GONE, not INVISIBLE, so the progress view takes no layout space while hidden.
        progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    // BUTTONS
    override fun setPrimaryButton(visibile: Boolean, title: String, dark: Boolean) {
        // The title and background are set even when the button is hidden, so a later visibility
        // change shows the latest label and style.
        primaryButton.visibility = if (visibile) View.VISIBLE else View.GONE
        primaryButton.text = title

        if (dark) {
            primaryButton.background = resources.getDrawable(R.drawable.button_primary_dark_bg)
        } else {
            primaryButton.background = resources.getDrawable(R.drawable.button_outlined_primary_bg)
        }
    }

    override fun setNextButton(visibile: Boolean, title: String, enable: Boolean) {
        // Visibility, enabled state and text are applied together each call, so the presenter must
        // pass all three every time.
        nextButton.visibility = if (visibile) View.VISIBLE else View.GONE
        nextButton.isEnabled = enable
        nextButton.text = title
    }

    // HEADER
    override fun showHeader(title: String, isChallenge: Boolean, imageUrl: String?) {
        // The header group is only ever made visible here, never hidden; with a blank URL it keeps
        // its layout default. Both caches are skipped, so each call fetches the image again, and
        // the same default drawable covers loading and failure.
        if (!imageUrl.isNullOrBlank()){
            headerGroup.visibility = View.VISIBLE
            Glide.with(applicationContext)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_default_challenge)
                .error(R.drawable.ic_default_challenge)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView)
        }

        // The scroll content appears only once a header arrives, so the presenter must call
        // showHeader before the rest of the page is seen.
        contentScroll.visibility = View.VISIBLE
        titleText.text = title
        challengeLabel.visibility = if (isChallenge) View.VISIBLE else View.GONE
    }

    // CHALLENGE SETTINGS
    override fun setMatchType(value: MatchType) {
        // Team titles show only for doubles; any other type leaves the titles as they were.
        when (value) {
            MatchType.SIMPLE -> {
                challengeTeam1.setTitleVisible(false)
                challengeTeam2.setTitleVisible(false)
            }
            MatchType.DOUBLE -> {
                challengeTeam1.setTitleVisible(true)
                challengeTeam2.setTitleVisible(true)
            }
            else -> {}
        }
    }

    /**
     * Team 1 always gets the winner styling and team 2 the loser styling; reverse only toggles the
     * info layout.
     */
    override fun showSetScores(team1SetsScore: List<android.text.Spannable>, team2SetsScore: List<android.text.Spannable>, reverse: Boolean) {
        challengeTeam1.setWinnerScore(team1SetsScore)
        challengeTeam2.setLooserScore(team2SetsScore)

        layoutInfoScore.visibility = if(reverse) View.VISIBLE else View.GONE
    }

    /**
     * Any practice without a branch keeps the previous image, yet the icon view is still made
     * visible below.
     */
    override fun setPracticeIcon(practice: Practice) {
        when (practice) {
            Practice.TENNIS -> iconTypeImageView.setImageResource(R.drawable.ic_practice_tennis)
            Practice.PADEL -> iconTypeImageView.setImageResource(R.drawable.ic_practice_padel)
            Practice.BEACH -> iconTypeImageView.setImageResource(R.drawable.ic_practice_beach)
            Practice.PICKLE -> iconTypeImageView.setImageResource(R.drawable.ic_practice_tennis)
            else -> {}
        }
        iconTypeImageView.visibility = View.VISIBLE
    }

    override fun showDate(date: String) {
        matchDateText.text = date
    }

    override fun showTime(time: String) {
        // The time group starts hidden and is revealed by the first showTime call; showLocation
        // works the same way for the location group.
        timeGroup.visibility = View.VISIBLE
        matchTimeText.text = time
    }

    override fun showLocation(location: String) {
        locationGroup.visibility = View.VISIBLE
        locationNameText.text = location
    }

    /**
     * Disabling the fields also blocks the date and time pickers, since both open only from these
     * views' click listeners.
     */
    override fun setDateAndTimeEnabled(enabled: Boolean) {
        matchDateText.isEnabled = enabled
        matchTimeText.isEnabled = enabled
    }

    // TEAM 1
    override fun setTeam1Player(avatar: String?, name: String, rank: String?, showBlack: Boolean, selectedLevelId: Int?) {
        // Binds team 1's player into the card's partner slot, with isCurrentPlayer fixed to false.
        // The black theme is applied only when asked for and is never removed here.
        challengeTeam1.bindPartner(avatar, name, rank, isCurrentPlayer = false, partnerLevel = selectedLevelId)
        if (showBlack) {
            challengeTeam1.applyBlackTheme()
        }
    }

    /**
     * Team 1's partner is bound through bindUser. When editable, tapping a filled slot opens the
     * search directly, while tapping the add slot opens the search-or-guest chooser.
     */
    override fun setTeam1Partner(avatar: String?, name: String, rank: String?, level: String?, showBlack: Boolean, editable: Boolean, isPractice: Boolean, selectedLevelId: Int?
    ) {
        challengeTeam1.bindUser(avatar, name, rank, level, showBlack, selectedLevelId)
        if (editable) {
            // Listeners are only added, not removed, so a later call with editable false keeps any
            // set earlier.
            challengeTeam1.findViewById<View>(R.id.userLayout).setOnClickListener { findChallengerForTeam1(this, isPractice, it) }
            challengeTeam1.findViewById<View>(R.id.addUserLayout).setOnClickListener { chooseChallengerForTeam1(this, isPractice, it) }
        }
    }

    override fun setTeam1Highlighted(enabled: Boolean) {
        challengeTeam1.setWinnerScoreVisible(enabled)
    }

    override fun setTeam1PartnerVisible(isVisible: Boolean) {
        challengeTeam1.setPartnerVisible(isVisible)
    }

    override fun setTeam1Subtitle(text: String?) {
        // Visibility follows null-ness only: an empty string still shows an empty message row. The
        // same holds for every subtitle and status setter below.
        challengeTeam1.setUserMessage(text != null, text)
    }

    override fun setTeam1Status(text: String?) {
        challengeTeam1.setPartnerMessage(text != null, text)
    }

    // TEAM 2
    override fun setTeam2Partner(avatar: String?, name: String, rank: String?, level: String?, showBlack: Boolean, editable: Boolean, isPractice: Boolean, selectedLevelId: Int?) {
        // Team 2's partner slot: the filled view (secondUserLayout) opens the search and the add
        // view opens the chooser, both under TEAM_2_PARTNER_REQUEST_ID.
        challengeTeam2.bindUser(avatar, name, rank, level, showBlack, selectedLevelId)
        if (editable) {
            challengeTeam2.findViewById<View>(R.id.secondUserLayout).setOnClickListener { findPartnerForTeam2(this, isPractice, it) }
            challengeTeam2.findViewById<View>(R.id.addUserLayout).setOnClickListener { chooseChallengerForTeam2(this, isPractice, it) }
        }
    }

    override fun setTeam2Player(avatar: String?, name: String, rank: String?, level: String?, showBlack: Boolean, editable: Boolean, isPractice: Boolean, selectedLevelId: Int?) {
        // Team 2's opponent slot uses TEAM_2_REQUEST_ID. The filled view is userLayout and the add
        // view is addSecondUserLayout, the reverse pairing of the partner slot.
        challengeTeam2.bindPartner(avatar, name, rank, level, showBlack, selectedLevelId)
        if (editable) {
            challengeTeam2.findViewById<View>(R.id.userLayout).setOnClickListener {
                findOpponentForTeam2(this, isPractice, it)
            }
            challengeTeam2.findViewById<View>(R.id.addSecondUserLayout).setOnClickListener {
                chooseOpponentForTeam2(this, isPractice, it)
            }
        }

    }

    override fun setTeam2Highlighted(enabled: Boolean) {
        challengeTeam2.setWinnerScoreVisible(enabled)
    }

    override fun setTeam2Editable(editable: Boolean) {
        // Only the card container's enabled flag is set; slot listeners added earlier are left in
        // place.
        challengeTeam2.isEnabled = editable
    }

    override fun setTeam2PartnerVisible(isVisible: Boolean) {
        challengeTeam2.setPartnerVisible(isVisible)
    }

    override fun setTeam2PlayerVisible(isVisible: Boolean) {
        challengeTeam2.setUserVisible(isVisible)
    }

    override fun setTeam2Ready(enabled: Boolean) {
        challengeTeam2.setLoserScoreVisible(enabled)
    }

    override fun setTeam2Subtitle(text: String?) {
        challengeTeam2.setUserMessage(text != null, text)
    }

    override fun setTeam2Status(text: String?) {
        challengeTeam2.setPartnerMessage(text != null, text)
    }

    // LISTENER
    private fun showDatePicker(activity: ChallengeMatchPendingActivity, view: View?) {
        // The picker is seeded with the presenter's selected date, or the current instant in
        // getParisTimeZone2's zone if none is set. Only EXTRA_DATE is passed, so the fragment's
        // date list is empty from this screen.
        DatePickerFragment().apply {
            val bundle = Bundle()
            bundle.putLong(DatePickerFragment.EXTRA_DATE, presenter.getSelectedDate()?.timeInMillis ?: Calendar.getInstance(getParisTimeZone2()).timeInMillis)

            arguments = bundle
        }.show(activity.supportFragmentManager, "onDateSet")
    }

    private fun showTimePicker(activity: ChallengeMatchPendingActivity, view: View?) {
        // No arguments are passed, so the time picker always opens on the current time, not the
        // presenter's chosen one.
        TimePickerFragment().show(activity.supportFragmentManager, "onTimeSet")
    }

    private fun onSubmitClicked(activity: ChallengeMatchPendingActivity, view: View?) {
        // The activity parameter is always this, so both routes reach the same presenter.
        activity.presenter.onPositiveButtonClicked()
    }

    private fun onSecondaryClicked(activity: ChallengeMatchPendingActivity, view: View?) {
        activity.presenter.onNegativeButtonClicked()
    }

    /**
     * All three search launches send the same arguments except the request code, which alone tells
     * onActivityResult which slot the chosen player fills.
     */
    private fun findChallengerForTeam1(activity: ChallengeMatchPendingActivity, isPractice: Boolean, view: View) {
        activity.startActivityForResult(FindChallengerActivity.newIntent(
            activity,
            presenter.getPlayerIds(),
            isPractice,
            true,
            true,
            presenter.practice.name
        ),
            TEAM_1_REQUEST_ID
        )
    }

    private fun chooseChallengerForTeam1(activity: ChallengeMatchPendingActivity, isPractice: Boolean, view: View) {
        activity.showChallengerChooser(TEAM_1_REQUEST_ID, isPractice)
    }

    private fun findPartnerForTeam2(activity: ChallengeMatchPendingActivity, isPractice: Boolean, view: View) {
        activity.startActivityForResult(FindChallengerActivity.newIntent(
            activity,
            presenter.getPlayerIds(),
            isPractice,
            true,
            true,
            presenter.practice.name
        ),
            TEAM_2_PARTNER_REQUEST_ID
        )
    }

    private fun chooseChallengerForTeam2(activity: ChallengeMatchPendingActivity, isPractice: Boolean, view: View) {
        activity.showChallengerChooser(TEAM_2_PARTNER_REQUEST_ID, isPractice)
    }

    private fun findOpponentForTeam2(activity: ChallengeMatchPendingActivity, isPractice: Boolean, view: View) {
        activity.startActivityForResult(FindChallengerActivity.newIntent(
            activity,
            presenter.getPlayerIds(),
            isPractice,
            true,
            true,
            presenter.practice.name
        ),
            TEAM_2_REQUEST_ID
        )
    }

    private fun chooseOpponentForTeam2(activity: ChallengeMatchPendingActivity, isPractice: Boolean, view: View) {
        activity.showChallengerChooser(TEAM_2_REQUEST_ID, isPractice)
    }

    override fun showMatchStats(idMatch: String) {
        finish()
        startActivity(StatsMatchActivity.createLeisureIntent(applicationContext, idMatch))
    }

    override fun openFillScore(idMatch: String, isLibre: Boolean, needValidation: Boolean) {
        val fillScoreIntent = if (isLibre) {
            FillScoreLibreActivity.newIntent(applicationContext, From.UpdateChallenge(idMatch, needValidation))
        } else {
            FillScoreLoisirActivity.createIntent(applicationContext, From.UpdateChallenge(idMatch, needValidation))
        }
        startActivityForResult(fillScoreIntent, REQUEST_FILL_MATCH)
    }

    /**
     * Offers search or guest for one slot; requestCode names the slot, as one of the three team
     * codes.
     */
    fun showChallengerChooser(requestCode: Int, isPractice: Boolean) {
        val builder = AlertDialog.Builder(this)
        builder.setItems(
            arrayOf(
                getString(R.string.add_user_search_mode),
                getString(R.string.add_user_guest_mode)
            )
        ) { _, icon ->
            when (icon) {
                // Index 0 is the first item, the search string, and launches the same search as a
                // direct tap, with the result routed by requestCode.
                0 -> {
                    startActivityForResult(FindChallengerActivity.newIntent(
                        this,
                        presenter.getPlayerIds(),
                        isPractice,
                        true,
                        true,
                        presenter.practice.name
                    ), requestCode)
                }
                // Index 1, the guest item, opens no screen; the presenter gets the slot's request
                // code to act on.
                1 -> {
                    presenter.clearPlayer(requestCode)
                }
            }
        }
        // builder.show() builds and shows a dialog itself, so the dialog returned by create() is
        // never used.
        builder.create()
        builder.show()
    }

    /**
     * The super call comes first so fragments still receive their results. Codes not listed here
     * are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Any result other than OK from the score screen leaves this screen open for more
            // edits.
            REQUEST_FILL_MATCH -> if (resultCode == Activity.RESULT_OK) {
                finishWithResult()
            }
            // From find challenger
            TEAM_1_REQUEST_ID -> {
                // Cancelled searches and null data change nothing. Missing names become empty
                // strings, and the level falls back to -1 when absent, as used by all three
                // branches.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val playerId = data.getStringExtra("EXTRA_ID_CRM")
                    val avatar = data.getStringExtra("EXTRA_AVATAR")
                    val firstName = data.getStringExtra("EXTRA_FIRST_NAME") ?: ""
                    val lastName = data.getStringExtra("EXTRA_LAST_NAME") ?: ""
                    val rankOrLevel = data.getStringExtra("EXTRA_RANK_OR_LEVEL")
                    val eligibleMatchLibre = data.getBooleanExtra("EXTRA_ELIGIBLE_MATCH_LIBRE", false)
                    val selectedLevelId = data.getIntExtra("EXTRA_LEVEL_ID", -1)

                    // The three branches read the same extras and differ only in the presenter
                    // method they call.
                    presenter.onTeam1PartnerSelected(Player(playerId, avatar, firstName, lastName, rankOrLevel, selectedLevelId, null, eligibleMatchLibre), true)
                }
            }
            TEAM_2_PARTNER_REQUEST_ID -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val playerId = data.getStringExtra("EXTRA_ID_CRM")
                    val avatar = data.getStringExtra("EXTRA_AVATAR")
                    val firstName = data.getStringExtra("EXTRA_FIRST_NAME") ?: ""
                    val lastName = data.getStringExtra("EXTRA_LAST_NAME") ?: ""
                    val rankOrLevel = data.getStringExtra("EXTRA_RANK_OR_LEVEL")
                    val eligibleMatchLibre = data.getBooleanExtra("EXTRA_ELIGIBLE_MATCH_LIBRE", false)
                    val selectedLevelId = data.getIntExtra("EXTRA_LEVEL_ID", -1)

                    presenter.onTeam2PartnerSelected(Player(playerId, avatar, firstName, lastName, rankOrLevel, selectedLevelId, null, eligibleMatchLibre), true)
                }
            }
            TEAM_2_REQUEST_ID -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val playerId = data.getStringExtra("EXTRA_ID_CRM")
                    val avatar = data.getStringExtra("EXTRA_AVATAR")
                    val firstName = data.getStringExtra("EXTRA_FIRST_NAME") ?: ""
                    val lastName = data.getStringExtra("EXTRA_LAST_NAME") ?: ""
                    val rankOrLevel = data.getStringExtra("EXTRA_RANK_OR_LEVEL")
                    val eligibleMatchLibre = data.getBooleanExtra("EXTRA_ELIGIBLE_MATCH_LIBRE", false)
                    val selectedLevelId = data.getIntExtra("EXTRA_LEVEL_ID", -1)

                    presenter.onTeam2PlayerSelected(Player(playerId, avatar, firstName, lastName, rankOrLevel, selectedLevelId, null, eligibleMatchLibre), true)
                }
            }
        }
    }

    /**
     * Hosts the date picker and reports the pick to the host activity. Its arguments are re-read
     * on recreation, so the seed and limits survive rotation.
     */
    class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {
        companion object {
            const val EXTRA_DATE = "EXTRA_DATE"
            const val EXTRA_MILLISIMES = "EXTRA_MILLISIMES"
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val c = Calendar.getInstance()
            // The seed is an instant; year, month and day are then read in the device's default
            // zone, not the zone used to build it.
            if (arguments != null && requireArguments().containsKey(EXTRA_DATE)) {
                c.timeInMillis = requireArguments().getLong(EXTRA_DATE)
            }

            val year = c.get(Calendar.YEAR)
            val month = c.get(Calendar.MONTH)
            val day = c.get(Calendar.DAY_OF_MONTH)

            val datePickerDialog = DatePickerDialog(requireContext(), R.style.AlertDialogTheme, this, year, month, day)

            val millesimes = if (arguments != null && requireArguments().containsKey(EXTRA_MILLISIMES)) {
                // If the key is present, the list must be non-null or the !! throws.
                requireArguments().getParcelableArrayList<MillesimeModel>(EXTRA_MILLISIMES)!!
            } else {
                ArrayList<MillesimeModel>()
            }

            // The lower limit starts at six days before now. For example, on day 100 of the year,
            // the picker floor is day 94.
            val now = Calendar.getInstance()
            now.add(Calendar.DAY_OF_YEAR, -6)

            if (millesimes.size > 0) {
                val startDate = Calendar.getInstance()
                // The start keeps today's month and day but takes the first entry's year, then
                // backs off six days: on day 100 it becomes day 94 of that year.
                startDate.set(Calendar.YEAR, millesimes[0].millesime)
                startDate.add(Calendar.DAY_OF_YEAR, -6)

                // Earliest day is six days back, unless the first millesime starts later
                datePickerDialog.datePicker.minDate = if (startDate.after(now)) startDate.timeInMillis else now.timeInMillis
                val lastMillesime = millesimes[millesimes.size - 1]
                val endDate = Calendar.getInstance()
                // The upper limit takes the last entry's endDate instant with its year overwritten
                // by that entry's millesime value.
                endDate.timeInMillis = lastMillesime.endDate
                endDate.set(Calendar.YEAR, lastMillesime.millesime)

                datePickerDialog.datePicker.maxDate = endDate.timeInMillis
            } else {
                // With no entries there is only a floor and no upper limit.
                datePickerDialog.datePicker.minDate = now.timeInMillis
            }

            return datePickerDialog
        }

        override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
            (this@DatePickerFragment.activity as? ChallengeMatchPendingActivity)?.pickDate(year, month, day)
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }

    class TimePickerFragment : DialogFragment(), TimePickerDialog.OnTimeSetListener {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val c = Calendar.getInstance()
            val hour = c.get(Calendar.HOUR_OF_DAY)
            val minute = c.get(Calendar.MINUTE)

            // The 24-hour clock follows the device's system setting.
            return TimePickerDialog(activity, R.style.AlertDialogTheme, this, hour, minute, DateFormat.is24HourFormat(activity))
        }

        override fun onTimeSet(view: TimePicker, hour: Int, minute: Int) {
            (activity as? ChallengeMatchPendingActivity)?.pickTime(hour, minute)
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }

    private fun pickDate(year: Int, month: Int, day: Int) {
        // Month comes straight from DatePicker, so it is zero-based, as in Calendar.MONTH; the
        // presenter receives it unchanged.
        presenter.onDateSet(year, month, day)
    }

    private fun pickTime(hour: Int, minute: Int) {
        presenter.onTimeSet(hour, minute)
    }
}
