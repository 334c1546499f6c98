package com.beldalix.tenup.certificate.ui.activity.mapper

import com.beldalix.tenup.certificate.domain.model.CertificateEntity
import com.beldalix.tenup.certificate.ui.activity.MedicalCertificateActivity

/**
 * Passes fields positionally, so their order must match the CertificateEntity constructor.
 */
fun MedicalCertificateActivity.Companion.CertificateKey.toCertificateEntity(): CertificateEntity {
    return CertificateEntity(
        type, certificateType, status, id, millesime, message
    )
}

/**
 * Named arguments keep this direction independent of the CertificateKey parameter order.
 */
internal fun CertificateEntity.toCertificateKey(): MedicalCertificateActivity.Companion.CertificateKey {
    return MedicalCertificateActivity.Companion.CertificateKey(
        type = type,
        millesime = millesime,
        status = status,
        id = id,
        message = message,
        certificateType = certificateType
    )
}
