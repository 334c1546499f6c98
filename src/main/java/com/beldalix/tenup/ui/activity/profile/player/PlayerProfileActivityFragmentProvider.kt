package com.beldalix.tenup.ui.activity.profile.player

import dagger.Module

/**
 * Joins the committed fragment injector modules of this activity.
 */
@Module(
    includes = [
        PlayerProfileActivityFragmentProvider_BindDuelFragment::class,
        PlayerProfileActivityFragmentProvider_BindPlayerFragment::class,
        PlayerProfileActivityFragmentProvider_BindStatisticsFragment::class
    ]
)
abstract class PlayerProfileActivityFragmentProvider
