package com.beldalix.tenup.ui.activity.tournoi;

import dagger.Module;

/**
 * Joins the committed fragment injector modules of this activity (Java, as their names hold a '$').
 */
@Module(includes = {
        TournoiActivityFragmentProvider_BindOrganisationFragment$app_prodRelease.class,
        TournoiActivityFragmentProvider_BindTournoiFragment$app_prodRelease.class
})
public abstract class TournoiActivityFragmentProvider {
}
