package com.beldalix.tenup.certificate.domain.repository

import com.beldalix.tenup.certificate.domain.model.CertificateDocumentEntity
import com.beldalix.tenup.certificate.domain.model.CertificateEntity
import com.beldalix.tenup.certificate.domain.model.DocumentTypeEntity
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * [MedicalCertificateRepository] is an interface to fetch and send the medical certificate data.
 */
interface MedicalCertificateRepository {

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
     * @return [Single] of [Boolean]
     */
    fun isCertificateRequired(idCrm: String?): Single<Boolean>

    /**
     * Returns a [CertificateEntity] for an id person and a year.
     * @param idPerson [String]
     * @param millesime [Int]
     * @return [Maybe] of [CertificateEntity]
     */
    fun getCertificate(idPerson: String, millesime: Int): Maybe<CertificateEntity>

    /** Retrieve the information about the certificate to be provided for the season.
     * @param idPerson [String]
     * @param millesime [Int]
     * @return [Single] of [DocumentTypeEntity]
     */
    fun getCertificateToProvide(idPerson: String, millesime: Int): Single<DocumentTypeEntity>

}
