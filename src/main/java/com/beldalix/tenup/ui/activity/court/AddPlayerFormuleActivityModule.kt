/*
 * Dagger module that binds the activity as the contract's View and the presenter as its Presenter,
 * so injection sites requesting those interfaces receive these concrete classes.
 */
package com.beldalix.tenup.ui.activity.court

import dagger.Binds
import dagger.Module

@Module
@Suppress("UnnecessaryAbstractClass")
abstract class AddPlayerFormuleActivityModule {
    @Binds
    abstract fun bindAddPlayerFormuleView(
        activity: AddPlayerFormuleActivity
    ): AddPlayerFormuleActivityContract.View
    @Binds
    abstract fun bindAddPlayerFormulePresenter(
        presenter: AddPlayerFormuleActivityPresenter
    ): AddPlayerFormuleActivityContract.Presenter

}
