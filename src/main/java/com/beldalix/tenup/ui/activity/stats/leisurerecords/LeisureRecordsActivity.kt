/*
 * A passive view for an injected presenter. onCreate hands the intent's id, practice, team mode
 * and display name to loadPalmares, and the presenter fills the year spinner, the practice spinner
 * and the match list through the show methods. Each show method takes List<*> and keeps only
 * elements of its expected type, silently dropping the rest. Spinner picks and match clicks go
 * back to the presenter, showMatchCell opens the leisure match detail by row id, and detach runs
 * in onDestroy.
 */
package com.beldalix.tenup.ui.activity.stats.leisurerecords

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.domain.usecase.statistics.GetUserRecordLinesV2UseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.LeisureMatchRecordAdapter
import com.beldalix.tenup.ui.activity.stats.leisurerecords.LeisureRecordsActivityContract.MillesimeVO
import com.beldalix.tenup.ui.activity.stats.leisurerecords.LeisureRecordsActivityContract.PracticeTypeSpinnerItem
import com.beldalix.tenup.ui.activity.stats.match.StatsMatchActivity
import com.ua.evdatix.image.tracking.TrackingPlan
import java.lang.ref.WeakReference
import javax.inject.Inject

/** A player's leisure (non-homologated) matches, by sports year and practice; a match opens its detail. */
class LeisureRecordsActivity : AppCompatActivity(), LeisureRecordsActivityContract.View, Injectable {

    @Inject lateinit var trackingPlan: TrackingPlan
    @Inject lateinit var presenter: LeisureRecordsActivityContract.Presenter

    /**
     * Built with the activity; the click lambda reads presenter only when a row is tapped, after
     * injection.
     */
    private val adapter = LeisureMatchRecordAdapter { presenter.onMatchClicked(it) }

    companion object {
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_ID_CRM = "EXTRA_ID_CRM"
        /**
         * Put only by the doubles intent, as is team mode. From the statistics intent, practice is
         * read as empty and team mode as false.
         */
        private const val EXTRA_PRACTICE = "EXTRA_PRACTICE"
        private const val EXTRA_TEAM_MODE = "EXTRA_TEAM_MODE"
        /**
         * The doubles intent puts the user name here; the statistics intent puts its startDate
         * argument.
         */
        private const val EXTRA_DISPLAY_NAME = "EXTRA_DISPLAY_NAME"

        /** From a doubles leisure match. */
        fun createIntent(context: Context, userName: String, userCrm: String, practiceLabel: String, currentRanking: String, isLeisure: Boolean) =
            Intent(context, LeisureRecordsActivity::class.java)
                .putExtra(EXTRA_TITLE, "$userName $currentRanking".trim())
                .putExtra(EXTRA_ID_CRM, userCrm)
                .putExtra(EXTRA_PRACTICE, practiceLabel)
                .putExtra(EXTRA_TEAM_MODE, true)
                .putExtra(EXTRA_DISPLAY_NAME, userName)

        /** From the statistics page; startDate carries the player's full name. */
        @JvmName("createStatisticsIntent")
        fun createIntent(context: Context, startDate: String?, idCrm: String, titleProfileHeader: String, currentLicenceId: String, isOtherPlayer: Boolean) =
            Intent(context, LeisureRecordsActivity::class.java)
                .putExtra(EXTRA_TITLE, titleProfileHeader)
                .putExtra(EXTRA_ID_CRM, idCrm)
                .putExtra(EXTRA_DISPLAY_NAME, startDate)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leisure_records)
        findViewById<TextView>(R.id.leisureRecordsTitle).text = intent.getStringExtra(EXTRA_TITLE)
        findViewById<RecyclerView>(R.id.leisureRecordsList).adapter = adapter
        // The weak reference keeps the presenter from holding the activity. Absent id and practice
        // are passed as empty strings, and the display name may be null.
        presenter.loadPalmares(
            WeakReference(this), intent.getStringExtra(EXTRA_ID_CRM).orEmpty(), intent.getStringExtra(EXTRA_PRACTICE).orEmpty(),
            intent.getBooleanExtra(EXTRA_TEAM_MODE, false), intent.getStringExtra(EXTRA_DISPLAY_NAME)
        )
    }

    override fun onDestroy() {
        // Detaches the presenter before the view goes away.
        presenter.detach()
        super.onDestroy()
    }

    /**
     * Fills a spinner with label(item) texts, preselects index selected unless it is -1, and
     * reports the item at the chosen position. A Spinner also reports its initial selection, so
     * onSelected runs for the preselected item once it is laid out.
     */
    private fun <T> spinner(id: Int, items: List<T>, label: (T) -> String, selected: Int, onSelected: (T) -> Unit) {
        val spinner = findViewById<Spinner>(id)
        spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, items.map(label))
        if (selected >= 0) spinner.setSelection(selected)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = onSelected(items[position])
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /** The practices. */
    override fun showPractices(items: List<*>) {
        // With no item flagged as selected, indexOfFirst gives -1 and the spinner stays on the
        // first practice.
        val practices = items.filterIsInstance<PracticeTypeSpinnerItem>()
        spinner(R.id.leisureRecordsPractice, practices, { it.label }, practices.indexOfFirst { it.selected }) { presenter.onPracticeTypeSelected(it) }
    }

    /** The matches shown. */
    override fun showMatches(items: List<*>) = adapter.setItems(items.filterIsInstance<LeisureMatchRecordAdapter.LeisureMatchRecordCell>())

    /** The sports years. */
    override fun showMillesimes(items: List<*>) {
        val years = items.filterIsInstance<MillesimeVO>()
        // The presenter gets the year's value, not its label or position.
        spinner(R.id.leisureRecordsYear, years, { it.label }, years.indexOfFirst { it.isSelected }) { presenter.onMillesimeSelected(it.value) }
    }

    override fun showSelectedPractice(message: String) {
        findViewById<TextView>(R.id.leisureRecordsPracticeLabel).text = message
    }

    /**
     * Only row.id is used, to open the leisure match detail.
     */
    override fun showMatchCell(
        row: LeisureMatchRecordAdapter.LeisureMatchRecordCell, cellLeft: Boolean, isTeam: Boolean, firstPlayer: String, practiceType: String?,
        playerTwo: GetUserRecordLinesV2UseCase.JoueurMatchAmical?, playerThree: GetUserRecordLinesV2UseCase.JoueurMatchAmical?,
        playerFour: GetUserRecordLinesV2UseCase.JoueurMatchAmical?, rankLabel: String, tweenTeamTwo: Boolean
    ) = startActivity(StatsMatchActivity.createLeisureIntent(this, row.id))

    override fun setLoading(loading: Boolean) {
        findViewById<View>(R.id.leisureRecordsProgress).visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Errors appear the same way as messages, as short toasts.
     */
    override fun showError(errorMessage: String) = showToast(errorMessage)

    override fun showToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
