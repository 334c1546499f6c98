package com.beldalix.tenup.certificate.data.model

import com.beldalix.tenup.certificate.domain.model.CertificateDocumentEntity

/**
 * Extension to map any document entity.
 * @return [CertificateDocumentEntity] domain entity of the document.
 */
fun CertificateDocumentEntity.toCertificateDocumentEntity(): CertificateDocumentEntity {
    // Identity mapping: the same instance is returned; a nullable dataBase64 is passed along
    // untouched.
    return this
}
