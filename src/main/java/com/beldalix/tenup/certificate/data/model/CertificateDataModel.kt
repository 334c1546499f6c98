package com.beldalix.tenup.certificate.data.model

import com.beldalix.tenup.certificate.domain.model.CertificateEntity

/**
 * Extension to map any [CertificateEntity] into the domain model.
 * @return [CertificateEntity]
 */
fun CertificateEntity.toCertificateEntity(): CertificateEntity {
    // Identity mapping: the entity is already the domain model and is returned as is.
    return this
}
