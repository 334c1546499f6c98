package com.beldalix.tenup.coach.ui.groups.di

import dagger.Module

/**
 * Dagger module with no bindings, so including it adds nothing to a component.
 */
@Module
internal abstract class CoachMyGroupsFragmentProvider
