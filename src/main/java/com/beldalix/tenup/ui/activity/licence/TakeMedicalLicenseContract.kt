/*
 * Pairs a passive view with a presenter for the medical certificate and licence validation screen,
 * and defines the two state hierarchies that the presenter publishes through LiveData. The
 * presenter changes the screen only through View methods, and the view reports checkbox, form,
 * image and validate actions through Presenter methods.
 */
package com.beldalix.tenup.ui.activity.licence

import android.net.Uri
import com.beldalix.domain.model.LicencePaymentResponseParams
import java.lang.ref.WeakReference

/**
 * This specifies the contract between the view and the presenter.
 */
internal interface TakeMedicalLicenseContract {

    interface View {

        fun setLoadingVisible(visible: Boolean)

        fun setAttestationVisible(visible: Boolean)

        fun setFillFormVisible(visible: Boolean)

        fun setValidateEnabled(enabled: Boolean)

        fun showAttestationDialog()

        fun showImageTooLargeError()

        fun showImageError()

        fun showCertificateLabel(imageSizeMo: Int)

        /**
         * Used for HelloAsso URLs; any other URL is parsed into LicencePaymentResponseParams and
         * passed to openPaymentParams instead.
         */
        fun openPayment(url: String, montant: Double)
        fun openPaymentParams(licencePaymentResponseParams: LicencePaymentResponseParams)

        fun showError(errorMsg: String)

        fun setAllInfoReady(allInfoReady: Boolean)

    }

    interface Presenter {

        fun loadMedicalCertificateState(
            isMinor: Boolean,
            isFrench: Boolean,
            idCrm: String?,
            isDocNeeded: Boolean
        )

        fun setIdentityChecked(checked: Boolean)

        fun setAttestationAccepted(accepted: Boolean)

        fun setForeignChecked(checked: Boolean)

        fun loadCertificateImage(uri: Uri?)

        fun validateLicence(demandeDeClassement: Boolean, idClassementEstime: String?, commentaire: String?)

        fun onFillFormAnswered(positive: Boolean)

        fun loadUser()

        fun clearCertificate()

        /**
         * Must be called before an image load can fail with a non-size error, since the presenter
         * reads the reference then.
         */
        fun setActivity(activityRef: WeakReference<*>)

        fun dispose()
    }


    /**
     * Only MinorUserAttestationNeeded makes the attestation section visible.
     */
    sealed class UserMedicalCertificateState {
        object MinorUser : UserMedicalCertificateState()
        object MinorUserForeign : UserMedicalCertificateState()
        object MinorUserAttestationNeeded : UserMedicalCertificateState()
    }

    sealed class FillFormState {
        object RejectAnswerForm : FillFormState()

        object PositiveAnswerForm : FillFormState()
    }
}
