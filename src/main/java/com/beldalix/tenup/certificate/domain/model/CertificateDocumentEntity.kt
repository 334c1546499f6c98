package com.beldalix.tenup.certificate.domain.model

/**
 * Domain entity a certificate document.
 * @param fileName [String]
 * @param fileExtension [String]
 * @param dataBase64 [String]
 */
data class CertificateDocumentEntity(
        val fileName: String,
        val fileExtension: String,
        val dataBase64: String?,
)
