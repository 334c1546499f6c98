package com.beldalix.tenup.certificate.domain.model

/**
 * Domain entity certificate status
 */
enum class Status {
    /**
     * NONE stands for no known status instead of a null status.
     */
    VALID,
    WAITING,
    REFUSED,
    NONE
}
