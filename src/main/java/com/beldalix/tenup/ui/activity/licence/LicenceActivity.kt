/*
 * Shows a four-page licence onboarding pager and, when the user asks to take a licence, has the
 * presenter check availability before opening the next screen. The presenter answers through
 * navigateNext or showError. navigateNext picks TakeLicenceActivity or LicenceChoiceActivity from
 * the result stored by createIntent. Both are launched for a result, so a success there closes
 * this screen too. Tracking fires on each start and on back or close.
 */
package com.beldalix.tenup.ui.activity.licence

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.beldalix.di.Injectable
import com.beldalix.domain.model.licence.FormulateLicenceResult
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.licence.licencechoice.LicenceChoiceActivity
import com.beldalix.tenup.ui.fragment.licence.LicenceFragment
import com.beldalix.tenup.ui.view.OnboardingPageTransformer
import com.ua.evdatix.image.tracking.TrackingPlan
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import kotlinx.android.synthetic.main.activity_licence.*
import javax.inject.Inject

class LicenceActivity : AppCompatActivity(),
    LicenceActivityContract.View,
    HasSupportFragmentInjector,
    Injectable {

    companion object {
        // Handed over by createIntent and read when navigating to the next screen
        private var formulateResult: FormulateLicenceResult? = null

        fun createIntent(
            context: Context,
            formulateResult: FormulateLicenceResult? = null
        ): Intent {
            // Stored here instead of in the Intent, so it must be set before the activity starts.
            this.formulateResult = formulateResult
            return Intent(context, LicenceActivity::class.java)
        }
    }

    @Inject
    lateinit var trackingPlan: TrackingPlan
    @Inject
    lateinit var fragmentDispatchingInjector: DispatchingAndroidInjector<Fragment>
    @Inject
    lateinit var presenter: LicenceActivityContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_licence)

        setupViewPager()

        // Clicks on B0 go through the presenter's check instead of navigating directly, and clicks
        // on g9 act like back.
        this.B0.setOnClickListener(this::onTakeLicenceClick)
        this.g9.setOnClickListener(this::onCloseClick)
    }

    override fun onDestroy() {
        // Detached before super so a pending check is disposed and cannot call navigateNext or
        // showError on a destroyed activity.
        presenter.detach()

        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so returning from a child screen tracks the page again.
        trackingPlan.trackScreen(mapOf(
            TrackingPlan.Screen.Level2.key to 4,
            TrackingPlan.Screen.Page.key to "presentation_licence"
        ))
        trackingPlan.trackWonderPushScreen(TrackingPlan.WonderPushTrackingScreen.LicenceTutorial)

    }

    override fun onBackPressed() {
        // Tracked after super, so the event fires for both the system back key and onCloseClick.
        super.onBackPressed()
        trackingPlan.trackEvent(mapOf(
            TrackingPlan.Event.Level2.key to 4,
            TrackingPlan.Event.Chapter.key to "licence",
            TrackingPlan.Event.Label.key to "onboading_fermer",
            TrackingPlan.Event.Type.key to TrackingPlan.ClickType.Touch
        ))
    }

    override fun supportFragmentInjector() = fragmentDispatchingInjector

    override fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Close once the licence flow started from here has succeeded
        if (requestCode == 21 && resultCode == RESULT_OK) {
            finish()
        }
    }

    private fun onTakeLicenceClick(view: View) {
        presenter.checkLicenceOpen()
    }

    override fun navigateNext() {
        // A null list counts as size 0, and a null mineurFra counts as not true. With one
        // available licence and mineurFra false, TakeLicenceActivity opens with that licence. With
        // three licences, or mineurFra true, LicenceChoiceActivity opens with the whole result.
        // With no stored result the first branch runs and passes all arguments as null.
        if ((formulateResult?.licencesDispo?.size ?: 0) <= 1 && formulateResult?.profil?.mineurFra != true)
            startActivityForResult(
                TakeLicenceActivity.createIntent(
                    this,
                    formulateResult?.licencesDispo?.last(),
                    formulateResult?.profil?.mineurEtranger,
                    formulateResult?.profil?.idAdresse
                ), 21
            )
        else
            startActivityForResult(
                LicenceChoiceActivity.createIntent(
                    this,
                    formulateResult,
                    formulateResult?.profil?.mineurEtranger,
                    formulateResult?.profil?.idAdresse
                ),
                21
            )
    }

    private fun onCloseClick(view: View) {
        onBackPressed()
    }

    fun setupViewPager() {
        this.ss.adapter = PagerAdapter(supportFragmentManager)
        // The false argument keeps the normal page drawing order while OnboardingPageTransformer
        // animates the pages.
        this.ss.setPageTransformer(false, OnboardingPageTransformer())
        this.o9.setupWithViewPager(this.ss)
    }

    class PagerAdapter(
        fm: FragmentManager
    ) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            // Each page is a LicenceFragment built from its index, 0 to 3.
            return LicenceFragment.newInstance(position)
        }

        override fun getCount(): Int {
            // Fixed count, so getItem is only asked for indexes below 4.
            return 4
        }
    }
}
