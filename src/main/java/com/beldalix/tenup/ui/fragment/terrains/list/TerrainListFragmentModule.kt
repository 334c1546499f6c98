/*
 * Tells Dagger to supply TerrainListFragment wherever its contract view is injected.
 */
package com.beldalix.tenup.ui.fragment.terrains.list

import dagger.Binds
import dagger.Module

@Module
abstract class TerrainListFragmentModule {

    @Binds
    abstract fun bindView(fragment: TerrainListFragment): TerrainListFragmentContract.View
}
