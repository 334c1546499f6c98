/*
 * Defines the view and presenter roles for a screen where each family member gets documents such
 * as medical certificates and justificatifs, plus the row models both sides exchange. The
 * presenter takes user events and upload results, such as a chosen file URI, an upload result or
 * an uploaded resource URL, and drives the view through its show and set calls. Each row model
 * pairs a FamilyMember with an UploadState, whose icon, title, subtitle and optional alert message
 * are what list adapters render.
 */
package com.beldalix.tenup.ui.fragment.club.offers.uploads

import android.net.Uri
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.FamilyMember
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.License
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.LicenseProposed
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.OfferCell
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.Tarif

interface DocumentUploadContract {

    interface View {


        fun showAlert(message: String)

        fun showMembers(members: List<LicenseMember>)

        fun showToast(message: String?)

        fun showUploadedDocuments(
            certificates: List<MedicalCertificateMember>,
            isEmptyState: Boolean,
            uploadEnabled: Boolean
        )

        fun showLicenses(listLicence: List<String>)

        fun showJustificatifs(justificatifs: List<JustificatifMember>)

        fun showItemAt(updatedItems: List<QuantityForMember>, position: Int)

        fun showProgress(progress: Double, reqCode: Int)

        fun hideLoading()

        fun setUploadEnabled(enabled: Boolean)

        fun setSubmitEnabled(enabled: Boolean)

        fun setActionsEnabled(enabled: Boolean)

        fun navigateBack()

        fun showEmptyState()
    }

    interface Presenter {

        fun onLicensesLoaded(members: List<FamilyMember>)

        fun onFileSelected(uri: Uri)

        fun onItemRemoved(position: Int?)

        fun onMedicalCertificateClicked(item: MedicalCertificateMember)

        fun onMedicalCertificateRemoved(item: MedicalCertificateMember)

        fun onUploadResult(quantity: Int, position: Int, beneficiaires: List<FamilyMember>)

        fun onMedicalCertificateReset(item: MedicalCertificateMember)

        fun onJustificatifReset(item: JustificatifMember)

        fun onJustificatifRemoved(item: JustificatifMember)

        fun onMedicalFormAnswered(answer: Boolean)

        fun onLicenseSelected(licence: License, fileName: String)

        fun onOfferSelected(offer: OfferCell, tarif: Tarif, codeClub: String, s: String?)

        fun onContinueClicked()

        fun onSubmit(
            listLicence: List<LicenseProposed>,
            isFederal: Boolean,
            beneficiaires: List<FamilyMember>
        )

        fun onResourceUploaded(url: String, type: Int)

    }

    /**
     * Sealed with three singleton cases, so a `when` over ResourceType can be exhaustive without
     * an else branch.
     */
    sealed class ResourceType {
        object MedicalForm : ResourceType()
        object Certificate : ResourceType()
        object Justificatif : ResourceType()
    }


    data class JustificatifMember(
        val member: FamilyMember,
        val justificatifState: UploadState,
        var justificatifUrl : String? = null
    ) {

        // Last path segment of the URL, without its query string
        fun getFileName(): String? {
            // Example: "files/doc.pdf?v=2" splits on "/" to a last part "doc.pdf?v=2", which
            // splits on "?" to "doc.pdf"; a null URL gives null, and a URL ending in "/" gives an
            // empty string.
            return justificatifUrl?.let { url ->
                val firstSplit = url.split("/")
                firstSplit.takeLast(1).first().split("?").first()
            }
        }

    }

    data class QuantityForMember(
        val member: FamilyMember,
        var quantity: Int
    )

    data class LicenseMember(
        val member: FamilyMember,
        val licenses: List<License>
    )

    data class MedicalCertificateMember(
        val member: FamilyMember,
        val selectedLicense: License?,
        val justificatifState: UploadState,
        val isMedicalFormFilled: Boolean,
        val isMedicalFormFilledWithYes: Boolean? = false,
    ) {
        /**
         * True only when the selected license is a LicenseProposed whose typeDocumentNecessaire is
         * "A" or "C"; a null license or any other License type gives false.
         */
        val isCertificateRequired: Boolean
            get() = selectedLicense?.let { license ->
                license is LicenseProposed && (license.typeDocumentNecessaire == "A" || license.typeDocumentNecessaire == "C")
            } ?: false

    }


    /**
     * Each subclass overrides the properties and also passes them up, so both views read the same
     * values; Failed requires a non-null alertMessage, while Initial and Completed leave it null.
     * These are plain classes, so two states compare equal only if they are the same instance.
     */
    sealed class UploadState(
        open val iconResId: Int,
        open val title: String,
        open val subTitle: String,
        open val alertMessage: String? = null,
    ) {
        class Initial(
            override val iconResId: Int,
            override val title: String,
            override val subTitle: String
        ) : UploadState(iconResId, title, subTitle)

        class Completed(
            override val iconResId: Int,
            override val title: String,
            override val subTitle: String
        ) : UploadState(iconResId, title, subTitle)

        class Failed(
            override val iconResId: Int,
            override val title: String,
            override val subTitle: String,
            override val alertMessage: String
        ) : UploadState(iconResId, title, subTitle, alertMessage)

    }
}
