/*
 * Creates ViewModels by looking up their class in a Dagger-supplied map of Providers, registered
 * under ViewModelKey entries.
 */
package com.beldalix.di.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.beldalix.di.scope.PerApplication
import javax.inject.Inject
import javax.inject.Provider

@PerApplication
class ViewModelFactory @Inject constructor(
    val viewModels: @JvmSuppressWildcards Map<Class<out ViewModel>, Provider<ViewModel>>
) : ViewModelProvider.Factory {
    
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The lookup uses the exact requested class as key, and each call asks the Provider for an
        // instance.
        return viewModels[modelClass]?.get() as T
    }
}
