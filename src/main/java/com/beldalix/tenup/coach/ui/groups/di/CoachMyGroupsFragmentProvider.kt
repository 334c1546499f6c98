package com.beldalix.tenup.coach.ui.groups.di

import dagger.Module

/**
 * Joins the committed fragment injector modules of this activity.
 */
@Module(
    includes = [
        CoachMyGroupsFragmentProvider_BindCoachGroupStudentsFragment::class
    ]
)
internal abstract class CoachMyGroupsFragmentProvider
