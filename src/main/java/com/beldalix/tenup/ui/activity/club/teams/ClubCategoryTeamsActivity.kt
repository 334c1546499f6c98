/*
 * Shows the teams of one club for one age category, loaded through ClubCategoryTeamsViewModel, and
 * opens a tapped team's page in a web view. onCreate reads the club code and category from the
 * extras written by newIntent and builds the toolbar, title and list. It then gives the ViewModel
 * a weak reference to itself before asking it to load. The error, loading and teams LiveData
 * decide which of the error text, progress bar and list is visible. Screen views and clicks are
 * sent to TrackingPlan.
 */
package com.beldalix.tenup.ui.activity.club.teams

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.base.BaseAppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.domain.repository.CategoryAgeType
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.ClubCategoryTeamsAdapter
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.ui.activity.webview.WebviewActivity
import com.ua.evdatix.image.tracking.TrackingPlan
import java.lang.ref.WeakReference
import javax.inject.Inject

class ClubCategoryTeamsActivity : BaseAppCompatActivity(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var viewModel: ClubCategoryTeamsViewModel

    @Inject
    lateinit var trackingPlan: TrackingPlan

    private lateinit var adapter: ClubCategoryTeamsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club_category_teams)

        val codeClub = intent.getStringExtra(EXTRA_CODE_CLUB)
        // Either extra may be absent, so codeClub and categoryType are passed on as nullable
        // values.
        val categoryType: CategoryAgeType? = intent.getParcelableExtra(EXTRA_TEAMS_CATEGORY)

        // UI
        setSupportActionBar(findViewById(R.id.club_category_teams_toolbar))
        supportActionBar?.let {
            it.title = ""
            it.setDisplayHomeAsUpEnabled(true)
        }
        // With no category the format argument is null, which String formatting renders as the
        // text null.
        findViewById<TextView>(R.id.club_category_teams_title).text = getString(R.string.club_page_teams_list_header, categoryType?.let { getString(it.labelRes) })
        // Each tap opens the team URL and logs a navigation click labelled with the category name.
        // The !! on labelRes throws if the activity was started without a category.
        adapter = ClubCategoryTeamsAdapter { teamUrl ->
            openWebview(teamUrl)
            trackingPlan.trackEvent(mapOf(
                    TrackingPlan.Event.Level2 to 6,
                    TrackingPlan.Event.Chapter to "equipe",
                    TrackingPlan.Event.Label to getString(categoryType?.labelRes!!),
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation
            ))
        }
        findViewById<RecyclerView>(R.id.club_category_teams_list).adapter = adapter

        // ViewModel
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ClubCategoryTeamsViewModel::class.java)
        // This must be set before loadTeams, because the ViewModel's error path reads it. Only a
        // weak reference is given, so the ViewModel does not strongly hold the activity.
        viewModel.activity = WeakReference(this)
        // This runs on every onCreate, so a recreated activity reloads. The observers registered
        // just after still receive the latest LiveData value.
        viewModel.loadTeams(codeClub, categoryType)
        // An error hides the list and shows the message, and a later teams result switches both
        // back.
        observeNonNull(viewModel.errorMessage) { errorMessage ->
            findViewById<TextView>(R.id.club_category_teams_error).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.club_category_teams_list).visibility = View.GONE
            findViewById<TextView>(R.id.club_category_teams_error).text = errorMessage
        }
        observeNonNull(viewModel.loading) { loading ->
            findViewById<FftProgressBar>(R.id.club_category_teams_progress).visibility = if (loading) View.VISIBLE else View.GONE
        }
        observeNonNull(viewModel.teams) { teams ->
            findViewById<TextView>(R.id.club_category_teams_error).visibility = View.GONE
            findViewById<RecyclerView>(R.id.club_category_teams_list).visibility = View.VISIBLE
            adapter.setTeams(teams)
        }
    }

    private fun openWebview(url: String) {
        val title = getString(R.string.club_teams_webview_title)
        val webIntent = WebviewActivity.createIntent(this, url, title)
        startActivity(webIntent)
    }

    /**
     * The up arrow behaves like back, and the superclass result is still returned.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    companion object {
        private const val EXTRA_CODE_CLUB = "EXTRA_CODE_CLUB"
        private const val EXTRA_TEAMS_CATEGORY = "EXTRA_TEAMS_CATEGORY"

        /**
         * Writes the two extras that onCreate reads. The category is stored as a Parcelable extra.
         */
        fun newIntent(context: Context, codeClub: String, categoryAgeType: CategoryAgeType): Intent {
            val intent = Intent(context, ClubCategoryTeamsActivity::class.java)
            intent.putExtra(EXTRA_CODE_CLUB, codeClub)
            intent.putExtra(EXTRA_TEAMS_CATEGORY, categoryAgeType)
            return intent
        }
    }

    /**
     * This is logged on every start, so returning to the screen counts as another view.
     */
    override fun onStart() {
        super.onStart()
        trackingPlan.trackScreen(mapOf(
                TrackingPlan.Screen.Level2 to 6,
                TrackingPlan.Screen.Chapter to "equipe",
                TrackingPlan.Screen.Page to "liste_des_equipes"
        ))
    }
}
