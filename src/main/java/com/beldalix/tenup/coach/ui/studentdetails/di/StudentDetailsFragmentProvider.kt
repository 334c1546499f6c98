package com.beldalix.tenup.coach.ui.studentdetails.di

import dagger.Module

/**
 * Dagger module with no bindings yet; it only declares this module type.
 */
@Module
abstract class StudentDetailsFragmentProvider
