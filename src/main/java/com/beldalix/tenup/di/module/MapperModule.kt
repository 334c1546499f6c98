/*
 * Binds UserNotificationsMapperImpl as its own concrete type, so injection sites must request the
 * Impl class.
 */
package com.beldalix.tenup.di.module

import com.beldalix.di.scope.PerApplication
import com.beldalix.domain.mapper.UserNotificationsMapperImpl

import dagger.Module
import dagger.Provides

@Module
class MapperModule {
    @PerApplication
    @Provides
    fun provideUserNotificationsMapper() = UserNotificationsMapperImpl()
}
