/*
 * Dagger module that supplies ContactActivity wherever ContactActivityContract.View is injected.
 */
package com.beldalix.tenup.ui.activity.account

import dagger.Binds
import dagger.Module

@Module
abstract class ContactActivityModule {

    @Binds
    abstract fun bindView(activity: ContactActivity): ContactActivityContract.View
}
