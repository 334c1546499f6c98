/*
 * Gathers the fragment modules that MainActivity needs into one Dagger module by listing them in
 * includes, so a component that installs this module gets every listed module's bindings at once.
 * The class declares no bindings of its own. Adding a fragment screen to the activity means adding
 * its module to this list, and a module left out contributes nothing through this one.
 */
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
        MainActivityFragmentProvider_BindAccountFragment::class,
        MainActivityFragmentProvider_BindBlankFragment::class,
        MainActivityFragmentProvider_BindClubDetailsFragment::class,
        MainActivityFragmentProvider_BindClubEquipmentsFragment::class,
        MainActivityFragmentProvider_BindClubEventFragment::class,
        MainActivityFragmentProvider_BindClubMembersFragment::class,
        MainActivityFragmentProvider_BindClubPlayersListFragment::class,
        MainActivityFragmentProvider_BindClubResultsFragment::class,
        MainActivityFragmentProvider_BindContactsFragment::class,
        MainActivityFragmentProvider_BindMainFragment::class,
        MainActivityFragmentProvider_BindMotivationResultsFragment::class,
        MainActivityFragmentProvider_BindMyAgendaFragment::class,
        MainActivityFragmentProvider_BindMyClubsFragment::class,
        MainActivityFragmentProvider_BindOfferDetailsDialogFragment::class,
        MainActivityFragmentProvider_BindOfferListFragment::class,
        MainActivityFragmentProvider_BindPlayerSearchPadelFragment::class,
        MainActivityFragmentProvider_BindPlayerSearchTabFreeFragment::class,
        MainActivityFragmentProvider_BindPlayerSearchTabNameFragment::class,
        MainActivityFragmentProvider_BindPracticeChoiceFragment::class,
        MainActivityFragmentProvider_BindRankingSimulationDetailFragment::class,
        MainActivityFragmentProvider_BindSearchResultsFragment::class,
        MainActivityFragmentProvider_BindToolbarFragment::class,
        MainActivityFragmentProvider_BindTournamentRegistrationsFragment::class,
    ]
)
/**
 * Kept abstract and empty because Dagger reads only the annotation, so an abstract class like this
 * is never instantiated and nothing beyond the includes list is needed here.
 */
abstract class MainActivityFragmentProvider {
}
