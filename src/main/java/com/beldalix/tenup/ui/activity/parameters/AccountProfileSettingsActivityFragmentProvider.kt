package com.beldalix.tenup.ui.activity.parameters

import dagger.Module

/**
 * Joins the committed fragment injector modules of this activity.
 */
@Module(
    includes = [
        AccountProfileSettingsActivityFragmentProvider_BindChooseSearchFragment::class
    ]
)
abstract class AccountProfileSettingsActivityFragmentProvider
