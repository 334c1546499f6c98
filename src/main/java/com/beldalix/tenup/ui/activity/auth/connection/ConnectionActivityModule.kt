package com.beldalix.tenup.ui.activity.auth.connection

import dagger.Module

/**
 * Holds no bindings; the activity takes its ViewModel from the shared factory.
 */
@Module
abstract class ConnectionActivityModule
