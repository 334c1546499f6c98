package com.beldalix.tenup.ui.activity.tournoi.registration

import dagger.Module

/**
 * Declares no fragment bindings yet.
 */
@Module
abstract class TournoiRegistrationActivityFragmentProvider {
}
