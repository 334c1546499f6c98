package com.beldalix.tenup.certificate.ui.fragment.certificate

interface MedicalCertificateContract {

    interface View
}
