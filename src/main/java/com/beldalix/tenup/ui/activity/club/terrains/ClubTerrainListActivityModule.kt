/*
 * Lets Dagger supply ClubTerrainListActivity wherever ClubTerrainListActivityContract.View is
 * requested.
 */
package com.beldalix.tenup.ui.activity.club.terrains

import dagger.Binds
import dagger.Module

@Module
abstract class ClubTerrainListActivityModule {
    @Binds
    abstract fun bindView(activity: ClubTerrainListActivity): ClubTerrainListActivityContract.View
}
