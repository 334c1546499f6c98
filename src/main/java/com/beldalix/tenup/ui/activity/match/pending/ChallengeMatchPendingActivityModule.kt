/*
 * Dagger module that binds the concrete activity and presenter to the contract's View and
 * Presenter interfaces for injection.
 */
package com.beldalix.tenup.ui.activity.match.pending

import dagger.Binds
import dagger.Module

@Module
abstract class ChallengeMatchPendingActivityModule {
    @Binds
    abstract fun bindView(view: ChallengeMatchPendingActivity): ChallengeMatchPendingActivityContract.View
    @Binds
    abstract fun bindPresenter(presenter: ChallengeMatchPendingActivityPresenter): ChallengeMatchPendingActivityContract.Presenter
}
