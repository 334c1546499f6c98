/*
 * Dagger module that adds StatsMatchActivity as the IntentResolver in the multibound map under
 * IntentKey.StatsMatchKey, so navigation by that key resolves to this screen.
 */
package com.beldalix.tenup.ui.activity.stats.match

import com.beldalix.tenup.navigation.IntentKey
import com.beldalix.tenup.navigation.IntentResolver
import com.beldalix.tenup.navigation.IntentResolverKey
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

@Module
class StatsMatchNavigationModule {

    @IntentResolverKey(IntentKey.StatsMatchKey::class)
    @Provides
    @IntoMap
    fun provideStatsMatchResolver(): IntentResolver<*> = StatsMatchActivity
}
