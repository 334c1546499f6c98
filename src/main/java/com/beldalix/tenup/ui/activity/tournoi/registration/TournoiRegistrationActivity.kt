/*
 * Runs a multi-step tournament registration screen whose navigation is decided by an injected
 * presenter. onCreate reads three required extras and passes them to presenter.initialize along
 * with a weak reference to this activity. The presenter then drives the screen through showStep,
 * showProgress, showMessage, close and openConfirmation. Back presses and next/back requests go to
 * presenter.onBack and presenter.onNext. When the confirmation screen returns under REQUEST_CODE,
 * its result code is passed on and this activity finishes. presenter.clear runs in onDestroy.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.tenup.ui.activity.tournoi.payment.ConfirmTournoiRegistrationActivity
import com.beldalix.tenup.ui.fragment.tournoi.registration.disponibilitypreview.TournoiRegistrationDisponibilityPreviewFragment
import com.beldalix.tenup.ui.fragment.tournoi.registration.exceptionspreview.TournoiRegistrationExceptionsPreviewFragment
import com.beldalix.tenup.ui.fragment.tournoi.registration.userinfosinput.TournoiRegistrationUserInfosInputFragment
import com.ua.evdatix.image.tracking.TrackingPlan
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import java.lang.ref.WeakReference
import javax.inject.Inject

class TournoiRegistrationActivity : AppCompatActivity(),
    TournoiRegistrationActivityContract.View,
    Injectable,
    HasSupportFragmentInjector,
    TournoiRegistrationActivityContract.NavigationCallback {

    /**
     * Back does not finish directly here; the presenter decides whether to return to an earlier
     * step or close, and the system back button reaches this method through onBackPressed.
     */
    override fun onBackRequested() {
        presenter.onBack()
    }

    /**
     * idPersonne is parsed with toLong, so a non-numeric value throws NumberFormatException.
     * tournoiId is sent back as a string. The result arrives in onActivityResult under
     * REQUEST_CODE.
     */
    override fun openConfirmation(epreuveIds: List<Int>, epreuveStatus: List<String>, tournoiId: Long, idPersonne: String,registrationEpreuveResult: List<android.os.Parcelable>) {
        startActivityForResult(
            ConfirmTournoiRegistrationActivity.createIntent(this,
                epreuveIds, epreuveStatus, idPersonne.toLong(),registrationEpreuveResult,tournoiId.toString()
            ),
            REQUEST_CODE
        )
    }

    override fun onNextRequested() {
        presenter.onNext()
    }

    @Inject
    lateinit var trackingPlan: TrackingPlan

    /**
     * Bound to TournoiRegistrationActivityPresenter by TournoiRegistrationActivityModule.
     */
    @Inject
    lateinit var presenter: TournoiRegistrationActivityContract.Presenter

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    /**
     * Lets the step fragments shown in the container be injected through this activity's injector.
     */
    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentInjector

    override fun showMessage(message: String) {
        Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
    }

    override fun showProgress(show: Boolean) {
        // GONE hides the bar and also removes its layout space. The view is looked up on each
        // call.
        findViewById<FftProgressBar>(R.id.oj).visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun close() {
        finish()
    }

    override fun showStep(step: TournoiRegistrationActivityContract.NavigationCallback.Step) {
        // The header styling below depends only on this flag, so both preview steps share the same
        // second-stage look.
        val isUserInfoStep: Boolean = step is TournoiRegistrationActivityContract.NavigationCallback.Step.UserInfosInput
        val stepFragment = when (step) {
            is TournoiRegistrationActivityContract.NavigationCallback.Step.UserInfosInput -> TournoiRegistrationUserInfosInputFragment.newInstance(step.epreuveIds,step.idTournoi)
            is TournoiRegistrationActivityContract.NavigationCallback.Step.DaysDisponibilityPreview -> TournoiRegistrationDisponibilityPreviewFragment.newInstance()
            is TournoiRegistrationActivityContract.NavigationCallback.Step.ExceptionsPreview ->TournoiRegistrationExceptionsPreviewFragment.newInstance()
        }

        // For the user-info step, y9 is bold while Em and f5 are dimmed to alpha 0.2 and f5 is
        // normal weight. Any other step reverses this.
        if (isUserInfoStep) {
            findViewById<TextView>(R.id.y9).setTypeface(null, Typeface.BOLD)
            findViewById<ImageView>(R.id.Em).alpha = 0.2f
            findViewById<TextView>(R.id.f5).alpha = 0.2f
            findViewById<TextView>(R.id.f5).setTypeface(null, Typeface.NORMAL)
        } else {
            findViewById<TextView>(R.id.y9).setTypeface(null, Typeface.NORMAL)
            findViewById<ImageView>(R.id.Em).alpha = 1f
            findViewById<TextView>(R.id.f5).alpha = 1f
            findViewById<TextView>(R.id.f5).setTypeface(null, Typeface.BOLD)
        }

        // Replace without a back-stack entry, so the back button never pops step fragments.
        // Stepping back always goes through the presenter, which must call showStep again.
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, stepFragment).commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Every result code from confirmation, including a cancel, is forwarded to this
            // activity's caller, and the whole flow closes.
            REQUEST_CODE -> {
                setResult(resultCode)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // Replaces the default finish so the presenter handles back navigation.
        onBackRequested()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tournoi_registration)
        // The title is blanked and the up arrow is shown; its press is handled in
        // onOptionsItemSelected.
        setSupportActionBar(findViewById<Toolbar>(R.id.fq))
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A missing extra throws during creation. createIntent always sets all three extras.
        val extraSelectedEpreuveIds = intent.getIntegerArrayListExtra(EXTRA_SELECTED_EPREUVES_IDS) ?: throw IllegalArgumentException("EXTRA_SELECTED_EPREUVES_IDS must be set")
        val extraTournoiId = intent.getStringExtra(EXTRA_TOURNOI_ID) ?: throw IllegalArgumentException("EXTRA_TOURNOI_ID must be set")
        val extraEpreuvesStatus = intent.getStringArrayListExtra(EXTRA_EPREUVES_INSCRIPTION_STATUT) ?: throw IllegalArgumentException("EXTRA_EPREUVES_INSCRIPTION_STATUT must be set")

        // The presenter holds this activity only weakly, so its reference does not keep the
        // activity from being garbage-collected.
        presenter.initialize(extraSelectedEpreuveIds,extraTournoiId,extraEpreuvesStatus,WeakReference(this@TournoiRegistrationActivity))
    }

    override fun onDestroy() {
        presenter.clear()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The up arrow finishes immediately and skips presenter.onBack, unlike the system back
        // button.
        if (menuItem.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    companion object {

        /**
         * Matched in onActivityResult to recognise the confirmation result.
         */
        private const val REQUEST_CODE = 19
        private const val EXTRA_SELECTED_EPREUVES_IDS = "EXTRA_SELECTED_EPREUVES_IDS"
        private const val EXTRA_TOURNOI_ID = "EXTRA_TOURNOI_ID"
        private const val EXTRA_EPREUVES_INSCRIPTION_STATUT = "EXTRA_EPREUVES_INSCRIPTION_STATUT"

        fun createIntent(context: Context, epreuveIds: List<Int>, idTournoi: String,epreuvesInscriptionStatus:List<String>): Intent {
            return Intent(context, TournoiRegistrationActivity::class.java).apply {
                // The lists are copied into ArrayList because the Intent array-list extras need
                // that type.
                putIntegerArrayListExtra(EXTRA_SELECTED_EPREUVES_IDS, ArrayList(epreuveIds))
                putExtra(EXTRA_TOURNOI_ID, idTournoi)
                putStringArrayListExtra(EXTRA_EPREUVES_INSCRIPTION_STATUT, ArrayList(epreuvesInscriptionStatus))
            }
        }
    }
}
