/*
 * Lets Dagger supply HomeConnectedFragment wherever the View contract is requested.
 */
package com.beldalix.tenup.ui.fragment.home.connected

import dagger.Binds
import dagger.Module

@Module
abstract class HomeConnectedFragmentModule {

  @Binds
  abstract fun bindView(view: HomeConnectedFragment): HomeConnectedFragmentContract.View

}
