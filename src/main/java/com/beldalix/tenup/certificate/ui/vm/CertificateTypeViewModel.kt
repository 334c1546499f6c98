package com.beldalix.tenup.certificate.ui.vm

import android.os.Parcelable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.beldalix.tenup.certificate.domain.model.CertificateEntity

import java.util.Date

import kotlinx.android.parcel.Parcelize

/**
 * Contract for the certificate flow; observable state is exposed as mutable LiveData, so observers
 * can also post values.
 */
interface CertificateTypeViewModel {
    fun createCertificate(
        type: String,
        age: Int,
        userCategory: Int,
    )

    fun submitUserInformation(
        type: String,
        age: Int,
        userInformation: UserInformation,
    )

    fun clearSelection()
    fun getCertificateTitle(): String
    fun setSelectedSeason(season: Int)
    /**
     * Takes a position, unlike setSelectedSeason, which takes a season value.
     */
    fun selectMilesime(index: Int)
    fun getSelectedSeason(): Int
    fun getCertificateType(): String
    /**
     * Errors are wrapped in Event, presumably for one-time delivery to observers.
     */
    fun getErrorLiveData(): MutableLiveData<Event<Error?>>
    fun getLoadingLiveData(): MutableLiveData<Boolean>
    fun getSuccessLiveData(): MutableLiveData<out Event<Unit>?>
    fun getCertificateLiveData(): LiveData<CertificateViewModel?>
    fun getActionStateLiveData(): MutableLiveData<ActionState?>
    fun getDocumentLiveData(): MutableLiveData<CertificateDocumentViewModel?>
    fun getUploadLiveData(): MutableLiveData<Boolean?>
    fun getNavigationLiveData(): MutableLiveData<Certificate?>
    fun getDatesLiveData(): MutableLiveData<Pair<Date, Date>?>
    fun getMilesimesLiveData(): MutableLiveData<CertificateTypeViewModel.MilesimmeViewObject?>
    fun getSendStatusLiveData(): MutableLiveData<Boolean?>
    fun getUserInformationLiveData(): MutableLiveData<UserInformation?>
    fun getFragmentTypeLiveData(): MutableLiveData<FragmentType?>
    fun getDialogLiveData(): MutableLiveData<Boolean?>
    fun dispose()
    fun getCertificateEntity(): CertificateEntity?

    @Parcelize
    data class UserInformation(val age: Int, val isMajor: Boolean?, val typeCertificate: String, val hasLicenseNeeded: Boolean) : Parcelable

    /**
     * startDate and endDate are Long values, while dateOpenCertificate is a Date.
     */
    @Parcelize
    data class Milesime(
        val millesime: Int,
        val startDate: Long,
        val endDate: Long,
        val dateOpenCertificate: Date,
    ) : Parcelable

    @Parcelize
    data class MilesimmeViewObject(
        val season: Int,
        val listOfMilesimes: List<Milesime>,
    ) : Parcelable
}
