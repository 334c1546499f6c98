/*
 * Closed pair of singleton cases, so a when over this type needs no else branch.
 */
package com.beldalix.tenup.certificate.ui.vm

sealed class CertificateTitleType {
    object FunCertificateType : CertificateTitleType()
    object AddCertificateType : CertificateTitleType()
}
