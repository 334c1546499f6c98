/*
 * Dagger module with no bindings of its own. It only pulls in seven per-fragment modules: the
 * error screen, the payment step, and the success screens for club, licence, MRT, tournament and
 * cart.
 */
package com.beldalix.tenup.ui.activity.payment

import dagger.Module

/**
 * Joins the committed fragment injector modules of this activity.
 */
@Module(
    includes = [
        PaymentActivityFragmentProvider_BindPaymentErrorFragment::class,
        PaymentActivityFragmentProvider_BindPaymentPaymentStepFragment::class,
        PaymentActivityFragmentProvider_BindPaymentSuccessFromClubFragment::class,
        PaymentActivityFragmentProvider_BindPaymentSuccessFromLicenseFragment::class,
        PaymentActivityFragmentProvider_BindPaymentSuccessFromMrtFragment::class,
        PaymentActivityFragmentProvider_BindPaymentSuccessFromTournamentFragment::class,
        PaymentActivityFragmentProvider_BindSuccessFromCartFragment::class
    ]
)
abstract class PaymentActivityFragmentProvider
