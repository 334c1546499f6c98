/*
 * Declares the licence repository contract: season (millésime) lookups, licence status, tariffs,
 * the country list, payment URLs, card payment and its validation, licence validation and
 * certificate download. Every call returns an RxJava Single or Completable, so the work runs only
 * when subscribed. Nested types carry licence state, the validation request, country entries and
 * the raw payment reply.
 */
package com.beldalix.domain.repository

import com.beldalix.domain.model.Documents
import com.beldalix.domain.model.LicenseResponse
import com.beldalix.domain.model.LicenseTarifResponse
import com.beldalix.domain.model.licence.UrlPaymentLicenceBody
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Response
import com.beldalix.domain.model.Millesime
import com.beldalix.domain.model.PaymentUrlResponse
import com.beldalix.domain.model.ValidateLicenceResponse
import com.beldalix.domain.model.licence.FormulateLicenceResult
import com.beldalix.domain.model.licence.UrlPaymentLicenceResponse

interface LicenceRepository {

    /**
     * The null default is fixed here because overriding implementations cannot declare their own
     * defaults, so callers may omit the argument.
     */
    fun getMillesimeEnCours(millesimeEngagement: String? = null): Single<Millesime>

    /**
     * All thirteen parameters are Strings, eight of them nullable, so the compiler cannot catch
     * swapped arguments; callers must keep this exact order.
     */
    fun getLicensePaymentUrl(idCrm: String, numeroLicence: String, millesimeLicence: String, email: String, typeCarte: String, returnRefusedUrl: String?, returnCanceledUrl: String?, securityMode: String?, attestationOrCertificatCasierWidth: String?, attestationHealthWidth: String?, certificatCasierWidth: String?, attestationHealthHeight: String?, certificatCasierHeight: String?): Single<PaymentUrlResponse>

    /**
     * Only email may be null, and every card field is passed as a plain String.
     */
    fun getLicenceRequest(codeClub: String, licencePaymentParamPbxCmd: String, licencePaymentParamPbxTotal: String, licencePaymentParamPbxDevise: String, licencePaymentParamPbxTypepaiement: String, codeCarte: String, dateValCarte: String, cvv: String, dateq: String, email: String?): Single<LicenceRepository.PayResponse>

    /**
     * Completable reports only success or error and returns no value from the validation.
     */
    fun validatePayment(reference: String, date: String, numeroAppel: String, typeDeCarte: String, codeRetour: String, montant: String, dateTraitement: String, numeroAbonnement: String, typeDePaiement: String, statut: String, userEmail: String, idTransaction: String, autorisation: String): Completable

    /**
     * The result pairs a possibly null response with a LicenseState.
     */
    fun getLicenceStatus(idCrm: String): Single<LicenceRepository.License>

    fun getMillesime(enrollment: Boolean? = null): Single<List<Millesime>>

    fun validateLicence(model: LicenceRepository.ValidateLicenceModel): Single<ValidateLicenceResponse>

    fun getLicenceFormulate(): Single<FormulateLicenceResult>

    fun getLicenceTarif(millesimeEnCours: String, licenseType: String?, licenseCategory: String?, natureCertificate: String?): Single<LicenseTarifResponse>

    fun getListPays(): Single<List<LicenceRepository.Country>>

    fun getMillesimeClassementEnCours(millesimeClassement: String? = null): Single<Millesime>

    fun getMillesimeList(): Single<List<Millesime>>

    fun getUrlPaymentLicence(body: UrlPaymentLicenceBody): Single<UrlPaymentLicenceResponse>

    /**
     * The certificate comes back as a File rather than raw bytes.
     */
    fun getLicenceCertificate(idPersonne: String, millesime: String): Single<File>

















    /**
     * Because the class is sealed, a when over these three objects is exhaustive without an else
     * branch.
     */
    sealed class LicenseState {
        object Valid : LicenseState()
        object InvalidAndOpen : LicenseState()
        object InvalidAndClosed : LicenseState()
    }

    data class ValidateLicenceModel(
        val idCrm: String,
        val demandeDeClassement: Boolean,
        val idClassementEstime: Long?,
        val commentaire: String,
        val typeCertificat: String,
        val documents: Documents?
    )


    /**
     * Callers must handle a null response even when a state is present.
     */
    data class License(val response: LicenseResponse?, val state: LicenseState)
    data class Country(
        val code: String,
        val libelle: String,
        val codeFov: String,
        val nationality: String
    )

    /**
     * Data-class equality compares all nine fields.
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

    /**
     * Sealed, so a when over it needs no else branch.
     */
    sealed class MinorLicense {
        object NotEligible : MinorLicense()
        object Eligible : MinorLicense()
    }

}
