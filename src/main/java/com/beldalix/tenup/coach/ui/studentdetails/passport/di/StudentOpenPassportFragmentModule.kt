/*
 * Dagger module letting the fragment be injected wherever its contract's View type is requested.
 */
package com.beldalix.tenup.coach.ui.studentdetails.passport.di

import com.beldalix.tenup.coach.ui.studentdetails.passport.StudentOpenPassportContract
import com.beldalix.tenup.coach.ui.studentdetails.passport.StudentOpenPassportFragment
import dagger.Binds
import dagger.Module

@Module
abstract class StudentOpenPassportFragmentModule {
  @Binds abstract fun bindView(fragment: StudentOpenPassportFragment): StudentOpenPassportContract.View
}
