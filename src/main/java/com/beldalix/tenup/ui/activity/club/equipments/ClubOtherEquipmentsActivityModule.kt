package com.beldalix.tenup.ui.activity.club.equipments

import dagger.Binds
import dagger.Module

/**
 * A Dagger module that binds the activity as the contract's View, so that type can be injected as
 * the View.
 */
@Module
abstract class ClubOtherEquipmentsActivityModule {

    @Binds
    abstract fun bindView(activity: ClubOtherEquipmentsActivity): ClubOtherEquipmentsActivityContract.View
}
