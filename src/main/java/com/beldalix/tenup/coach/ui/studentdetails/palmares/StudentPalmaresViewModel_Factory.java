/*
 * Supplies StudentPalmaresViewModel, which takes no dependencies, so one shared factory instance
 * serves every caller.
 */
package com.beldalix.tenup.coach.ui.studentdetails.palmares;

import dagger.internal.Factory;

public final class StudentPalmaresViewModel_Factory implements Factory<StudentPalmaresViewModel> {
  public static final StudentPalmaresViewModel_Factory INSTANCE = new StudentPalmaresViewModel_Factory();

  @Override
  public StudentPalmaresViewModel get() {
    return new StudentPalmaresViewModel();
  }

  public static StudentPalmaresViewModel_Factory create() {
    return INSTANCE;
  }
}
