/*
 * A Dagger module that binds CourtListActivity as the court list contract's View.
 */
package com.beldalix.tenup.ui.activity.court

import dagger.Binds
import dagger.Module

@Module
abstract class CourtListActivityModule {

  @Binds
  abstract fun bindView(
    activity: CourtListActivity
  ): CourtListActivityContract.View
}
