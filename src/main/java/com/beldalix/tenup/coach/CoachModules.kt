/*
 * Groups the coach feature's Dagger modules so that a single include brings in the UI, framework,
 * data and repository bindings together.
 */
package com.beldalix.tenup.coach

import com.beldalix.tenup.coach.data.CoachDataModule
import com.beldalix.tenup.coach.domain.CoachRepositoryModule
import com.beldalix.tenup.coach.framework.CoachFrameworkModule
import com.beldalix.tenup.coach.ui.CoachUiModules
import dagger.Module

@Module(includes = [
    CoachUiModules::class,
    CoachFrameworkModule::class,
    CoachDataModule::class,
    CoachRepositoryModule::class
])
class CoachModules
