/*
 * Dagger bindings that supply MedicalCompFragmentPresenter and MedicalCompFragment wherever the
 * contract's Presenter and View are injected.
 */
package com.beldalix.tenup.ui.fragment.takelicence

import dagger.Binds
import dagger.Module

@Module
abstract class MedicalCompFragmentModule {

    @Binds
    abstract fun bindPresenter(presenter: MedicalCompFragmentPresenter): MedicalCompFragmentContract.Presenter

    @Binds
    abstract fun bindView(view: MedicalCompFragment): MedicalCompFragmentContract.View

}
