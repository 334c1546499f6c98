/*
 * Dagger binding that returns the given medical form fragment itself whenever the form contract's
 * View is requested.
 */
package com.beldalix.tenup.certificate.ui.fragment.form.di

import com.beldalix.tenup.certificate.ui.fragment.form.MedicalFormContract
import com.beldalix.tenup.certificate.ui.fragment.form.MedicalFormFragment

import dagger.Module
import dagger.Provides

@Module
class MedicalFormFragmentModule {
    @Provides
    fun provideView(view: MedicalFormFragment): MedicalFormContract.View = view
}
