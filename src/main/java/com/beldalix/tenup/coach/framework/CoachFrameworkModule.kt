/*
 * Dagger bindings for the coach feature: two Retrofit service interfaces built from the
 * FFT-qualified Retrofit, the network data sources bound to their data-layer interfaces, and a
 * time-limited cache for the competence reference list. None of the providers is scoped, so Dagger
 * runs them again for each injection.
 */
package com.beldalix.tenup.coach.framework

import com.beldalix.data.datasource.CacheDataSource
import com.beldalix.data.datasource.GenericCacheDataSourceImpl
import com.beldalix.data.datasource.cache.RxCacheImpl
import com.beldalix.di.qualifier.FFT
import com.beldalix.tenup.coach.data.datasource.CoachMyGroupsDataSource
import com.beldalix.tenup.coach.data.datasource.ProfessionalCardDataSource
import com.beldalix.tenup.coach.data.model.CompetenceDescriptionDataModel
import com.beldalix.tenup.coach.framework.card.NetworkProfessionalCardDataSource
import com.beldalix.tenup.coach.framework.card.ProfessionalCardApi
import com.beldalix.tenup.coach.framework.groups.CoachApi
import com.beldalix.tenup.coach.framework.groups.NetworkCoachMyGroupsDataSource
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class CoachFrameworkModule {
    @Provides
    fun provideCoachApi(@FFT retrofit: Retrofit): CoachApi {
        return retrofit.create(CoachApi::class.java)
    }

    /**
     * Exposes the injected network implementation under its interface, so consumers never name the
     * network class.
     */
    @Provides
    fun provideCoachMyGroupsDataSource(dataSource: NetworkCoachMyGroupsDataSource): CoachMyGroupsDataSource {
        return dataSource
    }

    /**
     * The cache key becomes "_ref_competenceGalaxie" once slashes are replaced; 43200000 = 12 × 60
     * × 60 × 1000, which is twelve hours in milliseconds.
     */
    @Provides
    fun provideCompetenceGalaxieCache(): CacheDataSource<List<CompetenceDescriptionDataModel>> {
        // Cached for 12 hours
        return GenericCacheDataSourceImpl(
            "/ref/competenceGalaxie".replace("/", "_"),
            RxCacheImpl(43200000L)
        )
    }

    @Provides
    fun provideProfessionalCardApi(@FFT retrofit: Retrofit): ProfessionalCardApi {
        return retrofit.create(ProfessionalCardApi::class.java)
    }

    @Provides
    fun provideProfessionalCardDataSource(dataSource: NetworkProfessionalCardDataSource): ProfessionalCardDataSource {
        return dataSource
    }
}
