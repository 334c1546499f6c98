/*
 * Dagger binding that supplies CertificateViewModelFactory wherever a ViewModelProvider.Factory is
 * injected.
 */
package com.beldalix.tenup.certificate.ui.fragment.fillform.di

import androidx.lifecycle.ViewModelProvider
import com.beldalix.tenup.certificate.ui.CertificateViewModelFactory
import dagger.Binds
import dagger.Module

@Module
abstract class ViewModelBuilderModule {
    @Binds
    abstract fun bindViewModelFactory(factory: CertificateViewModelFactory): ViewModelProvider.Factory
}
