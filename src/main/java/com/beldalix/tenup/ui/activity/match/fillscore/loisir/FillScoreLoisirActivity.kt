/*
 * Shows a score form of ten score cells and a set spinner, and hands every user action to an
 * injected presenter that decides what the screen displays. onCreate inflates the layout, wires
 * the submit button and gives the presenter a weak reference to this screen plus the From value
 * read from the launch intent. The presenter then calls the View methods below to style cells,
 * fill scores, fill the spinner, open dialogs, show messages or close the screen. Tapping a cell
 * opens a 0–99 number picker whose value goes both into the cell and to presenter.setScore, and
 * onDestroy detaches the presenter.
 */
package com.beldalix.tenup.ui.activity.match.fillscore.loisir

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.view.ScoreItemView
import com.beldalix.tenup.ui.view.hintspinner.HintSpinnerAdapter
import com.ua.evdatix.image.tracking.TrackingPlan
import kotlinx.android.synthetic.main.activity_fill_score_loisir.*
import kotlinx.android.synthetic.main.dialog_confirm_deletion.view.*
import kotlinx.android.synthetic.main.score_numberpicker.view.*
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Fill score loisir activity.
 */
class FillScoreLoisirActivity : AppCompatActivity(), FillScoreLoisirActivityContract.View, Injectable {

    /**
     * Used only in onStart; as a lateinit property it must be injected before then or access
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var trackingPlan: TrackingPlan

    /**
     * Read from onCreate onward, so injection has to finish before presenter.init runs there.
     */
    @Inject
    lateinit var presenter: FillScoreLoisirActivityContract.Presenter

    /**
     * Maps indices 1 to 10 onto the matching cell; the when has no else, so any other index
     * changes nothing.
     */
    override fun showPlayerCount(index: Int) {
        when (index) {
            1 -> {
                score1.applyNormalStyle()
            }
            2 -> {
                score2.applyNormalStyle()
            }
            3 -> {
                score3.applyNormalStyle()
            }
            4 -> {
                score4.applyNormalStyle()
            }
            5 -> {
                score5.applyNormalStyle()
            }
            6 -> {
                score6.applyNormalStyle()
            }
            7 -> {
                score7.applyNormalStyle()
            }
            8 -> {
                score8.applyNormalStyle()
            }
            9 -> {
                score9.applyNormalStyle()
            }
            10 -> {
                score10.applyNormalStyle()
            }
        }
    }

    /**
     * Cells work in pairs (1,2), (3,4) up to (9,10): the given cell gets the active style and its
     * partner is reset to normal. For example, index 4 marks score4 active and score3 normal, so
     * only one cell of a pair carries the error style.
     */
    override fun showSetError(index: Int) {
        when (index) {
            1 -> {
                score1.applyActiveStyle()
                score2.applyNormalStyle()
            }
            2 -> {
                score2.applyActiveStyle()
                score1.applyNormalStyle()
            }
            3 -> {
                score3.applyActiveStyle()
                score4.applyNormalStyle()
            }
            4 -> {
                score4.applyActiveStyle()
                score3.applyNormalStyle()
            }
            5 -> {
                score5.applyActiveStyle()
                score6.applyNormalStyle()
            }
            6 -> {
                score6.applyActiveStyle()
                score5.applyNormalStyle()
            }
            7 -> {
                score7.applyActiveStyle()
                score8.applyNormalStyle()
            }
            8 -> {
                score8.applyActiveStyle()
                score7.applyNormalStyle()
            }
            9 -> {
                score9.applyActiveStyle()
                score10.applyNormalStyle()
            }
            10 -> {
                score10.applyActiveStyle()
                score9.applyNormalStyle()
            }
        }
    }

    override fun hideKeyboard() {
        // Reports RESULT_OK to the launching screen before closing.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showSetCount(position: Int) {
        spinner_set.setSelection(position)
    }

    override fun showEmptyState() {
        // Inflated with no parent because the dialog hosts the view.
        val deleteConfirmView = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_deletion, null)
        // The dialog is built before the listeners below so that they can capture it and dismiss
        // it.
        val alertDialog = android.app.AlertDialog.Builder(this)
                .setView(deleteConfirmView)
                .create()
        deleteConfirmView.title.text = getString(R.string.dialog_no_game_placed_message_book)
        // Only the title and subtitle are shown; the message line is hidden.
        deleteConfirmView.message.visibility = View.GONE
        deleteConfirmView.subtitle.text = getString(R.string.dialog_no_game_placed_message_book_subtitle)
        deleteConfirmView.confirm.text = getString(R.string.dialog_button_book)
        deleteConfirmView.cancel.text = getString(R.string.dialog_button_cancel)
        // Confirm forwards to presenter.onSubmit and then closes the dialog, while cancel only
        // closes it.
        deleteConfirmView.confirm.setOnClickListener { _ ->
            presenter.onSubmit()
            alertDialog.dismiss()
        }
        deleteConfirmView.cancel.setOnClickListener { alertDialog.dismiss() }
        alertDialog.show()
    }

    override fun showPlayers(teams: List<String?>) {
        // Null team names become empty strings so that the adapter receives a non-null list, and
        // the player-select string is passed as the hint.
        spinner_set.setAdapter(HintSpinnerAdapter(applicationContext, teams.map { it.orEmpty() }, getString(R.string.player_select_spinner_hint)))
        // Each selection reports its position to presenter.selectSet.
        spinner_set.setOnItemSelectedListener { position: Int ->
            presenter.selectSet(position)
        }
    }

    /**
     * An index from 1 to 10 gives that cell its drawable background and a click listener carrying
     * the same index; other indices leave every cell untouched and without a picker.
     */
    override fun showScore(index: Int) {
        when (index) {
            1 -> {
                score1.applyDrawableBackground()
                setScoreClickListener(score1, 1)
            }
            2 -> {
                score2.applyDrawableBackground()
                setScoreClickListener(score2, 2)
            }
            3 -> {
                score3.applyDrawableBackground()
                setScoreClickListener(score3, 3)
            }
            4 -> {
                score4.applyDrawableBackground()
                setScoreClickListener(score4, 4)
            }
            5 -> {
                score5.applyDrawableBackground()
                setScoreClickListener(score5, 5)
            }
            6 -> {
                score6.applyDrawableBackground()
                setScoreClickListener(score6, 6)
            }
            7 -> {
                score7.applyDrawableBackground()
                setScoreClickListener(score7, 7)
            }
            8 -> {
                score8.applyDrawableBackground()
                setScoreClickListener(score8, 8)
            }
            9 -> {
                score9.applyDrawableBackground()
                setScoreClickListener(score9, 9)
            }
            10 -> {
                score10.applyDrawableBackground()
                setScoreClickListener(score10, 10)
            }
        }
    }

    fun setScoreClickListener(view: View, index: Int) {
        view.setOnClickListener {
            // A new picker is inflated on every tap, so it does not keep the value chosen last
            // time.
            val npView = LayoutInflater.from(this).inflate(R.layout.score_numberpicker, null)
            npView.number_picker.minValue = 0
            npView.number_picker.maxValue = 99
            // With wrapping off, scrolling stops at 0 and 99 instead of jumping from 99 back to 0.
            npView.number_picker.wrapSelectorWheel = false

            val builder = AlertDialog.Builder(this, R.style.Alert_Dialog_Transparent)
            builder.setView(npView)
            builder.create()
            // Only the positive button acts; closing the dialog any other way leaves the cell and
            // the presenter unchanged.
            builder.setPositiveButton(getString(R.string.app_ok)) { _, _ ->
                (view as ScoreItemView).setScore(npView.number_picker.value.toString())
                presenter.setScore(index, npView.number_picker.value)
            }
            builder.show()
        }
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        // True shows the progress bar and false removes it from the layout.
        progress_bar.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun hideLoading() {
        // Closes the screen without setting a result, unlike hideKeyboard.
        finish()
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun showLoading() {
        // Turns the submit button back on.
        submit_button.isEnabled = true
    }

    override fun showPlayerName(loosingTeam: String) {
        loosing_team.setText(loosingTeam)
    }

    /**
     * Writes scoreValue into the cell for index 1 to 10; an index outside that range is ignored.
     */
    override fun showFieldError(index: Int, scoreValue: String) {
        when (index) {
            1 -> {
                score1.setScore(scoreValue)
            }
            2 -> {
                score2.setScore(scoreValue)
            }
            3 -> {
                score3.setScore(scoreValue)
            }
            4 -> {
                score4.setScore(scoreValue)
            }
            5 -> {
                score5.setScore(scoreValue)
            }
            6 -> {
                score6.setScore(scoreValue)
            }
            7 -> {
                score7.setScore(scoreValue)
            }
            8 -> {
                score8.setScore(scoreValue)
            }
            9 -> {
                score9.setScore(scoreValue)
            }
            10 -> {
                score10.setScore(scoreValue)
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_fill_score_loisir)
        // The bar starts hidden until setSubmitEnabled(true) is called.
        progress_bar.visibility = View.GONE
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp)
        supportActionBar?.setTitle("")
        // The button calls presenter.submit, which is a separate entry point from the dialog's
        // presenter.onSubmit.
        submit_button.setOnClickListener { presenter.submit() }
        // The key must match the one used in createIntent; if the extra is absent, init receives
        // null.
        presenter.init(WeakReference(this), intent.getParcelableExtra<FillScoreLoisirActivityContract.From>("EXTRA_FROM"))
    }

    override fun onDestroy() {
        // Detach runs before super.onDestroy, while this screen is still intact.
        presenter.detach()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Home/up closes the screen, but the super result is still returned, so this method does
        // not itself mark the event consumed.
        if (menuItem.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so each return to this screen sends another screen event with the
        // same three fixed parameters.
        trackingPlan.trackScreen(mapOf(TrackingPlan.Screen.Level2 to 9, TrackingPlan.Screen.Chapter to "match_loisir", TrackingPlan.Screen.Page to "Score"))
    }

    companion object {
        /**
         * Builds the launch intent, storing From as a parcelable under the key that onCreate reads
         * back.
         */
        fun createIntent(context: Context, from: FillScoreLoisirActivityContract.From) = Intent(context, FillScoreLoisirActivity::class.java).apply {
            putExtra("EXTRA_FROM", from)
        }
    }
}
