/*
 * Dagger module binding MyCompetitionsPresenter and MyCompetitionsActivity to the
 * MyCompetitionsContract presenter and view interfaces.
 */
package com.beldalix.tenup.ui.activity.stats.certifiedrecords

import dagger.Binds
import dagger.Module

@Module
abstract class MyCompetitionModule {

    @Binds
    abstract fun bindPresenter(presenter: MyCompetitionsPresenter): MyCompetitionsContract.Presenter

    @Binds
    abstract fun bindView(view: MyCompetitionsActivity): MyCompetitionsContract.View

}
