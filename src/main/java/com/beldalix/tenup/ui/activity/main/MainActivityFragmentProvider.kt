package com.beldalix.tenup.ui.activity.main

import dagger.Module

/**
 * Dagger module for the fragments of [MainActivity]: the tab screens and the home pager pages.
 */
@Module(
    includes = [
        MainActivityFragmentProvider_BindHomeFragment::class,
        MainActivityFragmentProvider_BindHomeConnectedFragment::class,
        MainActivityFragmentProvider_BindHomeNotConnectedFragment::class,
        MainActivityFragmentProvider_BindStatisticsFragment::class,
        MainActivityFragmentProvider_BindMyCommunityFragment::class,
        MainActivityFragmentProvider_BindCompetitionFragment::class,
        MainActivityFragmentProvider_BindTerrainsFragment::class,
        MainActivityFragmentProvider_BindTerrainListFragment::class,
        MainActivityFragmentProvider_BindPlayerSearchFragment::class,
        MainActivityFragmentProvider_BindOffersLicenseFragment::class,
    ]
)
abstract class MainActivityFragmentProvider {
}
