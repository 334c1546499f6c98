/*
 * Dagger module that supplies the confirmation activity wherever its contract's View type is
 * injected.
 */
package com.beldalix.tenup.ui.activity.club.confirm

import dagger.Binds
import dagger.Module

@Module
abstract class ConfirmReservationClubActivityModule {
    @Binds
    abstract fun bindView(activity: ConfirmReservationClubActivity): ConfirmReservationClubActivityContract.View
}
