/*
 * Registers the coach screens' view models with Dagger and exposes the factory that builds them.
 * Each @Binds @IntoMap method puts one view model into a map whose key is its class, given by
 * CoachViewModelKey. The @Coach qualifier keeps this map apart from any other view model map, and
 * CoachViewModelFactory asks for exactly this map. That factory is then bound as the
 * ViewModelProvider.Factory named "Coach", which activities such as ProfessionalCardActivity
 * inject.
 */
package com.beldalix.tenup.coach.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.beldalix.tenup.coach.ui.card.ProfessionalCardViewModel
import com.beldalix.tenup.coach.ui.groups.CoachMyGroupsViewModel
import com.beldalix.tenup.coach.ui.studentdetails.StudentDetailsViewModel
import com.beldalix.tenup.coach.ui.studentdetails.palmares.StudentPalmaresViewModel
import com.beldalix.tenup.coach.ui.studentdetails.passport.StudentOpenPassportViewModel
import com.beldalix.tenup.coach.ui.studentdetails.plateau.StudentPlateauViewModel
import com.beldalix.tenup.coach.ui.studentdetails.teaching.StudentTeachingViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import javax.inject.Named

@Module
internal abstract class CoachUiModules {

    /**
     * Each key must be the exact class later passed to create(), or the factory's lookup finds no
     * entry; seven view models are registered this way.
     */
    @Coach
    @Binds
    @IntoMap
    @CoachViewModelKey(CoachMyGroupsViewModel::class)
    abstract fun bindCoachMyGroupsViewModel(viewModel: CoachMyGroupsViewModel): ViewModel

    @Coach
    @Binds
    @IntoMap
    @CoachViewModelKey(StudentDetailsViewModel::class)
    abstract fun bindStudentDetailsViewModel(viewModel: StudentDetailsViewModel): ViewModel

    @Binds
    @Named(value = "Coach")
    abstract fun bindViewModelFactory(viewModelFactory: CoachViewModelFactory): ViewModelProvider.Factory

    @Coach
    @Binds
    @IntoMap
    @CoachViewModelKey(StudentOpenPassportViewModel::class)
    abstract fun bindStudentOpenPassportViewModel(viewModel: StudentOpenPassportViewModel): ViewModel

    @Coach
    @Binds
    @IntoMap
    @CoachViewModelKey(StudentPalmaresViewModel::class)
    abstract fun bindStudentPalmaresViewModel(viewModel: StudentPalmaresViewModel): ViewModel

    @Coach
    @Binds
    @IntoMap
    @CoachViewModelKey(StudentPlateauViewModel::class)
    abstract fun bindStudentPlateauViewModel(viewModel: StudentPlateauViewModel): ViewModel

    @Coach
    @Binds
    @IntoMap
    @CoachViewModelKey(StudentTeachingViewModel::class)
    abstract fun bindStudentTeachingViewModel(viewModel: StudentTeachingViewModel): ViewModel

    @Coach
    @Binds
    @IntoMap
    @CoachViewModelKey(ProfessionalCardViewModel::class)
    abstract fun bindProfessionalCardViewModel(viewModel: ProfessionalCardViewModel): ViewModel
}
