/*
 * Maps each domain repository interface, plus EpreuveCacheStrategy, to its implementation so that
 * consumers depend only on the interface. Every provider returns the instance Dagger already
 * built, so each implementation needs its own binding, such as an @Inject constructor, for this
 * module to compile. The @PerApplication scope sits on the interface key, so all requests for one
 * interface share a single instance per component.
 */
package com.beldalix.tenup.di.module

import com.beldalix.di.scope.PerApplication
import com.beldalix.domain.repository.CardFileRepository
import com.beldalix.domain.repository.CardFileRepositoryImpl
import com.beldalix.domain.repository.CartRepository
import com.beldalix.domain.repository.CartRepositoryImpl
import com.beldalix.domain.repository.ChallengeRepository
import com.beldalix.domain.repository.ChallengeRepositoryImpl
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.repository.ClubRepositoryImpl
import com.beldalix.domain.repository.CompetiteurRepository
import com.beldalix.domain.repository.CompetiteurRepositoryImpl
import com.beldalix.domain.repository.CompetitionRepository
import com.beldalix.domain.repository.CompetitionRepositoryImpl
import com.beldalix.domain.repository.CourtRepository
import com.beldalix.domain.repository.CourtRepositoryImpl
import com.beldalix.domain.repository.EmailRepository
import com.beldalix.domain.repository.EmailRepositoryImpl
import com.beldalix.domain.repository.EpreuveCacheStrategy
import com.beldalix.domain.repository.EpreuveCacheStrategyImpl
import com.beldalix.domain.repository.EpreuveRepository
import com.beldalix.domain.repository.EpreuvesRepositoryImpl
import com.beldalix.domain.repository.FileRepository
import com.beldalix.domain.repository.FileRepositoryImpl
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.repository.FiltersRepositoryImpl
import com.beldalix.domain.repository.LessonRepository
import com.beldalix.domain.repository.LessonRepositoryImpl
import com.beldalix.domain.repository.LicenceRepository
import com.beldalix.domain.repository.LicenceRepositoryImpl
import com.beldalix.domain.repository.OfferLicenceRepository
import com.beldalix.domain.repository.OfferLicenceRepositoryImpl
import com.beldalix.domain.repository.PlacesSearchRepository
import com.beldalix.domain.repository.PlacesSearchRepositoryImp
import com.beldalix.domain.repository.PlayerRepository
import com.beldalix.domain.repository.PlayerRepositoryImpl
import com.beldalix.domain.repository.StatsRepository
import com.beldalix.domain.repository.StatsRepositoryImpl
import com.beldalix.domain.repository.TokenRepository
import com.beldalix.domain.repository.TokenRepositoryImpl
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.repository.UserRepositoryImpl
import com.beldalix.domain.repository.home.HomeRepository
import com.beldalix.domain.repository.home.HomeRepositoryImpl
import com.beldalix.domain.repository.licenceWeb.ReclassementRepository
import com.beldalix.domain.repository.licenceWeb.ReclassementRepositoryImpl
import com.beldalix.domain.repository.upload.UploadRepository
import com.beldalix.domain.repository.upload.UploadRepositoryImpl

import dagger.Module
import dagger.Provides

/**
 * Because the scope is on the provider, requesting an Impl type directly yields a separate object
 * unless that Impl class is itself scoped. Inject the interface to get the shared instance.
 */
@Module
class RepositoryModule {

    @Provides
    @PerApplication
    fun provideCartRepository(repo: CartRepositoryImpl): CartRepository = repo

    @Provides
    @PerApplication
    fun provideChallengeRepository(repo: ChallengeRepositoryImpl): ChallengeRepository = repo

    @Provides
    @PerApplication
    fun provideClubRepository(repo: ClubRepositoryImpl): ClubRepository = repo

    @Provides
    @PerApplication
    fun provideCompetiteurRepository(repo: CompetiteurRepositoryImpl): CompetiteurRepository = repo

    @Provides
    @PerApplication
    fun provideCompetitionRepository(repo: CompetitionRepositoryImpl): CompetitionRepository = repo

    @Provides
    @PerApplication
    fun provideCourtRepository(repo: CourtRepositoryImpl): CourtRepository = repo

    /**
     * Method order and names do not matter to Dagger, but the return type must stay unique: two
     * providers for CardFileRepository in one component fail the build.
     */
    @Provides
    @PerApplication
    fun provideCardFileRepository(repo: CardFileRepositoryImpl): CardFileRepository =
        repo

    @Provides
    @PerApplication
    fun provideEmailRepository(repo: EmailRepositoryImpl): EmailRepository = repo

    /**
     * This is a cache strategy rather than a repository, but it is bound the same way, so any
     * class injecting EpreuveCacheStrategy receives this one scoped instance.
     */
    @Provides
    @PerApplication
    fun provideEpreuveCacheStrategy(epreuveCacheStrategy: EpreuveCacheStrategyImpl): EpreuveCacheStrategy =
        epreuveCacheStrategy

    /**
     * The interface is EpreuveRepository while the class is EpreuvesRepositoryImpl. The binding
     * key is the return type, so renaming either one means updating this signature.
     */
    @Provides
    @PerApplication
    fun provideEpreuveRepository(repo: EpreuvesRepositoryImpl): EpreuveRepository =
        repo

    @Provides
    @PerApplication
    fun provideFileRepository(repo: FileRepositoryImpl): FileRepository = repo

    @Provides
    @PerApplication
    fun provideFiltersRepository(repo: FiltersRepositoryImpl): FiltersRepository =
        repo

    @Provides
    @PerApplication
    fun provideHomeRepository(repo: HomeRepositoryImpl): HomeRepository = repo

    @Provides
    @PerApplication
    fun provideLessonRepository(repo: LessonRepositoryImpl): LessonRepository =
        repo

    @Provides
    @PerApplication
    fun provideLicenceRepository(repo: LicenceRepositoryImpl): LicenceRepository =
        repo

    @Provides
    @PerApplication
    fun provideOfferLicenceRepository(repo: OfferLicenceRepositoryImpl): OfferLicenceRepository =
        repo

    /**
     * The names differ here too: PlacesSearchRepositoryImp backs PlacesSearchRepository, and the
     * method name providePlacesRepository does not affect the binding.
     */
    @Provides
    @PerApplication
    fun providePlacesRepository(repo: PlacesSearchRepositoryImp): PlacesSearchRepository =
        repo

    @Provides
    @PerApplication
    fun providePlayerRepository(repo: PlayerRepositoryImpl): PlayerRepository =
        repo

    @Provides
    @PerApplication
    fun provideReclassementRepository(repo: ReclassementRepositoryImpl): ReclassementRepository =
        repo

    @Provides
    @PerApplication
    fun provideStatsRepository(repo: StatsRepositoryImpl): StatsRepository = repo

    /**
     * If TokenRepositoryImpl needs repositories from this module, Dagger resolves them first, and
     * it reports any dependency cycle among them at compile time.
     */
    @Provides
    @PerApplication
    fun provideTokenRepository(repo: TokenRepositoryImpl): TokenRepository = repo

    @Provides
    @PerApplication
    fun provideUploadRepository(repo: UploadRepositoryImpl): UploadRepository = repo

    /**
     * Pointing UserRepository at a different implementation only requires changing this parameter
     * type, and consumers stay untouched.
     */
    @Provides
    @PerApplication
    fun provideUserRepository(repo: UserRepositoryImpl): UserRepository = repo
}
