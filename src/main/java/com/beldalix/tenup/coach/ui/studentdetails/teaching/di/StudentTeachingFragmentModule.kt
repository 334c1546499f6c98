/*
 * Dagger module that binds the teaching contract's View to StudentTeachingFragment, so the
 * injected fragment instance itself serves as the View.
 */
package com.beldalix.tenup.coach.ui.studentdetails.teaching.di

import com.beldalix.tenup.coach.ui.studentdetails.teaching.StudentTeachingContract
import com.beldalix.tenup.coach.ui.studentdetails.teaching.StudentTeachingFragment
import dagger.Binds
import dagger.Module

@Module
abstract class StudentTeachingFragmentModule {
    @Binds
    abstract fun bindView(view: StudentTeachingFragment): StudentTeachingContract.View
}
