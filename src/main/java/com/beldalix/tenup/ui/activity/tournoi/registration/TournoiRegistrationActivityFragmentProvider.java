package com.beldalix.tenup.ui.activity.tournoi.registration;

import dagger.Module;

/**
 * Joins the committed fragment injector modules of this activity (Java, as their names hold a '$').
 */
@Module(includes = {
        TournoiRegistrationActivityFragmentProvider_BindTournoiRegistrationDisponibilityPreviewFragment$app_prodRelease.class,
        TournoiRegistrationActivityFragmentProvider_BindTournoiRegistrationExceptionsPreviewFragment$app_prodRelease.class,
        TournoiRegistrationActivityFragmentProvider_BindTournoiRegistrationUserInfosInpuFragment$app_prodRelease.class
})
public abstract class TournoiRegistrationActivityFragmentProvider {
}
