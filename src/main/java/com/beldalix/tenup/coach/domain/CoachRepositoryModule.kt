/*
 * Declares an empty Dagger module with no provider or binding methods.
 */
package com.beldalix.tenup.coach.domain

import dagger.Module

@Module
class CoachRepositoryModule
