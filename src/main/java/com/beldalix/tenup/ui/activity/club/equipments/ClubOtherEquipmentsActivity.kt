/*
 * Shows a club's other equipment in a list. The caller builds the intent with createIntent;
 * onCreate reads the club name back for the title and the club code for the view model. It then
 * starts loading and ties errors, the loading flag and the equipment list to a toast, the progress
 * bar and the adapter. A screen view is tracked each time the activity starts.
 */
package com.beldalix.tenup.ui.activity.club.equipments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import com.beldalix.base.BaseAppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.ClubOtherEquipmentAdapter
import com.beldalix.di.viewmodel.observeNonNull
import com.ua.evdatix.image.tracking.TrackingPlan
import kotlinx.android.synthetic.main.activity_club_other_equipments.*
import java.lang.ref.WeakReference
import javax.inject.Inject

class ClubOtherEquipmentsActivity : BaseAppCompatActivity(), ClubOtherEquipmentsActivityContract.View, Injectable {

    companion object {
        private const val EXTRA_CODE_CLUB = "EXTRA_CODE_CLUB"

        private const val EXTRA_CLUB_NAME = "EXTRA_CLUB_NAME"

        fun createIntent(context: Context, codeClub: String, clubName: String): Intent {
            val intent = Intent(context, ClubOtherEquipmentsActivity::class.java)
            intent.putExtra(EXTRA_CODE_CLUB, codeClub)
            intent.putExtra(EXTRA_CLUB_NAME, clubName)
            return intent
        }

        /**
         * The string template turns a missing extra into the text "null" instead of a null value,
         * and getClubCode does the same.
         */
        fun getClubName(intent: Intent) = "${intent.getStringExtra(EXTRA_CLUB_NAME)}"

        fun getClubCode(intent: Intent) = "${intent.getStringExtra(EXTRA_CODE_CLUB)}"
    }

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var viewModel: ClubOtherEquipmentsActivityViewModel

    lateinit var clubOtherEquipmentAdapter: ClubOtherEquipmentAdapter

    private fun showToast(message: String) {
        Toast.makeText(this@ClubOtherEquipmentsActivity, message, Toast.LENGTH_LONG).show()
    }

    private fun setProgressVisible(visible: Boolean) {
        if (visible) {
            progressBar.show()
        } else {
            progressBar.hide()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club_other_equipments)

        setSupportActionBar(findViewById(R.id.fq))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getClubName(intent)
        }

        // The view model comes from the factory through ViewModelProviders, so it is kept across
        // configuration changes while this activity is recreated.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ClubOtherEquipmentsActivityViewModel::class.java)

        // activity and codeClub are set before loadEquipments because the load reads the club
        // code.
        viewModel.activity = WeakReference(this)
        viewModel.codeClub = getClubCode(intent)
        viewModel.loadEquipments()

        observeNonNull(viewModel.errorMessage) { showToast(it) }
        observeNonNull(viewModel.loading) { setProgressVisible(it) }
        observeNonNull(viewModel.equipments) { clubOtherEquipmentAdapter.updateClubs(it) }

        // The observers above refer to this adapter, and it is created only after they are
        // registered.
        clubOtherEquipmentAdapter = ClubOtherEquipmentAdapter()
        clubAutresEquipementsRecyclerView.adapter = clubOtherEquipmentAdapter
    }

    /**
     * Only the toolbar's up arrow is handled, acting like the back button; other items return
     * false so the default handling runs.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> false
        }
    }

    /**
     * Runs in onStart rather than onCreate, so the screen is tracked again whenever the user comes
     * back to it.
     */
    override fun onStart() {
        super.onStart()
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 6,
                TrackingPlan.Screen.Chapter to "fiche_club",
                TrackingPlan.Screen.Page to "autres_equipements"
            )
        )
    }
}
