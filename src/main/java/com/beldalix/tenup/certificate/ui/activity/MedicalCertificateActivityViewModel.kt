package com.beldalix.tenup.certificate.ui.activity

import androidx.lifecycle.ViewModel
import com.beldalix.tenup.certificate.ui.vm.CertificateTypeViewModel
import javax.inject.Inject

class MedicalCertificateActivityViewModel @Inject constructor(
    certificateTypeViewModelDelegate: CertificateTypeViewModel
) : ViewModel(), CertificateTypeViewModel by certificateTypeViewModelDelegate {

    /**
     * The delegate's subscriptions are released together with this ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        dispose()
    }
}
