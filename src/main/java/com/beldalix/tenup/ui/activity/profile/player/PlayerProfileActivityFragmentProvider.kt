package com.beldalix.tenup.ui.activity.profile.player

import dagger.Module

/**
 * Empty module: this screen declares no fragment bindings.
 */
@Module
abstract class PlayerProfileActivityFragmentProvider
