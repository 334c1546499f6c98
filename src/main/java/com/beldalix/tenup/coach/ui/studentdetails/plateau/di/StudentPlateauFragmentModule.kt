/*
 * Dagger module that makes the student plateau fragment the implementation injected wherever
 * StudentPlateauContract.View is requested.
 */
package com.beldalix.tenup.coach.ui.studentdetails.plateau.di

import com.beldalix.tenup.coach.ui.studentdetails.plateau.StudentPlateauContract
import com.beldalix.tenup.coach.ui.studentdetails.plateau.StudentPlateauFragment

import dagger.Binds
import dagger.Module

@Module
abstract class StudentPlateauFragmentModule {

    @Binds
    abstract fun bindView(fragment: StudentPlateauFragment): StudentPlateauContract.View

}
