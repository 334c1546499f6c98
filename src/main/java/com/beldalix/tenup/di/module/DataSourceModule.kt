/*
 * Wires the app's data-source layer into the Dagger graph so repositories can inject either a
 * ready cache or a data-source interface. The providers follow two patterns. One pattern builds a
 * GenericCacheDataSourceImpl, or a specialised cache class, from a string key and a fresh
 * RxCacheImpl. The other returns an injected implementation typed as its interface, which binds
 * that implementation. Each provider is annotated @PerApplication, so Dagger builds one instance
 * per scoped component and every consumer of that component shares its cached data. No provider
 * depends on another provider's output here; the only graph input besides the injected
 * implementations is FFTAPIService.
 */
package com.beldalix.tenup.di.module

import com.beldalix.data.datasource.CacheDataSource
import com.beldalix.data.datasource.CacheStatsMatchDataSource
import com.beldalix.data.datasource.CacheStatsMatchDataSourceImpl
import com.beldalix.data.datasource.CacheTopPerfDataSource
import com.beldalix.data.datasource.CacheTopPerfDataSourceImpl
import com.beldalix.data.datasource.CardFileDataSource
import com.beldalix.data.datasource.CardFileDataSourceImpl
import com.beldalix.data.datasource.CartDataSource
import com.beldalix.data.datasource.CartDataSourceImpl
import com.beldalix.data.datasource.ClassementRefListDataSource
import com.beldalix.data.datasource.ClassementRefListDataSourceImpl
import com.beldalix.data.datasource.ClubDataSource
import com.beldalix.data.datasource.ClubDataSourceImpl
import com.beldalix.data.datasource.ClubFilterDataSource
import com.beldalix.data.datasource.ClubFilterDataSourceImpl
import com.beldalix.data.datasource.CompetitionDataSource
import com.beldalix.data.datasource.CompetitionDataSourceImpl
import com.beldalix.data.datasource.CompetitionFilterDataSource
import com.beldalix.data.datasource.CompetitionFilterDataSourceImpl
import com.beldalix.data.datasource.CourtFilterDataSource
import com.beldalix.data.datasource.CourtFilterDataSourceImpl
import com.beldalix.data.datasource.EpreuveRegistrationDataSource
import com.beldalix.data.datasource.EpreuveRegistrationDataSourceImpl
import com.beldalix.data.datasource.EpreuvesDataSource
import com.beldalix.data.datasource.EpreuvesDataSourceImpl
import com.beldalix.data.datasource.FirstChallengeDataSource
import com.beldalix.data.datasource.FirstChallengeDataSourceImpl
import com.beldalix.data.datasource.GenericCacheDataSourceImpl
import com.beldalix.data.datasource.MillesimeDataSource
import com.beldalix.data.datasource.MillesimeDataSourceImpl
import com.beldalix.data.datasource.PlacesDataSource
import com.beldalix.data.datasource.PlacesDataSourceImpl
import com.beldalix.data.datasource.ProfessionalCardDataSource
import com.beldalix.data.datasource.ProfessionalCardDataSourceImpl
import com.beldalix.data.datasource.TokenDataSource
import com.beldalix.data.datasource.TokenDataSourceImpl
import com.beldalix.data.datasource.UserDataSource
import com.beldalix.data.datasource.UserDataSourceImpl
import com.beldalix.data.datasource.WonderPushDataSource
import com.beldalix.data.datasource.cache.RxCacheImpl
import com.beldalix.data.network.FFTAPIService
import com.beldalix.di.scope.PerApplication
import com.beldalix.domain.model.Civility
import com.beldalix.domain.model.Club
import com.beldalix.domain.model.FamilleMember
import com.beldalix.domain.model.FormatMatch
import com.beldalix.domain.model.GroupesAdhocResult
import com.beldalix.domain.model.LicenseTarifResponse
import com.beldalix.domain.model.MatchFormats
import com.beldalix.domain.model.NatureEpreuve
import com.beldalix.domain.model.NatureTerrain
import com.beldalix.domain.model.Pays
import com.beldalix.domain.model.ProduitItem
import com.beldalix.domain.model.TournoisResponse
import com.beldalix.domain.model.TypeEpreuveEntity
import com.beldalix.domain.model.TypePratique
import com.beldalix.domain.model.clubs.ClubEventsItem
import com.beldalix.domain.model.clubs.ClubHit
import com.beldalix.domain.model.clubs.ClubResponse
import com.beldalix.domain.model.clubs.Member
import com.beldalix.domain.model.clubs.PhotoUrlResponse
import com.beldalix.domain.model.clubs.grille.GrilleResponse
import com.beldalix.domain.model.clubs.metaoffers.MetaOffersResponse
import com.beldalix.domain.model.clubs.offers.FormuleMetaOffreResult
import com.beldalix.domain.model.clubs.offers.MetaOffer
import com.beldalix.domain.model.clubs.offers.MotivationsItem
import com.beldalix.domain.model.clubs.offers.OfferCategory
import com.beldalix.domain.model.creditcards.CreditCardTypesResponse
import com.beldalix.domain.model.filter.CategorieAgeHomolFilterPratique
import com.beldalix.domain.model.filter.FamilleTournoi
import com.beldalix.domain.model.lessons.GetTeachingGroupResponse
import com.beldalix.domain.model.lessons.OperationClubEventItem
import com.beldalix.domain.model.match.eligibility.MatchEligibilityResponse
import com.beldalix.domain.model.offers.OfferAdvantagesResponse
import com.beldalix.domain.model.offers.OfferAdvantagesResultResponse
import com.beldalix.domain.model.paybox.PayBoxConfigResponse
import com.beldalix.domain.model.profile.Backhand
import com.beldalix.domain.model.profile.GameTypesPerPractice
import com.beldalix.domain.model.profile.Laterality
import com.beldalix.domain.model.profile.Periodicity
import com.beldalix.domain.model.profile.Proficiency
import com.beldalix.domain.model.profile.ShotsPerPractice
import com.beldalix.domain.model.pyramide.ClassementPyramideItem
import com.beldalix.domain.model.pyramide.ClassementPyramideResponse
import com.beldalix.domain.model.rankingsimulation.PlayerPalmaresResponse
import com.beldalix.domain.model.search.PlaceSearchResponse
import com.beldalix.domain.model.statistics.RankHistoryByPracticeResponse
import com.beldalix.domain.model.statistics.RankHistoryByPracticeResponseV2
import com.beldalix.domain.model.statistics.StatsMatch
import com.beldalix.domain.model.tournoi.offers.OffersResponse
import com.beldalix.domain.model.user.CitiesResponse
import com.beldalix.domain.model.userpayments.UserPaymentResponse
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.repository.WonderPushDataSourceImpl

import dagger.Module
import dagger.Provides

/**
 * Dagger looks up each cache by its full declared return type, including type arguments, so
 * CacheDataSource<ClubResponse> and CacheDataSource<ClubHit> are separate bindings. Two providers
 * may not declare the same return type in one component. Kotlin nullability marks such as
 * List<Club?> do not exist in the Java generic type that Dagger keys on.
 */
@Module
class DataSourceModule {

    /**
     * The cache key is derived from the path-like literal by replacing every "/" with "_". For
     * example, "/club/metaoffre/recherche" becomes "_club_metaoffre_recherche". Only slashes are
     * rewritten; every other character of the literal stays in the key.
     */
    @PerApplication
    @Provides
    fun provideClubRechercheMetaOffersDataSource(): CacheDataSource<MetaOffersResponse> {
        val key = "/club/metaoffre/recherche".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(900000L))
    }


    /**
     * This key applies two replacements in order, first "." then "/", so both dots and slashes
     * become underscores. A trailing slash in the literal leaves a trailing underscore in the key.
     */
    @PerApplication
    @Provides
    fun providePlaceSearchCache(): CacheDataSource<PlaceSearchResponse> {
        val key = "adresse.data.gouv.fr/search/".replace(".", "_").replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(86400000L))
    }

    /**
     * The element type is the nested ClubRepository.Partner from the domain repository package. An
     * injection site must request CacheDataSource<List<ClubRepository.Partner>> exactly to receive
     * this instance.
     */
    @PerApplication
    @Provides
    fun providePartnerCache(): CacheDataSource<List<ClubRepository.Partner>> {
        val key = "v1/personne/club/reservation/joueursRecents".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(3600000L))
    }

    /**
     * The literal has no leading slash, so the key starts with "personne_" rather than
     * "_personne_". Keys built with and without a leading slash therefore never match each other,
     * even when the rest of the path is the same.
     */
    @PerApplication
    @Provides
    fun providePlayerPalmaresCache(): CacheDataSource<PlayerPalmaresResponse> {
        val key = "personne/palmares".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(900000L))
    }

    @PerApplication
    @Provides
    fun provideTypePratiqueCache(): CacheDataSource<List<TypePratique>> {
        val key = "/ref/typePratique/liste".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(86400000L))
    }

    /**
     * Every cache provider creates its own RxCacheImpl inline instead of injecting one. Two
     * providers therefore never hand out the same RxCacheImpl object, even when their numeric
     * arguments are equal.
     */
    @PerApplication
    @Provides
    fun provideClubGroupeEnseignementDataSource(): CacheDataSource<GetTeachingGroupResponse> {
        val key = "/club/groupeEnseignement".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(43200000L))
    }

    @PerApplication
    @Provides
    fun provideTokenDataSource(ds: TokenDataSourceImpl): TokenDataSource {
        return ds
    }

    @PerApplication
    @Provides
    fun provideUserDataSource(ds: UserDataSourceImpl): UserDataSource {
        return ds
    }

    @PerApplication
    @Provides
    fun provideClubDataSource(ds: ClubDataSourceImpl): ClubDataSource {
        return ds
    }

   /**
    * The literal includes a "/fft/v1" prefix, so the key is "_fft_v1_club_groupesAdoc". The
    * element type is declared nullable, so consumers must handle null entries in the cached list.
    */
   @PerApplication
   @Provides
   fun provideClubGroupesAdocDataSource(): CacheDataSource<List<GroupesAdhocResult?>> {
       val key = "/fft/v1/club/groupesAdoc".replace("/", "_")
       return GenericCacheDataSourceImpl(key, RxCacheImpl(43200000L))
   }

    @PerApplication
    @Provides
    fun provideLicenseTarifCache(): CacheDataSource<LicenseTarifResponse> {
        val key = "licence/tarif/licence".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(86400000L))
    }

    /**
     * The type argument List<MetaOffer?> separates this binding from the recherche variants below.
     * Those use MetaOffersResponse and FormuleMetaOffreResult even though their keys start with
     * the same path.
     */
    @PerApplication
    @Provides
    fun provideClubMetaOffreDataSource(): CacheDataSource<List<MetaOffer?>> {
        val key = "/club/metaoffre".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(900000L))
    }

    @PerApplication
    @Provides
    fun provideCategorieAgeHomolCache(): CacheDataSource<List<CategorieAgeHomolFilterPratique>> {
        val key = "/competition/ref/categorieAgeHomol/liste".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(86400000L))
    }

    /**
     * The WonderPushDataSourceImpl bound here is imported from the domain.repository package, not
     * from data.datasource like the other implementations. Moving that class requires updating
     * this import.
     */
    @PerApplication
    @Provides
    fun provideWonderPushDataSource(ds: WonderPushDataSourceImpl): WonderPushDataSource {
        return ds
    }

    @PerApplication
    @Provides
    fun provideClubRechercheDataSource(): CacheDataSource<ClubResponse> {
        val key = "/club/recherche".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(900000L))
    }

    /**
     * The literal "/club" gives the short key "_club". That key is a prefix of many other keys in
     * this module, for example "_club_recherche". Whether prefixes matter depends on how
     * RxCacheImpl stores keys, which this module does not control.
     */
    @PerApplication
    @Provides
    fun provideClubDetailsDataSource(): CacheDataSource<ClubHit> {
        val key = "/club".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(900000L))
    }

    /**
     * The keys "_api_hub_avantages_id" and "_api_hub_avantages" differ only by the trailing
     * segment. They are provided under different response types, so Dagger keeps them as distinct
     * bindings.
     */
    @PerApplication
    @Provides
    fun provideOfferAdvantagesCache(): CacheDataSource<OfferAdvantagesResponse> {
        val key = "/api/hub_avantages/id".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(3600000L))
    }

    @PerApplication
    @Provides
    fun provideOfferAdvantagesResultCache(): CacheDataSource<OfferAdvantagesResultResponse> {
        val key = "/api/hub_avantages".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(3600000L))
    }

    @PerApplication
    @Provides
    fun provideNatureTerrainCache(): CacheDataSource<List<NatureTerrain>> {
        val key = "/club/ref/natureTerrain/liste".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(86400000L))
    }

    @PerApplication
    @Provides
    fun provideClubInformationPhotoDataSource(): CacheDataSource<PhotoUrlResponse> {
        val key = "/club/information/photo".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(900000L))
    }

    @PerApplication
    @Provides
    fun provideCitiesCache(): CacheDataSource<List<CitiesResponse>> {
        val key = "/ref/codePostal/liste".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(86400000L))
    }

    /**
     * Like the other interface bindings, this returns the injected implementation unchanged.
     * Replacing the implementation for a whole component only requires changing the parameter
     * type.
     */
    @PerApplication
    @Provides
    fun provideProfessionalCardDataSource(ds: ProfessionalCardDataSourceImpl): ProfessionalCardDataSource {
        return ds
    }

    @PerApplication
    @Provides
    fun provideGameTypesCache(): CacheDataSource<List<GameTypesPerPractice>> {
        val key = "profiles/referentials/gameTypes".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(86400000L))
    }

    @PerApplication
    @Provides
    fun provideClubRefCategorieMetaOffreListeDataSource(): CacheDataSource<List<OfferCategory?>> {
        val key = "/club/ref/categorieMetaOffre/liste".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(86400000L))
    }

    /**
     * The trailing slash of "v1/club/vente/formules/" yields the key "v1_club_vente_formules_".
     * The argument 15000L is the smallest positive value passed to RxCacheImpl in this module; the
     * provideUserPaymentCache provider also uses it.
     */
    @PerApplication
    @Provides
    fun provideOffersResponseCache(): CacheDataSource<List<OffersResponse>> {
        val key = "v1/club/vente/formules/".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(15000L))
    }

    @PerApplication
    @Provides
    fun provideOperationClubEventCache(): CacheDataSource<List<OperationClubEventItem?>> {
        val key = "/club/events/operation".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(900000L))
    }

    /**
     * This provider builds the specialised CacheStatsMatchDataSourceImpl instead of the generic
     * cache, so it is bound under its own interface and not as CacheDataSource<StatsMatch?>. It
     * receives the key and RxCacheImpl directly rather than a wrapped GenericCacheDataSourceImpl.
     */
    @PerApplication
    @Provides
    fun provideCacheStatsMatchDataSource(): CacheStatsMatchDataSource {
        val key = "/personne/classement/statsMatch".replace("/", "_")
        return CacheStatsMatchDataSourceImpl(key, RxCacheImpl(3600000L))
    }

    @PerApplication
    @Provides
    fun provideCartDataSource(ds: CartDataSourceImpl): CartDataSource {
        return ds
    }

    /**
     * The element type UserPaymentResponse? is nullable while the list itself is not. This differs
     * from providers further down that make the outer list nullable too.
     */
    @PerApplication
    @Provides
    fun provideUserPaymentCache(): CacheDataSource<List<UserPaymentResponse?>> {
        val key = "/user/payments".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(15000L))
    }

    @PerApplication
    @Provides
    fun provideProficiencyCache(): CacheDataSource<List<Proficiency>> {
        val key = "profiles/referentials/proficiencies".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(86400000L))
    }

    @PerApplication
    @Provides
    fun provideRankHistoryCache(): CacheDataSource<List<RankHistoryByPracticeResponse>> {
        val key = "/personne/classement/historique".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(86400000L))
    }

    /**
     * The V2 history has its own key "_personne_classement_historiqueV2" and its own response
     * type, so it does not share a Dagger binding with the list-typed provider above.
     */
    @PerApplication
    @Provides
    fun provideRankHistoryV2Cache(): CacheDataSource<RankHistoryByPracticeResponseV2> {
        val key = "/personne/classement/historiqueV2".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(86400000L))
    }

    @PerApplication
    @Provides
    fun provideClassementPyramidePratiqueDataSource(): CacheDataSource<ClassementPyramideResponse> {
        val key = "/personne/pyramide".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(86400000L))
    }

    @PerApplication
    @Provides
    fun provideBackhandCache(): CacheDataSource<List<Backhand>> {
        val key = "profiles/referentials/backhands".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(86400000L))
    }

    @PerApplication
    @Provides
    fun providePeriodicityCache(): CacheDataSource<List<Periodicity>> {
        val key = "profiles/referentials/practiceFrequencie".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(86400000L))
    }

    @PerApplication
    @Provides
    fun provideLateralityCache(): CacheDataSource<List<Laterality>> {
        val key = "profiles/referentials/lateralities".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(86400000L))
    }

    @PerApplication
    @Provides
    fun provideNatureEpreuveCache(): CacheDataSource<List<NatureEpreuve>> {
        val key = "/competition/ref/natureEpreuve/liste".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(86400000L))
    }

    @PerApplication
    @Provides
    fun provideFamilleTournoiCache(): CacheDataSource<List<FamilleTournoi>> {
        val key = "/competition/ref/familleTournoi/liste".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(86400000L))
    }

    @PerApplication
    @Provides
    fun provideShotsPerPracticeCache(): CacheDataSource<List<ShotsPerPractice>> {
        val key = "profiles/referentials/shots".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(86400000L))
    }

    /**
     * Binds the registration implementation to its interface. Consumers of
     * EpreuveRegistrationDataSource in the component all share this one scoped instance.
     */
    @PerApplication
    @Provides
    fun provideEpreuveRegistrationDataSource(ds: EpreuveRegistrationDataSourceImpl): EpreuveRegistrationDataSource {
        return ds
    }

    @PerApplication
    @Provides
    @JvmName("provideEpreuvesDataSource")
    internal fun provideEpreuvesDataSource(ds: EpreuvesDataSourceImpl): EpreuvesDataSource {
        return ds
    }

    /**
     * Only slashes are replaced, so the spaces, the word "and" and the braces around idCrm all
     * remain. The resulting key is "_club_metaoffre_recherche and
     * _personne_{idCrm}_rechercheMetaOffres". The literal braces are kept as text and are not
     * filled with any value.
     */
    @PerApplication
    @Provides
    fun provideClubMetaOffreRechercheDataSource(): CacheDataSource<FormuleMetaOffreResult> {
        val key = "/club/metaoffre/recherche and /personne/{idCrm}/rechercheMetaOffres".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(900000L))
    }

    @PerApplication
    @Provides
    @JvmName("provideFirstChallengeDataSource")
    internal fun provideFirstChallengeDataSource(ds: FirstChallengeDataSourceImpl): FirstChallengeDataSource {
        return ds
    }

    /**
     * The GenericCacheDataSourceImpl is built inline and handed to CompetitionDataSourceImpl. It
     * is owned only by that wrapper and is not a binding, so nothing else in the graph can inject
     * it. Its RxCacheImpl receives -2L, a negative argument unlike most providers here; how that
     * value is handled is decided inside RxCacheImpl.
     */
    @PerApplication
    @Provides
    fun provideCompetitionDataSource(): CompetitionDataSource {
        val key = "/personne/competition/favori".replace("/", "_")
        return CompetitionDataSourceImpl(GenericCacheDataSourceImpl(key, RxCacheImpl(-2L)))
    }


    @PerApplication
    @Provides
    fun provideClassementPyramideDataSource(): CacheDataSource<List<ClassementPyramideItem>> {
        val key = "/classement/pyramide".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(43200000L))
    }

    /**
     * FFTAPIService is taken from the graph and passed alongside a private cache keyed
     * "_classement_ref_liste". ClassementRefListDataSourceImpl therefore holds both its network
     * service and its cache, and neither is shared through this module.
     */
    @PerApplication
    @Provides
    fun provideClassementRefListeDataSource(fftApiService: FFTAPIService): ClassementRefListDataSource {
        val key = "/classement/ref/liste".replace("/", "_")
        return ClassementRefListDataSourceImpl(fftApiService, GenericCacheDataSourceImpl(key, RxCacheImpl(86400000L)))
    }

    @PerApplication
    @Provides
    fun provideClubMembersListDataSource(): CacheDataSource<List<Member>> {
        val key = "/club/membre/liste".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(3600000L))
    }

    @PerApplication
    @Provides
    fun provideCompetitionFilterDataSource(ds: CompetitionFilterDataSourceImpl): CompetitionFilterDataSource {
        return ds
    }

    /**
     * Four private caches are built with the explicit type argument Any. Their keys are
     * "_ref_millesime_enCours", "_ref_millesime_enCoursDeSaisie", "_ref_millesime_liste" and
     * "_ref_millesime_classement_enCours".
     */
    @PerApplication
    @Provides
    fun provideMillesimeDataSource(fftApiService: FFTAPIService): MillesimeDataSource {
        val millesimeCacheEnCours = GenericCacheDataSourceImpl<Any>("/ref/millesime/enCours".replace("/", "_"), RxCacheImpl(86400000L))
        val millesimeCacheInPublishing =
            GenericCacheDataSourceImpl<Any>("/ref/millesime/enCoursDeSaisie".replace("/", "_"), RxCacheImpl(86400000L))
        val millesimeCacheList = GenericCacheDataSourceImpl<Any>("/ref/millesime/liste".replace("/", "_"), RxCacheImpl(86400000L))
        val millesimeCacheClassement =
            GenericCacheDataSourceImpl<Any>("/ref/millesime/classement/enCours".replace("/", "_"), RxCacheImpl(86400000L))
        // The caches are passed by position, so this argument order must match the
        // MillesimeDataSourceImpl constructor. Swapping two of them would compile, because all
        // four have the same type, but each slot would then read and write another endpoint's key.
        return MillesimeDataSourceImpl(fftApiService, millesimeCacheEnCours, millesimeCacheInPublishing, millesimeCacheList, millesimeCacheClassement)
    }

    @PerApplication
    @Provides
    fun provideCourtFilterDataSource(ds: CourtFilterDataSourceImpl): CourtFilterDataSource {
        return ds
    }

    @PerApplication
    @Provides
    fun provideTypeEpreuveCache(): CacheDataSource<List<TypeEpreuveEntity>> {
        val key = "/ref/competition/typeEpreuve".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(86400000L))
    }

    @PerApplication
    @Provides
    fun provideMatchEligibilityCache(): CacheDataSource<MatchEligibilityResponse> {
        val key = "/competition/libre/eligibilite/match".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(86400000L))
    }

    @PerApplication
    @Provides
    fun provideClubFilterDataSource(ds: ClubFilterDataSourceImpl): ClubFilterDataSource {
        return ds
    }

    /**
     * The key extends the stats-match path with "/TopPerf", giving
     * "_personne_classement_statsMatch_TopPerf". This keeps it distinct from the two stats-match
     * keys elsewhere in the module.
     */
    @PerApplication
    @Provides
    fun provideCacheTopPerfDataSource(): CacheTopPerfDataSource {
        val key = "/personne/classement/statsMatch/TopPerf".replace("/", "_")
        return CacheTopPerfDataSourceImpl(key, RxCacheImpl(86400000L))
    }

    @PerApplication
    @Provides
    fun provideFormatMatchCache(): CacheDataSource<List<FormatMatch>> {
        val key = "/competition/ref/formatsMatch/liste".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(86400000L))
    }

    @PerApplication
    @Provides
    fun provideTournoisCache(): CacheDataSource<TournoisResponse> {
        val key = "/competition/tournois".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(900000L))
    }

    /**
     * Both the list and its elements are nullable here, so a cached value may itself be null as
     * well as contain null entries.
     */
    @PerApplication
    @Provides
    fun provideCreditCardTypesCache(): CacheDataSource<List<CreditCardTypesResponse?>?> {
        val key = "/ref/typesCarte".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(86400000L))
    }

    @PerApplication
    @Provides
    fun provideClubCache(): CacheDataSource<List<Club?>> {
        val key = "/personne/clubs".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(43200000L))
    }

    @PerApplication
    @Provides
    fun provideClubEventDataSource(): CacheDataSource<List<ClubEventsItem?>?> {
        val key = "/club/events".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(900000L))
    }

    /**
     * The RxCacheImpl argument is -1L, which differs from the -2L given to the competition
     * favourites cache. The two negative values are not interchangeable unless RxCacheImpl treats
     * them alike.
     */
    @PerApplication
    @Provides
    fun provideNotificationIdsCache(): CacheDataSource<List<String?>?> {
        val key = "/profiles/idCrm/notifications/ids".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(-1L))
    }

    @PerApplication
    @Provides
    fun provideMatchFormatsCache(): CacheDataSource<List<MatchFormats>> {
        val key = "matches/referentials/formats".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(86400000L))
    }

    @PerApplication
    @Provides
    fun provideProduitCache(): CacheDataSource<List<ProduitItem?>?> {
        val key = "/club/vente/produits".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(43200000L))
    }

    @PerApplication
    @Provides
    fun provideClubRefMotivationsItemListeDataSource(): CacheDataSource<List<MotivationsItem?>?> {
        val key = "/club/ref/motivationMetaOffre/liste".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(86400000L))
    }

    /**
     * The argument 0L is the only zero passed to RxCacheImpl in this module. The value type
     * GrilleResponse? makes the cached value itself nullable.
     */
    @PerApplication
    @Provides
    fun provideGrilleCache(): CacheDataSource<GrilleResponse?> {
        val key = "/club/reservation/grille".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(0L))
    }

    @PerApplication
    @Provides
    fun provideCivilityCache(): CacheDataSource<List<Civility?>?> {
        val key = "/personne/ref/civilite/liste".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(86400000L))
    }

    /**
     * This key string is identical to the one given to CacheStatsMatchDataSourceImpl: both
     * "/personne/classement/statsMatch" literals become "_personne_classement_statsMatch".
     * Changing either literal changes only that provider's key.
     */
    @PerApplication
    @Provides
    fun provideStatsMatchCache(): CacheDataSource<StatsMatch?> {
        val key = "/personne/classement/statsMatch".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(86400000L))
    }

    @PerApplication
    @Provides
    fun provideClubFamilleCache(): CacheDataSource<List<FamilleMember?>?> {
        val key = "/personne/club/famille".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(86400000L))
    }

    @PerApplication
    @Provides
    fun providePlacesDataSource(ds: PlacesDataSourceImpl): PlacesDataSource {
        return ds
    }

    @PerApplication
    @Provides
    fun providePaysCache(): CacheDataSource<List<Pays?>?> {
        val key = "/ref/pays/liste".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(86400000L))
    }

    /**
     * The key "dirigeant_card" is written directly with no slash replacement. The cache is created
     * inline and owned by CardFileDataSourceImpl, so it is not injectable on its own.
     */
    @PerApplication
    @Provides
    fun provideCardFileDataSource(): CardFileDataSource {
        return CardFileDataSourceImpl(GenericCacheDataSourceImpl("dirigeant_card", RxCacheImpl(86400000L)))
    }

    /**
     * Like the other cache providers, this returns a new GenericCacheDataSourceImpl only on first
     * request. Later injections within the same scoped component reuse it, so the paybox
     * configuration cache is shared by every consumer.
     */
    @PerApplication
    @Provides
    fun provideClubPayboxDataSource(): CacheDataSource<PayBoxConfigResponse> {
        val key = "/club/paybox".replace("/", "_")
        return GenericCacheDataSourceImpl(key, RxCacheImpl(43200000L))
    }

}
