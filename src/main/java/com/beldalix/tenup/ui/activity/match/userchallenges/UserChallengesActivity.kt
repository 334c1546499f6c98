/*
 * Shows the list of challenges the user has organised. onCreate obtains the ViewModel, builds the
 * views and then starts a fetch. The ViewModel's streams drive everything on screen: error toasts,
 * the progress bar, the list rows with an empty-state message, and navigation. Tapping a row asks
 * the ViewModel to check the match, and a PendingMatchDetails navigation event opens the
 * pending-match screen for a result. An OK result from that screen shows a rating dialog, and the
 * list is fetched again from the dialog's callback.
 */
package com.beldalix.tenup.ui.activity.match.userchallenges

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.base.BaseAppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.show
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.UserChallengesAdapter
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivity
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract
import com.beldalix.tenup.ui.activity.match.pending.ChallengeMatchPendingActivity
import com.beldalix.tenup.ui.activity.rating.CheckAndDisplayRatingDialog
import com.ua.evdatix.image.tracking.TrackingPlan
import java.lang.ref.WeakReference
import javax.inject.Inject
import timber.log.Timber

/**
 * The view screen for User Challenges
 */
class UserChallengesActivity : BaseAppCompatActivity(), Injectable {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var trackingPlan: TrackingPlan

    lateinit var viewModel: UserChallengesViewModel
    @Inject
    lateinit var ratingDialog: CheckAndDisplayRatingDialog

    lateinit var adapter: UserChallengesAdapter

    private fun startCreateMatch(view: View) {
        startActivity(ChallengeCreateMatchActivity.createIntent(applicationContext, from = ChallengeCreateMatchActivityContract.From.CreateMatch))
    }

    private fun initViews() {
        setSupportActionBar(findViewById(R.id.fq))
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_arrow)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The click lambda reads viewModel, which works because onCreate calls initViewModel
        // before initViews.
        adapter = UserChallengesAdapter { idMatch ->
            Timber.i("Item with idMatch:$idMatch is clicked")
            viewModel.checkChallengeAvailable(idMatch)
        }

        findViewById<RecyclerView>(R.id.vk).apply {
            adapter = this@UserChallengesActivity.adapter
        }

        // The divider keeps its default drawable unless R.drawable.divider resolves to a non-null
        // drawable.
        val dividerItemDecoration = DividerItemDecoration(applicationContext, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(applicationContext, R.drawable.divider)?.let {
            dividerItemDecoration.setDrawable(it)
        }
        findViewById<RecyclerView>(R.id.vk).addItemDecoration(dividerItemDecoration)

        // The function reference fits View.OnClickListener because startCreateMatch takes exactly
        // one View.
        findViewById<Button>(R.id.Z3).setOnClickListener ( ::startCreateMatch )
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(UserChallengesViewModel::class.java)
        // The ViewModel can outlive this activity across configuration changes, so it gets only a
        // weak reference that will not keep a destroyed activity alive.
        viewModel.activity = WeakReference(this)

        observeNonNull(viewModel.errors) {
            Toast.makeText(applicationContext, it, Toast.LENGTH_SHORT).show()
        }

        observeNonNull(viewModel.loading) {
            findViewById<FftProgressBar>(R.id.oj).run {
                visibility = if (it) View.VISIBLE else View.GONE
            }
        }

        observeNonNull(viewModel.items) {
            adapter.setItems(it)
            // Only an empty list fills in the user_challenges_text message and shows the i6 view.
            if (it.isEmpty()) {
                findViewById<TextView>(R.id.d6).run {
                    text = context.getString(R.string.user_challenges_text)
                }
                findViewById<View>(R.id.i6).show()
            }
        }

        observeNonNull(viewModel.navigation) {
            // PendingMatchDetails is the only navigation case handled; the request code 0 used
            // here is the one onActivityResult checks.
            when (it) {
                is UserChallengesViewModel.Goto.PendingMatchDetails ->
                    startActivityForResult(ChallengeMatchPendingActivity.createIntent(this, it.idMatch), 0)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the request started with code 0 triggers the rating dialog. The
        // refetch runs inside the dialog's callback, so the list refresh depends on that dialog.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK){
            ratingDialog.show(this, "mes_matchs_organises") {
                viewModel.fetchUserChallenges()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_challenges)

        // The ViewModel must exist before initViews, because the adapter's click lambda uses it.
        initViewModel()
        initViews()
        viewModel.fetchUserChallenges()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // After onBackPressed the code still falls through, so the result returned is the
                // superclass's.
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Placed in onStart, so the screen is tracked each time it becomes visible again,
        // including after returning from the pending-match screen.
        trackingPlan.trackScreen(
            mapOf(
            TrackingPlan.Screen.Level2 to 3,
            TrackingPlan.Screen.Page to "mes_matchs_organises"
        ))
    }

    companion object {
        /**
         * Creates intent to start UserChallengesActivity
         */
        fun newIntent(context: Context): Intent =
            Intent(context, UserChallengesActivity::class.java)
    }
}
