package com.beldalix.tenup.certificate.data.datasource

import com.beldalix.tenup.certificate.domain.model.CertificateDocumentEntity
import com.beldalix.tenup.certificate.domain.model.CertificateEntity
import com.beldalix.tenup.certificate.domain.model.DocumentTypeEntity
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * [CertificateDataSource] is an interface that the [MedicalCertificateRepository] can use to access certificate data.
 */
interface CertificateDataSource {
    /**
     * Sends a medical certificate.
     * @param document [CertificateDocumentEntity]
     * @param idCrm [String]
     * @param millesime [Int]
     * @return [Completable]
     */
    fun sendMedicalCertificate(document: CertificateDocumentEntity, idCrm: String, millesime: Int): Completable

    /**
     * Sends attestation answer.
     * @param answer [Boolean]
     * @param idCrm [String]
     * @param millesime [Int]
     * @return [Completable]
     */
    fun sendAttestationAnswer(answer: Boolean, idCrm: String, millesime: Int): Completable

    /**
     * Asks if an CRM must have a certificate.
     * @param idCrm [String]
     * @return [Single] to retrieve if the certificate is required for the given crm
     */
    fun isCertificateRequired(idCrm: String?): Single<Boolean>

    /**
     * Returns a [CertificateEntity] for an id person and a year.
     * @param idPerson [String]
     * @param millesime [Int]
     * @return [CertificateEntity]
     */
    fun getCertificate(idPerson: String, millesime: Int): Maybe<CertificateEntity>

    /**
     * Retrieve the information about the certificate to be provided for the season.
     * @param idPerson [String]
     * @param millesime [Int]
     * @return [DocumentTypeEntity]
     */
    fun getCertificateToProvide(idPerson: String, millesime: Int): Single<DocumentTypeEntity>
}
