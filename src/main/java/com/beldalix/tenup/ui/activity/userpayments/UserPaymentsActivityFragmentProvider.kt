package com.beldalix.tenup.ui.activity.userpayments

import dagger.Module

/**
 * Joins the committed fragment injector modules of this activity.
 */
@Module(
    includes = [
        UserPaymentsActivityFragmentProvider_BindUserPaymentsFragment::class
    ]
)
abstract class UserPaymentsActivityFragmentProvider
