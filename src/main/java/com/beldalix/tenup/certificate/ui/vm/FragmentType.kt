/*
 * Two singleton objects forming a closed set that a when expression can match exhaustively.
 */
package com.beldalix.tenup.certificate.ui.vm

sealed class FragmentType {
    object Questionnaire : FragmentType()
    object CertificateFragment : FragmentType()
}
