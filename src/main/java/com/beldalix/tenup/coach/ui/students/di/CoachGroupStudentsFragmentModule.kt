/*
 * Dagger module that binds CoachGroupStudentsFragment as the implementation injected wherever
 * CoachStudentsContract.View is requested.
 */
package com.beldalix.tenup.coach.ui.students.di

import com.beldalix.tenup.coach.ui.students.CoachGroupStudentsFragment
import com.beldalix.tenup.coach.ui.students.CoachStudentsContract
import dagger.Binds
import dagger.Module

@Module
abstract class CoachGroupStudentsFragmentModule {

    @Binds
    abstract fun view(fragment: CoachGroupStudentsFragment):
            CoachStudentsContract.View

}
