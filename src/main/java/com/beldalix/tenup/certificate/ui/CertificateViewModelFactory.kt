/*
 * Builds ViewModels from the @Certificate map assembled in CertificateUiModules; the factory
 * itself is scoped per activity.
 */
package com.beldalix.tenup.certificate.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.beldalix.di.scope.PerActivity

import javax.inject.Inject
import javax.inject.Provider

@PerActivity
class CertificateViewModelFactory @Inject constructor(@Certificate private val viewModels: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) : ViewModelProvider.Factory {
    /**
     * The lookup uses the exact class, so a subclass or an unregistered class finds no provider;
     * each get asks Dagger for an instance.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            viewModels[modelClass]?.get() as T
}
