package com.beldalix.tenup.ui.activity.userpayments

import dagger.Module

/**
 * Empty module; it contributes no fragment injectors.
 */
@Module
abstract class UserPaymentsActivityFragmentProvider {
}
