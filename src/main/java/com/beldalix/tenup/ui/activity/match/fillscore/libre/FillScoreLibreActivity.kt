/*
 * Runs the screen where the user enters the score of a free-format match. The presenter drives the
 * screen through the View contract: it fills the format and winner spinners, sets each set's score
 * tile, shows or hides the third-set switch, and opens dialogs. The activity sends user input back
 * to the presenter: spinner positions, switch changes, picked set scores and the submit click.
 * onCreate inflates the layout, wires the toolbar, footer and submit button, then attaches the
 * presenter with a weak reference and the "EXTRA_FROM" extra. onDestroy detaches it. Views are
 * looked up by id on every call rather than cached.
 */
package com.beldalix.tenup.ui.activity.match.fillscore.libre

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.NumberPicker
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.tenup.ui.activity.match.fillscore.loisir.FillScoreLoisirActivityContract
import com.beldalix.tenup.ui.view.ScoreItemView
import com.beldalix.tenup.ui.view.hintspinner.HintSpinner
import com.beldalix.tenup.ui.view.hintspinner.HintSpinnerAdapter
import com.ua.evdatix.image.tracking.TrackingPlan
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlin.math.min

class FillScoreLibreActivity : AppCompatActivity(), FillScoreLibreActivityContract.View, Injectable {

    /**
     * Used only in onStart to report the screen view.
     */
    @Inject
    lateinit var trackingPlan: TrackingPlan

    /**
     * Every view callback and click in this class forwards to this presenter; onCreate calls
     * attach on it and onDestroy calls detach.
     */
    @Inject
    lateinit var presenter: FillScoreLibreActivityContract.Presenter

    // region FillScoreLibreActivityContract.View

    override fun setMatchFormats(formats: List<String?>, preselectedIndex: Int?) {
        // Null format labels become empty strings so the adapter always gets a list of non-null
        // text, with a string resource as the hint.
        findViewById<HintSpinner>(R.id.matchFormatSpinner).setAdapter(
            HintSpinnerAdapter(
                applicationContext,
                formats.map { it.orEmpty() },
                getString(R.string.fill_score_libre_select_team)
            ))
        // The listener passes the chosen position straight to presenter.selectFormat.
        findViewById<HintSpinner>(R.id.matchFormatSpinner).setOnItemSelectedListener {
            this.presenter.selectFormat(it)
        }
        // A null preselectedIndex is passed to the spinner as -1.
        findViewById<HintSpinner>(R.id.matchFormatSpinner).setSelection(
            preselectedIndex ?: -1
        )
    }

    /**
     * Works like setMatchFormats, but for the winner spinner.
     */
    override fun setWinnerTeams(teams: List<String?>, preselectedIndex: Int?) {
        findViewById<HintSpinner>(R.id.winnerSpinner).setAdapter(
            HintSpinnerAdapter(
                applicationContext,
                teams.map { it.orEmpty() },
                getString(R.string.fill_score_libre_select_winner)
            ))
        findViewById<HintSpinner>(R.id.winnerSpinner).setOnItemSelectedListener {
            // The winner spinner's position goes to presenter.setSelectedSet, not to a
            // team-specific method.
            this.presenter.setSelectedSet(it)
        }
        findViewById<HintSpinner>(R.id.winnerSpinner).setSelection(
            preselectedIndex ?: -1
        )
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        findViewById<Button>(R.id.submitButton).isEnabled = enabled
    }

    override fun closeWithSuccess() {
        // The result is set before finish so the calling screen receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun setThirdSetState(visible: Boolean, checked: Boolean) {
        // Set visibility
        findViewById<Group>(R.id.thirdSetGroup).visibility =
            if (visible) View.VISIBLE else View.GONE

        // Then update listener
        findViewById<Switch>(R.id.thirdSetSwitch).setOnCheckedChangeListener(null)
        // The listener is cleared first because setting isChecked in code fires the change
        // listener, which would echo the presenter's own state back into setTieBreak.
        findViewById<Switch>(R.id.thirdSetSwitch).isChecked = checked
        // The listener is reattached only when the switch is visible, so a hidden third set never
        // reports toggles.
        if (visible) {
            findViewById<Switch>(R.id.thirdSetSwitch).setOnCheckedChangeListener { _, isChecked ->
                presenter.setTieBreak(isChecked)
            }
        }
    }

    /**
     * Maps sets 1 to 3 to their score tiles; any other number finds no tile and nothing is wired.
     * Calling again replaces the listener, so the latest scoreRange and isInitialState apply.
     */
    override fun setScoreClickListener(
        set: Int,
        scoreRange: IntRange,
        isInitialState: Boolean
    ) {
        val itemView = when (set) {
            1 -> findViewById<ScoreItemView>(R.id.firstSetScore)
            2 -> findViewById<ScoreItemView>(R.id.secondSetScore)
            3 -> findViewById<ScoreItemView>(R.id.thirdSetScore)
            else -> null
        }

        // Each click inflates a fresh two-picker dialog, so the pickers always start from the
        // presenter's stored score, not from a previous dialog.
        itemView?.setOnClickListener {
            val dialogView = LayoutInflater
                .from(this)
                .inflate(R.layout.dialog_score_picker, null)
            dialogView.findViewById<NumberPicker>(R.id.firstScorePicker).apply {
                minValue = scoreRange.first
                maxValue = scoreRange.last
                // Without wrapping, scrolling past maxValue does not jump back to minValue.
                wrapSelectorWheel = false
                // Initial value: isInitialState forces the range start; otherwise the stored score
                // is capped at the range end. For example, a stored 7 with range 0..6 shows 6, and
                // no stored score shows 0.
                val previousValue = presenter.getSetScore(set)?.first
                value = when {
                    isInitialState -> {
                        scoreRange.first
                    }
                    previousValue != null -> {
                        min(previousValue, scoreRange.last)
                    }
                    else -> {
                        scoreRange.first
                    }
                }
            }
            // Same rules as the first picker, applied to the second side of the stored pair.
            dialogView.findViewById<NumberPicker>(R.id.secondScorePicker).apply {
                minValue = scoreRange.first
                maxValue = scoreRange.last
                wrapSelectorWheel = false
                val previousValue = presenter.getSetScore(set)?.second
                value = when {
                    isInitialState -> {
                        scoreRange.first
                    }
                    previousValue != null -> {
                        min(previousValue, scoreRange.last)
                    }
                    else -> {
                        scoreRange.first
                    }
                }
            }

            androidx.appcompat.app.AlertDialog.Builder(this, R.style.AppTheme_AlertDialog).apply {
                setView(
                    dialogView
                )
                create()
                // Both picker values are read only when the user validates; closing the dialog any
                // other way sends nothing to the presenter.
                setPositiveButton(
                    getString(R.string.generic_validate)
                ) { _, _ ->
                    presenter.setSetScore(
                        set,
                        dialogView.findViewById<NumberPicker>(R.id.firstScorePicker).value,
                        dialogView.findViewById<NumberPicker>(R.id.secondScorePicker).value
                    )
                }
                show()
            }
        }
    }

    override fun showLoading(visible: Boolean) {
        findViewById<FftProgressBar>(R.id.progressBar).visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Each button runs its action and then dismisses the dialog. The looser text is substituted
     * into the confirmation message resource.
     */
    override fun showConfirmSaveDialog(
        looser: String,
        confirmAction: () -> Unit,
        cancelAction: () -> Unit
    ) {
        // Builds custom dialog content (title/message)
        val dialogView =
            LayoutInflater.from(this).inflate(R.layout.dialog_full_screen_message_with_buttons, null)
        // Create the dialog
        val dialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .create()

        dialogView.findViewById<TextView>(R.id.dialogTitle).text =
            getString(R.string.fill_score_libre_confirm_save_title)
        dialogView.findViewById<TextView>(R.id.dialogSubtitle).visibility =
            View.GONE
        dialogView.findViewById<TextView>(R.id.dialogMessage).text =
            getString(R.string.fill_score_libre_confirm_save_message, looser)
        // Only the confirm button's label is set; the cancel button keeps the text from the
        // layout.
        dialogView.findViewById<Button>(R.id.dialogConfirmButton).text =
            getString(R.string.generic_validate)
        dialogView.findViewById<Button>(R.id.dialogCancelButton).setOnClickListener {
            cancelAction()
            dialog.dismiss()
        }
        dialogView.findViewById<Button>(R.id.dialogConfirmButton).setOnClickListener {
            confirmAction()
            dialog.dismiss()
        }

        dialog?.show()
    }

    /**
     * Shows only the message and one validate button, which just dismisses the dialog and calls
     * nothing on the presenter.
     */
    override fun showErrorDialog(message: String) {
        // Builds custom dialog content (title/message)
        val dialogView =
            LayoutInflater.from(this).inflate(R.layout.dialog_full_screen_message_with_buttons, null)
        // Create the dialog
        val dialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .create()

        dialogView.findViewById<TextView>(R.id.dialogTitle).visibility =
            View.GONE
        dialogView.findViewById<TextView>(R.id.dialogSubtitle).visibility =
            View.GONE
        dialogView.findViewById<TextView>(R.id.dialogMessage).text = message
        dialogView.findViewById<Button>(R.id.dialogConfirmButton).text =
            getString(R.string.generic_validate)
        dialogView.findViewById<Button>(R.id.dialogCancelButton).visibility =
            View.GONE
        dialogView.findViewById<Button>(R.id.dialogConfirmButton).setOnClickListener {
            dialog.dismiss()
        }

        dialog?.show()
    }

    /**
     * Null score keeps the tile's current text, null won keeps its current style, and enabled is
     * always applied. A set outside 1 to 3 changes nothing.
     */
    override fun updateScoreSet(set: Int, score: String?, won: Boolean?, enabled: Boolean) {
        val itemView = when (set) {
            1 -> findViewById<ScoreItemView>(R.id.firstSetScore)
            2 -> findViewById<ScoreItemView>(R.id.secondSetScore)
            3 -> findViewById<ScoreItemView>(R.id.thirdSetScore)
            else -> null
        }

        score?.let { itemView?.setScore(it) }
        won?.let {
            if (it) {
                itemView?.applyActiveStyle()
            } else {
                itemView?.applyNormalStyle()
            }
        }
        itemView?.applyEnabledState(enabled)
    }

    /**
     * Finishes without setting a result, unlike closeWithSuccess.
     */
    override fun close() {
        finish()
    }

    // endregion

    // region Activity extensions

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to this screen reports it again.
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 9,
                TrackingPlan.Screen.Chapter to "match_libre",
                TrackingPlan.Screen.Page to "Score"
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_fill_score_libre)
        // Hidden until the presenter calls showLoading(true).
        findViewById<FftProgressBar>(R.id.progressBar).visibility = View.GONE

        // Sets up the toolbar
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A close icon replaces the default up arrow, and the empty title leaves the toolbar
        // without text.
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
        supportActionBar?.setTitle("")

        // Displays an info dialog on footer click
        val footerText = SpannableString(getString(R.string.fill_score_libre_footer))
        // Underlines the whole footer text, from index 0 to its length.
        footerText.setSpan(
            UnderlineSpan(), 0, footerText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(R.id.footerText).text = footerText
        // Each tap builds a new info dialog with only a title, a message and a validate button
        // that dismisses it.
        findViewById<TextView>(R.id.footerText).setOnClickListener {
            // Builds custom dialog content (title/message)
            val dialogView =
                LayoutInflater.from(this).inflate(R.layout.dialog_full_screen_message_with_buttons, null)
            // Create the dialog
            val dialog = AlertDialog.Builder(this)
                .setView(dialogView)
                .create()

            dialogView.findViewById<TextView>(R.id.dialogTitle).text =
                getString(R.string.fill_score_libre_footer_dialog_title)
            dialogView.findViewById<TextView>(R.id.dialogSubtitle).visibility =
                View.GONE
            dialogView.findViewById<TextView>(R.id.dialogMessage).text =
                getString(R.string.fill_score_libre_footer_dialog_message)
            dialogView.findViewById<Button>(R.id.dialogConfirmButton).text =
                getString(R.string.generic_validate)
            dialogView.findViewById<Button>(R.id.dialogCancelButton).visibility =
                View.GONE
            dialogView.findViewById<Button>(R.id.dialogConfirmButton).setOnClickListener {
                dialog.dismiss()
            }

            dialog?.show()
        }
        // Whether this button can be pressed is set by the presenter through setSubmitEnabled.
        findViewById<Button>(R.id.submitButton).setOnClickListener {
            presenter.submit()
        }

        // Called last, after the layout and listeners exist, so any view calls the presenter makes
        // during attach find the views in place. A missing extra arrives as null.
        presenter.attach(
            WeakReference(this),
            intent.getParcelableExtra("EXTRA_FROM")
        )
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // The toolbar close icon finishes the screen without setting a result.
            android.R.id.home -> this.finish()
        }

        return super.onOptionsItemSelected(menuItem)
    }

    override fun onDestroy() {
        // Detached before super.onDestroy so the presenter drops the view while the activity still
        // exists.
        presenter.detach()
        super.onDestroy()
    }

    // endregion

    companion object {
        /**
         * The "EXTRA_FROM" key must match the one onCreate reads to hand this value to
         * presenter.attach.
         */
        fun newIntent(context: Context, from: FillScoreLoisirActivityContract.From): Intent =
            Intent(context, FillScoreLibreActivity::class.java).apply {
                putExtra("EXTRA_FROM", from)
            }
    }
}
