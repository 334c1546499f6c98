/*
 * Wraps an injected CertificateTypeViewModel in a ViewModel, forwarding all of that interface's
 * members to it by delegation.
 */
package com.beldalix.tenup.certificate.ui.fragment.form

import androidx.lifecycle.ViewModel
import com.beldalix.tenup.certificate.ui.vm.CertificateTypeViewModel
import javax.inject.Inject

class MedicalFormFragmentViewModel @Inject constructor(
    val certificateTypeViewModel: CertificateTypeViewModel
): ViewModel(), CertificateTypeViewModel by certificateTypeViewModel {
}
