/*
 * Acts as the View for a TakeMedicalLicenseContract presenter: onCreate hands it a weak reference
 * to this screen and asks it to load the user, and the presenter then drives the screen through
 * the View methods. Only the error and payment methods act; the other View methods are empty, so
 * calls to them change nothing here.
 */
package com.beldalix.tenup.ui.activity.licence

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.beldalix.di.Injectable
import com.beldalix.domain.model.LicencePaymentResponseParams
import com.beldalix.tenup.ui.activity.payment.PaymentActivity
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Medical certificate step of a licence request: the presenter validates the licence and this
 * screen opens the payment it returns.
 */
internal class TakeMedicalCertificateActivity : AppCompatActivity(), TakeMedicalLicenseContract.View,
    HasSupportFragmentInjector, Injectable {

    /**
     * Handed out through supportFragmentInjector so that fragments attached to this activity are
     * injected by dagger-android.
     */
    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var presenter: TakeMedicalLicenseContract.Presenter

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view reference is set before loadUser so that results from the load have a screen to
        // reach.
        presenter.setActivity(WeakReference(this))
        presenter.loadUser()
    }

    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }

    override fun setLoadingVisible(visible: Boolean) {}

    override fun setAttestationVisible(visible: Boolean) {}

    override fun setFillFormVisible(visible: Boolean) {}

    override fun setValidateEnabled(enabled: Boolean) {}

    override fun showAttestationDialog() {}

    /**
     * Both image errors show the same generic unknown-error toast.
     */
    override fun showImageTooLargeError() = showError(getString(com.beldalix.tenup.R.string.error_unknown))

    override fun showImageError() = showError(getString(com.beldalix.tenup.R.string.error_unknown))

    override fun showCertificateLabel(imageSizeMo: Int) {}

    override fun openPayment(url: String, montant: Double) {
        // Both payment routes open PaymentActivity tagged FROM_PRISE_DE_LICENSE: this one passes
        // the payment URL and amount with isHelloAsso set, and the other passes the whole
        // parameter object.
        startActivity(PaymentActivity.buildIntent(this, "FROM_PRISE_DE_LICENSE", amount = montant, licencePaymentUrl = url, isHelloAsso = true))
    }

    override fun openPaymentParams(licencePaymentResponseParams: LicencePaymentResponseParams) {
        startActivity(PaymentActivity.buildIntent(this, "FROM_PRISE_DE_LICENSE", licencePaymentParams = licencePaymentResponseParams))
    }

    override fun showError(errorMsg: String) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show()
    }

    override fun setAllInfoReady(allInfoReady: Boolean) {}
}
