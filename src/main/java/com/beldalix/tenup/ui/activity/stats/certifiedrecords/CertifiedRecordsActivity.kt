/*
 * Shows a player's certified match records, with filters by format and by millesime and two sort
 * modes. The activity reads the player identifiers from its launch intent, passes itself to the
 * injected presenter as a weak reference in onCreate, and then acts as a passive view that the
 * presenter drives through the contract methods such as setLoading, showFormats, showMillesimes
 * and showRecords. Spinner and sort-filter choices go back to the presenter, which reloads or
 * reorders the records. showMatchResult, called by the presenter, opens StatsMatchActivity using
 * the record and the intent extras, and onDestroy detaches the presenter.
 */
package com.beldalix.tenup.ui.activity.stats.certifiedrecords

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.gone
import com.beldalix.hide
import com.beldalix.visible
import com.beldalix.di.Injectable
import com.beldalix.domain.usecase.statistics.GetUserRecordLinesV2UseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.adapter.MatchRecordAdapter
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.tenup.coreui.view.FilterItemView
import com.beldalix.tenup.navigation.IntentKey
import com.beldalix.tenup.ui.activity.stats.match.StatsMatchActivity
import com.beldalix.utils.parseIsoLoose
import com.ua.evdatix.image.tracking.TrackingPlan
import java.lang.ref.WeakReference
import javax.inject.Inject

class CertifiedRecordsActivity : AppCompatActivity(), CertifiedRecordsActivityContract.View, Injectable {

    companion object {
        private const val EXTRA_FULLNAME = "EXTRA_FULLNAME"
        private const val EXTRA_IDCRM = "EXTRA_IDCRM"
        private const val EXTRA_PPINO = "EXTRA_PPINO"
        private const val EXTRA_CLASSEMENT = "EXTRA_CLASSEMENT"
        private const val EXTRA_LEVEL_ID = "EXTRA_LEVEL_ID"
        private const val EXTRA_IS_OTHER_PLAYER = "EXTRA_IS_OTHER_PLAYER"

        /**
         * The full name is stored only when it is non-blank. So for another player launched with a
         * null or blank name, showMatchResult reads null and passes an empty last name and first
         * name. ppino and levelId are stored even when they are null.
         */
        fun createIntent(context: Context, fullname: String?, idCrm: String, ppino: Int?, classementLibelle: String, levelId: Int?, isOtherPlayer: Boolean): Intent = Intent(context, CertifiedRecordsActivity::class.java).apply {
            if (fullname?.isNotBlank() == true) putExtra(EXTRA_FULLNAME, fullname)
            putExtra(EXTRA_IDCRM, idCrm)
            putExtra(EXTRA_PPINO, ppino)
            putExtra(EXTRA_CLASSEMENT, classementLibelle)
            putExtra(EXTRA_LEVEL_ID, levelId)
            putExtra(EXTRA_IS_OTHER_PLAYER, isOtherPlayer)
        }
    }

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var presenter: CertifiedRecordsActivityContract.Presenter

    /**
     * Assigned in onCreate before presenter.loadRecords runs, so showRecords, reached from that
     * load, finds it initialised.
     */
    lateinit var adapter: MatchRecordAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_certified_records)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setTitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A missing extra counts as the current user's own records. The flag picks the title, is
        // passed to the presenter, and is read again in onStart for tracking.
        val isOtherPlayer = intent.getBooleanExtra(EXTRA_IS_OTHER_PLAYER, false)

        findViewById<TextView>(R.id.toolbarTitle)
                .text = if (isOtherPlayer) getString(R.string.game_details_stats_certified_records_title_other) else getString(
                R.string.game_details_stats_certified_records_title
        )

        adapter = MatchRecordAdapter()
        findViewById<RecyclerView>(R.id.recordsList).adapter = adapter

        setupClickListeners()

        // The whole redirection text is one link: every span covers index 0 to the full length, so
        // a tap anywhere opens the external page with ACTION_VIEW.
        val label = SpannableString(getString(R.string.certified_records_redirection_text))
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.records-portal.example/")))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Set after the super call so the link colour replaces the default link colour
                // chosen by the base span.
                ds.color = ContextCompat.getColor(this@CertifiedRecordsActivity, R.color.blue_pacific)
            }
        }
        label.setSpan(ForegroundColorSpan(Color.BLACK), 0, label.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        label.setSpan(clickableSpan, 0, label.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        label.setSpan(UnderlineSpan(), 0, label.length, 0)

        findViewById<TextView>(R.id.moreDetailsFftLink).text = label
        // Without LinkMovementMethod the TextView never delivers taps to the ClickableSpan, and
        // the link would be inert.
        findViewById<TextView>(R.id.moreDetailsFftLink).movementMethod = LinkMovementMethod.getInstance()

        // The WeakReference lets the activity be garbage-collected even while the presenter still
        // holds it. ppino falls back to 0 when the extra is absent.
        presenter.loadRecords(WeakReference(this), intent.getStringExtra(EXTRA_IDCRM).toString(), intent.getIntExtra(EXTRA_PPINO, 0), isOtherPlayer)

    }

    override fun onDestroy() {
        // Detached before super.onDestroy, so the presenter stops addressing this view while the
        // activity is still being torn down.
        presenter.detach()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The toolbar up arrow closes the screen, but the call still falls through to the
        // superclass result.
        if (menuItem.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onStart() {
        super.onStart()
        // Level2 is 7 when viewing another player and 3 for the current user. It reads the same
        // extra as onCreate, with the same default of false.
        trackingPlan.trackScreen(mapOf(TrackingPlan.Screen.Level2 to if (intent.getBooleanExtra(EXTRA_IS_OTHER_PLAYER, false)) 7 else 3, TrackingPlan.Screen.Chapter to "palmares", TrackingPlan.Screen.Page to "palmares_homologue"))
    }

    private fun setupClickListeners() {
        // The visible containers only forward taps. performClick opens the dropdown of the real
        // Spinner they stand over.
        findViewById<ConstraintLayout>(R.id.spinnerFake)
                .setOnClickListener {
                    findViewById<Spinner>(R.id.formatSpinner)
                            .performClick()
                }
        findViewById<ConstraintLayout>(R.id.millesimeSpinnerFake)
                .setOnClickListener {
                    findViewById<Spinner>(R.id.millesimeSpinner)
                            .performClick()
                }
        findViewById<FilterItemView>(R.id.simpleFilter)
                .setOnClickListener {
                    // The two filters behave as a radio pair. Tapping the already-enabled one does
                    // nothing, so the presenter is asked to re-sort only when the mode actually
                    // changes: simple asks for points order, double for date order.
                    if (!findViewById<FilterItemView>(R.id.simpleFilter).getIsFilterEnabled()) {
                        findViewById<FilterItemView>(R.id.simpleFilter).setFilterEnabled(true)
                        findViewById<FilterItemView>(R.id.doubleFilter).setFilterEnabled(false)
                        presenter.onSortByPointsSelected()
                    }
                }
        findViewById<FilterItemView>(R.id.doubleFilter)
                .setOnClickListener {
                    if (!findViewById<FilterItemView>(R.id.doubleFilter).getIsFilterEnabled()) {
                        findViewById<FilterItemView>(R.id.simpleFilter).setFilterEnabled(false)
                        findViewById<FilterItemView>(R.id.doubleFilter).setFilterEnabled(true)
                        presenter.onSortByDateSelected()
                    }
                }
    }

    override fun setLoading(show: Boolean) {
        // Any non-true value hides the bar with GONE, so it also gives up its layout space.
        findViewById<FftProgressBar>(R.id.progressBar).setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    override fun showToast(nbMatches: String) {
        findViewById<TextView>(R.id.nbMatchesText).text = nbMatches
    }

    override fun showSummary(label: SpannableStringBuilder) {
        findViewById<TextView>(R.id.labelText).text = label
    }

    override fun showError(errorMessage: String) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG)
                .show()
    }

    override fun showFormats(formatMatches: List<CertifiedRecordsActivityContract.FormatMatchSpinnerItem>) {
        // The picker appears only with two or more formats. With zero or one, the container is
        // gone, no listener is attached, and onFormatSelected is never called from here.
        if (formatMatches.size > 1) {
            findViewById<ConstraintLayout>(R.id.spinnerFake).visible()
            // Labels are resolved from the string resource ids in each item's format. The dropdown
            // reuses getView's row and casts it to CheckedTextView, so the layout's text1 view
            // must be one. Its check mark mirrors isSelected.
            val spinnerArrayAdapter = object : ArrayAdapter<String>(applicationContext, R.layout.adapter_simple_spinner_dropdown_item, android.R.id.text1, formatMatches.map { getString(it.format) }) {
                override fun getDropDownView(position: Int, view: View?, parent: ViewGroup): View = (super.getView(position, view, parent) as CheckedTextView).apply {
                    isChecked = formatMatches[position].isSelected
                }
            }
            val spinner = findViewById<Spinner>(R.id.formatSpinner).apply {
                adapter = spinnerArrayAdapter
                onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        // Positions outside the list, such as -1, are ignored. Otherwise every
                        // flag is cleared first, so exactly one item is selected before the
                        // adapter redraws the check marks and the presenter receives the format's
                        // resource id.
                        if (position > -1 && position < formatMatches.size) {
                            formatMatches.forEach {
                                it.isSelected = false
                            }
                            formatMatches[position].isSelected = true
                            spinnerArrayAdapter.notifyDataSetChanged()
                            presenter.onFormatSelected(this@CertifiedRecordsActivity, formatMatches[position].format)
                        }
                    }
                }
            }
            // Preselects the entry whose format is the "all" string; this selection runs the
            // listener above, which applies that format.
            spinner.setSelection(formatMatches.indexOfFirst { it.format == R.string.game_details_record_stats_all_millesime })
        } else {
            findViewById<ConstraintLayout>(R.id.spinnerFake)
                    .gone()
        }
    }

    override fun setSpinnersEnabled(simpleIsEnabled: Boolean, doubleIsEnabled: Boolean) {
        // Branch order matters. If both flags are true, simple wins. If both are false, both
        // filters are off. In every case the sort group is made visible again, undoing showEmpty.
        when {
            simpleIsEnabled -> {
                findViewById<FilterItemView>(R.id.simpleFilter).setFilterEnabled(true)
                findViewById<FilterItemView>(R.id.doubleFilter).setFilterEnabled(false)
            }
            doubleIsEnabled -> {
                findViewById<FilterItemView>(R.id.simpleFilter).setFilterEnabled(false)
                findViewById<FilterItemView>(R.id.doubleFilter).setFilterEnabled(true)
            }
            else -> {
                findViewById<FilterItemView>(R.id.simpleFilter).setFilterEnabled(false)
                findViewById<FilterItemView>(R.id.doubleFilter).setFilterEnabled(false)
            }
        }
        findViewById<Group>(R.id.sortGroup).visible()
    }

    /**
     * Requires a non-empty list, because the first label is read directly at the end of this
     * method.
     */
    override fun showMillesimes(millesimes: List<CertifiedRecordsActivityContract.MillesimeVO>) {
        val spinner = findViewById<Spinner>(R.id.millesimeSpinner)
        val spinnerArrayAdapter =
                object : ArrayAdapter<String>(applicationContext, R.layout.adapter_simple_spinner_dropdown_item, android.R.id.text1, millesimes.map { it.label }) {
                    // Same CheckedTextView requirement as the format dropdown. The check follows
                    // each millesime's isSelected flag.
                    override fun getDropDownView(position: Int, view: View?, parent: ViewGroup): View = (super.getView(position, view, parent) as CheckedTextView).apply {
                        isChecked = millesimes[position].isSelected
                    }
                }
        spinner.adapter = spinnerArrayAdapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Out-of-range positions are ignored. Selecting an entry makes it the only
                // selected one, copies its label into the visible text, and reloads the records.
                if (position > -1 && position < millesimes.size) {
                    millesimes.forEach {
                        it.isSelected = false
                    }
                    millesimes[position].isSelected = true
                    findViewById<TextView>(R.id.millesimeText).text = millesimes[position].label
                    spinnerArrayAdapter.notifyDataSetChanged()
                    // The second argument is true only for the first entry. For example, choosing
                    // the third entry passes that entry's year and false.
                    presenter.getRecords(millesimes[position].year, position == 0)
                }
            }
        }
        // Sets the label directly, so the first entry's text is shown without waiting for a
        // selection callback.
        findViewById<TextView>(R.id.millesimeText).text = millesimes[0].label
        spinner.setSelection(0)
    }

    override fun showEmpty() {
        // Hides only the sort group. The lists and texts are left as they are.
        findViewById<Group>(R.id.sortGroup).hide()
    }

    override fun showTitle(dates: String) {
        findViewById<TextView>(R.id.datesText).text = dates
    }

    override fun showRecords(recordsLines: List<MatchRecordAdapter.MatchRecordCell>) {
        // The adapter receives a mutable copy, so later changes inside the adapter do not touch
        // the presenter's list.
        adapter.setItems(recordsLines.toMutableList())
        // A non-empty list shows the external link and hides the empty state. An empty list does
        // the reverse and fills the empty-state title and message.
        if (recordsLines.isNotEmpty()) {
            findViewById<View>(R.id.noPalmares).gone()
            findViewById<TextView>(R.id.moreDetailsFftLink).visible()
        } else {
            findViewById<TextView>(R.id.moreDetailsFftLink).gone()
            findViewById<View>(R.id.noPalmares).visible()
            findViewById<View>(R.id.noPalmares).findViewById<TextView>(R.id.emptyTitle).setText(R.string.certified_records_error)
            findViewById<View>(R.id.noPalmares).findViewById<TextView>(R.id.emptyMessage).setText(R.string.certified_records_complete_certifications_with_tenup_redirection_text)
        }
        findViewById<RecyclerView>(R.id.recordsList).run {
            // Posted so the scroll runs after the RecyclerView has processed the new items; each
            // new list therefore starts at the top.
            post {
                scrollToPosition(0)
            }
        }
    }

    override fun showMatchResult(record: GetUserRecordLinesV2UseCase.MatchHomologueResult, isOtherPlayer: Boolean, currentUserFullname: String, userRanking: String) {
        // For another player the name comes from the launching intent, otherwise from the current user.
        val playerName = if (isOtherPlayer) intent.getStringExtra(EXTRA_FULLNAME) else currentUserFullname

        // The name is split on single spaces, and the first token is taken as the last name. For
        // example, "MARTIN Jean Paul" gives last name "MARTIN" and first name "Jean Paul",
        // obtained by removing "MARTIN " from the full string. A single token gives an empty first
        // name.
        val playerNames = playerName?.split(" ")
        val playerLastname = if (playerNames?.isNotEmpty() == true) playerNames[0] else ""
        val playerFirstname = if (playerNames?.size ?: 0 > 1) playerName?.replace("$playerLastname ", "") ?: "" else ""
        intent.getIntExtra(EXTRA_LEVEL_ID, -1)

        // An absent partner or second opponent yields null fields, while the first opponent falls
        // back to empty strings. A missing first name is shown as the unknown-member label and
        // sets the matching boolean to true. The match date is converted to epoch milliseconds,
        // and all four level arguments are null.
        startActivity(
                StatsMatchActivity.resolve(applicationContext, IntentKey.StatsMatchKey(intent.getStringExtra(EXTRA_IDCRM).toString(), playerLastname, playerFirstname, userRanking, record.partenaire?.idCrm?.toString(), record.partenaire?.let { it.prenom ?: getString(R.string.club_detail_offers_member_unknown) }, record.partenaire?.nom, record.partenaire?.let { it.prenom == null }, record.partenaire?.classement, record.adversaire1?.idCrm?.toString(), record.adversaire1.idCrm.toInt(), record.adversaire2?.idCrm?.toInt(), record.adversaire1?.prenom ?: getString(R.string.club_detail_offers_member_unknown), record.adversaire1?.nom ?: "", record.adversaire1?.prenom == null, record.adversaire1?.classement ?: "", record.adversaire2?.idCrm?.toString(), record.adversaire2?.let { it.prenom ?: getString(R.string.club_detail_offers_member_unknown) }, record.adversaire2?.nom, record.adversaire2?.let { it.prenom == null }, record.adversaire2?.classement, record.hasWon, record.score ?: "", record.homologation.libelle, record.conditionJeu, record.dateMatch.parseIsoLoose().time, record.homologation.id, isOtherPlayer = isOtherPlayer, wo = record.wo, pec = record.woPec, playerRankingDouble = record.playerRanking, playerLevel = null, partnerLevel = null, opponent1Level = null, opponent2Level = null))
        )
    }
}
