/*
 * Builds the filter options for competition, court and club searches and serves player-profile and
 * match referentials. Reference lists are read from cache data sources under the key "", and when
 * a load fails they are fetched from fftAPIService or practiceAPIService and saved back. The saved
 * list is what callers receive. Each get*Filters method builds several independent Observable
 * sources: reference-based lists, fixed option lists and one summary of the remaining criteria. It
 * merges them into one stream of FiltersRepository.Filter items, each marked selected from the
 * criteria passed in. Saved search criteria are stored, read and cleared through the competition,
 * club and court filter data sources.
 */
package com.beldalix.domain.repository

import android.content.Context
import com.beldalix.R
import com.beldalix.data.datasource.CacheDataSource
import com.beldalix.data.datasource.ClassementRefListDataSource
import com.beldalix.data.datasource.ClubFilterDataSource
import com.beldalix.data.datasource.CompetitionFilterDataSource
import com.beldalix.data.datasource.CourtFilterDataSource
import com.beldalix.data.network.FFTAPIService
import com.beldalix.data.network.PracticeAPIService
import com.beldalix.di.scope.PerApplication
import com.beldalix.domain.model.Classement
import com.beldalix.domain.model.MatchFormats
import com.beldalix.domain.model.NatureEpreuve
import com.beldalix.domain.model.NatureTerrain
import com.beldalix.domain.model.TypeEpreuveEntity
import com.beldalix.domain.model.TypeHomologation
import com.beldalix.domain.model.TypePratique
import com.beldalix.domain.model.clubs.offers.MotivationsItem
import com.beldalix.domain.model.clubs.offers.OfferTypeItem
import com.beldalix.domain.model.filter.CategorieAgeHomolFilterPratique
import com.beldalix.domain.model.filter.FamilleTournoi
import com.beldalix.domain.model.profile.Backhand
import com.beldalix.domain.model.profile.GameTypesPerPractice
import com.beldalix.domain.model.profile.Laterality
import com.beldalix.domain.model.profile.Periodicity
import com.beldalix.domain.model.profile.Proficiency
import com.beldalix.domain.model.profile.ShotsPerPractice
import com.beldalix.domain.model.toTypeEpreuveEntity
import com.beldalix.domain.usecase.competition.GetConnectedUserCityUseCase
import com.beldalix.utils.orFalse
import com.beldalix.utils.resetTime
import com.beldalix.utils.toIsoParisString
import com.beldalix.utils.parseDateWithOptionalMillis
import com.beldalix.utils.toJsonString
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

/**
 * Holds no mutable state of its own; everything is delegated to injected data sources and
 * services, so every call rebuilds its reactive chain and reads the caches again when subscribed.
 */
@PerApplication
class FiltersRepositoryImpl @Inject constructor(
    private val fftAPIService: FFTAPIService,
    private val practiceAPIService: PracticeAPIService,
    private val competitionFilterDataSource: CompetitionFilterDataSource,
    private val clubFilterDataSource: ClubFilterDataSource,
    private val courtFilterDataSource: CourtFilterDataSource,
    private val competitionRefCategorieAgeHomolListeDataSource: CacheDataSource<List<CategorieAgeHomolFilterPratique>>,
    private val getConnectedUserCityUseCase: GetConnectedUserCityUseCase,
    private val context: Context,
    private val classementRefListeDataSource: ClassementRefListDataSource,
    private val competitionRefFamilleTournoiListeDataSource: CacheDataSource<List<FamilleTournoi>>,
    private val competitionRefNatureEpreuveListeDataSource: CacheDataSource<List<NatureEpreuve>>,
    private val clubRefNatureTerrainListeDataSource: CacheDataSource<List<NatureTerrain>>,
    private val clubRefMotivationTypeListeDataSource: CacheDataSource<List<MotivationsItem>>,
    private val refTypePratiqueListeDataSource: CacheDataSource<List<TypePratique>>,
    private val profilesReferentialsLateralitiesDataSource: CacheDataSource<List<Laterality>>,
    private val profilesReferentialsBackhandsDataSource: CacheDataSource<List<Backhand>>,
    private val profilesReferentialsProficienciesDataSource: CacheDataSource<List<Proficiency>>,
    private val profilesReferentialsShotsDataSource: CacheDataSource<List<ShotsPerPractice>>,
    private val profilesReferentialsGameTypesDataSource: CacheDataSource<List<GameTypesPerPractice>>,
    private val profilesReferentialsPracticeFrequencieDataSource: CacheDataSource<List<Periodicity>>,
    private val matchesReferentialsFormatsDataSource: CacheDataSource<List<MatchFormats>>,
    private val typeEpreuvesListeDataSource: CacheDataSource<List<TypeEpreuveEntity>>
) : FiltersRepository {

    // A getter, so each access returns a new Single. Subscribing first tries the cache; only if
    // that load errors is the API Single subscribed, and its result goes through save so that the
    // next load can hit the cache. The fallback Single is built when the getter runs (argument
    // form of onErrorResumeNext), unlike getTypeEpreuves, which defers building it.
    val refTypePratiqueCached: Single<List<TypePratique>>
        get() = refTypePratiqueListeDataSource.load("")
            .onErrorResumeNext(
                fftAPIService.getRefTypePratique()
                    .flatMap { refTypePratiqueListeDataSource.save("", it) }
            )

    // Always asks the data source for the "H" list; callers such as getCompetitionFiltersFor and
    // getTournamentFilters build their classement groups only from this list.
    fun getRefClassement(): Single<List<Classement>> = classementRefListeDataSource.getClassementsBySex("H")

    // Cached type epreuves, otherwise fetched, filtered, sorted and cached
    fun getTypeEpreuves(): Single<List<TypeEpreuveEntity>> =
        typeEpreuvesListeDataSource.load("")
            .onErrorResumeNext { _ ->
                fftAPIService.typeEpreuve()
                    .map { responses -> responses.filter { it.valide }.sortedBy { it.echelon } }
                    .flatMap { responses ->
                        typeEpreuvesListeDataSource.save("", responses.map { it.toTypeEpreuveEntity() })
                    }
            }

    // A null id becomes "???", so every filter has a non-null id even when the referential entry
    // lacks one.
    fun toClassementFilter(classement: Classement): FiltersRepository.ClassementFilter =
        FiltersRepository.ClassementFilter(
            classement.id ?: "???",
            classement.nature,
            classement.libelle,
            classement.serie,
            classement.sexe,
            classement.echelon
        )

    // Emits up to two ClassementFilterGroup items: one for the ordinary classements and one for
    // those past the echelon threshold. Invalid entries (valide not true) are dropped before
    // grouping. Example: echelons 240, 247 and null put 247 in the second group, while 240 and the
    // null echelon fall into the first, because a null compareTo result never equals 1.
    fun fetchClassementFiltersWithCriteria(
        classements: List<Classement>,
        criteria: CompetitionRepository.CompetitionSearchCriteria?
    ): Observable<FiltersRepository.ClassementFilterGroup> {
        // Classements above echelon 246 are grouped apart from the others
        val aboveThreshold = classements.filter { it.echelon?.compareTo(246) == 1 }
        // Uses equality, so any classement equal to one already in aboveThreshold is also kept out
        // of the ordinary group.
        val others = classements.filter { !aboveThreshold.contains(it) }
        // The ordinary group takes its id and libelle from its first filter and is selected only
        // when the criteria's idClassement contains that first id. The threshold group uses a
        // string resource for its label, is selected when any of its filters is in the criteria,
        // and passes true as its last argument.
        return Observable.fromIterable(others)
            .filter { it.valide == true }
            .map { toClassementFilter(it) }
            .toList()
            .map { filters ->
                FiltersRepository.ClassementFilterGroup(
                    filters[0].id,
                    filters[0].libelle,
                    criteria?.idClassement?.contains(filters[0].id) == true,
                    filters
                )
            }
            .toObservable()
            .mergeWith(
                Observable.fromIterable(aboveThreshold)
                    .filter { it.valide == true }
                    .map { toClassementFilter(it) }
                    .toList()
                    .map { filters ->
                        FiltersRepository.ClassementFilterGroup(
                            filters[0].id,
                            context.getString(R.string.classement_filter_group_numbered),
                            filters.any { filter -> criteria?.idClassement?.contains(filter.id) == true },
                            filters,
                            true
                        )
                    }
            )
    }

    // Fixed list of six offer types with localized labels; the ids are the values matched against
    // saved club criteria in getOfferTypeFilters.
    fun getAllMetaOfferTypes(): List<OfferTypeItem> = listOf(
        OfferTypeItem("AB", context.getString(R.string.club_offers_filter_ab)),
        OfferTypeItem("CO", context.getString(R.string.club_offers_filter_co_false)),
        OfferTypeItem("ST", context.getString(R.string.club_offers_filter_co_true)),
        OfferTypeItem("CA", context.getString(R.string.club_offers_filter_ca)),
        OfferTypeItem("AN", context.getString(R.string.club_offers_filter_an)),
        OfferTypeItem("PR", context.getString(R.string.club_offers_filter_pr))
    )

    // One filter per fixed offer type, in list order. A type is selected when its id appears in
    // offerTypes; a null list selects none.
    fun getOfferTypeFilters(offerTypes: List<String>?): Observable<FiltersRepository.Filter> =
        Observable.fromIterable(getAllMetaOfferTypes())
            .map<FiltersRepository.Filter> { offerTypeItem ->
                FiltersRepository.OfferTypeFilter(
                    offerTypeItem.id,
                    offerTypeItem.libelle,
                    offerTypes?.any { offerTypeItem.id == it } ?: false
                )
            }

    // Loads nature-of-event entries through the same cache-then-API path as the other
    // referentials, keeps only valid ones and marks each selected when its code is in
    // codesNatureEpreuve. A null list selects nothing.
    fun getRefNatureEpreuve(
        codesNatureEpreuve: List<String>?
    ): Single<List<FiltersRepository.NatureEpreuveFilter>> {
        Timber.d("getRefNatureEpreuve codeNatureEpreuve => ${codesNatureEpreuve?.toJsonString()}")
        // The API fallback here is only subscribed when the cache load errors; its saved result
        // then flows through the same filtering map as a cache hit.
        return competitionRefNatureEpreuveListeDataSource.load("")
            .onErrorResumeNext(
                fftAPIService.getRefNatureEpreuve()
                    .flatMap { competitionRefNatureEpreuveListeDataSource.save("", it) }
            )
            .map { naturesEpreuve ->
                naturesEpreuve
                    .filter { it.valide == true }
                    .map { natureEpreuve ->
                        val code = natureEpreuve.code ?: "???"
                        // The code, with "???" for a missing one, is both the filter key and the
                        // value matched against the requested codes.
                        FiltersRepository.NatureEpreuveFilter(
                            code,
                            natureEpreuve.libelle,
                            natureEpreuve.sexe,
                            codesNatureEpreuve != null && codesNatureEpreuve.contains(code)
                        )
                    }
            }
    }

    // Exactly one of the two filters is selected: "searchTypeOffer" selects the offer filter, and
    // any other value, null included, selects the terrain filter.
    fun getSearchTypeFilters(searchType: String?): Observable<FiltersRepository.Filter> =
        Observable.fromCallable {
            // Built inside fromCallable so the list is created per subscription and then flattened
            // into single Filter items.
            arrayListOf(
                FiltersRepository.SearchTypeFilter("searchTypeTerrain", searchType != "searchTypeOffer"),
                FiltersRepository.SearchTypeFilter("searchTypeOffer", searchType == "searchTypeOffer")
            )
        }
            .flatMap { Observable.fromIterable(it) }
            .cast(FiltersRepository.Filter::class.java)

    // Returns whatever the court filter data source holds; completion without a value means
    // nothing has been saved.
    override fun getLastCourtFilters(): Maybe<FiltersRepository.LastCourtFilters> = courtFilterDataSource.get()

    // Keeps only categories that are both valid and homologable. Each is marked selected when its
    // id is in idCategorieAgeHomol. The Single is converted to a Maybe, so an error from the
    // referential load reaches the caller as an error, not as emptiness.
    override fun getCategorieAgeHomolFilters(
        selectedFilters: CompetitionRepository.CompetitionSearchCriteria?
    ): Maybe<List<FiltersRepository.CategorieAgeHomolFilter>> = getRefCategorieAgeHomol()
        .map { categories ->
            categories
                .filter { it.valide == true && it.homologable == true }
                .map { categorie ->
                    val code = categorie.id
                    // The last argument lists the practice types attached to the category,
                    // skipping null entries and using an empty list when the association list
                    // itself is null.
                    FiltersRepository.CategorieAgeHomolFilter(
                        code,
                        categorie.ageJoueurMin,
                        categorie.ageMin,
                        categorie.ageJoueurMax,
                        categorie.ageMax,
                        categorie.ageReelPossible,
                        categorie.libelle,
                        categorie.ageReel,
                        categorie.homologable,
                        selectedFilters?.idCategorieAgeHomol?.contains(code) == true,
                        categorie.categoriesAgeTypePratique?.mapNotNull { it.typePratique } ?: emptyList<String>()
                    )
                }
        }
        .toMaybe()

    // Reads the saved club criteria directly; empty when none were stored.
    override fun getSavedClubFilters(): Maybe<ClubRepository.ClubSearchCriteria> = clubFilterDataSource.get()

    // Merges twelve sources into one stream. Some are guarded against errors: classement errors
    // become an empty list, surface errors become an empty stream, and the criteria summary also
    // resumes empty. Errors from the remaining referential sources end the whole merged stream.
    // Merge gives no ordering between sources, so consumers must not rely on the position of a
    // filter type.
    override fun getCompetitionFiltersFor(
        selectedFilters: CompetitionRepository.CompetitionSearchCriteria?
    ): Observable<FiltersRepository.Filter> {

        // An empty referential emits nothing. Otherwise the valid practice types are emitted in
        // descending label order, because the comparator compares the second label to the first.
        // Example: labels Beach, Padel and Tennis come out as Tennis, Padel, Beach.
        val typePratiqueFilters: Observable<FiltersRepository.Filter> = refTypePratiqueCached
            .flatMapObservable { typesPratique ->
                if (typesPratique.isEmpty()) {
                    // Returns the narrower TypePratiqueFilter type; the cast after
                    // flatMapObservable widens it to Filter.
                    Observable.empty<FiltersRepository.TypePratiqueFilter>()
                } else {
                    Observable.fromIterable(typesPratique)
                        .filter { it.valide == true }
                        .map { typePratique ->
                            val code = typePratique.code ?: "???"
                            // Selected when typesPratiques equals this code. When no practice type
                            // was chosen, the entry whose code is "TENNIS" is selected by default,
                            // so a fresh search starts with one practice selected.
                            FiltersRepository.TypePratiqueFilter(
                                code,
                                typePratique.libelle ?: "???",
                                selectedFilters?.typesPratiques == code ||
                                    (typePratique.code == "TENNIS" && selectedFilters?.typesPratiques == null)
                            )
                        }
                        .sorted { filter, other -> other.libelle.compareTo(filter.libelle) }
                }
            }
            .cast(FiltersRepository.Filter::class.java)

        // The list from getCategorieAgeHomolFilters is flattened so each category becomes its own
        // Filter item in the merged stream.
        val catAgeHomolFilters = getCategorieAgeHomolFilters(selectedFilters)
            .flatMapObservable { Observable.fromIterable(it) }
            .cast(FiltersRepository.Filter::class.java)

        // Tournament families go through the usual cache-then-API path. Only valid families are
        // kept, and each becomes a FamilleDeTournoi filter carrying its category and
        // game-condition codes.
        val FamilleTournoiFilters: Observable<FiltersRepository.Filter> =
            competitionRefFamilleTournoiListeDataSource.load("")
                .onErrorResumeNext(fftAPIService.getRefFamilleTournoi()
                    .flatMap { competitionRefFamilleTournoiListeDataSource.save("", it) })
                .toMaybe()
                .flatMapObservable { families ->
                    Observable.fromIterable(families)
                        .filter { it.valide == true }
                        .map { famille ->
                            val code = famille.code ?: "???"
                            // The family's own code plus "!" is inserted at index 0 of its
                            // category codes. Example: code X with categories A and B gives X!, A,
                            // B. The same "X!" form is what selection checks in
                            // codeCategorieTournoi.
                            val categories = famille.categoriesTournoi
                                .mapNotNull { it.code }
                                .toMutableList()
                                .apply { add(0, "$code!") }
                            // Condition codes keep only non-null entries, in their original order.
                            val conditions = famille.conditionsJeu
                                .mapNotNull { it.code }
                                .toMutableList()
                            // Selection depends only on the "code!" marker being present in the
                            // saved category codes, not on the individual category codes.
                            FiltersRepository.FamilleDeTournoi(
                                code,
                                famille.intitule,
                                famille.description,
                                categories,
                                conditions,
                                famille.tmc,
                                famille.cngt,
                                selectedFilters?.codeCategorieTournoi?.contains("$code!") == true
                            )
                        }
                }
                .cast(FiltersRepository.Filter::class.java)

        // A failing or empty classement load produces no classement filters at all instead of an
        // error, because the error becomes an empty list and the empty list is filtered out before
        // the groups are built.
        val classementFilters = getRefClassement()
            .onErrorReturn { emptyList() }
            .toMaybe()
            .filter { it.isNotEmpty() }
            .flatMapObservable { classements ->
                fetchClassementFiltersWithCriteria(
                    classements,
                    selectedFilters
                )
            }
            .cast(FiltersRepository.Filter::class.java)

        // Nature-of-event filters are flattened one per item; an error from getRefNatureEpreuve is
        // not caught here and ends the merged stream.
        val natureEpreuveFilters = getRefNatureEpreuve(selectedFilters?.codeNatureEpreuve)
            .flatMapObservable { Observable.fromIterable(it) }
            .cast(FiltersRepository.Filter::class.java)

        // ignore error here
        val surfaceFilters = getRefNatureTerrain(selectedFilters?.codeNatureTerrain)
            .onErrorResumeNext(Observable.empty())

        // Nine fixed tournament types. Each is selected when the criteria's type contains its
        // one-letter code, passed as the last argument. A null type leaves all of them unselected.
        val ctfcTypes = Observable.just(
            FiltersRepository.TournamentTypeFilter(
                "tennis_tournoi",
                context.getString(R.string.filter_tennis_tournoi),
                selectedFilters?.type?.contains("T") == true,
                "T"
            ),
            FiltersRepository.TournamentTypeFilter(
                "tennis_champ",
                context.getString(R.string.filter_tennis_champ),
                selectedFilters?.type?.contains("C") == true,
                "C"
            ),
            FiltersRepository.TournamentTypeFilter(
                "pickle_tournoi",
                context.getString(R.string.filter_pickle_tournoi),
                selectedFilters?.type?.contains("K") == true,
                "K"
            ),
            FiltersRepository.TournamentTypeFilter(
                "padel_tournoi",
                context.getString(R.string.filter_padel_tournoi),
                selectedFilters?.type?.contains("P") == true,
                "P"
            ),
            FiltersRepository.TournamentTypeFilter(
                "padel_par_paires",
                context.getString(R.string.filter_padel_par_paires),
                selectedFilters?.type?.contains("S") == true,
                "S"
            ),
            FiltersRepository.TournamentTypeFilter(
                "padel_par_equipe",
                context.getString(R.string.filter_padel_par_equipe),
                selectedFilters?.type?.contains("L") == true,
                "L"
            ),
            FiltersRepository.TournamentTypeFilter(
                "beach_tournoi",
                context.getString(R.string.filter_beach_tournoi),
                selectedFilters?.type?.contains("B") == true,
                "B"
            ),
            FiltersRepository.TournamentTypeFilter(
                "beach_par_paire",
                context.getString(R.string.filter_beach_par_paire),
                selectedFilters?.type?.contains("F") == true,
                "F"
            ),
            FiltersRepository.TournamentTypeFilter(
                "beach_par_equipe",
                context.getString(R.string.filter_beach_par_equipe),
                selectedFilters?.type?.contains("H") == true,
                "H"
            )
        )
            .cast(FiltersRepository.Filter::class.java)
        // A single item combining the internal-tournament flag with whether type contains "T";
        // both default to false when criteria are null.
        val tcfcFilters = Observable.just(
            FiltersRepository.InternalTournamentTypeFilter(
                selectedFilters?.tournoiInterne == true,
                selectedFilters?.type?.contains("T") == true
            )
        )
            .cast(FiltersRepository.Filter::class.java)

        // A single item combining the nationalCup flag with whether type contains "P", evaluated
        // the same way as the internal-tournament filter.
        val padCtfcTypes = Observable.just(
            FiltersRepository.NationalCircuitTypeFilter(
                selectedFilters?.nationalCup == true,
                selectedFilters?.type?.contains("P") == true
            )
        )
            .cast(FiltersRepository.Filter::class.java)

        // Calls getTypeEpreuves separately from beachCategories, so each of the two sources
        // performs its own cache load and possible fetch. Only Padel homologation entries are
        // kept, each selected when its code is in padelCodesTypeEpreuve (an empty list when null).
        // The load runs on the io scheduler.
        val padelCategories = getTypeEpreuves()
            .map { entities ->
                entities
                    .filter { it.typeHomologation == TypeHomologation.Padel }
                    .map { entity ->
                        FiltersRepository.PadelCategoryFilter(
                            entity.code,
                            entity.label,
                            (selectedFilters?.padelCodesTypeEpreuve ?: emptyList()).contains(entity.code)
                        )
                    }
            }
            .flatMapObservable { Observable.fromIterable(it) }
            .cast(FiltersRepository.Filter::class.java)
            .subscribeOn(Schedulers.io())
        // Same path as padelCategories but keeps Beach homologation entries and checks
        // beachCodesTypeEpreuve.
        val beachCategories = getTypeEpreuves()
            .map { entities ->
                entities
                    .filter { it.typeHomologation == TypeHomologation.Beach }
                    .map { entity ->
                        FiltersRepository.BeachCategoryFilter(
                            entity.code,
                            entity.label,
                            (selectedFilters?.beachCodesTypeEpreuve ?: emptyList()).contains(entity.code)
                        )
                    }
            }
            .flatMapObservable { Observable.fromIterable(it) }
            .cast(FiltersRepository.Filter::class.java)
            .subscribeOn(Schedulers.io())

        // A null or blank start date falls back to the current time. A date that parses to null
        // also falls back to now, so startDate is never null.
        val startDate: Date = when {
            selectedFilters?.dateDebut.isNullOrBlank() -> Date()
            else -> selectedFilters?.dateDebut?.parseDateWithOptionalMillis() ?: Date()
        }
        // Same rule as startDate, applied to dateFin.
        val endDate: Date = when {
            selectedFilters?.dateFin.isNullOrBlank() -> Date()
            else -> selectedFilters?.dateFin?.parseDateWithOptionalMillis() ?: Date()
        }
        // Summarizes the remaining criteria with defaults when absent: -1.0 for latitude and
        // longitude, an empty city label, distance 30 and false for the two online flags. Any
        // exception while building it resumes as an empty stream instead of an error.
        val otherFilters = Observable.fromCallable {
            FiltersRepository.OtherFilters(
                selectedFilters?.latitude ?: -1.0,
                selectedFilters?.longitude ?: -1.0,
                selectedFilters?.cityLabel ?: "",
                startDate,
                endDate,
                selectedFilters?.onlineRegistration == true,
                selectedFilters?.onlinePayment == true,
                selectedFilters?.distance ?: 30,
                selectedFilters?.onlyUserEligibleTournaments,
                selectedFilters?.frenchRegionCode
            )
        }
            .onErrorResumeNext(Observable.empty())
            .cast(FiltersRepository.Filter::class.java)
        // All sources are subscribed together and their items interleave as they arrive; the
        // stream completes only after every source completes.
        return Observable.merge(
            listOf(
                otherFilters, padelCategories, beachCategories, typePratiqueFilters,
                catAgeHomolFilters, FamilleTournoiFilters, classementFilters,
                natureEpreuveFilters, surfaceFilters, ctfcTypes, tcfcFilters, padCtfcTypes
            )
        )
    }

    // Merges practice types, surfaces, four time-slot presets and a summary of distance, covered
    // courts, city and region. The surface source has no error guard here, so a failed surface
    // load ends the whole stream.
    override fun getCourtFilters(
        selectedFilters: CourtRepository.CourtSearchCriteria?
    ): Observable<FiltersRepository.Filter> {
        // Same descending-label ordering as in getCompetitionFiltersFor. Selection differs:
        // membership in codesTypePratique, with no default practice when nothing is chosen.
        val typePratiqueFilters: Observable<FiltersRepository.Filter> =
            refTypePratiqueCached
                .flatMapObservable { typesPratique ->
                    if (typesPratique.isEmpty()) {
                        Observable.empty<FiltersRepository.TypePratiqueFilter>()
                    } else {
                        Observable.fromIterable(typesPratique)
                            .filter { it.valide == true }
                            .map { typePratique ->
                                val code = typePratique.code ?: "???"
                                FiltersRepository.TypePratiqueFilter(
                                    code,
                                    typePratique.libelle ?: "???",
                                    (selectedFilters?.codesTypePratique ?: emptyList()).contains(code)
                                )
                            }
                            .sorted { filter, other -> other.libelle.compareTo(filter.libelle) }
                    }
                }
                .cast(FiltersRepository.Filter::class.java)

        // Passes the court criteria's terrain codes straight through; see getRefNatureTerrain for
        // how they mark surface groups.
        val surfaceFilters = getRefNatureTerrain(selectedFilters?.codeNatureTerrain)

        // Built in fromCallable so the calendars are taken from the clock at subscription time.
        // Each slot's end is its start plus a number of hours plus a number of days. A slot is
        // selected only when heureFin exactly equals the end formatted by toIsoParisString, so the
        // match depends on the current day.
        val slotFilters = Observable.fromCallable {
            // Each slot starts from its own Calendar.getInstance() after resetTime, and the slot's
            // hour is then set.
            val morningStart = Calendar.getInstance().resetTime()
            morningStart.set(Calendar.HOUR_OF_DAY, 0)
            val morningEnd = morningStart.clone() as Calendar
            // Example: a start of 00:00 on day D, plus 13 hours and 2 days, gives an end of 13:00
            // on day D+2.
            morningEnd.add(Calendar.HOUR_OF_DAY, 13)
            morningEnd.add(Calendar.DAY_OF_YEAR, 2)
            val morning = FiltersRepository.CourtSlotFilters(
                "0",
                context.getString(R.string.court_filter_morning),
                morningStart,
                morningEnd,
                selectedFilters?.heureFin == morningEnd.time.toIsoParisString()
            )

            // Start hour 11 plus 4 hours and 2 days: from 11:00 on day D the end is 15:00 on D+2.
            val middayStart = Calendar.getInstance().resetTime()
            middayStart.set(Calendar.HOUR_OF_DAY, 11)
            val middayEnd = middayStart.clone() as Calendar
            middayEnd.add(Calendar.HOUR_OF_DAY, 4)
            middayEnd.add(Calendar.DAY_OF_YEAR, 2)
            val midday = FiltersRepository.CourtSlotFilters(
                "1",
                context.getString(R.string.court_filter_midday),
                middayStart,
                middayEnd,
                selectedFilters?.heureFin == middayEnd.time.toIsoParisString()
            )

            // Start hour 12 plus 6 hours and 2 days: from 12:00 on day D the end is 18:00 on D+2.
            val afternoonStart = Calendar.getInstance().resetTime()
            afternoonStart.set(Calendar.HOUR_OF_DAY, 12)
            val afternoonEnd = afternoonStart.clone() as Calendar
            afternoonEnd.add(Calendar.HOUR_OF_DAY, 6)
            afternoonEnd.add(Calendar.DAY_OF_YEAR, 2)
            val afternoon = FiltersRepository.CourtSlotFilters(
                "2",
                context.getString(R.string.court_filter_afternoon),
                afternoonStart,
                afternoonEnd,
                selectedFilters?.heureFin == afternoonEnd.time.toIsoParisString()
            )

            // Start hour 17 plus 7 hours lands on midnight. Only 1 day is added here, so from
            // 17:00 on day D the end is 00:00 on D+2.
            val eveningStart = Calendar.getInstance().resetTime()
            eveningStart.set(Calendar.HOUR_OF_DAY, 17)
            val eveningEnd = eveningStart.clone() as Calendar
            eveningEnd.add(Calendar.HOUR_OF_DAY, 7)
            // This is the only slot built with one day added instead of two.
            eveningEnd.add(Calendar.DAY_OF_YEAR, 1)
            listOf(
                morning,
                midday,
                afternoon,
                FiltersRepository.CourtSlotFilters(
                    "3",
                    context.getString(R.string.court_filter_noon),
                    eveningStart,
                    eveningEnd,
                    selectedFilters?.heureFin == eveningEnd.time.toIsoParisString()
                )
            )
        }
            .flatMap { Observable.fromIterable(it) }
            .cast(FiltersRepository.Filter::class.java)

        // An empty stored value becomes a default LastCourtFilters, so the flatMap always runs.
        // Without criteria, only the user's city is emitted. With criteria, distance, covered
        // courts and region come from the criteria, while the city comes from the last saved court
        // filters.
        val lastFilters = courtFilterDataSource.get()
            .defaultIfEmpty(FiltersRepository.LastCourtFilters())
            .flatMap { lastCourtFilters ->
                if (selectedFilters == null) {
                    // Without criteria, fall back on the connected user's city
                    getConnectedUserCityUseCase.execute()
                        .defaultIfEmpty(GetConnectedUserCityUseCase.UserLocation(0.0, 0.0, null))
                        .onErrorReturnItem(GetConnectedUserCityUseCase.UserLocation(0.0, 0.0, null))
                        .map { location ->
                            FiltersRepository.OtherCourtFilters(
                                null,
                                null,
                                location.label?.let {
                                    // Built only when the location has a label. An empty or failed
                                    // location lookup falls back to a location whose label is
                                    // null, so no city filter is set.
                                    FiltersRepository.CityFilter(it, location.lat, location.lon)
                                },
                                null
                            )
                        }
                } else {
                    // selectedFilters is smart-cast to non-null in this branch, so its fields are
                    // read directly.
                    Maybe.just(
                        FiltersRepository.OtherCourtFilters(
                            selectedFilters.distance,
                            selectedFilters.terrainCouvert,
                            lastCourtFilters.city,
                            selectedFilters.frenchRegionCode
                        )
                    )
                }
            }
            .toObservable()
            .cast(FiltersRepository.Filter::class.java)

        // Items from the four sources interleave, with no fixed order between them.
        return Observable.merge(listOf(typePratiqueFilters, surfaceFilters, slotFilters, lastFilters))
    }

    // Builds the classement groups with no criteria, so nothing is marked selected, and returns
    // only the first group emitted. An empty group stream surfaces as an error from firstOrError.
    override fun getSurfaceFilters(): Single<FiltersRepository.ClassementFilterGroup> = getRefClassement()
        .flatMapObservable {
            fetchClassementFiltersWithCriteria(it, null)
        }
        .firstOrError()

    // Runs in sequence: competition criteria are removed, then club criteria, then the court
    // filters are overwritten with an empty LastCourtFilters. A failure at any step stops the
    // later steps.
    override fun clearFilters(): Completable =
        competitionFilterDataSource.remove(CompetitionFilterDataSource.Spec.All())
            .andThen(clubFilterDataSource.remove(ClubFilterDataSource.Spec.All()))
            .andThen(courtFilterDataSource.saveLastFilters(FiltersRepository.LastCourtFilters(null, null)))

    // Cache-then-API load. Null entries are removed before saving, and a null code or label maps
    // to "".
    override fun getBackhands(): Single<FiltersRepository.Backhands> =
        profilesReferentialsBackhandsDataSource.load("")
            .onErrorResumeNext(practiceAPIService.getBackhands()
                .flatMap { profilesReferentialsBackhandsDataSource.save("", it.filterNotNull()) })
            .map { backhandsWS ->
                FiltersRepository.Backhands(
                    backhandsWS.map { FiltersRepository.Backhand(it.code ?: "", it.label ?: "") }
                )
            }

    // Null practices are dropped before saving. A practice with null gameTypes gets an empty list,
    // and null game type entries, along with null codes and labels, map to "".
    override fun getGameTypes(): Single<FiltersRepository.GameTypes> =
        profilesReferentialsGameTypesDataSource.load("")
            .onErrorResumeNext(practiceAPIService.getGameTypes()
                .flatMap { profilesReferentialsGameTypesDataSource.save("", it.filterNotNull()) })
            .map { gameTypesWS ->
                FiltersRepository.GameTypes(
                    gameTypesWS.map { practice ->
                        FiltersRepository.GameTypesPerPractice(
                            practice.practice ?: "",
                            practice.gameTypes?.map { gameType ->
                                FiltersRepository.GameType(gameType?.code ?: "", gameType?.label ?: "")
                            } ?: emptyList()
                        )
                    }
                )
            }

    // Saved as returned by the API, without removing nulls. Null code and label map to "".
    override fun getLateralities(): Single<FiltersRepository.Lateralities> =
        profilesReferentialsLateralitiesDataSource.load("")
            .onErrorResumeNext(practiceAPIService.getLateralities()
                .flatMap { profilesReferentialsLateralitiesDataSource.save("", it) })
            .map { lateralitiesWS ->
                FiltersRepository.Lateralities(
                    lateralitiesWS.map { FiltersRepository.Laterality(it.code ?: "", it.label ?: "") }
                )
            }

    // The map is typed to Filter so the single MatchFormats item can be returned as a Filter.
    override fun getMatchFormats(): Single<FiltersRepository.Filter> =
        matchesReferentialsFormatsDataSource.load("")
            .onErrorResumeNext(practiceAPIService.getMatchFormats()
                .flatMap { matchesReferentialsFormatsDataSource.save("", it) })
            .map<FiltersRepository.Filter> { matchFormatsWS ->
                FiltersRepository.MatchFormats(
                    matchFormatsWS.map { FiltersRepository.MatchFormat(it.code ?: "", it.label ?: "") }
                )
            }

    // Same cache-then-API pattern as getLateralities, saving the API list unchanged.
    override fun getPeriodicities(): Single<FiltersRepository.Periodicities> =
        profilesReferentialsPracticeFrequencieDataSource.load("")
            .onErrorResumeNext(practiceAPIService.getPeriodicities()
                .flatMap { profilesReferentialsPracticeFrequencieDataSource.save("", it) })
            .map { periodicitiesWS ->
                FiltersRepository.Periodicities(
                    periodicitiesWS.map { FiltersRepository.Periodicity(it.code ?: "", it.label ?: "") }
                )
            }

    // Null entries are removed before saving, as for backhands and game types.
    override fun getProficiencies(): Single<FiltersRepository.Proficiencies> =
        profilesReferentialsProficienciesDataSource.load("")
            .onErrorResumeNext(practiceAPIService.getProficiencies()
                .flatMap { profilesReferentialsProficienciesDataSource.save("", it.filterNotNull()) })
            .map { proficienciesWS ->
                FiltersRepository.Proficiencies(
                    proficienciesWS.map { FiltersRepository.Proficiency(it.code ?: "", it.label ?: "") }
                )
            }

    // Shared by getCategorieAgeHomolFilters. Returns the raw cached or fetched list, with no
    // validity or homologable filtering.
    override fun getRefCategorieAgeHomol(): Single<List<CategorieAgeHomolFilterPratique>> =
        competitionRefCategorieAgeHomolListeDataSource.load("")
            .onErrorResumeNext(
                fftAPIService.getRefCategorieAgeHomol()
                    .flatMap { competitionRefCategorieAgeHomolListeDataSource.save("", it) }
            )

    // Unlike the practice-type filters, invalid entries are kept here and flagged through the
    // third argument.
    override fun getRefTypePratique(): Single<FiltersRepository.TypesPratique> =
        refTypePratiqueCached
            .map { refTypesPratiques ->
                FiltersRepository.TypesPratique(
                    refTypesPratiques.map {
                        // A null code or label becomes "" (not "???" as in the filter lists), and
                        // a null valide becomes false.
                        FiltersRepository.TypePratique(it.code ?: "", it.libelle ?: "", it.valide ?: false)
                    }
                )
            }

    // The API list is saved unchanged. A practice with null shots gets an empty list, and null
    // shot entries or fields map to "".
    override fun getShots(): Single<FiltersRepository.Shots> =
        profilesReferentialsShotsDataSource.load("")
            .onErrorResumeNext(practiceAPIService.getShots()
                .flatMap { profilesReferentialsShotsDataSource.save("", it) })
            .map { shotsWS ->
                FiltersRepository.Shots(
                    shotsWS.map { practice ->
                        FiltersRepository.ShotsPerPractice(
                            practice.practice ?: "",
                            practice.shots?.map { shot ->
                                FiltersRepository.Shot(shot?.code ?: "", shot?.label ?: "")
                            } ?: emptyList()
                        )
                    }
                )
            }

    // Uses replace, so the stored club criteria are overwritten, not added.
    override fun saveClubFilters(criteria: ClubRepository.ClubSearchCriteria): Completable {
        return clubFilterDataSource.replace(criteria)
    }

    // Emits at most the first stored criteria, then completes; completes without items when none
    // are stored.
    override fun getSelectedFilters(): Observable<CompetitionRepository.CompetitionSearchCriteria> =
        competitionFilterDataSource.query(CompetitionFilterDataSource.Spec.All())
            .firstElement()
            .toObservable()

    // Delegates to the same method that clearFilters uses to reset the court filters.
    override fun saveLastCourtFilters(
        lastCourtFilters: FiltersRepository.LastCourtFilters
    ): Completable = courtFilterDataSource.saveLastFilters(lastCourtFilters)

    // Uses add, unlike saveClubFilters, which replaces.
    override fun saveCompetitionFilters(
        criteria: CompetitionRepository.CompetitionSearchCriteria
    ): Completable = competitionFilterDataSource.add(criteria)

    // Merges practice types, surfaces, the search-type pair, offer types and one summary of the
    // remaining club criteria. None of these sources has an error guard, so any failure ends the
    // whole stream.
    override fun getClubFilters(
        selectedFilters: ClubRepository.ClubSearchCriteria?
    ): Observable<FiltersRepository.Filter> {

        // Identical to the court version: descending by label, selected by membership in
        // codesTypePratique.
        val typePratiqueFilters: Observable<FiltersRepository.Filter> =
            refTypePratiqueCached
                .flatMapObservable { typesPratique ->
                    if (typesPratique.isEmpty()) {
                        Observable.empty<FiltersRepository.TypePratiqueFilter>()
                    } else {
                        Observable.fromIterable(typesPratique)
                            .filter { it.valide == true }
                            .map { typePratique ->
                                val code = typePratique.code ?: "???"
                                FiltersRepository.TypePratiqueFilter(
                                    code,
                                    typePratique.libelle ?: "???",
                                    (selectedFilters?.codesTypePratique ?: emptyList()).contains(code)
                                )
                            }
                            .sorted { filter, other -> other.libelle.compareTo(filter.libelle) }
                    }
                }
                .cast(FiltersRepository.Filter::class.java)

        // Club criteria store terrain codes as one comma-separated string. Example: "A,B" becomes
        // the list A, B; a null string passes null and selects no surface.
        val surfaceFilters = getRefNatureTerrain(
            selectedFilters?.codeNatureTerrain?.split(",")
        )

        // A null search type makes the terrain option the selected one.
        val typeAnimationFilters = getSearchTypeFilters(selectedFilters?.codeSearchType)

        // A null list leaves every offer type unselected.
        val offerTypeFilters = getOfferTypeFilters(selectedFilters?.codeOfferTypeItems)

        // The boolean flags default to false when criteria are null. Distance, covered courts,
        // coordinates, label and region stay null.
        val otherFilters = Observable.just(
            FiltersRepository.OtherClubFilters(
                selectedFilters?.distance,
                selectedFilters?.presenceBe == true,
                selectedFilters?.terrainCouvert,
                selectedFilters?.lat,
                selectedFilters?.lon,
                selectedFilters?.locationLabel,
                selectedFilters?.frenchRegionCode,
                selectedFilters?.isWheelchairTennis == true,
                selectedFilters?.isDeafHardOfHearing == true,
                selectedFilters?.isHealthTennis == true
            )
        ).cast(FiltersRepository.Filter::class.java)

        // Five sources; their items interleave, with no fixed order.
        return Observable.merge(
            listOf(
                typePratiqueFilters, surfaceFilters, typeAnimationFilters, offerTypeFilters,
                otherFilters
            )
        )
    }

    // Collects every classement group into one list, with no selection. Errors are logged and
    // still passed on to the caller.
    override fun getTournamentFilters(): Maybe<List<FiltersRepository.ClassementFilterGroup>> =
        getRefClassement()
            .flatMapObservable { fetchClassementFiltersWithCriteria(it, null) }
            .toList()
            .toMaybe()
            .doOnError { Timber.e(it) }

    // Groups valid terrain natures into three surface filters, which are emitted only after every
    // terrain has been processed. An empty referential emits nothing. The three Surface objects
    // are created inside the lambda, so each load mutates its own fresh set.
    override fun getRefNatureTerrain(natureTerrains: List<String>?): Observable<FiltersRepository.Filter> =
        clubRefNatureTerrainListeDataSource.load("")
            .onErrorResumeNext(
                fftAPIService.getRefNatureTerrain()
                    .flatMap { clubRefNatureTerrainListeDataSource.save("", it) }
            )
            .flatMapObservable { terrains ->
                if (terrains.isEmpty()) {
                    // Widened to Filter by the cast at the end of the chain.
                    Observable.empty<FiltersRepository.Surface>()
                } else {
                    // These three objects are mutated while the terrains stream; their codes, code
                    // and selected fields are final only once ignoreElements completes.
                    val terreBattueFilter = FiltersRepository.Surface(
                        image = R.drawable.ic_surface_terre_battue,
                        type = FiltersRepository.SurfaceType.TerreBattue
                    )
                    val dureFilter = FiltersRepository.Surface(
                        image = R.drawable.ic_surface_dure,
                        type = FiltersRepository.SurfaceType.Dure
                    )
                    val autreFilter = FiltersRepository.Surface(
                        image = R.drawable.ic_surface_autre,
                        type = FiltersRepository.SurfaceType.Autre
                    )
                    // Each terrain is dispatched into one of the three surface groups
                    Observable.fromIterable(terrains)
                        .filter { it.valide == true }
                        .map { natureTerrain ->
                            when (val codeCategorie = natureTerrain.categorieJeu?.code) {
                                "BEACH", "PADEL" -> {
                                }
                                "B_PIL" -> {
                                    // The guard checks the category code, but the terrain's own
                                    // code ("???" when null) is what gets appended.
                                    if (!terreBattueFilter.codes.contains(codeCategorie)) {
                                        terreBattueFilter.codes.add(natureTerrain.code ?: "???")
                                    }
                                    // The group's code is taken from the first matching terrain's
                                    // category code and is not changed afterwards.
                                    if (terreBattueFilter.code == null) {
                                        terreBattueFilter.code = codeCategorie
                                    }
                                    // Selection accumulates with OR: once any terrain in the group
                                    // is requested, the group stays selected. A null request list
                                    // selects nothing.
                                    terreBattueFilter.selected = terreBattueFilter.selected ||
                                        (natureTerrains != null && natureTerrains.contains(natureTerrain.code))
                                }
                                "DUR  " -> {
                                    // Same steps as the B_PIL branch, for category codes equal to
                                    // "DUR  " as written, trailing spaces included.
                                    if (!dureFilter.codes.contains(codeCategorie)) {
                                        dureFilter.codes.add(natureTerrain.code ?: "???")
                                    }
                                    if (dureFilter.code == null) {
                                        dureFilter.code = codeCategorie
                                    }
                                    dureFilter.selected = dureFilter.selected ||
                                        (natureTerrains != null && natureTerrains.contains(natureTerrain.code))
                                }
                                else -> {
                                    // Catches every remaining category, including a null category
                                    // code; the BEACH and PADEL branch above leaves those terrains
                                    // out of all three groups.
                                    if (!autreFilter.codes.contains(codeCategorie)) {
                                        autreFilter.codes.add(natureTerrain.code ?: "???")
                                    }
                                    if (autreFilter.code == null) {
                                        // The catch-all group always gets an empty-string code,
                                        // not a category code.
                                        autreFilter.code = ""
                                    }
                                    autreFilter.selected = autreFilter.selected ||
                                        (natureTerrains != null && natureTerrains.contains(natureTerrain.code))
                                }
                            }
                            // The map exists only for its side effects; Unit items are discarded
                            // by ignoreElements, and the three groups are then emitted in a fixed
                            // order.
                            Unit
                        }
                        .ignoreElements()
                        .andThen(Observable.just(terreBattueFilter, dureFilter, autreFilter))
                }
            }
            .cast(FiltersRepository.Filter::class.java)
}
