/*
 * Shows a player's ranking history in a list, loaded through the presenter for the id passed in
 * the intent. The presenter reports back through showProgress and showHistory. showHistory stores
 * the list and then either renders it or fetches the last-year list from getLastYearHistory. A
 * filter card switches between the last-year view and the full view. The last-year choice redraws
 * from data already loaded, while the full choice sends a new request. The click handlers live in
 * the companion object and receive the activity as a parameter.
 */
package com.beldalix.tenup.ui.activity.ranking

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.RankingHistoryAdapter
import com.beldalix.tenup.adapter.RankingHistoryCell
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject

class RankingHistoryActivity : AppCompatActivity(), RankingHistoryActivityContract.View, Injectable {

    @Inject
    lateinit var presenter: RankingHistoryActivityContract.Presenter

    @Inject
    lateinit var trackingPlan: TrackingPlan

    lateinit var adapter: RankingHistoryAdapter

    /**
     * Empty until onCreate reads it from the intent; showFullHistory reuses it to repeat the
     * request.
     */
    var idCrm: String = ""

    /**
     * Last list delivered by the presenter; renderResults shows this, not the last-year list.
     */
    var history: List<RankingHistoryCell> = emptyList()

    companion object {
        private fun openFilterPanel(activity: RankingHistoryActivity, view: View) {
            // This only reveals the card; each of the two choices hides it again with GONE.
            val filterCard = activity.findViewById<CardView>(R.id.gk)
            filterCard.visibility = View.VISIBLE
        }

        // Shows the last year of the loaded history without a new request; the two icons act as a
        // mutually exclusive selection mark.
        private fun showLastYearHistory(activity: RankingHistoryActivity, view: View) {
            // INVISIBLE rather than GONE keeps each icon's space, so the selection mark moves
            // without shifting the layout.
            activity.findViewById<ImageView>(R.id.xd).visibility = View.VISIBLE
            activity.findViewById<ImageView>(R.id.Z7).visibility = View.INVISIBLE
            val filter = activity.findViewById<TextView>(R.id.j4)
            filter.text = activity.getString(R.string.ranking_history_filter)
            activity.renderLastYearResults()
            activity.findViewById<CardView>(R.id.gk).visibility = View.GONE
        }

        // Requests the history again to show all of it; results arrive later through
        // showHistory.
        private fun showFullHistory(activity: RankingHistoryActivity, view: View) {
            activity.findViewById<ImageView>(R.id.xd).visibility = View.INVISIBLE
            activity.findViewById<ImageView>(R.id.Z7).visibility = View.VISIBLE
            val filter = activity.findViewById<TextView>(R.id.j4)
            filter.text = activity.getString(R.string.ranking_history_filter_2)
            // Passing lastYearOnly = false overrides the contract's default of true, which
            // onCreate uses.
            activity.presenter.getHistory(activity.idCrm, false)
            activity.findViewById<CardView>(R.id.gk).visibility = View.GONE
        }

        private fun openWebsite(activity: RankingHistoryActivity, view: View) {
            // ACTION_VIEW hands the URL to whatever app handles web links, such as a browser.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://ranking-portal.example/")))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ranking_history)

        setSupportActionBar(findViewById<Toolbar>(R.id.fq))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // If the extra is missing, the id falls back to an empty string, and the request is still
        // made with it.
        idCrm = intent.getStringExtra("ARG_ID_CRM") ?: ""
        // Relies on the default lastYearOnly = true.
        presenter.getHistory(idCrm)

        adapter = RankingHistoryAdapter()
        val list = findViewById<RecyclerView>(R.id.v8)
        list.adapter = adapter

        val info = findViewById<TextView>(R.id.t9)
        // Joins the two legend strings as HTML so the second part renders in bold.
        val legend = Html.fromHtml(getString(R.string.ranking_history_legend) + " <b>" + getString(R.string.ranking_history_legend_2) + "</b>")
        info.text = legend

        // Filter button
        val activity = this
        // The listeners pass this activity to the companion's private functions, which reach the
        // views and the presenter through it.
        findViewById<TextView>(R.id.j4).setOnClickListener { view -> openFilterPanel(activity, view) }
        // Last year's results
        findViewById<ConstraintLayout>(R.id.a8).setOnClickListener { view -> showLastYearHistory(activity, view) }
        // All results
        findViewById<ConstraintLayout>(R.id.Y7).setOnClickListener { view -> showFullHistory(activity, view) }
        // Information text, opens the website
        findViewById<TextView>(R.id.t9).setOnClickListener { view -> openWebsite(activity, view) }
    }

    override fun showProgress(show: Boolean) {
        // GONE frees the bar's space while it is hidden.
        findViewById<FftProgressBar>(R.id.oj).visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Stores the list even for the last-year view, but then displays the presenter's last-year copy
     * instead of it.
     */
    override fun showHistory(list: List<RankingHistoryCell>, lastYearOnly: Boolean) {
        history = list
        if (lastYearOnly) {
            renderLastYearResults()
        } else {
            renderResults()
        }
    }

    fun renderResults() {
        // Shows the full stored list.
        adapter.cells = history
        val recyclerView = findViewById<RecyclerView>(R.id.v8)
        // Setting the adapter again makes the RecyclerView drop its current rows and lay them out
        // afresh from the new cells.
        recyclerView.adapter = adapter
    }

    /**
     * The last-year history may be null per the contract; that value goes straight to the adapter.
     */
    fun renderLastYearResults() {
        val lastYear = presenter.getLastYearHistory()
        // orEmpty turns a null result, such as one returned before any history has loaded, into an
        // empty list, so the list is cleared instead of failing.
        adapter.cells = lastYear.orEmpty()
        val recyclerView = findViewById<RecyclerView>(R.id.v8)
        recyclerView.adapter = adapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow, enabled in onCreate, acts like the back button; any other item
        // is reported as unhandled.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else false
    }
}
