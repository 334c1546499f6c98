/*
 * Dagger module that binds the create-match activity as the contract's View and
 * ChallengeCreateMatchActivityPresenter as its Presenter, so either interface can be injected.
 */
package com.beldalix.tenup.ui.activity.match.create

import dagger.Binds
import dagger.Module

@Module
abstract class ChallengeCreateMatchActivityModule {

    @Binds
    abstract fun bindView(activity: ChallengeCreateMatchActivity): ChallengeCreateMatchActivityContract.View


    @Binds
    abstract fun bindPresenter(presenter: ChallengeCreateMatchActivityPresenter): ChallengeCreateMatchActivityContract.Presenter

}
