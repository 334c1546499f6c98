/*
 * Dagger bindings that resolve each blank-screen contract interface to its concrete fragment or
 * presenter class.
 */
package com.beldalix.tenup.ui.fragment

import dagger.Binds
import dagger.Module

@Module
abstract class BlankFragmentModule {

    @Binds
    abstract fun bindView(fragment: BlankFragment): BlankFragmentContract.View

    @Binds
    abstract fun bindPresenter(presenter: BlankFragmentPresenter): BlankFragmentContract.Presenter

}
