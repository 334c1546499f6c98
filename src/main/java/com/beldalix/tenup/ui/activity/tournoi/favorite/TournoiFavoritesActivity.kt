/*
 * Lists the user's favorite tournaments, fed by TournoiFavoritesViewModel through observed streams
 * for errors, loading, empty state and cells. onCreate registers those observers and starts
 * loading, then builds the list adapter. The adapter's callbacks open a tournament in one of two
 * modes or toggle its favorite state, and each first sends a tracking event. Toggled ids build up
 * in favorites and go back to the caller as the result when the screen is left by back or by the
 * toolbar's close icon.
 */
package com.beldalix.tenup.ui.activity.tournoi.favorite

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.base.BaseAppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.CompetitionsAdapter
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.ui.activity.tournoi.TournoiActivity
import com.beldalix.tenup.ui.fragment.competition.CompetitionFragmentContract
import com.ua.evdatix.image.tracking.TrackingPlan
import java.lang.ref.WeakReference
import javax.inject.Inject

class TournoiFavoritesActivity : BaseAppCompatActivity(), Injectable {

    companion object {
        fun createIntent(context: Context) =
                Intent(context, TournoiFavoritesActivity::class.java)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var trackingPlan: TrackingPlan

    private lateinit var viewModel: TournoiFavoritesViewModel

    private lateinit var adapter: CompetitionsAdapter

    // Ids of the tournaments whose favorite state was toggled, returned to the caller on back
    private var favorites: Array<String> = arrayOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tournoi_favorites)
        initViewModel()
        initViews()
    }

    private fun initViews() {
        setSupportActionBar(findViewById<Toolbar>(R.id.favorites_toolbar))
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The adapter takes three callbacks in this order: open the tournament with tab set to
        // true, open it with tab set to false, and toggle its favorite state. Each one first sends
        // a touch event to the tracking plan.
        adapter = CompetitionsAdapter(
            { tournamentCell ->
                trackingPlan.trackEvent(
                    mapOf(
                        TrackingPlan.Event.Level2 to 5,
                        TrackingPlan.Event.Chapter to "mes_tournois_favoris",
                        TrackingPlan.Event.Label to "inscription_tournoi",
                        TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                    )
                )
                openTournament(tournamentCell, true) },
            { tournamentCell ->
                trackingPlan.trackEvent(
                    mapOf(
                        TrackingPlan.Event.Level2 to 5,
                        TrackingPlan.Event.Chapter to "mes_tournois_favoris",
                        TrackingPlan.Event.Label to "acces_tournoi",
                        TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                    )
                )
                openTournament(tournamentCell, false) },
            { tournamentCell ->
                trackingPlan.trackEvent(
                    mapOf(
                        TrackingPlan.Event.Level2 to 5,
                        TrackingPlan.Event.Chapter to "recherche_tournois",
                        TrackingPlan.Event.Label to if (tournamentCell.isFavorite == true) "retrait_favoris" else "ajout_favoris",
                        TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                    )
                )
                // The tracking label above is chosen from isFavorite before the toggle, so a cell
                // that is currently favorite logs "retrait_favoris". Ids are appended without
                // deduplication, so toggling the same tournament twice puts its id in the array
                // twice.
                favorites = favorites+tournamentCell.id
                viewModel.toggleFavorite(tournamentCell)
            }
        )
        findViewById<RecyclerView>(R.id.tournois_list).adapter = adapter
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The toolbar's close icon arrives as android.R.id.home and is handled like back, which
        // finishes the activity. The superclass result is still returned.
        if (menuItem.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onStart() {
        super.onStart()
        trackingPlan.trackScreen(mapOf(
            TrackingPlan.Screen.Level2 to 5,
            TrackingPlan.Screen.Page to "tournois_favoris"
        ))
    }

    override fun onBackPressed() {
        // RESULT_OK and the ids are set only when at least one favorite was toggled. Otherwise the
        // caller gets the default cancelled result.
        if (favorites.isNotEmpty()) {
            val refreshIntent = Intent()
            refreshIntent.putExtra("favorites_list_update", favorites)
            setResult(Activity.RESULT_OK, refreshIntent)
        }
        finish()
    }

    /**
     * tab is passed straight to TournoiActivity.createIntent, together with the cell's distance
     * and id.
     */
    private fun openTournament(cell: CompetitionFragmentContract.Cell, tab: Boolean) =
        startActivity(
            TournoiActivity.createIntent(applicationContext, cell.distance, cell.id, tab)
        )

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TournoiFavoritesViewModel::class.java)
        // The reference is weak, so the ViewModel, which can outlive this activity, does not keep
        // it from being collected.
        viewModel.activity = WeakReference(this)

        observeNonNull(this, viewModel.errorMessage) {
            Toast.makeText(applicationContext, it, Toast.LENGTH_SHORT).show()
        }

        observeNonNull(this, viewModel.loadingState) { isLoading ->
            findViewById<FftProgressBar>(R.id.progressbar).visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        // Shows the empty-state group and hides the list, or the reverse.
        observeNonNull(this, viewModel.emptyState) { isEmpty ->
            findViewById<Group>(R.id.empty_state_layout).visibility = if (isEmpty) View.VISIBLE else View.GONE
            findViewById<RecyclerView>(R.id.tournois_list).visibility = if (isEmpty) View.GONE else View.VISIBLE
        }

        // Every new list makes the RecyclerView visible again, even after emptyState has hidden
        // it. The adapter used here is assigned by initViews, which onCreate calls right after
        // this method.
        observeNonNull(this, viewModel.cells) { cells ->
            findViewById<RecyclerView>(R.id.tournois_list).visibility = View.VISIBLE
            adapter.submitItems(cells.toMutableList())
        }
        // Loading starts only after every observer is registered, so the first results reach them.
        viewModel.loadFavorites()
    }

}
