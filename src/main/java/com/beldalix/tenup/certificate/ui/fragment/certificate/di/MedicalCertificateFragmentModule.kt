/*
 * Binds MedicalCertificateFragment through Dagger as MedicalCertificateContract.View, so anything
 * that needs the View gets that same fragment instance.
 */
package com.beldalix.tenup.certificate.ui.fragment.certificate.di

import com.beldalix.tenup.certificate.ui.fragment.certificate.MedicalCertificateContract
import com.beldalix.tenup.certificate.ui.fragment.certificate.MedicalCertificateFragment
import dagger.Module
import dagger.Provides

@Module
internal class MedicalCertificateFragmentModule {

    @Provides
    fun provideView(view: MedicalCertificateFragment): MedicalCertificateContract.View =
        view
}
