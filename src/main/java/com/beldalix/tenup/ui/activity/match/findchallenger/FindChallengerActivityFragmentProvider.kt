package com.beldalix.tenup.ui.activity.match.findchallenger

import dagger.Module

/**
 * Joins the committed fragment injector modules of this activity.
 */
@Module(
    includes = [
        FindChallengerActivityFragmentProvider_BindMyCommunityFragment::class,
        FindChallengerActivityFragmentProvider_BindPlayerSearchFragment::class,
        FindChallengerActivityFragmentProvider_BindPlayerSearchTabNameFragment::class
    ]
)
abstract class FindChallengerActivityFragmentProvider
