/*
 * Implements the competition repository by combining remote tournament, draw and payment services
 * with local caches and the signed-in user's data, and converts raw tournament records into
 * display-ready competition models. Searches turn criteria into a request body, post it to the
 * tournament search endpoint, store the returned records under the criteria and convert each one
 * through mapCompetition. Paged search first reads that store and then reuses it, merges it with a
 * fresh page, or refetches. Card payment loads the club's payment configuration from a cache or
 * the API, sends a direct payment request and turns the query-string reply into a PayResponse,
 * whose values registerForCompetition can later report to the server. Favourites live in the same
 * competition data source: they are copied from the server, and toggled remotely before the local
 * copy changes.
 */
package com.beldalix.domain.repository

import android.content.Context
import com.beldalix.R
import com.beldalix.data.datasource.CacheDataSource
import com.beldalix.data.datasource.ClassementRefListDataSource
import com.beldalix.data.datasource.CompetitionDataSource
import com.beldalix.data.datasource.MillesimeDataSource
import com.beldalix.data.datasource.PlacesDataSource
import com.beldalix.data.datasource.UserDataSource
import com.beldalix.data.network.FFTAPIService
import com.beldalix.data.network.MojaAPIService
import com.beldalix.data.network.PayBoxAPIService
import com.beldalix.data.network.PayboxErrorException
import com.beldalix.data.network.directPayment
import com.beldalix.di.scope.PerApplication
import com.beldalix.domain.model.CodesTypeEpreuveContainer
import com.beldalix.domain.model.tournoi.FicheTournoiResult
import com.beldalix.domain.model.FormatMatch
import com.beldalix.domain.model.TournoiBody
import com.beldalix.domain.model.TournoisResponse
import com.beldalix.domain.model.Traditionnel
import com.beldalix.domain.model.User
import com.beldalix.domain.model.paybox.PayBoxConfigResponse
import com.beldalix.domain.model.profile.Profile
import com.beldalix.utils.formatApiDate
import com.beldalix.utils.getParisTimeZone
import com.beldalix.utils.nullIfBlank
import com.beldalix.utils.emptyListToNull
import com.beldalix.utils.orFalse
import com.beldalix.utils.parseIsoDate
import com.beldalix.utils.toDate
import com.beldalix.utils.toJsonString
import com.beldalix.utils.toPayboxDate
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import timber.log.Timber
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

/**
 * Application-scoped, so one instance is shared. It declares no mutable fields of its own: shared
 * state lives in the injected caches and data sources, which the search, detail and favourite
 * methods read and write.
 */
@PerApplication
class CompetitionRepositoryImpl @Inject constructor(
    private val placesDataSource: PlacesDataSource,
    private val fftAPIService: FFTAPIService,
    private val mojaAPIService: MojaAPIService,
    private val competitionDataSource: CompetitionDataSource,
    private val userDataSource: UserDataSource,
    private val payBoxAPIService: PayBoxAPIService,
    private val clubPayboxDataSource: CacheDataSource<PayBoxConfigResponse>,
    private val competitionTournoisDataSource: CacheDataSource<TournoisResponse>,
    private val context: Context,
    private val classementRefListeDataSource: ClassementRefListDataSource,
    private val formatsMatchRefListeDataSource: CacheDataSource<List<FormatMatch>>,
    private val millesimeDataSource: MillesimeDataSource,
    private val filtersRepository: FiltersRepository,
) : CompetitionRepository {

    override fun getPlaceDetails(placeId: String, placeLabel: String) =
        placesDataSource.searchPlaces(placeId, placeLabel)

    override fun getPlaces(subject: Observable<PlacesDataSource.PlacesInput>) =
        placesDataSource.searchPlacesStream(subject)

    /**
     * The practice type is upper-cased with the root locale so the request does not depend on the
     * device language, e.g. "padel" becomes "PADEL" even on a Turkish-locale device.
     */
    override fun getCompetitions(
        idCrm: String,
        idCategorieAge: String,
        dateClassement: String,
        typePratique: String
    ) = fftAPIService.getCompetitions(idCrm, typePratique.uppercase(Locale.ROOT), "200", dateClassement)

    /**
     * Runs a full card payment for a competition entry. It loads the user (used here only for
     * logging), resolves the club's payment configuration, sends a direct payment and maps the
     * reply into a PayResponse, or fails with PayboxErrorException. The amount, currency, order
     * reference and payment type are not parameters; they are parsed out of the query string of
     * url. Card number, expiry and cvv are forwarded as given.
     */
    override fun createCompetition(
        codeClub: String,
        idHomologation: String,
        idPersonne: String,
        email: String,
        typeCarte: String,
        codeCarte: String,
        dateValCarte: String,
        cvv: String,
        dateq: String,
        reference: String?,
        idTransaction: String?,
        url: String,
    ): Single<CompetitionRepository.PayResponse> = userDataSource.getUser().flatMap { user ->
        Timber.i("[fft] ${user.toJsonString()}")
        // The cache is read first. If loading the club configuration fails, it is fetched from the
        // API and saved under the club code, and the value emitted by the save is used. Later
        // payments for the same club can then skip the network call.
        clubPayboxDataSource.load(codeClub)
            .onErrorResumeNext(
                fftAPIService.getPayboxConfig(codeClub)
                    .flatMap { clubPayboxDataSource.save(codeClub, it) }
            )
            .flatMap { payboxConfig ->
                val params = url.parseQueryString()
                // Any PBX_ key missing from the URL becomes an empty string rather than an error,
                // and that empty value is sent as is. For example, "...?PBX_CMD=A1&PBX_TOTAL=1500"
                // yields pbxDevise "" and pbxTypepaiement "".
                val pbxCmd = params["PBX_CMD"] ?: ""
                val pbxTotal = params["PBX_TOTAL"] ?: ""
                val pbxDevise = params["PBX_DEVISE"] ?: ""
                val pbxTypepaiement = params["PBX_TYPEPAIEMENT"] ?: ""
                // The request timestamp is the current Unix time in whole seconds, e.g.
                // 1700000000123 ms becomes "1700000000".
                payBoxAPIService.directPayment(
                    payboxConfig.site ?: "???",
                    "00003",
                    payboxConfig.rang ?: "???",
                    payboxConfig.identifiant ?: "???",
                    payboxConfig.cle ?: "???",
                    (System.currentTimeMillis() / 1000).toString(),
                    pbxTotal,
                    pbxDevise,
                    pbxCmd,
                    codeCarte,
                    dateValCarte,
                    cvv,
                    "024",
                    dateq,
                    "FRA",
                    idTransaction
                ).map { payResponseBody ->
                    val response = payResponseBody.string().parseQueryString()
                    // The reply body is itself a query string. Each expected key defaults to an
                    // empty string, so the check below treats an absent key and an empty value
                    // alike.
                    val numeroAppel = response["NUMAPPEL"] ?: ""
                    val numeroTransaction = response["NUMTRANS"] ?: ""
                    val autorisation = response["AUTORISATION"] ?: ""
                    val codeReponse = response["CODEREPONSE"] ?: ""
                    val commentaire = response["COMMENTAIRE"] ?: ""
                    val status = response["STATUS"] ?: ""
                    // Success needs all five values non-empty and CODEREPONSE exactly "00000". For
                    // example, "00000" with an empty COMMENTAIRE still fails. STATUS is not
                    // checked. The exception carries the reply code, which is empty when the key
                    // was missing.
                    if (numeroAppel.isEmpty() || numeroTransaction.isEmpty() || autorisation.isEmpty() ||
                        codeReponse.isEmpty() || commentaire.isEmpty() || codeReponse != "00000"
                    ) {
                        Timber.d("error in payment: $commentaire")
                        throw PayboxErrorException(codeReponse)
                    }
                    // The current date is read from a Paris-zone calendar twice, once for each
                    // date field, so the two values come from separate clock reads. The order
                    // reference, amount and payment type come from the URL, and the call number,
                    // transaction, authorisation and comment come from the reply.
                    CompetitionRepository.PayResponse(
                        pbxCmd,
                        Calendar.getInstance(getParisTimeZone()).time.toPayboxDate(),
                        numeroAppel,
                        typeCarte,
                        codeReponse,
                        pbxTotal,
                        Calendar.getInstance(getParisTimeZone()).time.toPayboxDate(),
                        "0",
                        pbxTypepaiement,
                        status,
                        numeroTransaction,
                        autorisation,
                        commentaire
                    )
                }
            }
    }

    /**
     * Fetches the valid men's ("H") and women's ("F") reference rankings in parallel and
     * concatenates them, men first, into Ranking objects whose last flag is false. If either
     * request fails, the zip and therefore the whole Single fail.
     */
    override fun getClassements() =
        Single.zip(getRefClassement("H"), getRefClassement("F"),
            BiFunction { h: List<FiltersRepository.ClassementFilter>, f: List<FiltersRepository.ClassementFilter> -> h + f }
        ).flatMapObservable { classements ->
            if (classements.isEmpty()) {
                // When the combined list is empty no items are emitted, so toList below emits an
                // empty list rather than an error.
                Observable.empty()
            } else {
                Observable.fromIterable(classements).map { classement ->
                    CompetitionRepository.Ranking(
                        classement.id,
                        classement.nature,
                        classement.libelle,
                        classement.serie,
                        classement.sexe,
                        classement.echelon,
                        false
                    )
                }
            }
        }.toList()

    override fun getDecoupages(tournoiId: String) =
        mojaAPIService.getDecoupages(tournoiId)

    /**
     * Loads a single tournament record from the API, stores it in the competition data source with
     * no search criteria, then maps it to a Competition. A store failure is swallowed so the
     * caller still gets the mapped record. firstOrError fails only if mapping emits nothing.
     */
    override fun getCompetition(tournoiId: String): Single<CompetitionRepository.Competition> =
        fftAPIService
            .tournoi(tournoiId)
            .map {
                Timber.d("fetchCompetitionFromApi *dateOuvertureInscriptionEnLigne ${it.dateOuvertureInscriptionEnLigne}")
                listOf(it)
            }
            .flatMap { results ->
                competitionDataSource.add(null, results)
                    .onErrorComplete()
                    .andThen(
                        Observable.fromIterable(results)
                            .flatMap { result -> mapCompetition(result) }
                            .firstOrError()
                    )
            }
            .map {
                // This pass only logs each mapped epreuve's opening date; the competition is
                // passed on unchanged.
                it.epreuves.map { epreuve ->
                    Timber.d(" after mapCompetition *dateOuvertureInscriptionEnLigne ${epreuve.dateOuvertureInscriptionEnLigne}")
                }
                it
            }

    /**
     * Keeps only entries whose valide flag is exactly true, so both null and false entries are
     * dropped, and maps each survivor to a ClassementFilter.
     */
    override fun getRefClassement(sexe: String) =
        classementRefListeDataSource.getClassementsBySex(sexe)
            .map { classements ->
                classements
                    .filter { it.valide == true }
                    .map {
                        FiltersRepository.ClassementFilter(
                            it.id ?: "???",
                            it.nature,
                            it.libelle,
                            it.serie,
                            it.sexe,
                            it.echelon
                        )
                    }
            }

    /**
     * Counts matches for the criteria. It builds the same request body as a full search, posts it,
     * stores the whole response in the tournament cache and returns only response.total, which may
     * be null. Errors are logged and then passed on to the subscriber.
     */
    override fun searchCompetitions(
        criteria: CompetitionRepository.CompetitionSearchCriteria
    ): Single<Int?> {
        // This include list is identical to the one in fetchCompetitionsFromApi. A change to one
        // needs the same change in the other to keep counts and result pages built from the same
        // fields.
        val include = listOf(
            "code", "id", "epreuves.categorieAge.libelle", "libelle",
            "dateDebut", "dateFin", "installation",
            "inscriptionEnLigne", "prixLot",
            "paiementEnLigne", "paiementEnLigneObligatoire", "nomClub",
            "epreuves.dateClotureInscription",
            "epreuves.inscriptionEnLigne", "epreuves.inscriptionEnLigneEnCours", "epreuves.libelle", "epreuves.id", "epreuves.natureEpreuve.code",
            "nomLigue",
            "jugeArbitre",
            "courrielEngagement", "nomEngagement",
            "naturesTerrains",
            "adresse1Engagement", "adresse2Engagement", "codePostalEngagement", "villeEngagement", "prenomEngagement",
            "telPortableEngagement", "telBureauEngagement", "telDomicileEngagement",
            "type", "tournoiInterne",
            "nombreDeCourtExterieur", "nombreDeCourtInterieur",
            "communication",
            "modeleDeBalle",
            "prixEspece")
        return createBodyWithEligibleRequest(criteria, include)
            .flatMap { body ->
                Timber.d("countSearchCompetition /createBodyWithEligibleRequest nationalCup = ${body.nationalCup}")
                // The cache key is the criteria's hashCode as text, so equal criteria always map
                // to the same key.
                val code = criteria.hashCode().toString()

                fftAPIService.tournois(body)
                    .flatMap { response ->
                        competitionTournoisDataSource
                            .save(code, response)
                    }
                    .doOnError { e -> Timber.e(e, "tournois ") }
                    .map { response ->
                        response.total
                    }
            }
    }

    /**
     * Returns one page of search results. It chooses between the records already stored for these
     * criteria, a fresh API page, or both merged. It can set criteria.page back to 1 in place, so
     * the caller's object then shows the page actually fetched.
     */
    override fun searchCompetitionsAll(criteria: CompetitionRepository.CompetitionSearchCriteria): Single<CompetitionRepository.CompetitionResult> {
        return searchCompetitionFromCache(criteria)
            .flatMap { lessTournoisesFromCache ->
                if (lessTournoisesFromCache.isEmpty()) {
                    // Nothing is stored for these criteria, so the search restarts at page 1
                    // whatever page was asked for.
                    Timber.d("SEARCH COMPETITION | Nothing in cache with these criteria: get from API")
                    criteria.page = 1
                    fetchCompetitionsFromApi(criteria)
                } else {
                    // The last criteria saved by the data source is compared with equals; the page
                    // is then compared separately below.
                    val lastCriteria = competitionDataSource.getCriteria()
                    if (lastCriteria == criteria) {
                        // Same criteria and same page above 1: the stored list is returned with a
                        // total of 0 and no request is made. For example, last page 3 and
                        // requested page 3 uses the cache, while requested page 1 goes to the
                        // merge branch. The !! cannot fail here, because criteria is non-null and
                        // a null lastCriteria would not have passed the equality check.
                        if (lastCriteria!!.page == criteria.page && criteria.page != 1) {
                            Timber.d("SEARCH COMPETITION | Same criteria: get from cache")
                            Single.just(
                                CompetitionRepository.CompetitionResult(
                                    lessTournoisesFromCache,
                                    lastCriteria.page,
                                    0
                                )
                            )
                        } else {
                            Timber.d("SEARCH COMPETITION | Same criteria but different page ${criteria.page} vs ${lastCriteria.page} or page=1: merge cache + API results")

                            // Otherwise the requested page is fetched and merged. For page 1 the
                            // stored list is dropped and only the fresh page is returned. For page
                            // n above 1 the stored list comes first, then the new page. Example:
                            // 40 stored items and page 3 with 20 new ones give 60 items, with the
                            // total taken from the API.
                            fetchCompetitionsFromApi(criteria)
                                .flatMap { lastTournoisAllPages ->
                                    Single.fromCallable {
                                        val lessTournois =
                                            mutableListOf<CompetitionRepository.Competition>()
                                        if (criteria.page != 1) {
                                            lessTournois.addAll(lessTournoisesFromCache)
                                        }
                                        lessTournois.addAll(lastTournoisAllPages.competitions)
                                        lessTournois
                                    }.map {
                                        CompetitionRepository.CompetitionResult(
                                            it,
                                            criteria.page,
                                            lastTournoisAllPages.nbResultsTotal
                                        )
                                    }
                                }
                        }
                    } else {
                        // Different criteria start a new search from page 1. The API call stores
                        // the new hits under the new criteria.
                        Timber.d("SEARCH COMPETITION | Different criteria: get from API and reset cache")
                        criteria.page = 1
                        fetchCompetitionsFromApi(criteria)
                    }
                }
            }
    }

    /**
     * Fetches one page from the search endpoint. An empty or null hits list returns an empty
     * result without touching the store. Otherwise the hits are stored under the criteria before
     * mapping, so the store must complete for any result to be emitted. The total falls back to -1
     * when the response has none.
     */
    private fun fetchCompetitionsFromApi(criteria: CompetitionRepository.CompetitionSearchCriteria): Single<CompetitionRepository.CompetitionResult> {
        val include = listOf(
            "code", "id", "epreuves.categorieAge.libelle", "libelle",
            "dateDebut", "dateFin", "installation",
            "inscriptionEnLigne", "prixLot",
            "paiementEnLigne", "paiementEnLigneObligatoire", "nomClub",
            "epreuves.dateClotureInscription",
            "epreuves.inscriptionEnLigne", "epreuves.inscriptionEnLigneEnCours", "epreuves.libelle", "epreuves.id", "epreuves.natureEpreuve.code",
            "nomLigue",
            "jugeArbitre",
            "courrielEngagement", "nomEngagement",
            "naturesTerrains",
            "adresse1Engagement", "adresse2Engagement", "codePostalEngagement", "villeEngagement", "prenomEngagement",
            "telPortableEngagement", "telBureauEngagement", "telDomicileEngagement",
            "type", "tournoiInterne",
            "nombreDeCourtExterieur", "nombreDeCourtInterieur",
            "communication",
            "modeleDeBalle",
            "prixEspece")
        return createBodyWithEligibleRequest(criteria, include)
            .flatMap { body ->
                fftAPIService.tournois(body)
                    .flatMap { tournoiResponse ->
                        if (tournoiResponse.hits.isNullOrEmpty()) {
                            Single.just(
                                CompetitionRepository.CompetitionResult(
                                    emptyList(),
                                    criteria.page,
                                    tournoiResponse.total ?: -1
                                )
                            )
                        } else {
                            competitionDataSource.add(criteria, tournoiResponse.hits).andThen(
                                Observable.fromIterable(tournoiResponse.hits!!)
                                    .flatMap { ficheTournoiResult ->
                                        mapCompetition(ficheTournoiResult)
                                    }
                                    .toList()
                                    .map { competitions ->
                                        CompetitionRepository.CompetitionResult(
                                            competitions,
                                            criteria.page,
                                            tournoiResponse.total ?: -1
                                        )
                                    }
                            )
                        }
                    }
            }
    }

    /**
     * Builds the search request body synchronously from the criteria. Pages hold 20 items and from
     * is the zero-based offset of the page's first item.
     */
    private fun createBodyFromCriteria(
        criteria: CompetitionRepository.CompetitionSearchCriteria,
        include: List<String>
    ): TournoiBody {
        // Distance code 301 disables the geographic and distance filters
        val ignoreLocation = criteria.distance == 301
        val body = TournoiBody()
        Timber.d("createBodyFromCriteria input::$criteria")
        // Sorting by distance overrides the date sort. With neither one chosen, the single sort
        // key is an empty string.
        body.sort = listOf(if (criteria.isSortByDistance == true) "_DIST_" else criteria.dateSortType ?: "")
        body.size = 20
        // Offset example: page 1 gives 0, and page 3 gives 3 * 20 - 20 = 40.
        body.from = criteria.page * 20 - 20
        body.include = include
        body.lat = if (ignoreLocation) null else criteria.latitude
        body.lng = if (ignoreLocation) null else criteria.longitude
        body.dateDebut = criteria.dateDebut
        body.dateFin = criteria.dateFin
        // The practice type is wrapped in a one-element list only when it is set; otherwise the
        // body keeps its default.
        val typePratique = criteria.typesPratiques
        if (typePratique != null) {
            body.typePratique = listOf(typePratique)
        }
        body.codeNatureTerrain = criteria.codeNatureTerrain?.emptyListToNull()
        body.distance = if (ignoreLocation) null else criteria.distance
        body.idCategorieAgeHomol = criteria.idCategorieAgeHomol?.emptyListToNull()
        // A fresh Traditionnel is attached, so the safe calls on body.traditionnel below always
        // reach it.
        body.traditionnel = Traditionnel()
        body.traditionnel?.codeConditionJeu = criteria.codeConditionJeu
        // sort is always a one-element list at this point, so only the inner test matters. The
        // game-condition code is cleared when the sort key is empty, that is, when neither
        // distance nor a date sort was chosen.
        if (body.sort?.isEmpty() != true) {
            if (body.sort?.get(0)?.isEmpty() == true) {
                body.traditionnel?.codeConditionJeu = null
            }
        } else {
            body.traditionnel?.codeConditionJeu = null
        }
        body.sexe = criteria.sexe
        body.padel = criteria.padelCodesTypeEpreuve?.let { CodesTypeEpreuveContainer(it) }
        body.beach = criteria.beachCodesTypeEpreuve?.let { CodesTypeEpreuveContainer(it) }
        body.traditionnel?.cngt = criteria.cngt
        // Category codes starting with "!" are left out of the request, e.g. ["NTC", "!X"] becomes
        // ["NTC"].
        body.traditionnel?.codeCategorieTournoi =
            criteria.codeCategorieTournoi?.filter { !it.startsWith("!") }?.toMutableList()
        Timber.d("body codeCategorieTournoi ${body.traditionnel != null}//${body.traditionnel?.codeCategorieTournoi}")
        body.codeNatureEpreuve = criteria.codeNatureEpreuve?.toMutableList()
        body.traditionnel?.idClassement = criteria.idClassement
        // The national-cup flag is forced to true when the unfiltered category list contains
        // "NTC". Otherwise criteria.nationalCup is passed through, and it may be null.
        var nationalCup: Boolean? = null
        if (criteria.codeCategorieTournoi?.contains("NTC").orFalse()) {
            nationalCup = true
        }
        body.anneeNaissance = criteria.anneeNaissance
        body.nationalCup = nationalCup ?: criteria.nationalCup
        return body
    }

    /**
     * Wraps the criteria body in a Single. The user and profile are loaded in parallel, but the
     * value emitted is the body built up front. Any failure in loading them is replaced by that
     * same body, so the search still proceeds.
     */
    private fun createBodyWithEligibleRequest(
        criteria: CompetitionRepository.CompetitionSearchCriteria,
        include: List<String>
    ): Single<TournoiBody> {
        // The body is built when this method is called, not on subscription, so changes made to
        // criteria after the call are not reflected in it.
        val criteriaBody = createBodyFromCriteria(criteria, include)
        Timber.d("criteriaBody cngt = ${criteriaBody.traditionnel?.cngt}")
        return Single.zip(
            userDataSource.getUser(),
            userDataSource.getProfile().toSingle(),
            BiFunction<User, Profile, Pair<User, Profile>> { user, profile -> user to profile }
        )
            .flatMap { (user, profile) ->
                Single.fromCallable { criteriaBody }
            }
            .onErrorReturn {
                criteriaBody
            }
            .doOnError { Timber.e(it) }
    }

    /**
     * Streams competitions for the given homologation ids. For a live event the store is skipped.
     * Otherwise stored records are used, and the API is called only when the store emits nothing,
     * through switchIfEmpty. API hits are stored with no criteria, store errors are ignored, and
     * every record is then mapped.
     */
    override fun getCompetitionsByEvents(
        eventIds: List<String>,
        isEventLive: Boolean
    ): Observable<CompetitionRepository.Competition> {
        val cacheCall =
            if (isEventLive) {
                Observable.empty()
            } else {
                competitionDataSource.observe(CompetitionDataSource.Spec.WithIds(eventIds))
            }

        // The request asks for exactly as many records as there are ids, starting at offset 0, so
        // one page covers the whole list.
        val body = TournoiBody(
            size = eventIds.size,
            from = 0,
            idHomologation = eventIds
        )
        return cacheCall
            .switchIfEmpty(
                fftAPIService.tournois(body)
                    .flatMapObservable { tournoiResponse ->
                        competitionDataSource.add(null, tournoiResponse.hits)
                            .onErrorComplete()
                            .andThen(Observable.fromIterable(tournoiResponse.hits!!))
                    }
            )
            .flatMap { mapCompetition(it) }
    }

    override fun cancelInscriptionEpreuve(
        idInscriptionEpreuve: Long,
        idEpreuve: Long,
        idIndividuClub: Long,
    ) = fftAPIService.cancelInscriptionEpreuve(
        idInscriptionEpreuve,
        idEpreuve,
        idIndividuClub
    )

    override fun getDecoupagePdfUrl(id: Long) =
        mojaAPIService.getDecoupagePdfUrl(id)

    override fun getDecoupagePoulePdfUrl(id: Long) = mojaAPIService.getDecoupagePoulePdfUrl(id)

    override fun getTMUDecoupages(id: Long) = run {
        Timber.d("getTMUDecoupageFromApi $id")
        mojaAPIService.getTMUDecoupages(id)
    }

    /**
     * Lists the person's tournament registrations, one TournamentRegistration per API item. Adult
     * prices and reductions apply from age 18 and youth ones below, e.g. age 17 selects tarifJeune
     * and both youth reductions. Missing amounts become 0.0 and missing text becomes "".
     */
    override fun getTournamentRegistrations(idPersonne: String, age: Int) =
        fftAPIService.getInscriptions(idPersonne)
            .flatMapObservable { Observable.fromIterable(it) }
            .map { response ->
                val calendarStartDate = Calendar.getInstance(getParisTimeZone())
                // Start and end dates are placed on Paris-zone calendars, so day boundaries follow
                // that zone rather than the device's.
                calendarStartDate.time = response.dateDebut?.toDate()
                val calendarEndDate = Calendar.getInstance(getParisTimeZone())
                calendarEndDate.time = response.dateFin?.toDate()
                // The payable flag needs online payment enabled and an amount still due above
                // zero. For example, 12.5 due with paiementEnLigne true gives true, while 0.0 due
                // gives false.
                CompetitionRepository.TournamentRegistration(
                    response.id.toString(),
                    calendarStartDate,
                    calendarEndDate,
                    response.libelle ?: "",
                    response.paiementEnLigne ?: false,
                    response.epreuves?.map { item ->
                        CompetitionRepository.Event(
                            item?.natureEpreuve?.code ?: "",
                            item?.libelle ?: "",
                            if (age >= 18.0) item?.tarifAdulte ?: 0.0 else item?.tarifJeune ?: 0.0,
                            item?.statutInscription?.statut ?: ""
                        )
                    } ?: emptyList(),
                    response.paiement?.montantRestantDu ?: 0.0,
                    (response.paiementEnLigne ?: false) && (response.paiement?.montantRestantDu ?: 0.0) > 0.0,
                    response.paiement?.montantDu ?: 0.0,
                    if (age >= 18.0) response.reductionEpreuveSupplementaireAdulte ?: 0.0 else response.reductionEpreuveSupplementaireJeune ?: 0.0,
                    if (age >= 18.0) response.reductionAdherentAdulte ?: 0.0 else response.reductionAdherentJeune ?: 0.0,
                    response.codeClub ?: "",
                    null
                )
            }
            .toList()

    /**
     * Reads the stored records for these criteria and maps each one to a Competition. When nothing
     * is stored, the result is an empty list.
     */
    private fun searchCompetitionFromCache(criteria: CompetitionRepository.CompetitionSearchCriteria): Single<List<CompetitionRepository.Competition>> {
        return competitionDataSource.observe(
            CompetitionDataSource.Spec.WithCriteria(criteria)
        )
            .toList()
            .flatMapObservable { fiches ->
                if (fiches.isEmpty()) {
                    Observable.empty()
                } else {
                    Observable.fromIterable(fiches)
                        .flatMap { fiche -> mapCompetition(fiche) }
                }
            }
            .toList()
    }

    /**
     * Turns favourite ids into competitions. With no ids, an empty list is emitted without any
     * tournament request. Each id list emitted upstream starts its own lookup through flatMap.
     */
    override fun getFavoriteCompetitions(
        idPersonne: String,
        fetchFromApi: Boolean
    ): Observable<List<CompetitionRepository.Competition>> = getFavoritesIds(idPersonne, fetchFromApi)
        .flatMap { ids ->
            if (ids.isEmpty()) {
                Observable.just(emptyList())
            } else {
                getCompetitionsByEvents(ids).toList().toObservable()
            }
        }

    /**
     * With fetchFromApi and a known person, the server's favourites replace the local set by
     * clearing then storing, before local observation begins. Any error in that step becomes an
     * empty list, and the local set is observed anyway. In every other case only the local set is
     * observed.
     */
    override fun getFavoritesIds(idPersonne: String?, fetchFromApi: Boolean): Observable<List<String>> {
        if (fetchFromApi && idPersonne != null) {
            return fftAPIService.getCompetitionsFavoris(idPersonne)
                .map { favorites -> favorites.map { it.idHomologation.toString() } }
                .flatMap { ids ->
                    competitionDataSource.clear()
                        .andThen(competitionDataSource.storeByIds(ids))
                        .andThen(Single.fromCallable { ids })
                }
                .onErrorReturn { emptyList() }
                .flatMapObservable { competitionDataSource.observeAll() }
        }
        return competitionDataSource.observeAll()
    }

    /**
     * Toggles a favourite, using the local record to decide the direction. The server toggle runs
     * first, and the local store changes only after it completes, so a server failure leaves local
     * state as it was. A current favourite is deleted locally; otherwise its id is stored.
     */
    override fun addFavorite(
        idPersonne: String,
        idHomologation: String
    ): Completable = competitionDataSource.getById(idHomologation)
        .flatMapCompletable { isFavorite ->
            fftAPIService.toggleCompetitionFavoris(idPersonne, idHomologation)
                .andThen(
                    if (isFavorite) {
                        competitionDataSource.deleteById(idHomologation)
                    } else {
                        competitionDataSource.storeByIds(listOf(idHomologation))
                    }
                )
        }

    /**
     * Reports a completed payment to the server. The two date arguments come from separate
     * Paris-zone clock reads formatted with toPayboxDate, and "0" sits between them as in the
     * PayResponse built by createCompetition.
     */
    override fun registerForCompetition(
        reference: String,
        numeroAppel: String,
        typeDeCarte: String,
        codeRetour: String,
        montant: String,
        typeDePaiement: String,
        statut: String,
        userEmail: String,
        idTransaction: String,
        autorisation: String,
        commentaire: String
    ): Completable =
        fftAPIService.tournoiPaiementValidation(
            reference,
            Calendar.getInstance(getParisTimeZone()).time.toPayboxDate(),
            numeroAppel,
            typeDeCarte,
            codeRetour,
            montant,
            Calendar.getInstance(getParisTimeZone()).time.toPayboxDate(),
            "0",
            typeDePaiement,
            statut,
            userEmail,
            idTransaction,
            autorisation,
            commentaire
        )

    override fun getPaymentUrl(idHomologation: String, montant: Double, returnUrl: String?): Single<String> =
        userDataSource.getUser()
            .flatMap { user ->
                val profilGdi = user.profilGdi
                // With a positive amount, card type "CB", the return URL and the amount are sent.
                // For 0.0 or less these are left to the call's defaults and only identity and
                // address go out.
                if (montant > 0.0) {
                    fftAPIService.tournoiPaiementUrlV2(
                        idHomologation,
                        user.personne?.id ?: "",
                        profilGdi?.email ?: "",
                        "CB",
                        returnUrl,
                        montant,
                        profilGdi?.dateNaissance?.parseIsoDate()?.formatApiDate(),
                        profilGdi?.postalCode,
                        profilGdi?.nom,
                        profilGdi?.prenom,
                        profilGdi?.addressLine1?.nullIfBlank() ?: profilGdi?.addressLine2,
                        profilGdi?.ville,
                        profilGdi?.country
                    )
                } else {
                    fftAPIService.tournoiPaiementUrlV2(
                        idHomologation,
                        user.personne?.id ?: "",
                        profilGdi?.email ?: "",
                        dateBirth = profilGdi?.dateNaissance?.parseIsoDate()?.formatApiDate(),
                        country = profilGdi?.country,
                        lastName = profilGdi?.nom,
                        firstName = profilGdi?.prenom,
                        address = profilGdi?.addressLine1?.nullIfBlank() ?: profilGdi?.addressLine2,
                        city = profilGdi?.ville,
                        codePostale = profilGdi?.postalCode
                    )
                }
            }
            .map {
                it.string()
            }

    /**
     * Converts one tournament record into a Competition when subscribed. Missing values mostly
     * become "", 0, 0.0 or false.
     */
    private fun mapCompetition(result: FicheTournoiResult): Observable<CompetitionRepository.Competition> =
        Observable.fromCallable {
            // Court surface names are joined with " , ", e.g. ["Terre battue", "Dur"] becomes
            // "Terre battue , Dur".
            var naturesTerrains = ""
            result.naturesTerrains?.let { items ->
                for (item in items) {
                    naturesTerrains += if (naturesTerrains.isEmpty()) item?.libelle else " , ${item?.libelle}"
                }
            }
            Timber.d("mapCompetition *dateOuvertureInscriptionEnLigne ${result.dateOuvertureInscriptionEnLigne}")
            // Picks the type label from the one-letter type code. "T" gets the same label whether
            // the tournament is internal or not, and unmatched cases give "???".
            val typeLabel = when {
                result.type == "T" && result.tournoiInterne == false -> context.getString(R.string.competition_type_t)
                result.type == "C" -> context.getString(R.string.competition_type_c)
                result.type == "T" && result.tournoiInterne == true -> context.getString(R.string.competition_type_t)
                result.type == "B" -> context.getString(R.string.competition_type_b)
                result.type == "F" -> context.getString(R.string.competition_type_f)
                result.type == "P" -> context.getString(R.string.competition_type_p)
                result.type == "S" -> context.getString(R.string.competition_type_s)
                result.type == "K" -> context.getString(R.string.competition_type_k)
                else -> "???"
            }
            // Discipline labels come in pairs: C and T share one, B and F share one, P and S share
            // one, and K has its own.
            val disciplineLabel = when {
                result.type == "C" -> context.getString(R.string.competition_discipline_c_t)
                result.type == "T" -> context.getString(R.string.competition_discipline_c_t)
                result.type == "B" -> context.getString(R.string.competition_discipline_b_f)
                result.type == "F" -> context.getString(R.string.competition_discipline_b_f)
                result.type == "P" -> context.getString(R.string.competition_discipline_p_s)
                result.type == "S" -> context.getString(R.string.competition_discipline_p_s)
                result.type == "K" -> context.getString(R.string.competition_discipline_k)
                else -> "???"
            }
            // Each epreuve receives the tournament's online-registration opening date before
            // conversion with the tournament code. The closing date is that of the first epreuve
            // after sorting by raw closing-date value. The registration-without-payment flag needs
            // online registration on and online payment not true. The phone falls back from mobile
            // to office to home, then "". Registration counts as open only when the tournament
            // allows online registration and at least one epreuve has it in progress. The later
            // boolean is true for types T and C.
            CompetitionRepository.Competition(
                result.id,
                result.epreuves?.map { epreuve ->
                    EpreuvesRepositoryImpl.fromDomain(
                        epreuve.copy(dateOuvertureInscriptionEnLigne = result.dateOuvertureInscriptionEnLigne),
                        result.code
                    )
                } ?: emptyList(),
                result.libelle,
                result.nomClub,
                result.codeClub,
                result.installation?.ville,
                result.nomLigue,
                result.dateDebut?.toDate(),
                result.dateFin?.toDate(),
                result.epreuves
                    ?.sortedBy { it.dateClotureInscription }
                    ?.firstOrNull()
                    ?.dateClotureInscription
                    ?.toDate(),
                result.installation?.lat,
                result.installation?.lng,
                result.inscriptionEnLigne == true && result.paiementEnLigne != true,
                result.paiementEnLigne == true,
                result.paiementEnLigneObligatoire == true,
                "${result.jugeArbitre?.prenom ?: ""}  ${result.jugeArbitre?.nom ?: ""}",
                naturesTerrains,
                formatPrices(result.prixEspece, result.prixLot),
                result.avecResultatPublie,
                result.installation?.clubHouse,
                result.installation?.vestiaires,
                result.type,
                result.telPortableEngagement ?: result.telBureauEngagement ?: result.telDomicileEngagement ?: "",
                result.courrielEngagement,
                "${result.prenomEngagement ?: ""} ${result.nomEngagement ?: ""}",
                "${result.installation?.adresse1 ?: ""} ${result.installation?.adresse2 ?: ""} " +
                    "${result.installation?.codePostal ?: ""} ${result.installation?.ville ?: ""}",
                "",
                result.inscriptionEnLigne == true &&
                    result.epreuves?.any { it.inscriptionEnLigneEnCours == true } == true,
                result.tarifJeuneChampionnat ?: 0.0,
                result.tarifAdulteChampionnat ?: 0.0,
                "${result.adresse1Engagement ?: ""} ${result.adresse2Engagement ?: ""}",
                result.villeEngagement ?: "",
                result.codePostalEngagement ?: "",
                typeLabel,
                disciplineLabel,
                result.nombreDeCourtExterieur ?: 0,
                result.nombreDeCourtInterieur ?: 0,
                result.modeleDeBalle?.marqueDeBalle?.marque ?: "",
                result.modeleDeBalle?.libelle ?: "",
                result.communication ?: "",
                result.type == "T" || result.type == "C",
                result.prixEspece ?: 0.0,
                result.prixLot ?: 0.0,
                result.dateOuvertureInscriptionEnLigne,
                result.decoupageDansMoja == true
            )
        }

    /**
     * Builds up to two price lines, cash first, then lot, skipping any value that is null or zero,
     * and removes the trailing newline. Example: 150.0 and 0.0 give "150.00€ " followed by the
     * cash label; both set give two lines; neither gives "".
     */
    private fun formatPrices(prixEspece: Double?, prixLot: Double?): String {
        val sb = StringBuilder()
        if (prixEspece != null && prixEspece != 0.0) {
            sb.append(formatPrice(prixEspece) + "\u20ac " + context.getString(R.string.competition_prix_espece))
            sb.append("\n")
        }
        if (prixLot != null && prixLot != 0.0) {
            sb.append(formatPrice(prixLot) + "\u20ac " + context.getString(R.string.competition_prix_lot))
            sb.append("\n")
        }
        if (sb.isNotEmpty()) {
            sb.deleteCharAt(sb.length - 1)
        }
        return sb.toString()
    }

    /**
     * Formats with two decimals in the device's default locale, so the separator can be a comma,
     * e.g. 150.0 becomes "150,00" under a French locale.
     */
    private fun formatPrice(price: Double): String = String.format("%.2f", price)

    companion object
}
