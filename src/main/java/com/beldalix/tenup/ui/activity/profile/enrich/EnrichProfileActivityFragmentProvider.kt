package com.beldalix.tenup.ui.activity.profile.enrich

import dagger.Module

/**
 * Holds no bindings, so it contributes no fragment injectors itself.
 */
@Module
abstract class EnrichProfileActivityFragmentProvider
