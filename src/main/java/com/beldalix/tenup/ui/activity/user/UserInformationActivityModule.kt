/*
 * Dagger module that exposes UserInformationActivity as UserInformationActivityContract.View
 * through a binding.
 */
package com.beldalix.tenup.ui.activity.user

import dagger.Binds
import dagger.Module

@Module
internal abstract class UserInformationActivityModule {

    @Binds
    abstract fun bindView(activity: UserInformationActivity): UserInformationActivityContract.View

}
