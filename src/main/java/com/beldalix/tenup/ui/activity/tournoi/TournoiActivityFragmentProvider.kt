package com.beldalix.tenup.ui.activity.tournoi

import dagger.Module

/**
 * Dagger module meant to declare the fragments of the tournament activity; it currently declares none.
 */
@Module
abstract class TournoiActivityFragmentProvider
