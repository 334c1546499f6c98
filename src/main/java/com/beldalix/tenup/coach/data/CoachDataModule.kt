/*
 * Binds the coach repository interfaces to their default implementations for Dagger. Each provider
 * returns the injected instance unchanged, so Dagger must be able to construct the Default classes
 * itself.
 */
package com.beldalix.tenup.coach.data

import com.beldalix.tenup.coach.data.repository.DefaultCoachRepository
import com.beldalix.tenup.coach.data.repository.DefaultProfessionalCardRepository
import com.beldalix.tenup.coach.domain.repository.CoachRepository
import com.beldalix.tenup.coach.domain.repository.ProfessionalCardRepository
import dagger.Module
import dagger.Provides

@Module
class CoachDataModule {

    @Provides
    fun provideCoachRepository(repo: DefaultCoachRepository): CoachRepository = repo

    @Provides
    fun provideProfessionalCardRepository(repo: DefaultProfessionalCardRepository): ProfessionalCardRepository = repo
}
