/*
 * Dagger module for the certificate screens. It binds CertificateViewModelFactory as the
 * ViewModelProvider.Factory named "Certificate" and binds CertificateTypeViewModel to its
 * delegate. It also adds four ViewModels to a map keyed by their class. The @Certificate qualifier
 * on these entries must match the one on the factory's constructor parameter, or the factory does
 * not receive this map.
 */
package com.beldalix.tenup.certificate.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.beldalix.tenup.certificate.ui.activity.MedicalCertificateActivityViewModel
import com.beldalix.tenup.certificate.ui.fragment.certificate.MedicalCertificateFragmentViewModel
import com.beldalix.tenup.certificate.ui.fragment.fillform.MedicalFillFormFragmentViewModel
import com.beldalix.tenup.certificate.ui.fragment.form.MedicalFormFragmentViewModel
import com.beldalix.tenup.certificate.ui.vm.CertificateTypeViewModel
import com.beldalix.tenup.certificate.ui.vm.CertificateTypeViewModelDelegate

import dagger.Binds
import dagger.Module
import dagger.Reusable
import dagger.multibindings.IntoMap

import javax.inject.Named

@Module
internal abstract class CertificateUiModules {
    @Binds
    @Named("Certificate")
    abstract fun bindViewModelFactory(factory: CertificateViewModelFactory): ViewModelProvider.Factory

    @Binds
    @Reusable
    abstract fun bindCertificateTypeViewModel(delegate: CertificateTypeViewModelDelegate): CertificateTypeViewModel

    /**
     * Each entry's key is the ViewModel class itself, which is exactly what the factory looks up
     * in create.
     */
    @Certificate
    @Binds
    @IntoMap
    @CertificateViewModelKey(MedicalCertificateFragmentViewModel::class)
    abstract fun bindCertificateFragmentViewModel(viewModel: MedicalCertificateFragmentViewModel): ViewModel

    @Certificate
    @Binds
    @IntoMap
    @CertificateViewModelKey(MedicalFormFragmentViewModel::class)
    abstract fun bindFormFragmentViewModel(viewModel: MedicalFormFragmentViewModel): ViewModel

    @Certificate
    @Binds
    @IntoMap
    @CertificateViewModelKey(MedicalFillFormFragmentViewModel::class)
    abstract fun bindFillFormFragmentViewModel(viewModel: MedicalFillFormFragmentViewModel): ViewModel

    @Certificate
    @Binds
    @IntoMap
    @CertificateViewModelKey(MedicalCertificateActivityViewModel::class)
    abstract fun bindActivityViewModel(viewModel: MedicalCertificateActivityViewModel): ViewModel

}
