package com.beldalix.tenup.ui.activity.licence

import dagger.Module

/**
 * Holds no bindings; LicenceActivity's fragments get no subcomponent from here.
 */
@Module
abstract class LicenceFragmentProvider {

}
