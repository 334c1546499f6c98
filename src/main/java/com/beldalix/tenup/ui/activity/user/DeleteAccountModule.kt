/*
 * Dagger module that exposes DeleteAccountActivity as DeleteAccountContract.View through a
 * binding.
 */
package com.beldalix.tenup.ui.activity.user

import dagger.Binds
import dagger.Module

@Module
internal abstract class DeleteAccountModule {

    @Binds
    abstract fun bindView(activity: DeleteAccountActivity): DeleteAccountContract.View

}
