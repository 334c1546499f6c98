package com.beldalix.tenup.ui.activity.payment

import dagger.Module

/**
 * Declares no fragment providers; the module has no members.
 */
@Module
abstract class PaymentActivityFragmentProvider
