package com.beldalix.tenup.certificate.domain.model

/**
 * Domain entity Certificate type
 */
enum class CertificateType {
    /**
     * NONE is an explicit value, so a missing certificate type is never represented by null.
     */
    COMPETITION,
    FUN,
    NONE
}
