/*
 * Adds PlayerProfileActivity to Dagger's map of IntentResolver entries under PlayerProfileKey, so
 * navigation code can look up by key how to open this screen.
 */
package com.beldalix.tenup.ui.activity.profile.player

import com.beldalix.tenup.navigation.IntentKey
import com.beldalix.tenup.navigation.IntentResolver
import com.beldalix.tenup.navigation.IntentResolverKey
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

/**
 * Module that register the [PlayerProfileActivity] navigation function
 */
@Module
class PlayerProfileNavigationModule {
    @Provides
    @IntentResolverKey(IntentKey.PlayerProfileKey::class) @IntoMap
    fun provideIntentResolver(): IntentResolver<*> {
        return PlayerProfileActivity
    }
}
