package com.beldalix.tenup.certificate.domain.model

/**
 * Domain entity certificate
 * @param type [DocumentTypeEntity]
 * @param status [Status]
 * @param id [Int]
 * @param millesime [Int]
 */
data class CertificateEntity(val type: DocumentTypeEntity,
                             val certificateType: CertificateType,
                             val status: Status,
                             val id: Int? = null,
                             val millesime: Int? = null,
                             val message: String? = null,
)
