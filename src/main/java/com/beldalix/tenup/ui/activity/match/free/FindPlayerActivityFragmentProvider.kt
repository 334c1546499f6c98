package com.beldalix.tenup.ui.activity.match.free

import dagger.Module

/**
 * Joins the committed fragment injector modules of this activity.
 */
@Module(
    includes = [
        FindPlayerActivityFragmentProvider_BindPlayerSearchFragment::class
    ]
)
internal abstract class FindPlayerActivityFragmentProvider
