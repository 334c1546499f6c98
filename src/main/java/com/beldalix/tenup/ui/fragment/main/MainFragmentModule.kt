package com.beldalix.tenup.ui.fragment.main

import dagger.Binds
import dagger.Module

/**
 * This is a Dagger module. We use this to bind our Presenter class to the View.
 */
@Module
internal abstract class MainFragmentModule {

    @Binds
    abstract fun bindPresenter(presenter: MainFragmentPresenter): MainFragmentContract.Presenter

    /**
     * Binds the fragment as the View handed to MainFragmentPresenter's constructor.
     */
    @Binds
    abstract fun bindView(view: MainFragment): MainFragmentContract.View
}
