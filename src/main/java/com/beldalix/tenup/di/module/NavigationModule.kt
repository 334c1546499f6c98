/*
 * Holds no bindings itself, and including it pulls in StatsMatchNavigationModule and
 * PlayerProfileNavigationModule.
 */
package com.beldalix.tenup.di.module

import com.beldalix.tenup.ui.activity.profile.player.PlayerProfileNavigationModule
import com.beldalix.tenup.ui.activity.stats.match.StatsMatchNavigationModule

import dagger.Module

@Module(
    includes = [StatsMatchNavigationModule::class, PlayerProfileNavigationModule::class]
)
abstract class NavigationModule {
}
