/*
 * Dagger module that binds StudentPalmaresFragment as the StudentPalmaresContract.View, so a
 * request for that View gets the fragment itself.
 */
package com.beldalix.tenup.coach.ui.studentdetails.palmares.di

import com.beldalix.tenup.coach.ui.studentdetails.palmares.StudentPalmaresContract
import com.beldalix.tenup.coach.ui.studentdetails.palmares.StudentPalmaresFragment

import dagger.Binds
import dagger.Module

@Module
abstract class StudentPalmaresFragmentModule {

    @Binds
    abstract fun view(fragment: StudentPalmaresFragment): StudentPalmaresContract.View
}
