package com.beldalix.tenup.ui.activity.main

import dagger.Module

/**
 * Dagger module for the fragments of [MainActivity].
 */
@Module
abstract class MainActivityFragmentProvider {
}
