package com.beldalix.tenup.ui.activity.licence

import dagger.Module

/**
 * Joins the committed fragment injector modules of this activity.
 */
@Module(
    includes = [
        TakeLicenceActivityFragmentProvider_BindMedicalCompFragment::class
    ]
)
abstract class TakeLicenceActivityFragmentProvider
