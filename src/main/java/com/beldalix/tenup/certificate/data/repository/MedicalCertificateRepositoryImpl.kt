package com.beldalix.tenup.certificate.data.repository

import com.beldalix.tenup.certificate.data.datasource.CertificateDataSource
import com.beldalix.tenup.certificate.data.datasource.toDocumentTypeEntity
import com.beldalix.tenup.certificate.data.model.toCertificateDocumentEntity
import com.beldalix.tenup.certificate.data.model.toCertificateEntity
import com.beldalix.tenup.certificate.domain.model.CertificateDocumentEntity
import com.beldalix.tenup.certificate.domain.model.CertificateEntity
import com.beldalix.tenup.certificate.domain.model.DocumentTypeEntity
import com.beldalix.tenup.certificate.domain.repository.MedicalCertificateRepository
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject

/**
 * [MedicalCertificateRepositoryImpl] implements [MedicalCertificateRepository] by delegating to a [CertificateDataSource].
 */
internal class MedicalCertificateRepositoryImpl @Inject constructor(certificateDataSource: CertificateDataSource) : MedicalCertificateRepository {

    /**
     * Data source of the certificate data.
     */
    private val dataSource: CertificateDataSource = certificateDataSource

    /**
     * Sends a medical certificate.
     * @param document [CertificateDocumentEntity]
     * @param idCrm [String]
     * @param millesime [Int]
     * @return [Completable]
     */
    override fun sendMedicalCertificate(document: CertificateDocumentEntity, idCrm: String, millesime: Int): Completable {
        // The document goes through the identity mapper, so the data source receives the caller's
        // instance.
        return dataSource.sendMedicalCertificate(document.toCertificateDocumentEntity(), idCrm, millesime)
    }

    /**
     * Sends the attestation answer.
     * @param answer [Boolean]
     * @param idCrm [String]
     * @param millesime [Int]
     * @return [Completable]
     */
    override fun sendAttestationAnswer(answer: Boolean, idCrm: String, millesime: Int): Completable {
        // Pure delegation; errors from the data source reach the subscriber through the
        // Completable unchanged.
        return dataSource.sendAttestationAnswer(answer, idCrm, millesime)
    }


    /**
     * Asks if an CRM must have a certificate.
     * @param idCrm [String]
     * @return [Single] to retrieve if the certificate is required for the given crm
     */
    override fun isCertificateRequired(idCrm: String?): Single<Boolean> {
        // A null idCrm is passed through; whether it is accepted is up to the data source.
        return dataSource.isCertificateRequired(idCrm)
    }

    /**
     * Returns a [CertificateEntity] for an id person and a year.
     * @param idPerson [String]
     * @param millesime [Int]
     * @return [CertificateEntity]
     */
    override fun getCertificate(idPerson: String, millesime: Int): Maybe<CertificateEntity> {
        // Maybe.map only runs on success, so an empty result stays empty instead of producing a
        // certificate.
        return dataSource.getCertificate(idPerson, millesime).map {
            // Identity mapping keeps a seam where a real data-to-domain conversion can be added
            // later without changing callers.
            it.toCertificateEntity()
        }
    }

    /**
     * Retrieve the information about the certificate to be provided for the season.
     * @param idPerson [String]
     * @param millesime [Int]
     * @return [DocumentTypeEntity]
     */
    override fun getCertificateToProvide(idPerson: String, millesime: Int): Single<DocumentTypeEntity> {
        // A Single always emits one value or an error, so callers always receive a document type,
        // possibly NONE.
        return dataSource.getCertificateToProvide(idPerson, millesime).map {
            it.toDocumentTypeEntity()
        }
    }
}
