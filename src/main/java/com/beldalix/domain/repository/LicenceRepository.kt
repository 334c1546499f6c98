package com.beldalix.domain.repository

import com.beldalix.domain.model.Documents
import com.beldalix.domain.model.LicenseResponse
import com.beldalix.domain.model.licence.UrlPaymentLicenceBody
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Every query returns Single<Any>, so callers must cast the emitted value to the type they expect;
 * only validatePayment returns Completable, signalling success or failure with no payload.
 */
interface LicenceRepository {

    fun getLicenceEligibility(idCrm: String, dateOfBirth: String): Single<Any>

    fun getListPays(): Single<Any>

    fun getLicenceFormulate(): Single<Any>

    fun getMillesimeList(): Single<Any>

    /**
     * A null classement is passed on as is, leaving the filter unset.
     */
    fun getMillesime(classement: Boolean? = null): Single<Any>

    fun getMillesimeEnCours(millesime: String? = null): Single<Any>

    fun getMillesimeClassementEnCours(millesime: String? = null): Single<Any>

    fun getLicensePaymentUrl(
        idCrm: String,
        lastName: String,
        firstName: String,
        birthDate: String,
        gender: String,
        address: String? = null,
        zipCode: String? = null,
        city: String? = null,
        country: String? = null,
        email: String? = null,
        phone: String? = null,
        typeLicense: String? = null,
        year: String? = null
    ): Single<Any>

    fun submitLicenceRequest(
        idCrm: String,
        millesime: String,
        typeLicence: String,
        formule: String,
        lastName: String,
        firstName: String,
        birthDate: String,
        gender: String,
        email: String,
        phone: String
    ): Single<Any>

    fun getLicenceTarif(year: String, category: String, licence: String, country: String): Single<Any>

    fun getUrlPaymentLicence(body: UrlPaymentLicenceBody): Single<Any>

    fun getLicenceStatus(idCrm: String): Single<Any>

    fun validateLicence(body: ValidateLicenceModel): Single<Any>

    /**
     * The pbx-prefixed and remaining payment arguments match the fields of PayResponse, so one
     * PayResponse plus idCrm, millesime, typeLicence and pays supplies every value.
     */
    fun validatePayment(
        pbxCmd: String,
        pbxTypePaiement: String,
        pbxTotal: String,
        numAppel: String,
        numTrans: String,
        codeReponse: String,
        commentaire: String,
        autorisation: String,
        status: String,
        idCrm: String,
        millesime: String,
        typeLicence: String,
        pays: String
    ): Completable

    sealed class LicenseState {
        object Valid : LicenseState()
        object InvalidAndOpen : LicenseState()
        object InvalidAndClosed : LicenseState()
    }

    /**
     * idClassementEstime and documents may be null; the other fields are always required.
     */
    data class ValidateLicenceModel(
        val idCrm: String,
        val demandeDeClassement: Boolean,
        val idClassementEstime: Long?,
        val commentaire: String,
        val typeCertificat: String,
        val documents: Documents?
    )


    /**
     * response is nullable while state is always set, so a License can carry a state with no
     * response.
     */
    data class License(val response: LicenseResponse?, val state: LicenseState)
    data class Country(
        val code: String,
        val libelle: String,
        val codeFov: String,
        val nationality: String
    )

    /**
     * Property names keep the upper-case keys exactly as given, so renaming them changes the names
     * any name-based mapping expects.
     */
    data class PayResponse(
        val PBX_CMD: String,
        val PBX_TYPEPAIEMENT: String,
        val PBX_TOTAL: String,
        val NUMAPPEL: String,
        val NUMTRANS: String,
        val CODEREPONSE: String,
        val COMMENTAIRE: String,
        val AUTORISATION: String,
        val STATUS: String
    )

    sealed class MinorLicense {
        object NotEligible : MinorLicense()
        object Eligible : MinorLicense()
    }

}
