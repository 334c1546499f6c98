package com.beldalix.tenup.certificate.ui.activity.di

import dagger.Module

/**
 * Joins the committed fragment injector modules of this activity.
 */
@Module(
    includes = [
        MedicalCertificateFragmentProvider_BindMedicalCertificateFragment::class,
        MedicalCertificateFragmentProvider_BindMedicalFillFormFragment::class,
        MedicalCertificateFragmentProvider_BindMedicalFormFragment::class
    ]
)
abstract class MedicalCertificateFragmentProvider
