/*
 * Groups four Dagger modules, one each for the open passport, plateau, teaching and palmares
 * fragments, so a component can include them all through this single abstract class.
 */
package com.beldalix.tenup.coach.ui.studentdetails.di

import dagger.Module

/**
 * Joins the committed fragment injector modules of this activity.
 */
@Module(
    includes = [
        StudentDetailsFragmentProvider_BindStudentOpenPassportFragment::class,
        StudentDetailsFragmentProvider_BindStudentPlateauFragment::class,
        StudentDetailsFragmentProvider_BindStudentTeachingFragment::class,
        StudentDetailsFragmentProvider_BindStudentsPalmaresFragment::class
    ]
)
abstract class StudentDetailsFragmentProvider
