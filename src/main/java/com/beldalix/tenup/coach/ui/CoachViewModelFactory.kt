/*
 * Builds coach view models from the @Coach map that CoachUiModules fills.
 */
package com.beldalix.tenup.coach.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.beldalix.di.scope.PerActivity
import javax.inject.Inject
import javax.inject.Provider

/**
 * Factory responsible for creating coach viewmodels
 */
@PerActivity
internal class CoachViewModelFactory @Inject constructor(
    @Coach private val viewModels: @JvmSuppressWildcards Map<Class<out ViewModel>, Provider<ViewModel>>
) : ViewModelProvider.Factory {
    /**
     * The lookup uses the exact requested class, then calls that entry's Provider.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = viewModels[modelClass]?.get() as T
}
