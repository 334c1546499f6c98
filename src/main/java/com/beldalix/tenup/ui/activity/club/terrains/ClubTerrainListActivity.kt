/*
 * Shows a club's courts for one chosen slot and passes court taps to a view model, which decides
 * where to go next. Callers build the launch intent with one of two companion builders. onCreate
 * reads the MRT flag and either loads courts by club code, slot, installation id and date, or
 * attaches a parsed slot and Installation along with ticket, carnet and online payment flags. The
 * view model's LiveData streams drive navigation to the court recap or to login, error toasts, and
 * the adapter's rows. A login started from here comes back through onActivityResult, which asks
 * the view model to retry the last court tap.
 */
package com.beldalix.tenup.ui.activity.club.terrains

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.base.BaseAppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.domain.usecase.terrain.DisplayedSlot
import com.beldalix.domain.usecase.terrain.Installation
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.ClubTerrainListAdapter
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.ui.activity.auth.connection.ConnectionActivity
import com.beldalix.tenup.ui.activity.court.CourtRecapActivity
import com.beldalix.utils.dateFromMillis
import com.ua.evdatix.image.tracking.TrackingPlan
import com.ua.evdatix.image.tracking.TrackingPlan.Screen
import java.lang.ref.WeakReference
import javax.inject.Inject
import timber.log.Timber

class ClubTerrainListActivity : BaseAppCompatActivity(), ClubTerrainListActivityContract.View, Injectable {

    /**
     * Filled by dependency injection; onStart uses it to report the screen view.
     */
    @Inject
    lateinit var trackingPlan: TrackingPlan

    /**
     * Injected factory; it must be set before onCreate asks ViewModelProviders for the view model.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Public and lateinit; it is created near the end of onCreate and attached to the RecyclerView
     * there.
     */
    lateinit var adapter: ClubTerrainListAdapter
    private lateinit var viewModel: ClubTerrainListActivityViewModel
    /**
     * Null until onCreate copies the matching extras, which default to false when absent.
     */
    private var ticketAutorised: Boolean? = null
    private var carnet: Boolean? = null
    private var paymentClubOnline: Boolean? = null

    /**
     * Only RC_LOGIN is handled here. A successful login replays the pending court tap through
     * retryTerrainClick, and a cancelled login does nothing and is not passed to super. Every
     * other request code goes to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RC_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                viewModel.retryTerrainClick()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * Extra keys shared by both intent builders, parseIntent and onCreate. A renamed key fails
         * silently on the read side, because missing extras fall back to null or false.
         */
        const val EXTRA_NAME_CLUB = "EXTRA_NAME_CLUB"
        const val EXTRA_CODE_CLUB = "EXTRA_CODE_CLUB"
        const val EXTRA_INSTALLATION_ID = "EXTRA_INSTALLATION_ID"
        const val EXTRA_SLOT = "EXTRA_SLOT"
        const val EXTRA_SLOT_DATE = "EXTRA_SLOT_DATE"
        const val EXTRA_SAISIE_PARTENAIRE = "EXTRA_SAISIE_PARTENAIRE"
        const val EXTRA_SAISIE_EXTRA_TICKETPARTENAIRE = "EXTRA_SAISIE_EXTRA_TICKETPARTENAIRE"
        const val EXTRA_INSTALLATION = "EXTRA_INSTALLATION"
        const val EXTRA_MRT_MODE = "EXTRA_MRT_MODE"
        const val EXTRA_CARNET = "EXTRA_CARNET"
        const val EXTRA_PAYMENT_CLUB_ONLINE = "EXTRA_PAYMENT_CLUB_ONLINE"

        /**
         * Request code for the login screen, matched in onActivityResult.
         */
        private const val RC_LOGIN = 42

        /**
         * Builds the MRT-style launch. It carries the club code, installation id and slot date in
         * millis instead of an Installation object, and it sets none of the ticket, carnet or
         * payment flags, so onCreate reads those as false.
         */
        fun createSlotDateIntent(
            context: Context,
            clubName: String,
            slot: DisplayedSlot,
            installationId: String,
            codeClub: String,
            slotDate: Long,
            isMrt: Boolean,
            isSaisiePartenaire: Boolean
        ): Intent {
            return Intent(context, ClubTerrainListActivity::class.java).apply {
                putExtra(EXTRA_NAME_CLUB, clubName)
                putExtra(EXTRA_CODE_CLUB, codeClub)
                putExtra(EXTRA_SLOT, slot)
                putExtra(EXTRA_SLOT_DATE, slotDate)
                putExtra(EXTRA_INSTALLATION_ID, installationId)
                putExtra(EXTRA_MRT_MODE, isMrt)
                putExtra(EXTRA_SAISIE_PARTENAIRE, isSaisiePartenaire)
            }
        }

        /**
         * Builds the launch that carries a full Installation plus the ticket, carnet and online
         * payment flags. A caller passing only the required values gets isMrt, ticketAutorised,
         * carnet and isPaymentClubOnline all false, so onCreate takes the attach path.
         */
        fun createIntent(
            context: Context,
            clubName: String,
            slot: DisplayedSlot,
            installation: Installation,
            isMrt: Boolean = false,
            isSaisiePartenaire: Boolean,
            ticketAutorised: Boolean = false,
            carnet: Boolean = false,
            isPaymentClubOnline: Boolean = false
        ): Intent {
            Timber.d("--createIntent ticketAutorised = $ticketAutorised")
            Timber.d("--isPaymentEligible club terrin list createIntent  = $isPaymentClubOnline")
            return Intent(context, ClubTerrainListActivity::class.java).apply {
                putExtra(EXTRA_NAME_CLUB, clubName)
                putExtra(EXTRA_SLOT, slot)
                putExtra(EXTRA_INSTALLATION, installation)
                putExtra(EXTRA_MRT_MODE, isMrt)
                putExtra(EXTRA_SAISIE_PARTENAIRE, isSaisiePartenaire)
                putExtra(EXTRA_SAISIE_EXTRA_TICKETPARTENAIRE, ticketAutorised)
                putExtra(EXTRA_CARNET, carnet)
                putExtra(EXTRA_PAYMENT_CLUB_ONLINE, isPaymentClubOnline)
            }
        }

        /**
         * Reads back the extras written by [createIntent].
         */
        fun parseIntent(intent: Intent): Data {

            // When an extra is absent, the boolean reads fall back to false and the other reads
            // return null, which is why Data keeps clubName, slot and installation nullable.
            val clubName = intent.getStringExtra(EXTRA_NAME_CLUB)
            val slot = intent.getParcelableExtra<DisplayedSlot>(EXTRA_SLOT)
            val installation = intent.getParcelableExtra<Installation>(EXTRA_INSTALLATION)
            val isMrt = intent.getBooleanExtra(EXTRA_MRT_MODE, false)
            val ticketAutorised =
                intent.getBooleanExtra(EXTRA_SAISIE_EXTRA_TICKETPARTENAIRE, false)
            val carnet: Boolean = intent.getBooleanExtra(EXTRA_CARNET, false)
            val isOnlinePaymentAutorised: Boolean =
                intent.getBooleanExtra(EXTRA_PAYMENT_CLUB_ONLINE, false)
            val saisiePartenaire = intent.getBooleanExtra(EXTRA_SAISIE_PARTENAIRE, false)

            return Data(
                clubName,
                slot,
                installation,
                isMrt,
                ticketAutorised,
                carnet,
                isOnlinePaymentAutorised,
                saisiePartenaire
            )
        }

        /**
         * Snapshot of the launch extras for the attach path; carnetsReservantAutorise comes from
         * EXTRA_CARNET and onlinePaymentAutorised from EXTRA_PAYMENT_CLUB_ONLINE.
         */
        data class Data(
            val clubName: String?,
            val slot: DisplayedSlot?,
            val installation: Installation?,
            val isMrt: Boolean,
            val ticketAutorised: Boolean,
            val carnetsReservantAutorise: Boolean,
            val onlinePaymentAutorised: Boolean,
            val saisiePartenaire: Boolean
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club_terrain_list)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back_white)
            // A missing club name gives an empty title rather than null.
            title = intent.getStringExtra(EXTRA_NAME_CLUB).orEmpty()
        }
        ticketAutorised = intent.getBooleanExtra(EXTRA_SAISIE_EXTRA_TICKETPARTENAIRE, false)
        carnet = intent.getBooleanExtra(EXTRA_CARNET, false)
        paymentClubOnline = intent.getBooleanExtra(EXTRA_PAYMENT_CLUB_ONLINE, false)

        Timber.d("from extra ==$ticketAutorised")
        Timber.d(" isPaymentEligible from extra ==$paymentClubOnline")

        // Scoped to this activity through the injected factory, so the same view model instance
        // outlives configuration changes.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(ClubTerrainListActivityViewModel::class.java)

        viewModel.apply {
            // Each navigation event picks one target. The court recap receives the terrain,
            // installation and flags carried by the event. The connection screen is opened for a
            // result under RC_LOGIN so that onActivityResult can retry the tap.
            observeNonNull(getNavigation()) { goto ->
                if (goto is ClubTerrainListActivityViewModel.Goto.CourtRecapActivity) {
                    Timber.d("isPaymentEligible terrain list go to ${goto.onlinePaymentAutorised}")
                    startActivity(
                        CourtRecapActivity.createIntent(
                            this@ClubTerrainListActivity,
                            goto.terrain,
                            goto.installation,
                            goto.isMrt,
                            goto.ticketAutorised,
                            goto.carnetsReservantAutorise,
                            goto.onlinePaymentAutorised,
                            goto.saisiePartenaire
                        )
                    )
                } else if (goto is ClubTerrainListActivityViewModel.Goto.ConnectionScreen) {
                    startActivityForResult(
                        ConnectionActivity.createIntent(applicationContext),
                        RC_LOGIN
                    )
                }
            }
            observeNonNull(getError()) { error -> showToast(error) }
            observeNonNull(getLocationError()) { paymentEligibility: Boolean ->
                handlePaymentEligibility(paymentEligibility)
            }
            observeNonNull(getProgressVisible()) {
            }
            // Each new cell list replaces the adapter's items as a mutable copy.
            observeNonNull(getCells()) { adapter.setItems(it.toMutableList()) }
        }

        // The view model gets the activity only through a WeakReference, so it does not keep the
        // activity alive after destruction.
        viewModel.setWeakActivity(WeakReference(this))

        // Set parameter(s) retrieved from intent, or set default with right arguments
        if (intent.getBooleanExtra(EXTRA_MRT_MODE, false)) {
            val intentCodeClub = intent.getStringExtra(EXTRA_CODE_CLUB) ?: ""
            val intentSlot = intent.getParcelableExtra<DisplayedSlot>(EXTRA_SLOT)
            val intentInstallationId = intent.getStringExtra(EXTRA_INSTALLATION_ID) ?: ""
            // -1 marks a missing slot date; in that case setDate is skipped and the view model
            // keeps the date it already holds.
            val intentSlotDate = intent.getLongExtra(EXTRA_SLOT_DATE, -1)
            val intentIsSaisiePartenaire =
                intent.getBooleanExtra(EXTRA_SAISIE_PARTENAIRE, false)

            if (intentSlotDate != -1L) {
                viewModel.setDate(dateFromMillis(intentSlotDate))
            }

            // A missing club code or installation id arrives here as an empty string, and the slot
            // may be null.
            viewModel.loadTerrains(
                intentCodeClub,
                intentSlot,
                intentInstallationId,
                intentIsSaisiePartenaire
            )
        } else {
            // Non-MRT launches come from createIntent, so the Installation object and flags are
            // read back through parseIntent.
            val parsedIntent = parseIntent(intent)

            Timber.d("--extra ticketAutorised = ${parsedIntent.ticketAutorised}")
            Timber.d("--isPaymentEligible club terrin extract = ${parsedIntent.onlinePaymentAutorised}")

            viewModel.attach(
                parsedIntent.slot,
                parsedIntent.installation,
                parsedIntent.isMrt,
                parsedIntent.saisiePartenaire,
                ticketAutorised ?: parsedIntent.ticketAutorised,
                carnet ?: parsedIntent.carnetsReservantAutorise,
                paymentClubOnline ?: parsedIntent.onlinePaymentAutorised
            )
        }

        // Row taps pass the court id and the nullable creneau value to the view model.
        adapter =
            ClubTerrainListAdapter { id: String, creneau: Int? -> viewModel.onTerrainItemClicked(id, creneau) }

        findViewById<RecyclerView>(R.id.recyclerView)
            .apply { adapter = this@ClubTerrainListActivity.adapter }

    }

    private fun handlePaymentEligibility(eligibility: Boolean) {
    }

    /**
     * The toolbar's up arrow acts like the back button; any other item returns false without
     * calling super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return false
    }

    /**
     * Runs on every start, so each return to this screen records another screen view, under the
     * MRT or Club chapter depending on the launch flag.
     */
    override fun onStart() {
        super.onStart()

        val isMrt = intent.getBooleanExtra(EXTRA_MRT_MODE, false)
        trackingPlan.trackScreen(
            mapOf(
                Screen.Level2 to 11,
                Screen.Chapter to if (isMrt) "MRT" else "Club",
                Screen.Page to "liste_des_creneaux"
            )
        )
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
}
