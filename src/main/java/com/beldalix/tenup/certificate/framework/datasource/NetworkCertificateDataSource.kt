/*
 * Implements CertificateDataSource over CertificateApi, turning each domain call into one HTTP
 * request. Sends return the API's Completable directly, while reads map the response through the
 * companion functions, which hold all parsing and enum mapping. A failed certificate fetch throws
 * GettingCertificateException inside the Rx map operator, so it reaches subscribers as onError.
 */
package com.beldalix.tenup.certificate.framework.datasource

import com.beldalix.tenup.certificate.data.datasource.CertificateDataSource
import com.beldalix.tenup.certificate.domain.model.CertificateDocumentEntity
import com.beldalix.tenup.certificate.domain.model.CertificateEntity
import com.beldalix.tenup.certificate.domain.model.CertificateType
import com.beldalix.tenup.certificate.domain.model.DocumentTypeEntity
import com.beldalix.tenup.certificate.domain.model.Status
import com.beldalix.tenup.certificate.framework.CertificateApi
import com.beldalix.tenup.certificate.framework.model.CertificateDocumentRequest
import com.beldalix.tenup.certificate.framework.model.CertificateNetworkResponse
import com.beldalix.tenup.certificate.framework.model.DocumentToProvideNetworkResponse
import com.beldalix.tenup.certificate.framework.model.DocumentTypeNetworkResponse
import com.beldalix.tenup.certificate.framework.model.DocumentsRequiredResponse
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import timber.log.Timber
import javax.inject.Inject

class NetworkCertificateDataSource @Inject constructor(
    private val certificateApi: CertificateApi
) : CertificateDataSource {

    /**
     * Wraps the file's name, extension and base64 data into the request body; nothing is encoded
     * here, so dataBase64 must already be encoded.
     */
    override fun sendMedicalCertificate(
        file: CertificateDocumentEntity,
        idCrm: String,
        millesime: Int
    ): Completable =
        certificateApi.sendCertificate(
            CertificateDocumentRequest(file.fileName, file.fileExtension, file.dataBase64),
            idCrm,
            millesime
        )

    override fun sendAttestationAnswer(
        attesteAvoirReponduNon: Boolean,
        idCrm: String,
        millesime: Int
    ): Completable {
        return certificateApi.sendAttestationAnswer(
            crmId = idCrm,
            millesime = millesime,
            reponse = attesteAvoirReponduNon
        )
    }

    /**
     * A null idCrm is handed to the API unchanged.
     */
    override fun isCertificateRequired(idCrm: String?): Single<Boolean> {
        return certificateApi.getDocumentsRequired(idCrm).map { isDocumentRequired(it) }
    }

    /**
     * Completes empty when the API Maybe completes without a response; otherwise every response,
     * successful or not, goes through toCertificateEntity.
     */
    override fun getCertificate(idPerson: String, millesime: Int): Maybe<CertificateEntity> {
        return certificateApi.getCertificate(idPerson, millesime).map { toCertificateEntity(it) }
    }

    override fun getCertificateToProvide(idPerson: String, millesime: Int): Single<DocumentTypeEntity> {
        return certificateApi.getCertificateToProvide(idPerson, millesime)
            .map { toDocumentTypeEntity(it) }
    }

    companion object {
        /**
         * Only the first entry decides: an empty list gives false, and [{required=true},
         * {required=false}] gives true.
         */
        fun isDocumentRequired(list: List<DocumentsRequiredResponse>): Boolean {
            val response = list.firstOrNull()
            return response?.required ?: false
        }

        fun toCertificateEntity(httpResponse: Response<ResponseBody>): CertificateEntity {
            // Non-successful status codes become an exception, whose message falls back to the
            // default when errorBody() is null.
            if (!httpResponse.isSuccessful) {
                throw GettingCertificateException(httpResponse.errorBody()?.toString())
            }
            // Without a body, only the status fields are set; the rest keeps the entity's defaults
            val body = httpResponse.body()
                ?: return CertificateEntity(
                    type = DocumentTypeEntity.NONE,
                    certificateType = CertificateType.NONE,
                    status = Status.NONE
                )
            // The parse result is handled as nullable, so each field below falls back to NONE or
            // null when nothing is parsed.
            val retrieved: CertificateNetworkResponse? = Gson().fromJson(
                body.charStream(), CertificateNetworkResponse::class.java
            )
            // Each network enum maps to its domain counterpart, and any null or unlisted value
            // maps to NONE.
            return CertificateEntity(
                type = when (retrieved?.type) {
                    DocumentTypeNetworkResponse.CERTIFICATE -> DocumentTypeEntity.CERTIFICATE
                    DocumentTypeNetworkResponse.ATTESTATION -> DocumentTypeEntity.ATTESTATION
                    else -> DocumentTypeEntity.NONE
                },
                certificateType = when (retrieved?.typeCertificat) {
                    CertificateNetworkResponse.CertificateType.COMPETITION -> CertificateType.COMPETITION
                    CertificateNetworkResponse.CertificateType.FUN -> CertificateType.FUN
                    else -> CertificateType.NONE
                },
                status = when (retrieved?.statut) {
                    CertificateNetworkResponse.Status.VALID -> Status.VALID
                    CertificateNetworkResponse.Status.REFUSED -> Status.REFUSED
                    // TO_RENEW is the only network status reported to the domain as WAITING.
                    CertificateNetworkResponse.Status.TO_RENEW -> Status.WAITING
                    else -> Status.NONE
                },
                id = retrieved?.id,
                millesime = retrieved?.millesime,
                message = retrieved?.reason
            )
        }

        /**
         * The when has no else branch, so it compiles only while CERTIFICATE and ATTESTATION cover
         * every DocumentTypeNetworkResponse value; a new value needs a branch here.
         */
        fun toDocumentTypeEntity(documentToProvide: DocumentToProvideNetworkResponse): DocumentTypeEntity {
            Timber.d("***:: gettype ${documentToProvide.type}")
            return when (documentToProvide.type) {
                DocumentTypeNetworkResponse.CERTIFICATE -> DocumentTypeEntity.CERTIFICATE
                DocumentTypeNetworkResponse.ATTESTATION -> DocumentTypeEntity.ATTESTATION
            }
        }
    }

    /**
     * Carries the given message, or the default text when the message is null.
     */
    class GettingCertificateException : Exception {
        constructor(message: String?) : super(message ?: "Error getting certificate")
    }
}
