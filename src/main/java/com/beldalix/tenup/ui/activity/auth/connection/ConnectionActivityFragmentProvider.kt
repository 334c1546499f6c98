package com.beldalix.tenup.ui.activity.auth.connection

import dagger.Module

/**
 * The activity hosts no injected fragment.
 */
@Module
abstract class ConnectionActivityFragmentProvider
