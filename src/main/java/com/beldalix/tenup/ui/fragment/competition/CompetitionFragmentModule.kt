/*
 * Dagger module binding CompetitionFragment and CompetitionFragmentPresenter to the contract
 * interfaces, so injection sites request View and Presenter.
 */
package com.beldalix.tenup.ui.fragment.competition

import dagger.Binds
import dagger.Module

@Module
abstract class CompetitionFragmentModule {

    @Binds
    abstract fun bindView(fragment: CompetitionFragment): CompetitionFragmentContract.View

    @Binds
    abstract fun bindPresenter(presenter: CompetitionFragmentPresenter): CompetitionFragmentContract.Presenter

}
