/*
 * Shows a list of simulated matches handed in by the caller, lets the user remove entries or add
 * more, and returns the final list as the result. createIntent packs the extras that onCreate
 * reads back. onCreate seeds the view model, then observes two streams: cells fills the list and
 * toggles the confirm button, and matches ends the screen with that list as the result. Adding
 * opens AddMatchSimulationActivity through activityResultLauncher, and any matches it returns are
 * merged into the view model.
 */
package com.beldalix.tenup.ui.activity.rankingsimulation.addedmatchs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.domain.usecase.rankingsimulation.GetUserRankingSimulationUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.RankingSimulationMatchRecordAdapter
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.ui.activity.rankingsimulation.addmatch.AddMatchSimulationActivity
import com.beldalix.tenup.ui.activity.rankingsimulation.addmatch.AddMatchSimulationActivityContract
import timber.log.Timber
import javax.inject.Inject

class AddedMatchsActivity : AppCompatActivity(), Injectable {
    private lateinit var adapter: RankingSimulationMatchRecordAdapter

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var viewModel: AddedMatchViewModel

    /**
     * Registered as a field initializer so the launcher exists before the activity is started,
     * which the Activity Result API requires.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onActivityResult,
    )
    /**
     * Starts at the size of the incoming list and grows by each batch returned from the add
     * screen, e.g. 2 initial plus 3 added gives 5. It is passed to the add screen as its last
     * argument.
     */
    private var matchCount: Int = 0
    /**
     * Nullable because it is read from an extra, but onAddMatchClick dereferences it with !!, so
     * the caller must always supply it.
     */
    private var addMatchParams: GetUserRankingSimulationUseCase.SimulationV2.AddMatchParams? = null

    private lateinit var gender: String
    private lateinit var categorieAgeId: String
    private lateinit var classementJoueur: String

    private fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Reads the list the add screen returns under EXTRA_SIMULATED_MATCHES. If the result
            // has no data, this is null.
            val matchsFromFromAddMatch = result.data?.getParcelableArrayListExtra<AddMatchSimulationActivityContract.AddedMatch>("EXTRA_SIMULATED_MATCHES")
            Timber.i("[fft] ajoutes apres le first ${matchsFromFromAddMatch.orEmpty().size}")

            // A null result adds zero to the count, and the merge below is skipped.
            matchCount += matchsFromFromAddMatch.orEmpty().size
            matchsFromFromAddMatch?.let {
                viewModel.mergeMatches(it)
            }
        }
    }

    private fun onConfirmClick() {
        viewModel.publishMatches()
    }

    private fun onAddMatchClick() {
        // Throws if EXTRA_ADD_MATCH_PARAMS was absent from the starting intent.
        val intent = AddMatchSimulationActivity.createIntent(applicationContext, addMatchParams!!, gender, categorieAgeId, classementJoueur, matchCount)
        activityResultLauncher.launch(intent)
    }

    private fun onNavigateUpClick() = onBackPressed()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ranking_simulation_added_matchs)
        setSupportActionBar(findViewById(R.id.fq))
        // A missing extra becomes an empty string rather than null, so the lateinit fields are
        // always initialized.
        gender = intent.getStringExtra("EXTRA_GENDER").orEmpty()
        categorieAgeId = intent.getStringExtra("EXTRA_CATEGORIE_AGE_ID").orEmpty()
        classementJoueur = intent.getStringExtra("EXTRA_CLASSEMENT_JOUEUR").orEmpty()
        addMatchParams = intent.getParcelableExtra("EXTRA_ADD_MATCH_PARAMS")
        // Get the ViewModel.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AddedMatchViewModel::class.java)

        val matchs = intent.getParcelableArrayListExtra<AddMatchSimulationActivityContract.AddedMatch>("EXTRA_MATCHS").orEmpty().toList()

        // Feeds the starting list to the view model, whose cells stream then drives the adapter.
        viewModel.setSimulatedMatches(matchs)

        matchCount = matchs.size


        observeNonNull(viewModel.cells) {
            val ids = it.map { cell -> cell.key }
            Timber.i("[fft] ids = $ids")
            // Confirm is enabled only while at least one match is listed.
            findViewById<Button>(R.id.Pm).isEnabled = it.isNotEmpty()
            adapter.submitList(it)
        }

        // Whatever list the view model emits here is returned as RESULT_OK under
        // EXTRA_MATCHES_TO_SIMULATE, and the screen closes.
        observeNonNull(viewModel.matches) {
            val intent = Intent()
            intent.putParcelableArrayListExtra("EXTRA_MATCHES_TO_SIMULATE", ArrayList(it))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        val isOtherPlayer = intent.getBooleanExtra("EXTRA_IS_OTHER_PLAYER", false)
        findViewById<TextView>(R.id.Up).text = if (isOtherPlayer) getString(R.string.ranking_simulation_remove_added_match_title_other) else getString(R.string.ranking_simulation_remove_added_match_title)

        // Initialize the adapter.
        adapter = RankingSimulationMatchRecordAdapter(onRemoveMatch = { matchIndex -> viewModel.removeMatch(matchIndex) })

        findViewById<Button>(R.id.Pm).setOnClickListener { onConfirmClick() }
        findViewById<Button>(R.id.s).setOnClickListener { onAddMatchClick() }
        findViewById<Toolbar>(R.id.fq).setNavigationOnClickListener { onNavigateUpClick() }

        // Get the RecyclerView.
        val listView = findViewById<RecyclerView>(R.id.u)
        // Set the RecyclerView adapter.
        listView.adapter = adapter
    }

    companion object {
        /**
         * The extra keys written here must match the keys read in onCreate. The match list is
         * passed as an ArrayList so it can be stored as a parcelable list extra.
         */
        fun createIntent(context: Context, isOtherPlayer: Boolean, matchs: ArrayList<AddMatchSimulationActivityContract.AddedMatch>, addMatchParams: GetUserRankingSimulationUseCase.SimulationV2.AddMatchParams, gender: String, categorieAgeId: String, classementJoueur: String): Intent =
            Intent(context, AddedMatchsActivity::class.java).apply {
                putExtra("EXTRA_IS_OTHER_PLAYER", isOtherPlayer)
                putExtra("EXTRA_MATCHS", matchs)
                putExtra("EXTRA_GENDER", gender)
                putExtra("EXTRA_ADD_MATCH_PARAMS", addMatchParams)
                putExtra("EXTRA_CATEGORIE_AGE_ID", categorieAgeId)
                putExtra("EXTRA_CLASSEMENT_JOUEUR", classementJoueur)
            }
    }
}
