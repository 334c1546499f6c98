/*
 * Dagger module that binds MyClubsFragment as the contract's View when it is injected.
 */
package com.beldalix.tenup.ui.fragment.home.connected

import dagger.Binds
import dagger.Module

@Module
abstract class MyClubsFragmentModule {

    @Binds
    abstract fun bindView(fragment: MyClubsFragment): MyClubsFragmentContract.View
}
