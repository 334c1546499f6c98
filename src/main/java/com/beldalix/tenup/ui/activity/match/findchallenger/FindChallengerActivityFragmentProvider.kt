package com.beldalix.tenup.ui.activity.match.findchallenger

import dagger.Module

/**
 * This module declares no fragment bindings.
 */
@Module
abstract class FindChallengerActivityFragmentProvider
