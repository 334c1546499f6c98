/*
 * Dagger bindings that let the enrich-profile activity and its presenter be injected as their
 * contract's View and Presenter types.
 */
package com.beldalix.tenup.ui.activity.profile.enrich

import dagger.Binds
import dagger.Module

@Module
abstract class EnrichProfileActivityModule {

    @Binds
    abstract fun bindView(view: EnrichProfileActivity): EnrichProfileActivityContract.View

    @Binds
    abstract fun bindPresenter(presenter: EnrichProfileActivityPresenter): EnrichProfileActivityContract.Presenter
}
