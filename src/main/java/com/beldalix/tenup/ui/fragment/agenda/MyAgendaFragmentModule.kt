/*
 * Dagger bindings that supply MyAgendaFragmentPresenter wherever the contract's Presenter is
 * injected, and MyAgendaFragment wherever its View is.
 */
package com.beldalix.tenup.ui.fragment.agenda

import dagger.Binds
import dagger.Module

@Module
abstract class MyAgendaFragmentModule {

    @Binds
    abstract fun bindPresenter(presenter: MyAgendaFragmentPresenter): MyAgendaFragmentContract.Presenter

    @Binds
    abstract fun bindView(fragment: MyAgendaFragment): MyAgendaFragmentContract.View
}
