package com.beldalix.tenup.certificate.domain.model

/**
 * Domain entity document type
 */
enum class DocumentTypeEntity {
    /**
     * NONE means nothing is to be provided, rather than an absent value.
     */
    CERTIFICATE,
    ATTESTATION,
    NONE
}
