/*
 * Dagger binding that provides the message activity as its contract's View type.
 */
package com.beldalix.tenup.ui.activity.club.message

import dagger.Binds
import dagger.Module

@Module
abstract class ClubMessageActivityModule {

    @Binds
    abstract fun bindView(activity: ClubMessageActivity): ClubMessageActivityContract.View
}
