/*
 * Gathers eleven included Dagger modules into one. They are named after the eleven Choose
 * fragments that EnrichProfileActivity can place in its container, so a single include brings them
 * all in.
 */
package com.beldalix.tenup.ui.activity.profile.enrich

import dagger.Module

/**
 * Joins the committed fragment injector modules of this activity.
 */
@Module(
    includes = [
        EnrichProfileActivityFragmentProvider_BindChooseBackhandFragment::class,
        EnrichProfileActivityFragmentProvider_BindChooseFavoriteGameTypeFragment::class,
        EnrichProfileActivityFragmentProvider_BindChooseFavoriteShotFragment::class,
        EnrichProfileActivityFragmentProvider_BindChooseFavoriteSurfaceFragment::class,
        EnrichProfileActivityFragmentProvider_BindChooseLateralityFragment::class,
        EnrichProfileActivityFragmentProvider_BindChooseMainPracticeFragment::class,
        EnrichProfileActivityFragmentProvider_BindChoosePadelLevelFragment::class,
        EnrichProfileActivityFragmentProvider_BindChooseParaTennisFragment::class,
        EnrichProfileActivityFragmentProvider_BindChoosePeriodicityFragment::class,
        EnrichProfileActivityFragmentProvider_BindChooseSearchFragment::class,
        EnrichProfileActivityFragmentProvider_BindChooseSecondaryPracticesFragment::class
    ]
)
/**
 * Has no members and Dagger reads only its includes list, so any module left out of that list is
 * not installed through this class.
 */
abstract class EnrichProfileActivityFragmentProvider
