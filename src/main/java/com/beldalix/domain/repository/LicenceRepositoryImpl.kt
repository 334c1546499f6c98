/*
 * Implements the licence repository by combining FFT and Tenup services, a Paybox payment
 * endpoint, an OkHttp client and local caches into RxJava streams. Reference data (Paybox club
 * configuration, country list, licence tariffs) is loaded from a CacheDataSource first. When that
 * load fails, the network Single is subscribed and its result is saved back, so later calls are
 * served from the cache. Card payment charges Paybox directly with the club's cached configuration
 * and checks the reply itself. Most other methods forward their arguments to a service or to
 * MillesimeDataSource.
 */
package com.beldalix.domain.repository

import android.content.Context
import com.beldalix.data.datasource.CacheDataSource
import com.beldalix.data.datasource.MillesimeDataSource
import com.beldalix.data.network.FFTAPIService
import com.beldalix.data.network.PayBoxAPIService
import com.beldalix.data.network.PayboxErrorException
import com.beldalix.data.network.TenupBackApiService
import com.beldalix.data.network.pay
import com.beldalix.di.qualifier.FFT
import com.beldalix.domain.model.LicenseResponse
import com.beldalix.domain.model.LicenseTarifResponse
import com.beldalix.domain.model.Pays
import com.beldalix.domain.model.ValidateLicenceBody
import com.beldalix.domain.model.licence.UrlPaymentLicenceBody
import com.beldalix.domain.model.paybox.PayBoxConfigResponse
import com.beldalix.utils.emptyToNull
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import java.io.IOException
import javax.inject.Inject
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.buffer
import okio.sink
import timber.log.Timber
import com.beldalix.domain.model.Millesime
import com.beldalix.domain.model.PaymentUrlResponse
import com.beldalix.domain.model.ValidateLicenceResponse
import com.beldalix.domain.model.licence.FormulateLicenceResult
import com.beldalix.domain.model.licence.UrlPaymentLicenceResponse
import com.beldalix.tenup.di.module.NetModule

class LicenceRepositoryImpl @Inject constructor(
        private val fftApiService: FFTAPIService,
        private val tenupBackApiService: TenupBackApiService,
        @FFT private val okHttpClient: OkHttpClient,
        private val payBoxApiService: PayBoxAPIService,
        private val clubPayboxDataSource: CacheDataSource<PayBoxConfigResponse>,
        private val context: Context,
        private val millesimeDataSource: MillesimeDataSource,
        private val refPaysListeDataSource: CacheDataSource<List<Pays>>,
        private val refLicenceTarifDataSource: CacheDataSource<LicenseTarifResponse>
) : LicenceRepository {

    /**
     * A null engagement value is passed through to the data source unchanged.
     */
    override fun getMillesimeEnCours(millesimeEngagement: String?): Single<Millesime> = millesimeDataSource.getMillesimeEnCours(millesimeEngagement)

    /**
     * All arguments go in the same order to the V2 payment URL endpoint. The nullable return URLs,
     * security mode and document dimensions are forwarded as null, with no defaults.
     */
    override fun getLicensePaymentUrl(
            idCrm: String,
            numeroLicence: String,
            millesimeLicence: String,
            email: String,
            typeCarte: String,
            returnRefusedUrl: String?,
            returnCanceledUrl: String?,
            securityMode: String?,
            attestationOrCertificatCasierWidth: String?,
            attestationHealthWidth: String?,
            certificatCasierWidth: String?,
            attestationHealthHeight: String?,
            certificatCasierHeight: String?
    ): Single<PaymentUrlResponse> {
        return fftApiService.licensePaiementUrlV2(
                idCrm,
                numeroLicence,
                millesimeLicence,
                email,
                typeCarte,
                returnRefusedUrl,
                returnCanceledUrl,
                securityMode,
                attestationOrCertificatCasierWidth,
                attestationHealthWidth,
                certificatCasierWidth,
                attestationHealthHeight,
                certificatCasierHeight
        )
    }

    /**
     * Charges a card through Paybox and returns the Paybox reply merged with the caller's command,
     * total and payment type. The club's Paybox configuration comes from the cache keyed by
     * codeClub, or is fetched and cached on a miss.
     */
    override fun getLicenceRequest(
            codeClub: String,
            licencePaymentParamPbxCmd: String,
            licencePaymentParamPbxTotal: String,
            licencePaymentParamPbxDevise: String,
            licencePaymentParamPbxTypepaiement: String,
            codeCarte: String,
            dateValCarte: String,
            cvv: String,
            dateq: String,
            email: String?
    ): Single<LicenceRepository.PayResponse> = if (licencePaymentParamPbxCmd.isEmpty()
            || licencePaymentParamPbxTotal.isEmpty()
            || licencePaymentParamPbxDevise.isEmpty()
            || licencePaymentParamPbxTypepaiement.isEmpty()
    ) {
        // Thrown while the method runs, before any Single exists. Callers must therefore catch it
        // around the call itself, not in onError. A single empty Pbx value is enough to trigger
        // it.
        throw IllegalArgumentException("Could not parse licensePaiementUrl result")
    } else {
        // The FFT config request is subscribed only if the cache load for codeClub fails. Its
        // result is saved before being used for the payment.
        clubPayboxDataSource
                .load(codeClub)
                .onErrorResumeNext(
                        fftApiService.getPayboxConfig(codeClub)
                                .flatMap {
                                    clubPayboxDataSource.save(codeClub, it)
                                }
                )
                .flatMap {
                    // Null config fields are sent as the literal ??? rather than being left out.
                    // Amount, currency and reference come unchanged from the Pbx arguments.
                    // numquestion is the current Unix time in seconds (1700000000123 ms gives
                    // 1700000000), so two payments started in the same second send the same value.
                    payBoxApiService.pay(
                            version = it.version ?: "???",
                            type = "00003",
                            site = it.site ?: "???",
                            rang = it.rang ?: "???",
                            cle = it.cle ?: "???",
                            numquestion = (System.currentTimeMillis() / 1000).toString(),
                            montant = licencePaymentParamPbxTotal,
                            devise = licencePaymentParamPbxDevise,
                            reference = licencePaymentParamPbxCmd,
                            porteur = codeCarte,
                            dateval = dateValCarte,
                            cvv = cvv,
                            activite = "024", // Paybox activity code
                            dateq = dateq,
                            pays = "FRA"
                    ).map {
                        // The body is parsed as a query string, and a key that is absent or not a
                        // String becomes empty. For example, NUMAPPEL=1&CODEREPONSE=00000 leaves
                        // NUMTRANS empty and fails the check below.
                        val params = it.string().parseQueryString()
                        val NUMAPPEL = (params["NUMAPPEL"] as? String).orEmpty()
                        val NUMTRANS = (params["NUMTRANS"] as? String).orEmpty()
                        val CODEREPONSE = (params["CODEREPONSE"] as? String).orEmpty()
                        val COMMENTAIRE = (params["COMMENTAIRE"] as? String).orEmpty()
                        val STATUS = (params["STATUS"] as? String).orEmpty()
                        val AUTORISATION = (params["AUTORISATION"] as? String).orEmpty()

                        // Success needs NUMAPPEL, NUMTRANS, CODEREPONSE and COMMENTAIRE to be
                        // non-empty and CODEREPONSE to be exactly 00000; STATUS and AUTORISATION
                        // may be empty. Any other case errors with PayboxErrorException carrying
                        // the response code, which may be empty.
                        if (NUMAPPEL.isEmpty()
                                || NUMTRANS.isEmpty()
                                || CODEREPONSE.isEmpty()
                                || COMMENTAIRE.isEmpty()
                                || CODEREPONSE != "00000") {
                            Timber.d("error in payment: $COMMENTAIRE")
                            throw PayboxErrorException(CODEREPONSE)
                        } else {
                            // The command, payment type and total are echoed from the arguments,
                            // not read back from Paybox.
                            LicenceRepository.PayResponse(
                                    PBX_CMD = licencePaymentParamPbxCmd,
                                    PBX_TYPEPAIEMENT = licencePaymentParamPbxTypepaiement,
                                    PBX_TOTAL = licencePaymentParamPbxTotal,
                                    NUMAPPEL = NUMAPPEL,
                                    NUMTRANS = NUMTRANS,
                                    CODEREPONSE = CODEREPONSE,
                                    COMMENTAIRE = COMMENTAIRE,
                                    AUTORISATION = AUTORISATION,
                                    STATUS = STATUS
                            )
                        }
                    }
                }
    }

    override fun validatePayment(
        reference: String,
        date: String,
        numeroAppel: String,
        typeDeCarte: String,
        codeRetour: String,
        montant: String,
        dateTraitement: String,
        numeroAbonnement: String,
        typeDePaiement: String,
        statut: String,
        userEmail: String,
        idTransaction: String,
        autorisation: String
    ): Completable {
        // All thirteen fields are forwarded positionally, with no mapping of the result or of
        // errors.
        return fftApiService.licencePaymentValidation(reference, date, numeroAppel, typeDeCarte, codeRetour, montant, dateTraitement, numeroAbonnement, typeDePaiement, statut, userEmail,idTransaction, autorisation)
    }

    /**
     * This Single never errors. valide true gives Valid; false or null, including a missing
     * typeLicence, gives InvalidAndOpen. Any failure of the request or the mapping gives
     * InvalidAndClosed with an empty LicenseResponse.
     */
    override fun getLicenceStatus(idCrm: String): Single<LicenceRepository.License> {
        return fftApiService.checkLicense(idCrm)
            .map { responseApi ->
                LicenceRepository.License(
                    response = responseApi,
                    state = when (responseApi.typeLicence?.valide) {
                        true -> LicenceRepository.LicenseState.Valid
                        else -> LicenceRepository.LicenseState.InvalidAndOpen
                    }
                )
            }.onErrorReturn {
                LicenceRepository.License(
                    response = LicenseResponse(),
                    state = LicenceRepository.LicenseState.InvalidAndClosed
                )
            }
    }

    /**
     * The enrollment flag, null included, goes unchanged to the in-progress millesime query.
     */
    override fun getMillesime(enrollment: Boolean?): Single<List<Millesime>> = millesimeDataSource.getMillesimeEnCoursDeSaisie(enrollment)

    override fun validateLicence(model: LicenceRepository.ValidateLicenceModel): Single<ValidateLicenceResponse> {
        Timber.d("validateLicence $model")
        with(model) {
            // Fields are positional, and the two nulls fill the fourth and fifth constructor
            // slots. An empty commentaire is sent as null. Documents become a one-element list
            // only when documents is present and its dataBase64 is non-empty; otherwise an empty
            // list is sent.
            return fftApiService.validateLicense(ValidateLicenceBody(
                    idCrm,
                    demandeDeClassement,
                    idClassementEstime,
                    null,
                    null,
                    commentaire.emptyToNull(),
                    typeCertificat,
                    if (documents?.dataBase64.isNullOrEmpty()) emptyList() else listOfNotNull(documents)
            ))
        }
    }

    override fun getLicenceFormulate(): Single<FormulateLicenceResult> = tenupBackApiService.getLicenceFormulate()

    /**
     * Tariffs are cached per parameter combination. The four values are joined into one string,
     * with null parts written as null, and the decimal hashCode of that string is the cache key.
     * For example, millesimeEnCours A with all others null gives
     * millesimeEnCours:A,codeType:null,codeNature:null,identifiantCategorie:null.
     */
    override fun getLicenceTarif(
        millesimeEnCours: String,
        licenseType: String?,
        licenseCategory: String?,
        natureCertificate: String?
    ) =
        "millesimeEnCours:$millesimeEnCours,codeType:$licenseType,codeNature:$licenseCategory,identifiantCategorie:$natureCertificate".let { dataSourceKey ->
            refLicenceTarifDataSource
                .load(dataSourceKey.hashCode().toString())
                .onErrorResumeNext(
                    fftApiService.getLicenceTarif(millesimeEnCours, licenseType, licenseCategory, natureCertificate)
                        .flatMap {
                            // Saving under the same hashed key lets the next identical request be
                            // served from the cache.
                            refLicenceTarifDataSource.save(dataSourceKey.hashCode().toString(), it)
                        }
                )
        }

    /**
     * The whole country list is cached under the empty key. Only entries whose valide is exactly
     * true are kept (null counts as invalid). Null code, libelle, codeFov or nationnalite become
     * empty strings.
     */
    override fun getListPays(): Single<List<LicenceRepository.Country>> = refPaysListeDataSource
            .load("")
            .onErrorResumeNext(
                    fftApiService
                            .getListPays()
                            .flatMap { refPaysListeDataSource.save("", it) }
            )
            .flatMapObservable { paysList ->
                if (paysList.isEmpty()) {
                    // An empty list emits no items, so toList still succeeds with an empty list.
                    Observable.empty<Pays>()
                } else {
                    Observable.fromIterable(paysList)
                            .filter { iterator ->
                                iterator.valide == true
                            }
                }
            }
            .map {
                LicenceRepository.Country(it.code ?: "", it.libelle ?: "", it.codeFov ?: "", it.nationnalite ?: "")
            }
            .toList()

    override fun getMillesimeClassementEnCours(millesimeClassement: String?): Single<Millesime> = millesimeDataSource.getMillesimeClassementEnCours(millesimeClassement)
    override fun getMillesimeList(): Single<List<Millesime>> = millesimeDataSource.getMillesimeList()
    override fun getUrlPaymentLicence(body: UrlPaymentLicenceBody): Single<UrlPaymentLicenceResponse> = tenupBackApiService.getUrlPaymentLicence(body)

    override fun getLicenceCertificate(
        idPersonne: String,
        millesime: String
    ): Single<File> =
        Single.create<File> {
            // The request runs asynchronously. The Single emits from OkHttp's callback: the file
            // from onResponse, or the IOException from onFailure. The Accept header asks for the
            // PDF form of the federation media type.
            okHttpClient.newCall(
                Request.Builder()
                    .url(
                        NetModule.apiUrl("fft/v1/personne/licence/attestation?idPersonne=$idPersonne&millesime=$millesime&ajusterLaPage=true")
                    )
                    .header("Accept", "application/vnd.federation+pdf;version=1")
                    .build()
            ).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    it.onError(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    // Each response creates a new temporary Attestation_de_licence file ending in
                    // .pdf in the external cache directory. If externalCacheDir is null,
                    // File.createTempFile uses the default temporary directory instead.
                    // deleteOnExit removes the file only when the JVM exits normally.
                    val file = File.createTempFile(
                        "Attestation" + "_de_licence",
                        ".pdf",
                        context.externalCacheDir
                    ).apply {
                        deleteOnExit()
                    }

                    val fileSink = file.sink().buffer()
                    // body!! throws if the response has no body. The whole stream is copied and
                    // the sink closed before onSuccess, so the emitted file is complete.
                    fileSink.writeAll(response.body!!.source())
                    fileSink.close()
                    it.onSuccess(file)
                }
            })
        }
}
