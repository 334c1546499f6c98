/*
 * Runs a form for recording a free match between up to four players, acting as the passive view of
 * MatchFreeActivityContract. Clicks, focus changes and dialog choices are forwarded to the
 * injected presenter, which reports back through the overridden show*, set* and highlight methods.
 * Player slots 1 to 4 launch search screens using the slot number as the request code, so
 * onActivityResult can turn each result into a Player and hand it to onPlayerSelected. Score cells
 * 1 to 6 are edited through number-picker dialogs bound by setScoreSet, and the three tie-break
 * fields commit their value when they lose focus. The presenter must be injected before onCreate
 * runs, because onCreate ends by attaching the activity and the origin read from the "FROM" extra.
 */
package com.beldalix.tenup.ui.activity.match.free

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.beldalix.setInputMode
import com.beldalix.showSpinner
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.coach.domain.model.CoachClubEntity
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.tenup.navigation.RootNavigation
import com.beldalix.tenup.ui.activity.playersearch.result.PlayerSearchResultActivity
import com.beldalix.tenup.ui.view.ScoreItemView
import com.beldalix.tenup.ui.view.hintspinner.HintSpinner
import com.beldalix.tenup.ui.view.hintspinner.HintSpinnerAdapter
import com.beldalix.utils.getParisTimeZone2
import com.beldalix.utils.setVisibleOrGone
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputLayout

import java.lang.ref.WeakReference
import java.util.Calendar

import javax.inject.Inject

import kotlin.math.abs

/**
 * Holds no form state of its own beyond the widgets. Every value the user picks is pushed to the
 * presenter at once, and the presenter decides what the screen shows next.
 */
class MatchFreeActivity : AppCompatActivity(), MatchFreeActivityContract.View, Injectable {

    /**
     * Finishes the activity. It is reached after a successful save through
     * showChallengeSavedAndClose.
     */
    fun closeScreen() {
        finish()
    }

    /**
     * Uses LENGTH_LONG, and showError and showChallengeSavedAndClose both route through it.
     */
    override fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Uses GONE rather than INVISIBLE, so the FftProgressBar takes no layout space while idle.
     */
    override fun setLoading(isLoading: Boolean) {
        findViewById<FftProgressBar>(R.id.oj).visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * Only toggles the button's enabled state; its click handler still goes to
     * presenter.createMatch whenever the button is enabled.
     */
    override fun setSubmitEnabled(isEnabled: Boolean) {
        findViewById<Button>(R.id.zi).isEnabled = isEnabled
    }

    /**
     * lateinit, so touching it before injection throws UninitializedPropertyAccessException. Every
     * listener wired in onCreate and the attach call at the end of onCreate depend on it being set
     * first.
     */
    @Inject
    lateinit var presenter: MatchFreeActivityContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_match_us)

        // Toolbar
        val toolbar = findViewById<Toolbar>(R.id.fq)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            title = ""
            setDisplayHomeAsUpEnabled(true)
        }

        // Shows the title TextView only once the app bar has mostly collapsed.
        findViewById<AppBarLayout>(R.id.S).addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val totalScrollRange = appBarLayout.totalScrollRange
                // The offset is negative while collapsing, so abs makes it a fraction of the
                // scroll range. For example, a range of 200 and an offset of -170 give 0.85, which
                // reaches the threshold and shows the title.
                val percentage = abs(verticalOffset).toFloat() / totalScrollRange
                val tvTitle = findViewById<TextView>(R.id.kq)
                tvTitle.setVisibleOrGone(percentage >= 0.85f)
            }
        )

        // The match-nature spinner is filled from the contract's static list before attach, so it
        // is usable independently of the presenter's later callbacks.
        setGameNatures(MatchFreeActivityContract.matchTypes)

        // Search links
        findViewById<Button>(R.id.ac)
            .setOnClickListener { openPlayerSearchResult(1) }
        // Each search-result button passes its slot number as the request code, so
        // onActivityResult routes the returned player to that slot. createIntent may return null,
        // in which case nothing is started.
        findViewById<Button>(R.id.cc)
            .setOnClickListener { openPlayerSearchResult(2) }
        findViewById<Button>(R.id.bc)
            .setOnClickListener { openPlayerSearchResult(3) }
        findViewById<Button>(R.id.Zb)
            .setOnClickListener { openPlayerSearchResult(4) }

        // Actions
        findViewById<Button>(R.id.zi).setOnClickListener {
            // Submission is left entirely to the presenter; it answers through setLoading,
            // setSubmitEnabled, showError or showChallengeSavedAndClose.
            presenter.createMatch()
        }

        // Opens the date picker preset to the presenter's selected date, or to the current time in
        // the zone returned by getParisTimeZone2 when no date has been chosen yet.
        findViewById<AppCompatEditText>(R.id.i4).setOnClickListener {
            val dialogModalFragment = DatePickerFragment()
            val args = Bundle().apply {
                val timeInMillis: Long =
                    (presenter.getSelectedDate() ?: Calendar.getInstance(getParisTimeZone2())).timeInMillis
                // These literal keys must stay equal to DatePickerFragment.EXTRA_DATE and
                // EXTRA_MILLISIMES, which the fragment uses to read them back.
                putLong("EXTRA_DATE", timeInMillis)
                putParcelableArrayList("EXTRA_MILLISIMES", presenter.getMillesimes())
            }
            dialogModalFragment.arguments = args
            // The fragment reports back through onDateSet, which reaches this activity only if the
            // fragment is attached to a MatchFreeActivity.
            dialogModalFragment.show(supportFragmentManager, "onDateSet")
        }

        // An empty slot opens the player search directly. A filled slot first asks, through
        // showPlayerSourceDialog, whether to search again or remove the player. The same pattern
        // repeats for slots 2 to 4 below.
        findViewById<AppCompatEditText>(R.id.ph)
            .setOnClickListener {
                if (presenter.getPlayer1() == null) {
                    openPlayerSearch(1, false)
                } else {
                    showPlayerSourceDialog(1)
                }
            }

        findViewById<AppCompatEditText>(R.id.vh)
            .setOnClickListener {
                if (presenter.getPlayer2() == null) {
                    openPlayerSearch(2, false)
                } else {
                    showPlayerSourceDialog(2)
                }
            }

        findViewById<AppCompatEditText>(R.id.sh)
            .setOnClickListener {
                if (presenter.getPlayer3() == null) {
                    openPlayerSearch(3, false)
                } else {
                    showPlayerSourceDialog(3)
                }
            }

        findViewById<AppCompatEditText>(R.id.mh)
            .setOnClickListener {
                if (presenter.getPlayer4() == null) {
                    openPlayerSearch(4, false)
                } else {
                    showPlayerSourceDialog(4)
                }
            }

        // These four buttons always open FindPlayerActivity with hideDiscover set to true,
        // whatever the slot currently holds.
        findViewById<Button>(R.id.Jd).setOnClickListener {
            openPlayerSearch(1, true)
        }

        findViewById<Button>(R.id.Ld).setOnClickListener {
            openPlayerSearch(2, true)
        }

        findViewById<Button>(R.id.Kd).setOnClickListener {
            openPlayerSearch(3, true)
        }

        findViewById<Button>(R.id.Id).setOnClickListener {
            openPlayerSearch(4, true)
        }

        // The tie-break field shows its value wrapped as "(n)", or "(_)" when empty. On focus the
        // wrapper is stripped for editing, and on blur the value is parsed, sent to the presenter
        // and wrapped again.
        findViewById<EditText>(R.id.yp).setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                // Three successive passes remove the underscore, then the parentheses. For
                // example, "(7)" becomes "7" and "(_)" becomes an empty field ready for typing.
                findViewById<EditText>(R.id.yp).setText(findViewById<EditText>(R.id.yp).text.toString().replace("_", ""))
                findViewById<EditText>(R.id.yp).setText(findViewById<EditText>(R.id.yp).text.toString().replace("(", ""))
                findViewById<EditText>(R.id.yp).setText(findViewById<EditText>(R.id.yp).text.toString().replace(")", ""))
                // Forces the soft keyboard open, since focus alone may not raise it for this
                // field.
                val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
                findViewById<EditText>(R.id.yp).setInputMode(InputType.TYPE_CLASS_NUMBER)
            } else {
                // Switching back to the datetime input class lets the restored "(n)" text sit in
                // the field outside numeric-only entry.
                findViewById<EditText>(R.id.yp).setInputMode(InputType.TYPE_CLASS_DATETIME)
                // Blank input counts as 0, and 0 is shown as the "(_)" placeholder, so an entered
                // 0 and an empty field look the same. Non-numeric or overflowing text also counts
                // as 0.
                val score = if (findViewById<EditText>(R.id.yp).text.isNullOrBlank())
                    0
                else
                    findViewById<EditText>(R.id.yp).text.toString().toIntOrNull() ?: 0
                // The presenter receives the parsed number before the field is re-wrapped, so the
                // displayed text never needs to be parsed again.
                presenter.setSet1TieBreak(score)
                // For example, typing 7 and leaving the field stores 7 and shows "(7)", while
                // leaving it blank stores 0 and shows "(_)".
                if (score == 0) {
                    findViewById<EditText>(R.id.yp).setText("(_)")
                } else {
                    findViewById<EditText>(R.id.yp).setText("(${score})")
                }
            }
        }

        findViewById<EditText>(R.id.yp)
            .setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Clearing focus on Done triggers the blur branch above, which commits the
                    // value. Returning false keeps the framework's default Done handling in place.
                    findViewById<EditText>(R.id.yp).clearFocus()
                    false
                } else {
                    false
                }
            }

        // Same focus, parse and wrap cycle as the first tie-break field, committing through
        // setSet2TieBreak.
        findViewById<EditText>(R.id.zp).setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                findViewById<EditText>(R.id.zp).setText(findViewById<EditText>(R.id.zp).text.toString().replace("_", ""))
                findViewById<EditText>(R.id.zp).setText(findViewById<EditText>(R.id.zp).text.toString().replace("(", ""))
                findViewById<EditText>(R.id.zp).setText(findViewById<EditText>(R.id.zp).text.toString().replace(")", ""))
                val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
                findViewById<EditText>(R.id.zp).setInputMode(InputType.TYPE_CLASS_NUMBER)
            } else {
                findViewById<EditText>(R.id.zp).setInputMode(InputType.TYPE_CLASS_DATETIME)
                val score = if (findViewById<EditText>(R.id.zp).text.isNullOrBlank())
                    0
                else
                    findViewById<EditText>(R.id.zp).text.toString().toIntOrNull() ?: 0
                presenter.setSet2TieBreak(score)
                if (score == 0) {
                    findViewById<EditText>(R.id.zp).setText("(_)")
                } else {
                    findViewById<EditText>(R.id.zp).setText("(${score})")
                }
            }
        }

        findViewById<EditText>(R.id.zp)
            .setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    findViewById<EditText>(R.id.zp).clearFocus()
                    false
                } else {
                    false
                }
            }

        // Same cycle again for the third tie-break field, committing through setSet3TieBreak.
        findViewById<EditText>(R.id.Ap).setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                findViewById<EditText>(R.id.Ap).setText(findViewById<EditText>(R.id.Ap).text.toString().replace("_", ""))
                findViewById<EditText>(R.id.Ap).setText(findViewById<EditText>(R.id.Ap).text.toString().replace("(", ""))
                findViewById<EditText>(R.id.Ap).setText(findViewById<EditText>(R.id.Ap).text.toString().replace(")", ""))
                val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
                findViewById<EditText>(R.id.Ap).setInputMode(InputType.TYPE_CLASS_NUMBER)
            } else {
                findViewById<EditText>(R.id.Ap).setInputMode(InputType.TYPE_CLASS_DATETIME)
                val score = if (findViewById<EditText>(R.id.Ap).text.isNullOrBlank())
                    0
                else
                    findViewById<EditText>(R.id.Ap).text.toString().toIntOrNull() ?: 0
                presenter.setSet3TieBreak(score)
                if (score == 0) {
                    findViewById<EditText>(R.id.Ap).setText("(_)")
                } else {
                    findViewById<EditText>(R.id.Ap).setText("(${score})")
                }
            }
        }

        findViewById<EditText>(R.id.Ap)
            .setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    findViewById<EditText>(R.id.Ap).clearFocus()
                    false
                } else {
                    false
                }
            }

        // Every toggle of the Switch is forwarded as-is; the presenter holds the super tie-break
        // flag.
        findViewById<Switch>(R.id.c).setOnCheckedChangeListener { _, checked ->
            presenter.setSuperTieBreak(checked)
        }

        // intent can be null in principle, so the safe call yields a null origin rather than
        // failing.
        with(intent?.extras) {
            @Suppress("DEPRECATION")
            val from = this?.getParcelable<RootNavigation.From?>("FROM")
            // The presenter receives only a WeakReference, so it does not keep a finished activity
            // alive. It also receives the origin that the show*MyAccountFields methods later
            // switch on.
            presenter.attach(WeakReference(this@MatchFreeActivity), from)
        }

        // This runs after attach, so any field mode the presenter applied synchronously during
        // attach is replaced by the two-player layout.
        setPlayerFieldsMode(false)
    }

    /**
     * which is the index of the tapped item in showPlayerSourceDialog's two-entry array; any other
     * value does nothing.
     */
    private fun onPlayerSourceChosen(which: Int, context: MatchFreeActivity, playerNumber: Int) {
        when (which) {
            // Index 0 reopens the search for the slot with hideDiscover true. The request code is
            // the slot number, so the new result replaces the current player.
            0 -> {
                startActivityForResult(
                    FindPlayerActivity.newIntent(
                        context,
                        presenter.getSelectedPlayerIds(),
                        hideDiscover = true,
                        fromChallenge = true,
                        from = RootNavigation.From.MatchFree
                    ),
                    playerNumber
                )
            }

            // Index 1 lets the presenter clear the slot; the view is updated only through whatever
            // callbacks the presenter makes.
            1 -> {
                presenter.onRemovePlayer(playerNumber)
            }
        }
    }

    /**
     * The order of the two strings in the array fixes the indices that onPlayerSourceChosen
     * switches on.
     */
    fun showPlayerSourceDialog(playerNumber: Int) {
        val builder = android.app.AlertDialog.Builder(this)
        builder.setItems(arrayOf(getString(R.string.dialog_player_source_ftt), getString(R.string.dialog_player_source_user))) { _, which ->
            onPlayerSourceChosen(which, this, playerNumber)
        }
        builder.create()
        builder.show()
    }

    /**
     * Passes the currently selected player ids so the search knows which players are already
     * chosen. The slot number doubles as the request code that onActivityResult reads.
     */
    fun openPlayerSearch(playerNumber: Int, forceSearch: Boolean) {
        startActivityForResult(
            FindPlayerActivity.newIntent(
                this,
                presenter.getSelectedPlayerIds(),
                hideDiscover = forceSearch,
                fromChallenge = true,
                from = RootNavigation.From.MatchFree
            ),
        playerNumber
        )
    }

    /**
     * Always opens the search results with the Licence origin, whatever origin this screen was
     * started with.
     */
    fun openPlayerSearchResult(playerNumber: Int) {
        PlayerSearchResultActivity.createIntent(this, RootNavigation.From.Licence, presenter.getSelectedPlayerIds(), true, true)
            ?.let { startActivityForResult(it, playerNumber) }
    }

    /**
     * Maps slot numbers 1 to 4 to the presenter's per-slot setters; other numbers are ignored.
     */
    fun onPlayerSelected(playerNumber: Int, player: MatchFreeActivityContract.Player) {
        when (playerNumber) {
            1 -> presenter.setPlayer1(player)
            2 -> presenter.setPlayer2(player)
            3 -> presenter.setPlayer3(player)
            4 -> presenter.setPlayer4(player)
        }
    }

    /**
     * Only request codes 1 to 4 with RESULT_OK and a non-null Intent are treated as player
     * results; cancelled searches leave the slot unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode in 1..4 && resultCode == Activity.RESULT_OK && data != null) {
            // Missing names become empty strings. Missing numeric and flag extras fall back to -1
            // for the challenger level, false for eligibility and 0 for the license.
            val player = MatchFreeActivityContract.Player(
                data.getStringExtra("EXTRA_ID_CRM"),
                data.getStringExtra("EXTRA_AVATAR"),
                data.getStringExtra("EXTRA_FIRST_NAME").orEmpty(),
                data.getStringExtra("EXTRA_LAST_NAME").orEmpty(),
                data.getStringExtra("EXTRA_RANK_OR_LEVEL"),
                data.getIntExtra("EXTRA_CHALLENGER_LEVEL_ID", -1),
                data.getBooleanExtra("EXTRA_ELIGIBLE_MATCH_LIBRE", false),
                data.getIntExtra("EXTRA_LICENSE", 0)
            )
            // requestCode is the slot number the search was started with, so for example a result
            // for code 3 ends in presenter.setPlayer3.
            onPlayerSelected(requestCode, player)
        }
    }

    /**
     * Builds a DatePickerDialog whose selectable range comes from the millesime list in its
     * arguments, then hands the picked date back to the hosting activity.
     */
    class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {
        companion object {
            const val EXTRA_DATE = "EXTRA_DATE"
            const val EXTRA_MILLISIMES = "EXTRA_MILLISIMES"
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Without arguments, or without a date key, the picker opens on the current time in
            // the device's default zone.
            val extraDate = Calendar.getInstance()
            if (arguments != null && requireArguments().containsKey(EXTRA_DATE)) {
                extraDate.setTimeInMillis(requireArguments().getLong(EXTRA_DATE))
            }
            // Calendar.MONTH is zero-based, which matches what DatePickerDialog expects and what
            // onDateSet later returns.
            val initialYear = extraDate.get(Calendar.YEAR)
            val initialMonth = extraDate.get(Calendar.MONTH)
            val initialDay = extraDate.get(Calendar.DAY_OF_MONTH)

            val datePickerDialog = DatePickerDialog(requireContext(), R.style.DatePickerTheme, this, initialYear, initialMonth, initialDay)

            // A missing key or a null list both give an empty list, which selects the else branch
            // below.
            val extraMillisimes: ArrayList<MatchFreeActivityContract.MillesimeModel> = if (arguments != null && requireArguments().containsKey(
                    EXTRA_MILLISIMES)
            ) {
                @Suppress("DEPRECATION") requireArguments().getParcelableArrayList(EXTRA_MILLISIMES) ?: ArrayList()
            } else {
                ArrayList()
            }

            // MinDate minimum de 30 jours avant la date du jour
            val datePickerMinDate = Calendar.getInstance()
            // The default lower bound is 30 days before now and applies in both branches.
            datePickerMinDate.add(Calendar.DAY_OF_YEAR, -30)
            // The first entry sets the lower bound and the last sets the upper bound, so the list
            // is read as ordered from earliest to latest.
            if (extraMillisimes.size > 0) {
                val minDate = Calendar.getInstance()
                val minMillisime = extraMillisimes[0]
                // Takes today's day and month but moves them into the first millesime's year, then
                // steps back one day.
                minDate.set(Calendar.YEAR, minMillisime.millesime)
                minDate.add(Calendar.DAY_OF_YEAR, -1)
                // The later of the two candidate bounds wins. For example, if the first millesime
                // is the current year, the candidate is yesterday, which is later than 30 days
                // ago, so the picker starts at yesterday.
                datePickerDialog.datePicker.minDate = (if (minDate.after(datePickerMinDate)) minDate else datePickerMinDate).timeInMillis

                val maxDate = Calendar.getInstance()
                // The upper bound starts from the last millesime's endDate, and the year is then
                // replaced by that millesime's year.
                val maxMillisime = extraMillisimes[extraMillisimes.size - 1]
                maxDate.timeInMillis = maxMillisime.endDate
                maxDate.set(Calendar.YEAR, maxMillisime.millesime)
                datePickerDialog.datePicker.maxDate = maxDate.timeInMillis
            } else {
                // With no millesimes only the 30-day lower bound applies, and no upper bound is
                // set.
                datePickerDialog.datePicker.minDate = datePickerMinDate.timeInMillis
            }

            return datePickerDialog
        }

        /**
         * The safe cast drops the result silently if the fragment is hosted by another activity or
         * is already detached.
         */
        override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
            (activity as? MatchFreeActivity)?.onDatePicked(year, month, dayOfMonth)
        }
    }

    /**
     * month arrives zero-based from DatePickerDialog and is passed on unchanged.
     */
    fun onDatePicked(year: Int, month: Int, dayOfMonth: Int) {
        presenter.setDate(year, month, dayOfMonth)
    }

    /**
     * Rebuilds the adapter and both listeners on each call, replacing the previous ones.
     */
    override fun setMatchFormats(listOfMatchFormat: List<String?>?) {
        // A null list gives an empty spinner, and null entries are shown as empty strings.
        val list = listOfMatchFormat?.map { it.orEmpty() } ?: emptyList()
        val adapter = HintSpinnerAdapter(applicationContext, list, getString(R.string.formuleChallenge))
        findViewById<HintSpinner>(R.id.Kc).setAdapter(adapter)
        findViewById<HintSpinner>(R.id.Kc)
            .setOnItemSelectedListener { position -> presenter.selectMatchFormat(position) }
        // A click on the spinner while the presenter has no formats shows the no-format error
        // instead of a silent empty list.
        findViewById<HintSpinner>(R.id.Kc).setOnSpinnerClickListener { click ->
            if (click && presenter.getMatchFormats().isEmpty()) {
                showError(getString(R.string.error_no_match_format))
            }
        }
    }

    /**
     * The selected position goes straight to selectMatchType, so positions must line up with the
     * presenter's list of natures.
     */
    override fun setGameNatures(gameNatureList: List<String>) {
        val gameNatureAdapter = HintSpinnerAdapter(applicationContext, gameNatureList, getString(R.string.choose_nature))
        findViewById<HintSpinner>(R.id.N7).setAdapter(gameNatureAdapter)
        findViewById<HintSpinner>(R.id.N7).setOnItemSelectedListener { presenter.selectMatchType(it) }
    }

    /**
     * The position parameter is not read here; the spinner keeps whatever selection the new
     * adapter starts with.
     */
    override fun setGameConditions(gamesConditionsList: List<String>, position: Int) {
        val gameConditionsAdapter = HintSpinnerAdapter(applicationContext, gamesConditionsList, getString(R.string.choose_type))
        findViewById<HintSpinner>(R.id.M7).setAdapter(gameConditionsAdapter)
        findViewById<HintSpinner>(R.id.M7).setOnItemSelectedListener {
            // -1 is filtered out, so only real positions reach selectBallType.
            if (it != -1) {
                presenter.selectBallType(it)
            }
        }
    }

    /**
     * Enables the HintSpinner under R.id.wr, and when enabled with a list it refills the
     * conditions spinner from the same list.
     */
    override fun setGameTypeEnabled(isEnabled: Boolean, listOfGameTypes: List<String>?, selectedMatchFormat: String?) {
        findViewById<HintSpinner>(R.id.wr).isEnabled = isEnabled
        // indexOf gives -1 when the wanted entry is missing and null when the list is null; the
        // null case becomes 0 below. For example, "Galaxie" with a list lacking "Orange" yields
        // -1.
        val index = if (selectedMatchFormat == "Galaxie") listOfGameTypes?.indexOf("Orange") else listOfGameTypes?.indexOf("Vert")
        if (isEnabled && listOfGameTypes != null) {
            setGameConditions(listOfGameTypes, index ?: 0)
        }
    }

    /**
     * Only displays the presenter's formatted text; the date itself lives in the presenter.
     */
    override fun showDate(date: String) {
        findViewById<AppCompatEditText>(R.id.i4).setText(date)
    }

    /**
     * Switches slot 1 from its search buttons to the filled name field. INVISIBLE keeps the hidden
     * buttons' space, so the layout does not shift.
     */
    override fun showPlayer1Name(name: String) {
        findViewById<TextInputLayout>(R.id.oh).visibility = View.VISIBLE
        findViewById<Button>(R.id.Jd).visibility = View.INVISIBLE
        findViewById<Button>(R.id.ac).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.qh).visibility = View.INVISIBLE

        findViewById<AppCompatEditText>(R.id.ph).setText(name)
        // The trailing icon is a check when the presenter reports the slot as selected, otherwise
        // a chevron.
        if (presenter.isPlayer1Selected()) {
            findViewById<AppCompatEditText>(R.id.ph).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_check_32dp), null)
        } else {
            findViewById<AppCompatEditText>(R.id.ph).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_chevron_right_24dp), null)
        }
    }

    /**
     * Same swap as slot 1, for slot 2's field, buttons and label.
     */
    override fun showPlayer2Name(name: String) {
        findViewById<TextInputLayout>(R.id.uh).visibility = View.VISIBLE
        findViewById<Button>(R.id.Ld).visibility = View.INVISIBLE
        findViewById<Button>(R.id.cc).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.wh).visibility = View.INVISIBLE

        findViewById<AppCompatEditText>(R.id.vh).setText(name)
        if (presenter.isPlayer2Selected()) {
            findViewById<AppCompatEditText>(R.id.vh).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_check_32dp), null)
        } else {
            findViewById<AppCompatEditText>(R.id.vh).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_chevron_right_24dp), null)
        }
    }

    /**
     * Reverses the name display for slots 1 and 2, showing both search-button pairs and their
     * labels again.
     */
    override fun showPlayer1And2SearchFields() {
        findViewById<TextInputLayout>(R.id.oh).visibility = View.INVISIBLE
        findViewById<TextInputLayout>(R.id.uh).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.qh).visibility = View.VISIBLE
        findViewById<TextView>(R.id.wh).visibility = View.VISIBLE
        findViewById<Button>(R.id.Jd).visibility = View.VISIBLE
        findViewById<Button>(R.id.ac).visibility = View.VISIBLE
        findViewById<Button>(R.id.Ld).visibility = View.VISIBLE
        findViewById<Button>(R.id.cc).visibility = View.VISIBLE
    }

    /**
     * Only the MyAccount origin and any StudentProfile origin swap slot 1 back to search mode;
     * every other origin, including null, leaves it as it is.
     */
    override fun showPlayer1MyAccountFields(from: RootNavigation.From?) {
        when (from) {
            // StudentProfile is matched with is, so any instance of that type qualifies, while
            // MyAccount is matched by equality.
            RootNavigation.From.MyAccount, is RootNavigation.From.StudentProfile -> {
                findViewById<TextInputLayout>(R.id.oh).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.qh).visibility = View.VISIBLE
                findViewById<Button>(R.id.Jd).visibility = View.VISIBLE
                findViewById<Button>(R.id.ac).visibility = View.VISIBLE
            }

            RootNavigation.From.Licence, RootNavigation.From.MatchFree, RootNavigation.From.PlayerProfile -> Unit

            else -> Unit
        }
    }

    /**
     * Same origin rule as slot 1, written as an if, for slot 2.
     */
    override fun showPlayer2MyAccountFields(from: RootNavigation.From?) {
        if (from == RootNavigation.From.MyAccount || from is RootNavigation.From.StudentProfile) {
            findViewById<TextInputLayout>(R.id.uh).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.wh).visibility = View.VISIBLE
            findViewById<Button>(R.id.Ld).visibility = View.VISIBLE
            findViewById<Button>(R.id.cc).visibility = View.VISIBLE
        }
    }

    /**
     * Same origin rule for slot 3; slots 3 and 4 are GONE after setPlayerFieldsMode(false), so
     * their rows reappear only in the other mode.
     */
    override fun showPlayer3MyAccountFields(from: RootNavigation.From?) {
        if (from == RootNavigation.From.MyAccount || from is RootNavigation.From.StudentProfile) {
            findViewById<TextInputLayout>(R.id.rh).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.th).visibility = View.VISIBLE
            findViewById<Button>(R.id.Kd).visibility = View.VISIBLE
            findViewById<Button>(R.id.bc).visibility = View.VISIBLE
        }
    }

    /**
     * Same origin rule for slot 4.
     */
    override fun showPlayer4MyAccountFields(from: RootNavigation.From?) {
        if (from == RootNavigation.From.MyAccount || from is RootNavigation.From.StudentProfile) {
            findViewById<TextInputLayout>(R.id.lh).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.nh).visibility = View.VISIBLE
            findViewById<Button>(R.id.Id).visibility = View.VISIBLE
            findViewById<Button>(R.id.Zb).visibility = View.VISIBLE
        }
    }

    /**
     * Same name swap for slot 3, with the check or chevron decided by isPlayer3Selected.
     */
    override fun showPlayer3Name(name: String) {
        findViewById<TextInputLayout>(R.id.rh).visibility = View.VISIBLE
        findViewById<Button>(R.id.Kd).visibility = View.INVISIBLE
        findViewById<Button>(R.id.bc).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.th).visibility = View.INVISIBLE

        findViewById<AppCompatEditText>(R.id.sh).setText(name)
        if (presenter.isPlayer3Selected()) {
            findViewById<AppCompatEditText>(R.id.sh).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_check_32dp), null)
        } else {
            findViewById<AppCompatEditText>(R.id.sh).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_chevron_right_24dp), null)
        }
    }

    /**
     * Same name swap for slot 4, with the check or chevron decided by isPlayer4Selected.
     */
    override fun showPlayer4Name(name: String) {
        findViewById<TextInputLayout>(R.id.lh).visibility = View.VISIBLE
        findViewById<Button>(R.id.Id).visibility = View.INVISIBLE
        findViewById<Button>(R.id.Zb).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.nh).visibility = View.INVISIBLE

        findViewById<AppCompatEditText>(R.id.mh).setText(name)
        if (presenter.isPlayer4Selected()) {
            findViewById<AppCompatEditText>(R.id.mh).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_check_32dp), null)
        } else {
            findViewById<AppCompatEditText>(R.id.mh).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_chevron_right_24dp), null)
        }
    }

    /**
     * Shows the saved message before finishing; the Toast is tied to the application window, so it
     * stays visible after the activity closes.
     */
    override fun showChallengeSavedAndClose() {
        val challengeSaved = getString(R.string.challenge_saved)
        showToast(challengeSaved)
        closeScreen()
    }

    /**
     * false gives a two-slot form with slots 3 and 4 removed from the layout. true shows four
     * slots, with the name fields of slots 3 and 4 invisible and their search buttons and labels
     * visible.
     */
    override fun setPlayerFieldsMode(isForMe: Boolean) {
        // INVISIBLE in one mode and GONE in the other decides whether the rows for slots 3 and 4
        // keep their space.
        findViewById<TextInputLayout>(R.id.rh).visibility = if (isForMe) View.INVISIBLE else View.GONE
        findViewById<TextInputLayout>(R.id.lh).visibility = if (!isForMe) View.GONE else View.INVISIBLE

        findViewById<TextView>(R.id.th).visibility = if (isForMe) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.nh).visibility = if (isForMe) View.VISIBLE else View.GONE

        findViewById<Button>(R.id.Kd).visibility = if (isForMe) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.bc).visibility = if (isForMe) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.Id).visibility = if (isForMe) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.Zb).visibility = if (isForMe) View.VISIBLE else View.GONE

        // Each label and its field's hint receive the same string, so switching between search and
        // name display keeps the wording.
        if (isForMe) {
            findViewById<TextView>(R.id.qh).text = getString(R.string.search)
            findViewById<TextInputLayout>(R.id.oh).hint = getString(R.string.search)

            findViewById<TextView>(R.id.wh).text = getString(R.string.search_player_2_player_3)
            findViewById<TextInputLayout>(R.id.uh).hint = getString(R.string.search_player_2_player_3)

            findViewById<TextView>(R.id.th).text = getString(R.string.search_player_3_player_2)
            findViewById<TextInputLayout>(R.id.rh).hint = getString(R.string.search_player_3_player_2)

            findViewById<TextView>(R.id.nh).text = getString(R.string.search_player_4_player_3)
            findViewById<TextInputLayout>(R.id.lh).hint = getString(R.string.search_player_4_player_3)
        } else {
            // In two-slot mode only slots 1 and 2 get text; slot 2 reuses the string that slot 3
            // gets in four-slot mode.
            findViewById<TextView>(R.id.qh).text = getString(R.string.search)
            findViewById<TextInputLayout>(R.id.oh).hint = getString(R.string.search)

            findViewById<TextView>(R.id.wh).text = getString(R.string.search_player_3_player_2)
            findViewById<TextInputLayout>(R.id.uh).hint = getString(R.string.search_player_3_player_2)
        }
    }

    /**
     * A null message is dropped without any feedback.
     */
    override fun showError(errorMessage: String?) {
        errorMessage?.let { showToast(it) }
    }

    /**
     * Focus is cleared before the text is reset. Otherwise a later blur would re-parse and
     * re-commit the old value, after the placeholder had already been written.
     */
    override fun resetScores() {
        findViewById<EditText>(R.id.yp).clearFocus()
        findViewById<EditText>(R.id.zp).clearFocus()
        findViewById<EditText>(R.id.Ap).clearFocus()
        findViewById<EditText>(R.id.yp).setText("(_)")
        findViewById<EditText>(R.id.zp).setText("(_)")
        findViewById<EditText>(R.id.Ap).setText("(_)")
    }

    /**
     * Score cells are paired as 1 and 2, 3 and 4, 5 and 6. Highlighting one returns its partner to
     * normal style, and other pairs are left untouched.
     */
    override fun highlightScoreSet(scoreSet: Int) {
        when (scoreSet) {
            1 -> {
                findViewById<ScoreItemView>(R.id.El).applyActiveStyle()
                findViewById<ScoreItemView>(R.id.Fl).applyNormalStyle()
            }

            2 -> {
                findViewById<ScoreItemView>(R.id.Fl).applyActiveStyle()
                findViewById<ScoreItemView>(R.id.El).applyNormalStyle()
            }

            3 -> {
                findViewById<ScoreItemView>(R.id.Gl).applyActiveStyle()
                findViewById<ScoreItemView>(R.id.Hl).applyNormalStyle()
            }

            4 -> {
                findViewById<ScoreItemView>(R.id.Hl).applyActiveStyle()
                findViewById<ScoreItemView>(R.id.Gl).applyNormalStyle()
            }

            5 -> {
                findViewById<ScoreItemView>(R.id.Il).applyActiveStyle()
                findViewById<ScoreItemView>(R.id.Jl).applyNormalStyle()
            }

            6 -> {
                findViewById<ScoreItemView>(R.id.Jl).applyActiveStyle()
                findViewById<ScoreItemView>(R.id.Il).applyNormalStyle()
            }
        }
    }

    /**
     * Resets only the named cell; numbers outside 1 to 6 do nothing.
     */
    override fun clearScoreHighlight(scoreSet: Int) {
        when (scoreSet) {
            1 -> {
                findViewById<ScoreItemView>(R.id.El).applyNormalStyle()
            }

            2 -> {
                findViewById<ScoreItemView>(R.id.Fl).applyNormalStyle()
            }

            3 -> {
                findViewById<ScoreItemView>(R.id.Gl).applyNormalStyle()
            }

            4 -> {
                findViewById<ScoreItemView>(R.id.Hl).applyNormalStyle()
            }

            5 -> {
                findViewById<ScoreItemView>(R.id.Il).applyNormalStyle()
            }

            6 -> {
                findViewById<ScoreItemView>(R.id.Jl).applyNormalStyle()
            }
        }
    }

    /**
     * Writes the text into the matching ScoreItemView; numbers outside 1 to 6 are ignored.
     */
    override fun showScore(scoreSet: Int, scoreValue: String) {
        when (scoreSet) {
            1 -> findViewById<ScoreItemView>(R.id.El).setScore(scoreValue)
            2 -> findViewById<ScoreItemView>(R.id.Fl).setScore(scoreValue)
            3 -> findViewById<ScoreItemView>(R.id.Gl).setScore(scoreValue)
            4 -> findViewById<ScoreItemView>(R.id.Hl).setScore(scoreValue)
            5 -> findViewById<ScoreItemView>(R.id.Il).setScore(scoreValue)
            6 -> findViewById<ScoreItemView>(R.id.Jl).setScore(scoreValue)
        }
    }

    /**
     * Applies the background and rebinds the click with the given range. A later call for the same
     * cell replaces the earlier listener and its captured range.
     */
    override fun setScoreSet(scoreSet: Int, currentValue: Int, maxValue: Int) {
        when (scoreSet) {
            1 -> {
                findViewById<ScoreItemView>(R.id.El).applyDrawableBackground()
                bindScoreClick(findViewById(R.id.El), 1, currentValue, maxValue)
            }

            2 -> {
                findViewById<ScoreItemView>(R.id.Fl).applyDrawableBackground()
                bindScoreClick(findViewById(R.id.Fl), 2, currentValue, maxValue)
            }

            3 -> {
                findViewById<ScoreItemView>(R.id.Gl).applyDrawableBackground()
                bindScoreClick(findViewById(R.id.Gl), 3, currentValue, maxValue)
            }

            4 -> {
                findViewById<ScoreItemView>(R.id.Hl).applyDrawableBackground()
                bindScoreClick(findViewById(R.id.Hl), 4, currentValue, maxValue)
            }

            5 -> {
                findViewById<ScoreItemView>(R.id.Il).applyDrawableBackground()
                bindScoreClick(findViewById(R.id.Il), 5, currentValue, maxValue)
            }

            6 -> {
                findViewById<ScoreItemView>(R.id.Jl).applyDrawableBackground()
                bindScoreClick(findViewById(R.id.Jl), 6, currentValue, maxValue)
            }
        }
    }

    /**
     * view must be a ScoreItemView, because the positive button casts it to write the chosen value
     * back.
     */
    fun bindScoreClick(view: View, scoreSet: Int, currentValue: Int, maxValue: Int) {
        view.setOnClickListener {
            // Clearing focus on the tie-break fields first lets their blur handlers commit any
            // typed value before the dialog opens.
            findViewById<EditText>(R.id.yp).clearFocus()
            findViewById<EditText>(R.id.zp).clearFocus()
            findViewById<EditText>(R.id.Ap).clearFocus()
            val inflater: LayoutInflater = LayoutInflater.from(this)
            // Inflated without a parent, since the AlertDialog supplies its own container through
            // setView.
            val numberPicker = inflater.inflate(R.layout.one_number_picker_layout, null)

            // The picker range runs from currentValue to maxValue. For example, 0 and 7 allow 0 to
            // 7, and with no wrapping, scrolling stops at either end.
            numberPicker.findViewById<NumberPicker>(R.id.Ue).minValue = currentValue // Set minimum value dynamically
            numberPicker.findViewById<NumberPicker>(R.id.Ue).maxValue = maxValue // Set maximum value dynamically
            numberPicker.findViewById<NumberPicker>(R.id.Ue).wrapSelectorWheel =
                false // Set wrapSelectorWheel dynamically

            val builder = AlertDialog.Builder(this, R.style.DatePickerTheme)
            builder.setView(numberPicker)
            builder.create()
            // Only the positive button commits; dismissing the dialog leaves both the cell and the
            // presenter unchanged.
            builder.setPositiveButton(getString(R.string.edit)) { _, _ ->
                (view as ScoreItemView).setScore(numberPicker.findViewById<NumberPicker>(R.id.Ue).value.toString())
                // The cell text is updated locally and the presenter receives the same number, so
                // the two stay in step without a round trip.
                presenter.setScore(scoreSet, numberPicker.findViewById<NumberPicker>(R.id.Ue).value)
            }
            builder.show()
        }
    }

    /**
     * The toolbar's up arrow, enabled in onCreate, behaves like the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> false
        }
    }

    /**
     * Replaces the adapter and listener on each call; a null selectedItem becomes -1.
     */
    override fun showGameTypes(listOfGameTypes: List<String>, selectedItem: Int?) {
        val gameTypeAdapter = HintSpinnerAdapter(applicationContext, listOfGameTypes, getString(R.string.choose_type))
        findViewById<HintSpinner>(R.id.wr).setAdapter(gameTypeAdapter)
        findViewById<HintSpinner>(R.id.wr).setSelection(selectedItem ?: -1)
        // The spinner position is turned into the string at that position and then into its index
        // in the contract's categories list. A string absent from that list gives -1, and an
        // out-of-range position gives null, which indexOf also reports as -1 when categories holds
        // no null.
        findViewById<HintSpinner>(R.id.wr)
            .setOnItemSelectedListener { position -> presenter.selectCategory(MatchFreeActivityContract.categories.indexOf(listOfGameTypes.getOrNull(position))) }
    }

    /**
     * start and createIntent are the entry points that set the "FROM" extra which onCreate reads
     * back.
     */
    companion object {

        fun start(context: Context, from: RootNavigation.From) {
            val intent = createIntent(context, from)
            context.startActivity(intent)
        }

        /**
         * The origin is stored under the same "FROM" key that onCreate reads with getParcelable.
         */
        fun createIntent(context: Context, from: RootNavigation.From): Intent {
            return Intent(context, MatchFreeActivity::class.java).putExtra("FROM", from)
        }
    }

    /**
     * The spinner shows club names, but the listener passes the full CoachClubEntity at the same
     * index.
     */
    override fun showClubs(listOfClubs: List<CoachClubEntity>) {
        val spinner = findViewById<HintSpinner>(R.id.sr)
        spinner.showSpinner()
        val clubArrayList = listOfClubs.map { entry -> entry.name }
        val clubAdapter = HintSpinnerAdapter(applicationContext, clubArrayList, getString(R.string.choose_type))
        spinner.setAdapter(clubAdapter)
        // Preselects position 0 whenever clubs are shown.
        spinner.setSelection(0)
        // The position indexes the captured listOfClubs directly, so it must fall within that
        // list.
        spinner.setOnItemSelectedListener { position ->
            presenter.selectClub(listOfClubs[position])
        }
    }

}
