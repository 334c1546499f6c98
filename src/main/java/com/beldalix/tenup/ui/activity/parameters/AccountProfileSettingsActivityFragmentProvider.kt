package com.beldalix.tenup.ui.activity.parameters

import dagger.Module

/**
 * Fragment injector module for this activity; it declares no bindings yet.
 */
@Module
abstract class AccountProfileSettingsActivityFragmentProvider {

}
