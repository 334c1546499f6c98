package com.beldalix.tenup.ui.activity.match.free

import dagger.Module

/**
 * Declares no fragment bindings yet.
 */
@Module
internal abstract class FindPlayerActivityFragmentProvider {
}
