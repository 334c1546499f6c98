/*
 * Contract for a view model that creates certificates, submits user details and tracks season
 * selection, publishing its results through LiveData streams. The streams are typed as
 * MutableLiveData, so whoever holds this interface can post values as well as observe them. The
 * nested data classes are Parcelable through @Parcelize so they can be placed in a Bundle or
 * Intent.
 */
package com.beldalix.tenup.certificate.ui.vm

import android.os.Parcelable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.beldalix.tenup.certificate.domain.model.CertificateEntity

import java.util.Date

import kotlinx.android.parcel.Parcelize

interface CertificateTypeViewModel {
    fun createCertificate(
        seasonLabel: String,
        season: Int,
        spinnerPosition: Int,
    )

    /**
     * userInformation is nullable, so a submission may carry no details at all.
     */
    fun submitUserInformation(
        idPerson: String,
        season: Int,
        userInformation: UserInformation?,
    )

    fun clearSelection()
    val currentIdPerson: String
    fun setSelectedSeason(season: Int)
    fun selectMilesime(index: Int)
    val selectedSeason: Int
    val currentIdCrm: String
    val errorLiveData: MutableLiveData<String>
    val sendStatusLiveData: MutableLiveData<TabState>
    val actionStateLiveData: MutableLiveData<Boolean>
    val dialogLiveData: MutableLiveData<Boolean>
    val loadingLiveData: MutableLiveData<Any>
    val datesLiveData: MutableLiveData<TabSelected>
    val milesimesLiveData: MutableLiveData<MilesimmeViewObject>
    val successLiveData: MutableLiveData<Any>
    val navigationLiveData: MutableLiveData<HealthFormState>
    val documentLiveData: MutableLiveData<Any>
    val certificateLiveData: MutableLiveData<MedicalCertificateState>
    val questionnaireLiveData: MutableLiveData<Any>
    val userInformationLiveData: MutableLiveData<UserInformation>
    val uploadLiveData: MutableLiveData<String>
    fun dispose()
    val currentCertificate: CertificateEntity?

    @Parcelize
    data class UserInformation(val age: Int, val isMajor: Boolean?, val typeCertificate: String, val hasLicenseNeeded: Boolean) : Parcelable

    /**
     * The season bounds are raw Long values, unlike dateOpenCertificate which is a Date.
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
