/*
 * Screen listing a player's competitions, driven by MyCompetitionsContract.Presenter. onCreate
 * reads the launch extras, hands them to the presenter with a weak reference to itself, and tracks
 * the screen. The presenter then calls back the View methods to fill the month spinner, date
 * label, count and list. Choosing a month in the spinner goes back to the presenter through
 * onMonthSelected, and tapping a row starts CompetitionDetailActivity with that row's fields. The
 * presenter is detached in onDestroy.
 */
package com.beldalix.tenup.ui.activity.stats.certifiedrecords

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.applyTitleStyle
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.ua.evdatix.image.tracking.TrackingPlan
import java.lang.ref.WeakReference
import javax.inject.Inject

class MyCompetitionsActivity : AppCompatActivity(), MyCompetitionsContract.View, Injectable {

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var presenter: MyCompetitionsContract.Presenter

    /**
     * Its click callback opens the detail screen for the tapped row, using the practice type read
     * from the intent.
     */
    lateinit var adapter: CompetitionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_my_competitions)

        with(findViewById<Toolbar>(R.id.toolbar)) {
            setSupportActionBar(this)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // The toolbar's up arrow goes through onBackPressed, while the home menu item in
            // onOptionsItemSelected calls finish.
            setNavigationOnClickListener { onBackClicked(this@MyCompetitionsActivity, it) }
        }

        // Missing string extras come back as null, except the ranking date, which falls back to a
        // fixed default; the other-player flag defaults to false.
        val data = readCompetitionData(intent)
        presenter.loadCompetitions(
            WeakReference(this@MyCompetitionsActivity),
            data.idCrm,
            data.dateClassement,
            data.typePratice,
            data.categorieAge
        )

        // Viewing another player swaps the title text, and the title style is applied afterwards
        // in both cases.
        if (data.isAnotherPlayer) {
            findViewById<TextView>(R.id.titleTextView).text = getString(R.string.my_competitions_title_text_view)
        }

        findViewById<TextView>(R.id.titleTextView).applyTitleStyle()

        trackScreen(data.typePratice, data.isAnotherPlayer)

        adapter = CompetitionAdapter {
            onCompetitionClicked(this@MyCompetitionsActivity, it, data.typePratice)
        }

        findViewById<RecyclerView>(R.id.competitionsRecyclerView).adapter = adapter
        // Tapping anywhere on the spinner's layout opens the spinner through performClick.
        findViewById<ConstraintLayout>(R.id.datesSpinnerLayout).setOnClickListener { onFilterClicked(this@MyCompetitionsActivity, it) }
    }

    override fun onDestroy() {
        presenter.detach()
        super.onDestroy()
    }

    private fun onCompetitionClicked(activity: MyCompetitionsActivity, viewObject: MyCompetitionsContract.CompetitionViewObject, typePratice: String?) {
        activity.startDetailActivity(viewObject, typePratice)
    }

    private fun onBackClicked(activity: MyCompetitionsActivity, view: View) {
        activity.onBackPressed()
    }

    private fun onFilterClicked(activity: MyCompetitionsActivity, view: View) {
        activity.findViewById<Spinner>(R.id.datesSpinner).performClick()
    }

    private fun startDetailActivity(competition: MyCompetitionsContract.CompetitionViewObject?, typePratice: String?) {
        // Partner label: when both names are null or blank, a fixed anonymous text is used.
        // Otherwise nom and prenom are joined by a space, so nom "A" with a null prenom gives "A "
        // with a trailing space.
        val nom: String? = competition?.nomPartenaire
        val prenom: String? = competition?.prenomPartenaire
        val label = when {
            nom.isNullOrBlank() && prenom.isNullOrBlank() -> "Joueur anonyme"
            else -> "${nom.orEmpty()} ${prenom.orEmpty()}"
        }

        // Nullable fields get defaults of an empty string, false or 0, and the two toString calls
        // always yield a string, so every extra passed here is non-null.
        startActivity(
            CompetitionDetailActivity.createIntent(
                this,
                typePratice ?: "",
                competition?.idHomologation.toString(),
                competition?.libelleHomologation ?: "",
                competition?.dateFinHomologation ?: "",
                competition?.typeEpreuve?.libelle ?: "",
                competition?.natureEpreuve?.code ?: "",
                label,
                competition?.meilleurResultat ?: false,
                competition?.classementEquipe ?: 0,
                competition?.dateDernierClassement.toString(),
                competition?.nombrePoints ?: 0
            )
        )
    }

    private fun trackScreen(typePratice: String?, isOtherPlayer: Boolean) {
        // Own and other-player views are tracked under different page names but share the same
        // chapter and practice subchapter.
        val page = if (isOtherPlayer) "ses_competitions" else "mes_competitions"

        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 1,
                TrackingPlan.Screen.Chapter to "competition",
                TrackingPlan.Screen.SubChapter to typePratice.toString(),
                TrackingPlan.Screen.Page to page
            )
        )
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // The home item finishes the activity, and the call still falls through to super,
            // whose result is returned.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun showLoading(show: Boolean) {
        findViewById<FftProgressBar>(R.id.progressBar).visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showCompetitions(competitions: List<MyCompetitionsContract.CompetitionViewObject>) {
        // The adapter receives the list even when it is empty, and then the empty layout is hidden
        // or shown to match.
        adapter.setCompetitions(competitions.toMutableList())
        if (competitions.isNotEmpty()) {
            findViewById<View>(R.id.emptyLayout).visibility = View.GONE
        } else {
            // An empty list shows the empty-state layout.
            showEmpty()
        }
    }

    override fun showMonths(dates: List<String>, defaultIndex: Int) {
        // Closed spinner rows use item_spinner_text, while the open dropdown uses the platform
        // dropdown layout.
        val spinnerArrayAdapter = ArrayAdapter(this, R.layout.item_spinner_text, dates)
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<Spinner>(R.id.datesSpinner).adapter = spinnerArrayAdapter

        // The listener is attached before setSelection, so preselecting defaultIndex reaches the
        // presenter through onMonthSelected just as a user's choice would.
        findViewById<Spinner>(R.id.datesSpinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                presenter.onMonthSelected(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        findViewById<Spinner>(R.id.datesSpinner).setSelection(defaultIndex)
    }

    override fun showDateLabel(date: String) {
        findViewById<TextView>(R.id.dateTextView).text = date
    }

    override fun showTotalPoints(total: Int) {
        // A total of 0 hides the count; a total of 4 shows "4 " followed by the count string
        // resource.
        findViewById<TextView>(R.id.competitionsCountTextView).visibility = if (total == 0) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.competitionsCountTextView).text = "$total ${getString(R.string.my_competitions_competitions_count_text_view)}"
    }

    override fun showEmpty() {
        findViewById<View>(R.id.emptyLayout).visibility = View.VISIBLE
        // The empty-state message is a fixed literal, not a string resource.
        findViewById<TextView>(R.id.emptyTextView).text = "Vous n’avez pas encore de tournois"
    }

    companion object {
        /**
         * These extra keys must stay identical to the ones read in readCompetitionData.
         */
        fun createIntent(context: Context, typePratice: String, idCrm: String, idCategoriesAge: String, dateClassement: String, isOtherPlayer: Boolean): Intent =
            Intent(context, MyCompetitionsActivity::class.java).apply {
                putExtra("EXTRA_IDCRM", idCrm)
                putExtra("EXTRA_TYPE_PRATIQUE", typePratice)
                putExtra("EXTRA_CATEGORY_AGE", idCategoriesAge)
                putExtra("EXTRA_DATE_CLASSEMENT", dateClassement)
                putExtra("EXTRA_IS_OTHER_PLAYER", isOtherPlayer)
            }

        /**
         * Extras are passed to CompetitionData by position in this order: practice, idCrm, age
         * category, ranking date, other-player flag.
         */
        fun readCompetitionData(intent: Intent) = MyCompetitionsContract.CompetitionData(
            intent.getStringExtra("EXTRA_TYPE_PRATIQUE"),
            intent.getStringExtra("EXTRA_IDCRM"),
            intent.getStringExtra("EXTRA_CATEGORY_AGE"),
            intent.getStringExtra("EXTRA_DATE_CLASSEMENT") ?: "2021-09-15T00:00:00.000",
            intent.getBooleanExtra("EXTRA_IS_OTHER_PLAYER", false)
        )
    }
}
