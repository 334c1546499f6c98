/*
 * Gives the app club data (searches, club details, court grids and reservations, offers, partners,
 * teachers, events, family members and photos) by calling the FFT network services and keeping
 * results in one CacheDataSource per kind of result. Most getters follow one pattern: load from
 * the cache under a string key, and if that load fails, call the API, save the response under the
 * same key and emit what the save returns. Paged club search also keeps hits in ClubDataSource
 * together with the criteria that produced them. It compares the incoming criteria with those
 * stored criteria to choose between a fresh API page, the cache alone, or the cache followed by a
 * newly fetched page. Grid and reservation responses are turned into Calendar-based slots: weekly
 * creneaux are repeated over the requested range and cut into increment-sized pieces.
 */
package com.beldalix.domain.repository

import com.beldalix.domain.repository.ClubRepository.ClubSearchCriteria
import com.beldalix.capitalize
import com.beldalix.data.datasource.CacheDataSource
import com.beldalix.data.datasource.ClubDataSource
import com.beldalix.data.network.FFTAPIService
import com.beldalix.data.network.FFTApiUploadService
import com.beldalix.data.network.FFTJustificatifService
import com.beldalix.di.scope.PerApplication
import com.beldalix.domain.model.FamilleMember
import com.beldalix.domain.model.GroupesAdhocResult
import com.beldalix.domain.model.ProduitItem
import com.beldalix.domain.model.clubs.ClubBody
import com.beldalix.domain.model.clubs.ClubEventsItem
import com.beldalix.domain.model.clubs.ClubHit
import com.beldalix.domain.model.clubs.ClubResponse
import com.beldalix.domain.model.clubs.CodeClubBody
import com.beldalix.domain.model.clubs.ContactBody
import com.beldalix.domain.model.clubs.GrilleBody
import com.beldalix.domain.model.clubs.Member
import com.beldalix.domain.model.clubs.OfferBody
import com.beldalix.domain.model.clubs.PhotoUrlResponse
import com.beldalix.domain.model.clubs.grille.GrilleResponse
import com.beldalix.domain.model.clubs.metaoffers.MetaOffersResponse
import com.beldalix.domain.model.clubs.offers.ClubMessage
import com.beldalix.domain.model.clubs.offers.FormuleMetaOffreResult
import com.beldalix.domain.model.clubs.offers.MetaOffer
import com.beldalix.domain.model.clubs.offers.OfferCategory
import com.beldalix.domain.model.court.partner.SearchPartnerResponse
import com.beldalix.domain.model.lessons.OperationClubEventItem
import com.beldalix.domain.model.reservation.player.GetRecentPlayerResponse
import com.beldalix.domain.model.tournoi.offers.GenerateJustificatifIdBody
import com.beldalix.domain.model.tournoi.offers.OffersResponse
import com.beldalix.utils.formatIsoMidnightDefault
import com.beldalix.utils.mapFFTDay
import com.beldalix.utils.parseIsoDateOnly
import com.beldalix.utils.toCalendar
import com.beldalix.utils.toDate
import com.beldalix.utils.orZeroDouble
import com.beldalix.utils.toJsonString
import com.beldalix.utils.trueToBooleanOrNull
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.io.InputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber

/**
 * Receives the API services and the cache sources through injection; each cache source is read and
 * written only with keys built inside the methods below, usually the hashCode of the request
 * values turned into a string.
 */
@PerApplication
class ClubRepositoryImpl @Inject constructor(
    private val fftAPIService: FFTAPIService,
    private val fftApiUploadService: FFTApiUploadService,
    private val fftJustificatifService: FFTJustificatifService,
    private val clubDataSource: ClubDataSource,
    private val reservationGrilleDataSource: CacheDataSource<GrilleResponse>,
    private val personneClubFamilleDataSource: CacheDataSource<List<FamilleMember>>,
    private val clubVenteProduitsDataSource: CacheDataSource<List<ProduitItem>>,
    private val clubRechercheDataSource: CacheDataSource<ClubResponse>,
    private val clubDetailsDataSource: CacheDataSource<ClubHit>,
    private val clubMetaOfferRechercheDataSource: CacheDataSource<MetaOffersResponse>,
    private val personneClubsDataSource: CacheDataSource<List<com.beldalix.domain.model.Club>>,
    private val clubInformationPhotoDataSource: CacheDataSource<PhotoUrlResponse>,
    private val clubMetaOffreDataSource: CacheDataSource<List<MetaOffer>>,
    private val clubMetaOffreRechercheDataSource: CacheDataSource<FormuleMetaOffreResult>,
    private val clubRefCategorieMetaOffreListeDataSource: CacheDataSource<List<OfferCategory>>,
    private val clubGroupesAdocDataSource: CacheDataSource<List<GroupesAdhocResult>>,
    private val clubEventsDataSource: CacheDataSource<List<ClubEventsItem>>,
    private val clubOperationEventsDataSource: CacheDataSource<List<OperationClubEventItem>>,
    private val clubMembersListDataSource: CacheDataSource<List<Member>>,
    private val recentPartnerListDataSource: CacheDataSource<List<ClubRepository.Partner>>,
    private val clubOfferDataSource: CacheDataSource<List<OffersResponse>>
) : ClubRepository {

    // Raised by getClubEvents when the events call fails with any HTTP code other than 404, so
    // that failure reaches the subscriber instead of being cached.
    class GettingEventException : Exception("Error getting events")

    companion object {
        /**
         * Shown instead of the raw practice code when a court's practice code matches
         * FiltersRepository.PracticeEnum.PICKLE.
         */
        private val pickleballLabel = "Pickleball"
    }

    // Number of clubs per request; toClubBody also uses it to turn a page number into an offset,
    // so page 3 starts at 20 * (3 - 1) = 40.
    private val pageSize: Int = 20

    // Clears ten caches in parallel, and the Completable finishes only when every clear has
    // finished; any clear that errors makes the merge error. The club details, meta-offer search,
    // events, operation events, members, recent partners and offers caches are not in this list
    // and keep their entries.
    override fun refreshClubs(): Completable = Completable.merge(
        listOf(
            reservationGrilleDataSource.clear(),
            personneClubFamilleDataSource.clear(),
            clubVenteProduitsDataSource.clear(),
            clubRechercheDataSource.clear(),
            personneClubsDataSource.clear(),
            clubInformationPhotoDataSource.clear(),
            clubMetaOffreDataSource.clear(),
            clubMetaOffreRechercheDataSource.clear(),
            clubRefCategorieMetaOffreListeDataSource.clear(),
            clubGroupesAdocDataSource.clear()
        )
    )

    // Reads whatever ClubDataSource holds for these criteria first; resolveSearchFromCache then
    // chooses between the cache, the API, or both.
    override fun findClubs(
        criteria: ClubSearchCriteria
    ): Single<ClubRepository.ClubResult> {
        Timber.d("search :: criteria => ${criteria.toJsonString()}")
        return queryClubsFromCache(criteria)
            .flatMap { fromCache -> resolveSearchFromCache(criteria, fromCache) }
    }

    // Keeps only ClubHit items from the source, collects them and maps each one with toClub; when
    // nothing matches, this emits an empty list rather than an error, and that empty list drives
    // the API branch below.
    private fun queryClubsFromCache(criteria: ClubSearchCriteria): Single<List<ClubRepository.Club>> =
        clubDataSource.observeItems(ClubDataSource.Spec.WithCriteria(criteria))
            .ofType(ClubHit::class.java).toList()
            .flatMapObservable { flattenClubHits(it) }
            .toList()

    // Chooses where results come from. An empty cache, or criteria unequal to the stored ones,
    // sends a fresh first-page request. Equal criteria on page 1 refetch page 1. Equal criteria on
    // another page fetch that page and append it to the cached clubs. Equal criteria on the stored
    // page return the cache alone. Example: stored page 1, request page 2, so page 2 is fetched
    // and the result is the cached clubs followed by the new 20.
    private fun resolveSearchFromCache(
        criteria: ClubSearchCriteria,
        fromCache: List<ClubRepository.Club>
    ): Single<ClubRepository.ClubResult> = when {
        fromCache.isEmpty() -> {
            Timber.d("SEARCH CLUBS | Nothing in cache with these criteria: get from API")
            // Mutates the caller's criteria so toClubBody computes an offset of 0, and the result
            // reports page 1 back to the caller.
            criteria.page = 1
            searchClubFromApi(criteria)
        }
        else -> {
            val cachedCriteria = clubDataSource.criteria
            if (cachedCriteria == criteria) {
                when {
                    criteria.page == 1 -> {
                        Timber.d("SEARCH CLUBS | Same criteria but page = 1")
                        searchClubFromApi(criteria)
                            .map { ClubRepository.ClubResult(it.clubs, criteria.page, it.nbResultsTotal) }
                    }
                    cachedCriteria.page != criteria.page -> {
                        Timber.d("SEARCH CLUBS | Same criteria but different page ${criteria.page} vs ${cachedCriteria.page} or page=1: merge cache + API results")
                        searchClubFromApi(criteria)
                            .flatMap { mergeWithApi(fromCache, it, criteria) }
                    }
                    else -> {
                        Timber.d("SEARCH CLUBS | Same criteria: get from cache")
                        // The cache holds clubs but not the server's total, so this path reports 0
                        // as the total count.
                        Single.just(ClubRepository.ClubResult(fromCache, cachedCriteria.page, 0))
                    }
                }
            } else {
                Timber.d("SEARCH CLUBS | Different criteria: get from API and reset cache")
                // Restarts at page 1 because cached hits belong to other criteria; putItems in
                // searchClubFromApi then stores the new criteria with their hits.
                criteria.page = 1
                searchClubFromApi(criteria)
            }
        }
    }

    // Cached clubs come first and the newly fetched page follows; the page number comes from the
    // request and the total from the API response.
    private fun mergeWithApi(fromCache: List<ClubRepository.Club>, fromApi: ClubRepository.ClubResult, criteria: ClubSearchCriteria) =
        Single.fromCallable { fromCache + fromApi.clubs }
            .map { ClubRepository.ClubResult(it, criteria.page, fromApi.nbResultsTotal) }

    // Fetches a page from the API and stores the hits in the club data source before mapping them
    private fun searchClubFromApi(criteria: ClubSearchCriteria): Single<ClubRepository.ClubResult> {
        Timber.d("searchClubFromApi  search  ${criteria.toJsonString()}")
        // Overwrites any include list on the caller's criteria, so the request asks only for these
        // fields; toClubBody reads include from the same object.
        criteria.include = listOf(
            "lat",
            "lng",
            "installationPrincipale.ville",
            "installationPrincipale.lng",
            "installationPrincipale.lat",
            "installationPrincipale.codePostal",
            "installationPrincipale.adresse1",
            "installationPrincipale.adresse2",
            "installationPrincipale.courts",
            "installationPrincipale.courts.typePratique.code",
            "installations",
            "code",
            "nom",
            "nomComite",
            "nomLigue",
            "courriel",
            "effectifs",
            "equipes",
            "siteWeb",
            "facebook",
            "instagram",
            "installationPrincipale.telephone",
            "installationPrincipale.courts.couvert",
            "installationPrincipale.courts.nature",
            "installationPrincipale.courts.nature.libelle"
        )
        return fftAPIService
            .getClub(criteria.toClubBody())
            .flatMap { clubResponse ->
                if (clubResponse.hits.isNullOrEmpty()) {
                    // With no hits nothing is written to ClubDataSource, so the next search with
                    // these criteria also finds an empty cache and calls the API again.
                    Single.just(ClubRepository.ClubResult(emptyList(), criteria.page, clubResponse.total ?: 0))
                } else {
                    // andThen makes the mapping wait for the store to finish; if putItems fails,
                    // the whole search fails and no clubs are emitted.
                    clubDataSource.putItems(criteria, clubResponse.hits)
                        .andThen(
                            Observable.fromIterable(clubResponse.hits!!)
                                .map { it.toClub() }
                                .toList()
                                .map { clubs -> ClubRepository.ClubResult(clubs, criteria.page, clubResponse.total ?: 0) }
                        )
                }
            }
    }

    // Maps each hit to a Club one by one; an empty list completes at once with no items.
    private fun flattenClubHits(list: List<ClubHit>): Observable<ClubRepository.Club> =
        if (list.isEmpty()) Observable.empty()
        else Observable.fromIterable(list).flatMap { Observable.just(it.toClub()) }

    // Same request fields and paging offset as searchClubFromApi, but it neither reads nor writes
    // ClubDataSource, so every call goes to the API.
    override fun findClubsPaged(criteria: ClubSearchCriteria): Single<ClubRepository.ClubResult> {
        Timber.d("search ${criteria.toJsonString()}")
        criteria.include = listOf(
            "lat",
            "lng",
            "installationPrincipale.ville",
            "installationPrincipale.lng",
            "installationPrincipale.lat",
            "installationPrincipale.codePostal",
            "installationPrincipale.adresse1",
            "installationPrincipale.adresse2",
            "installationPrincipale.courts",
            "installationPrincipale.courts.typePratique.code",
            "installations",
            "code",
            "nom",
            "nomComite",
            "nomLigue",
            "courriel",
            "effectifs",
            "equipes",
            "siteWeb",
            "facebook",
            "instagram",
            "installationPrincipale.telephone",
            "installationPrincipale.courts.couvert",
            "installationPrincipale.courts.nature",
            "installationPrincipale.courts.nature.libelle"
        )
        return fftAPIService
            .getClub(criteria.toClubBody())
            .flatMap { onClubSearchResponse(criteria, it) }
    }

    // Runs a first-page search with buildSimpleClubBody; like every searchClubsWithBody call, it
    // stores the response in clubRechercheDataSource but never reads it back.
    override fun findClubsByType(criteria: ClubSearchCriteria): Single<ClubResponse> = searchClubsWithBody(buildSimpleClubBody(criteria))

    // Always asks for the first page (from = 0) and drops null club codes; unlike toClubBody, it
    // uses criteria.include as given, without setting it first.
    private fun buildSimpleClubBody(criteria: ClubSearchCriteria) = ClubBody(
        size         = pageSize,
        codeClub     = criteria.codeClubs.filterNotNull(),
        from         = 0,
        sort         = listOf("_DIST_"),
        lat          = criteria.lat,
        lng          = criteria.lon,
        distance     = criteria.distance,
        include      = criteria.include
    )

    // Null or empty hits give an empty club list; the total falls back to 0 when the response has
    // none.
    private fun onClubSearchResponse(criteria: ClubSearchCriteria, clubResponse: ClubResponse): Single<ClubRepository.ClubResult> {
        if (clubResponse.hits.isNullOrEmpty()) {
            return Single.just(ClubRepository.ClubResult(emptyList(), criteria.page, clubResponse.total ?: 0))
        }
        return Observable.fromIterable(clubResponse.hits!!)
            .map { it.toClub() }
            .toList()
            .map { clubs -> ClubRepository.ClubResult(clubs, criteria.page, clubResponse.total ?: 0) }
    }

    // Write-only use of the search cache: the API is always called, then the response is saved
    // under the body's hashCode, and the save's result is what gets emitted.
    private fun searchClubsWithBody(body: ClubBody): Single<ClubResponse> {
        val bodyCode = body.hashCode().toString()
        Timber.d("search body: $body")
        return fftAPIService.getClub(body)
            .flatMap { clubRechercheDataSource.save(bodyCode, it) }
    }

    // Searches first-page clubs near the criteria location with offer filters; the include list
    // adds "offres" and leaves out "effectifs" and "equipes", which the paged searches request.
    override fun searchClubs(
        criteria: ClubSearchCriteria
    ): Single<ClubResponse> {
        Timber.d("criteria==> ${criteria.toJsonString()}")
        criteria.include = listOf(
            "lat",
            "lng",
            "installationPrincipale.ville",
            "installationPrincipale.lng",
            "installationPrincipale.lat",
            "installationPrincipale.codePostal",
            "installationPrincipale.adresse1",
            "installationPrincipale.adresse2",
            "installationPrincipale.courts",
            "installationPrincipale.courts.typePratique.code",
            "installations",
            "code",
            "nom",
            "nomComite",
            "nomLigue",
            "courriel",
            "siteWeb",
            "facebook",
            "instagram",
            "installationPrincipale.telephone",
            "installationPrincipale.courts.couvert",
            "installationPrincipale.courts.nature",
            "installationPrincipale.courts.nature.libelle",
            "offres",
        )
        // Each offer flag is true when its code is in this list, or when the list is null or
        // empty, in which case all six are true. Example: ["CO", "ST"] sets only cours and stage.
        val types = criteria.codeOfferTypeItems
        val requestBody =
            ClubBody(
                size = pageSize,
                from = 0,
                sort = listOf("_DIST_"),
                lat = criteria.lat,
                lng = criteria.lon,
                distance = criteria.distance,
                offre = OfferBody(
                    adhesion = types?.contains("AB") == true || types.isNullOrEmpty(),
                    carnet = types?.contains("CA") == true || types.isNullOrEmpty(),
                    cours = types?.contains("CO") == true || types.isNullOrEmpty(),
                    stage = types?.contains("ST") == true || types.isNullOrEmpty(),
                    animation = types?.contains("AN") == true || types.isNullOrEmpty(),
                    produit = types?.contains("PR") == true || types.isNullOrEmpty(),
                ),
                include = criteria.include,
                codesTypePratique = criteria.codesTypePratique,
                labelHealth = criteria.isHealthTennis
            )

        return searchClubsWithBody(requestBody)
    }

    // Uses the caller's include and page as they are, because nothing here sets include before
    // building the body.
    override fun searchClubsNear(criteria: ClubSearchCriteria): Single<ClubResponse> = searchClubsWithBody(criteria.toClubBody())

    // ClubBody gets positional arguments here, so the order has to match its constructor; offre is
    // always null, so no offer filter is sent.
    private fun ClubSearchCriteria.toClubBody(): ClubBody {
        // Page 1 gives offset 0 and page 2 gives 20; a page of 0 would give a negative offset.
        val from = this@ClubRepositoryImpl.pageSize * (page - 1)
        return ClubBody(
            this@ClubRepositoryImpl.pageSize,
            codeClub?.let { listOf(it) } ?: emptyList(),
            from,
            listOf("_DIST_"),
            lat,
            lon,
            distance,
            codesTypePratique,
            terrainCouvert,
            codeNatureTerrain?.split(",")?.toList(),
            presenceBe,
            labelHealth = isHealthTennis?.trueToBooleanOrNull(),
            labelTennisWheelchair = isWheelchairTennis?.trueToBooleanOrNull(),
            isDeafHardOfHearing = isDeafHardOfHearing?.trueToBooleanOrNull(),
            include = include,
            offre = null
        )
    }

    // Builds the domain Club from a search hit. The main installation becomes mainInstallation.
    // Other installations are listed only when they are far enough apart. Practices and court
    // counts come only from homologated courts in the installations list.
    private fun ClubHit.toClub(): ClubRepository.Club {
        val sportsMap = HashMap<String, Int>()
        val installations = installationPrincipale
        // Joins adresse1 and adresse2 with a space; with no adresse1 the result is adresse2 alone,
        // or an empty string.
        val address1 = installations?.adresse1?.let {
            "$it ${installations.adresse2.orEmpty()}"
        } ?: run { installations?.adresse2.orEmpty() }
        val installationAdress = ClubRepository.InstallationAddress(
            installations?.nom,
            address1,
            installations?.codePostal,
            installations?.ville,
            installations?.lat ?: 0.0,
            installations?.lng ?: 0.0
        )
        val addresses = ArrayList<ClubRepository.InstallationAddress>()
        var sports = ""
        this.installations?.forEach {
            val address = it.adresse1?.let { address1 ->
                "$address1 ${it.adresse2.orEmpty()}"
            } ?: run { it.adresse2.orEmpty() }
            // An installation is added only when its address differs from the main one and its
            // latitude and its longitude both differ from the main ones, so a site sharing either
            // coordinate is left out.
            if (address != installationAdress.address && installationAdress.lat != it.lat && installationAdress.lng != it.lng) {
                addresses.add(
                    ClubRepository.InstallationAddress(
                        it.nom,
                        address,
                        it.codePostal,
                        it.ville,
                        it.lat ?: 0.0,
                        it.lng ?: 0.0
                    )
                )
            }
            // Only courts whose homologueParLaLigue is exactly true are counted; the main
            // installation's courts count only if that installation also appears in installations.
            it.courts?.filter { court -> court?.homologueParLaLigue==true }?.filterNotNull()?.forEach { court ->
                court.typePratique?.code?.let { code ->
                    val sport = when (code.uppercase(Locale.getDefault())) {
                        // The code is compared in upper case with the PICKLE enum name; any other
                        // code is lower-cased and then passed through capitalize for display.
                        FiltersRepository.PracticeEnum.PICKLE.name -> pickleballLabel
                        else -> code.lowercase(Locale.getDefault()).capitalize()
                    }
                    // practices grows as a comma-separated list and adds a label only when the
                    // string does not already contain it, so one sport is shown once however many
                    // courts it has.
                    sports = if (sports.isEmpty()) sport
                    else if (!sports.contains(sport)) "$sports, $sport"
                    else sports

                    // Counts courts per raw practice code. Example: two homologated courts with
                    // code A and one with code B give {A=2, B=1}.
                    sportsMap[code] = if (sportsMap.contains(code)) {
                        val nb = sportsMap[code]!!
                        nb + 1
                    } else 1
                }
            }
        }
        // Shadows the hit's code with a non-null value; a hit without a code gets an empty id.
        val code = code.orEmpty()
        // Every club built here starts as not favourite; a missing name becomes "ERROR", and other
        // missing text fields become empty strings.
        return ClubRepository.Club(
            id = code,
            nomClub = nom ?: "ERROR",
            villeClub = installations?.ville.orEmpty(),
            mainInstallation = installationAdress,
            otherInstallations = addresses,
            courts = installations?.courts.orEmpty().filterNotNull(),
            isFavorite = false,
            nomComite = nomComite.orEmpty(),
            nomLigue = nomLigue.orEmpty(),
            siteWeb = siteWeb.orEmpty(),
            facebook = facebook.orEmpty(),
            instagram = instagram.orEmpty(),
            courriel = courriel.orEmpty(),
            telephone = installations?.telephone.orEmpty(),
            practices = sports,
            typeCourts = sportsMap,
            distance = distance.orZeroDouble(),
            lat = lat,
            lng = lng
        )
    }

    // Cache first, keyed by ppino; the API Single is subscribed only if the cache load errors, and
    // its result is saved before being emitted as a Maybe.
    override fun getClub(ppino: String): Maybe<List<com.beldalix.domain.model.Club>> = personneClubsDataSource.load(ppino)
        .onErrorResumeNext(fftAPIService.getClubMembers(ppino)
            .flatMap { personneClubsDataSource.save(ppino, it) })
        .toMaybe()

    // Both dates are formatted at midnight, and court ids and CRM ids go into one list in the
    // body; the body's hashCode is the cache key, and buildGrille expands whichever response comes
    // back, from cache or API.
    override fun getGrille(
        start: Date,
        end: Date,
        codeClub: String,
        idsCourt: List<String>,
        idsCrm: List<String>?
    ): Single<ClubRepository.Grille> {
        val startDateStr = formatIsoMidnightDefault(start)
        val endDateStr   = formatIsoMidnightDefault(end)
        val idCrms       = idsCrm ?: emptyList()
        val grilleBody   = GrilleBody(startDateStr, endDateStr, codeClub, idsCourt + idCrms)
        return reservationGrilleDataSource.load(grilleBody.hashCode().toString())
            .onErrorResumeNext(fftAPIService.getGrille(grilleBody)
                .flatMap { reservationGrilleDataSource.save(grilleBody.hashCode().toString(), it) })
            .map { buildGrille(start, end, it) }
    }

    // Builds the same body as getGrille but skips the cache, so reservations are always fetched
    // from the API.
    override fun getCourtsReservations(
        start: Date,
        end: Date,
        codeClub: String,
        idsCourt: List<String>,
        idsCrm: List<String>?
    ): Single<List<ClubRepository.ParsedReservation>> {
        val startDateStr = formatIsoMidnightDefault(start)
        val endDateStr   = formatIsoMidnightDefault(end)
        val idCrm        = idsCrm ?: emptyList()
        val grilleBody   = GrilleBody(startDateStr, endDateStr, codeClub, idsCourt + idCrm)
        return fftAPIService.searchReservations(grilleBody)
            .map { parseReservations(it) }
    }

    // No cache is used; each response entry becomes a Partner with "???" for any missing field.
    override fun searchPartner(codeClub: String, name: String): Single<List<ClubRepository.Partner>> =
        fftAPIService.searchPartner(codeClub, name)
            .map { toSearchPartners(it) }

    private fun toSearchPartners(response: List<SearchPartnerResponse>): List<ClubRepository.Partner> =
        response.map {
            // The sixth field, which toPartners fills from dateReservation, is always empty for
            // search results.
            ClubRepository.Partner(
                it.personne?.id ?: "???",
                it.idMembre ?: "???",
                it.personne?.nom ?: "???",
                it.personne?.prenom ?: "???",
                it.personne?.licence ?: "???",
                ""
            )
        }

    // Anonymous and connected searches use two different endpoints, but they share one cache.
    // Because idPersonne is part of the key, results for different people, or for no person, never
    // share an entry.
    override fun getAvailableSlots(
        codeClub: String,
        idCategorie: String,
        nbParticipants: Int,
        duree: Int,
        idPersonne: String?,
        include: List<String>
    ): Single<FormuleMetaOffreResult> {
        // The include list goes into the key as its own hashCode, so two include lists with equal
        // content give the same key.
        val cacheKey = listOf(codeClub, idCategorie, nbParticipants, duree, idPersonne, include.hashCode().toString()).hashCode().toString()
        if(idPersonne == null) {
            return clubMetaOffreRechercheDataSource
                .load(cacheKey)
                .onErrorResumeNext(fftAPIService.clubMetaOffreRechercheFormules(
                    codeClub,
                    idCategorie,
                    nbParticipants,
                    duree,
                    idPersonne,
                    include
                )
                .flatMap { clubMetaOffreRechercheDataSource.save(cacheKey, it) })
        } else {
            // The connected endpoint takes idPersonne as its first argument, unlike the anonymous
            // one, where it comes after duree.
            return clubMetaOffreRechercheDataSource.load(cacheKey)
                .onErrorResumeNext(fftAPIService.clubConnectedMetaOffreRechercheFormules(
                    idPersonne,
                    codeClub,
                    idCategorie,
                    nbParticipants,
                    duree,
                    include
                )
                .flatMap { clubMetaOffreRechercheDataSource.save(cacheKey, it) })
        }
    }


    // Sends a fixed request body and emits the whole raw response body read as a string; nothing
    // is cached.
    override fun generateJustificatifId(): Single<String> {

        val generateJustificatifIdBody = GenerateJustificatifIdBody("justificatif-1", "justificatif")

        Timber.d("justif body:$generateJustificatifIdBody")

        return fftJustificatifService.generateJustificatifId(generateJustificatifIdBody).map { it.string() }
    }

    // The offer types and offer categories each use one fixed key, so each cache holds a single
    // list shared by every caller.
    override fun getOfferTypes(): Single<List<MetaOffer>> = clubMetaOffreDataSource
        .load("")
        .onErrorResumeNext(fftAPIService.clubMetaOffre().flatMap {
            clubMetaOffreDataSource.save("", it)
        })

    override fun getOfferCategories(): Single<List<OfferCategory>> = clubRefCategorieMetaOffreListeDataSource
        .load("")
        .onErrorResumeNext(fftAPIService.categorieMetaOffreListe().flatMap {
            clubRefCategorieMetaOffreListeDataSource.save("", it)
        })

    // Cached per club code; on a cache miss the list comes from searchOffers.
    override fun getClubProducts(codeClub: String): Single<List<ProduitItem>> = clubVenteProduitsDataSource
        .load(codeClub)
        .onErrorResumeNext(fftAPIService.searchOffers(codeClub).flatMap { clubVenteProduitsDataSource.save(codeClub, it) })

    // Asks for a single club with only the teacher fields; the response also goes through the
    // search cache write in searchClubsWithBody.
    override fun getClubTeachers(codeClub: String): Single<List<ClubRepository.Teacher>> {
        val codeClubs = listOf(codeClub)
        val include = listOf("enseignants.nom", "enseignants.prenom", "enseignants.meilleurDiplome.code")
        return searchClubsWithBody(
            ClubBody(size = 1, codeClub = codeClubs, from = 0, include = include, offre = null)
        ).map { it.toTeachers() }
    }

    // Gathers teachers from every hit, fills missing diploma code and names with "???", and sorts
    // by last name; a response with no hits gives an empty list.
    private fun ClubResponse.toTeachers(): List<ClubRepository.Teacher> =
        hits?.flatMap { it.enseignants ?: emptyList() }
            ?.map {
                ClubRepository.Teacher(
                    it.id.toString(),
                    it.meilleurDiplome?.code ?: "???",
                    it.nom ?: "???",
                    it.prenom ?: "???"
                )
            }
            ?.sortedBy { it.nom }
            ?: listOf()

    // Cached per club code; on a miss the list comes from checkClubOnlineReservation and is saved
    // under that code.
    override fun getClubLogo(code: String): Single<List<GroupesAdhocResult>> =
        clubGroupesAdocDataSource
            .load(code)
            .onErrorResumeNext(fftAPIService
                .checkClubOnlineReservation(code)
                .flatMap { clubGroupesAdocDataSource.save(code, it) })

    // Depends on getClubInfos, so every call reaches the API.
    override fun getNumbers(codeClub: String): Single<List<ClubRepository.Numbers>> =
        getClubInfos(codeClub)
            .map { it.toNumbers() }

    // One Numbers entry per effectif, with 0 for every missing count or year; a hit without
    // effectifs gives an empty list.
    private fun ClubHit.toNumbers(): List<ClubRepository.Numbers> =
        effectifs?.map { effectif ->
            Timber.d("getNumbers millesime = ${effectif.millesime}")
            ClubRepository.Numbers(
                effectif.total ?: 0,
                effectif.jeune ?: 0,
                effectif.adulte ?: 0,
                effectif.femme ?: 0,
                effectif.homme ?: 0,
                effectif.millesime ?: 0
            )
        } ?: listOf()

    // Always calls the API; the response is written to the details cache under the hashCode of the
    // code (key "0" for a null code), but this method never reads that cache.
    override fun getClubInfos(codeClub: String?): Single<ClubHit> {
        val detailsCacheKey = (codeClub?.hashCode() ?: 0).toString()
        return fftAPIService.getClubInfos(codeClub)
            .flatMap { clubDetailsDataSource.save(detailsCacheKey, it) }
    }

    // Passed straight through to the API, with no caching.
    override fun getClubCoachs(codeClub: String) = fftAPIService.getClubCoachs(codeClub)

    override fun getClubTeams(codeClub: String, millesime: String) = fftAPIService.getClubTeams(codeClub, millesime)

    // Uses the lambda form of onErrorResumeNext, so the API Single is created only after the cache
    // load fails.
    override fun getClubEvents(idClub: String): Single<List<ClubEventsItem>> =
        clubEventsDataSource.load(idClub)
        .onErrorResumeNext { fftAPIService.getClubEvents(idClub)
            .flatMap { eventsResponse ->
                val events = eventsResponse.body()
                // A 404 is cached as an empty list, so later calls return that list without
                // calling the API. Any other failure, or a successful response with a null body,
                // throws and the Single errors without saving.
                val body = if (!eventsResponse.isSuccessful || events == null) {
                    if (eventsResponse.code() != 404) {
                        throw GettingEventException()
                    }
                    emptyList()
                } else {
                    events
                }
                clubEventsDataSource.save(idClub, body)
            }
        }

    // Cache first per club id; the API fallback is built lazily in the lambda and its result is
    // saved under the same id.
    override fun getClubOperationEvents(idClub: String): Single<List<OperationClubEventItem>> =
        clubOperationEventsDataSource.load(idClub)
        .onErrorResumeNext { fftAPIService.getOperationClubEvent(idClub)
            .flatMap { clubOperationEventsDataSource.save(idClub, it) }
        }

    // Not cached; the message date is the moment the response is mapped, not a value from the API.
    override fun getClubMessages(
        codeClub: String,
        date: String
    ): Single<ClubMessage> = fftAPIService
                .getClubMessages(codeClub, date)
                .map { ClubMessage(it.id, it.message, Date()) }

    // Cache first per club code; the member list from the API is saved before being emitted.
    override fun getClubMembersList(codeClub: String): Single<List<Member>> = clubMembersListDataSource
        .load(codeClub)
        .onErrorResumeNext {
            fftAPIService.getClubMembersList(codeClub)
                .flatMap { clubMembersListDataSource.save(codeClub, it) }
        }

    // The cache key is the club code alone, so the recent partners for one club are shared across
    // idCrm values until that entry is cleared.
    override fun getRecentPartners(codeClub: String, idCrm: String) =
        recentPartnerListDataSource.load(codeClub)
            .onErrorResumeNext {
                Timber.e(it, "error cache")
                fftAPIService.getRecentPlayer(idCrm, codeClub)
                    .map { response -> response.toPartners() }
                    .flatMap { cacheRecentPartners(codeClub, it) }
            }

    // Licence is always empty for recent players; the last field holds the reservation date text.
    private fun List<GetRecentPlayerResponse>.toPartners(): List<ClubRepository.Partner> =
        map {
            ClubRepository.Partner(
                it.idPersonne.orEmpty(),
                it.idCrm.orEmpty(),
                it.nom.orEmpty(),
                it.prenom.orEmpty(),
                "",
                it.dateReservation.orEmpty()
            )
        }

    // Emits what the cache save returns, so getRecentPartners gets the saved list.
    private fun cacheRecentPartners(codeClub: String, list: List<ClubRepository.Partner>): Single<List<ClubRepository.Partner>> {
        Timber.d("list to save :${list.size}")
        return recentPartnerListDataSource.save(codeClub, list)
    }

    // Reads the whole stream into memory and uploads it as image/jpeg; the stream is read to the
    // end but not closed here, so it stays the caller's to close. The emitted size comes from the
    // request body, not from the upload response.
    override fun uploadClubPhoto(url: String, file: InputStream): Single<BigDecimal> {
        val fileArray = file.readBytes()
        val requestFile = fileArray.toRequestBody("image/jpeg".toMediaTypeOrNull(),0, fileArray.size)
        // The byte count is divided by 1,048,576 and rounded half-even to two decimals: 500,000
        // bytes gives 0.4768 and so 0.48.
        val len : BigDecimal = BigDecimal(requestFile.contentLength()/  (1024.0 * 1024.0)).setScale(2, RoundingMode.HALF_EVEN)
        return fftApiUploadService
            .uploadFile(url, requestFile)
            .map { len }
    }

    // The key combines the photo id and type, so the same id with two types gets two cache
    // entries.
    override fun getPhotoUrl(photoId: String, type: Int) : Single<PhotoUrlResponse> {
        val cacheKey = listOf(photoId, type).hashCode().toString()
        return clubInformationPhotoDataSource.load(cacheKey)
            .onErrorResumeNext(
                fftAPIService.getPhotoUrl(photoId, type)
                    .flatMap { clubInformationPhotoDataSource.save(cacheKey, it) }
        )
    }

    // Cached per club and person pair, built from the hashCode of both values together.
    override fun getFamille(codeClub : String, idPersonne : String) : Single<List<FamilleMember>> {
        val cacheKey = listOf(codeClub, idPersonne).hashCode().toString()
        return personneClubFamilleDataSource.load(cacheKey)
            .onErrorResumeNext(fftAPIService.getFamille(codeClub, idPersonne)
            .flatMap { personneClubFamilleDataSource.save(cacheKey, it) })
    }

    // Copies the contact fields positionally into ContactBody, so their order has to match that
    // constructor; nothing is cached.
    override fun contactClub(contactClub: ClubRepository.ContactClub): Completable {
        return fftAPIService.sendContact(ContactBody(contactClub.codeClub, contactClub.email, contactClub.idOffre,
            contactClub.message, contactClub.nom, contactClub.prenom, contactClub.telephone))
    }

    // Fills missing text with "???" or "", missing flags with false and missing membership ids
    // with -1, and drops anonymous persons through toPerson. It then turns each reservation into a
    // Calendar-based ParsedReservation.
    private fun parseReservations(reservations: List<com.beldalix.domain.model.clubs.grille.Reservation>): List<ClubRepository.ParsedReservation> =
        reservations.asSequence().map {
            ClubRepository.Reservation(
                id                  = it.id?.toString() ?: "???",
                idCourt              = it.idCourt ?: "???",
                date            = it.date ?: "???",
                heureDebut            = it.heureDebut ?: "???",
                heureFin              = it.heureFin ?: "???",
                intitule             = it.intitule ?: "",
                annulable             = it.annulable ?: false,
                surchargeable        = it.surchargeable ?: false,
                conditionDisponibilite = it.conditionDisponibilite,
                idAdhesion1          = it.idAdhesion1 ?: -1,
                idAdhesion2          = it.idAdhesion2 ?: -1,
                person1              = it.personne1?.toPerson(),
                person2              = it.personne2?.toPerson(),
                person3              = it.personne3?.toPerson(),
                person4              = it.personne4?.toPerson(),
                type                 = when {
                    // Checked in order, so a type code found in both sets is classed as a member
                    // reservation; codes in neither set become Other.
                    ClubRepository.ReservationType.MemberReservation.codes.contains(it.type) -> ClubRepository.ReservationType.MemberReservation
                    ClubRepository.ReservationType.ClubReservation.codes.contains(it.type)   -> ClubRepository.ReservationType.ClubReservation
                    else                                                                     -> ClubRepository.ReservationType.Other
                },
                isPaymentPending      = it.isPaymentPending,
                isExternal = it.type == "MRT"
        ).toParsedReservation()
    }.toList()

    // Anonymous persons are not exposed
    private fun com.beldalix.domain.model.clubs.grille.Person.toPerson(): ClubRepository.Person? =
        if (!isEmpty()) ClubRepository.Person(id, prenom, nom, isInvite, ticketPayant) else null

    // The key combines the club code with the hashCode of the CRM id list, so a different list of
    // ids gets its own cache entry.
    override fun getAllClubOffers(codeClub: String, idsCrm: List<String>): Single<List<OffersResponse>> {
        val keyUniq = listOf(codeClub, idsCrm.hashCode().toString()).hashCode().toString()
        return clubOfferDataSource.load(keyUniq)
            .onErrorResumeNext(fftAPIService.searchListOffers(CodeClubBody(codeClub, idsCrm))
                .flatMap {
                clubOfferDataSource.save(keyUniq, it)
            })
    }

    // Turns the grid response into Calendar slots for the requested range and copies the club's
    // booking flags.
    private fun buildGrille(
        start: Date,
        end: Date,
        grilleResponse: GrilleResponse
    ): ClubRepository.Grille {

        // Each creneau's weekly occurrences up to the last day asked are sorted by start time, then
        // appended per creneau. The full list is not sorted across creneaux.
        val lastDay = formatIsoMidnightDefault(end)
        // Each creneau's expanded and filtered slots are appended to the same accumulator list,
        // which is what the fold returns.
        val creneaux = grilleResponse.creneaux
            ?.fold(ArrayList<ClubRepository.ParsedSlots>()) { grille, creneau ->
                grille
                    .addAll(
                        ArrayList<List<ClubRepository.ParsedSlots>>().apply {
                            // Starts from the requested start date; each pass sets the week's base
                            // date. Example: with end 13 days after start, the loop makes bases at
                            // start and start + 7, then stops at start + 14.
                            var calFirst = start
                            // one entry per week, from the start of the grille to its end
                            do {
                                add(
                                    ClubRepository.Slot(
                                        creneau.id ?: "???",
                                        creneau.jour,
                                        creneau.debut ?: "???",
                                        creneau.fin ?: "???",
                                        creneau.increment,
                                        creneau.idCourt ?: "???",
                                        calFirst
                                    ).toParsedSlots()
                                )
                                // A fresh Calendar in the default zone for each step; adding 7 to
                                // DAY_OF_YEAR moves correctly into the next month or year.
                                val calendar = Calendar.getInstance()
                                calendar.time = calFirst
                                calendar.add(Calendar.DAY_OF_YEAR, 7)
                                calFirst = calendar.time
                            } while (calFirst.time <= end.time)
                        }.flatten().filter { formatIsoMidnightDefault(it.start.time) <= lastDay }.sortedBy { it.start.timeInMillis }
                    )
                // The fold needs the accumulator back, because addAll returns a Boolean.
                grille
            } ?: emptyList()


        // A missing publierNom or saisiePartenaire becomes false; the other three flags are passed
        // on unchanged. Each interruption is read from its own full dates, so the start date is
        // passed only to fill the Slot.
        return ClubRepository.Grille(
            slots = creneaux,
            interruptions = grilleResponse.interruptions?.map { interruption ->
                ClubRepository.Slot(
                    id = interruption.id ?: "???",
                    debut = interruption.debut ?: "???",
                    fin = interruption.fin ?: "???",
                    idCourt = interruption.idCourt ?: "???",
                    baseDate = start
                ).toInterruptionSlot()
            } ?: emptyList(),
            publierNom = grilleResponse.publierNom ?: false,
            saisiePartenaire = grilleResponse.saisiePartenaire
                ?: false,
            ticketAutorised = grilleResponse.ticketsAutorises,
            carnetsReservantAutorise = grilleResponse.carnetsReservantAutorise,
            onlinePaymentAutorised = grilleResponse.paiementEnLigneAutorise
        )
    }

    // Creneau hours ("HH:mm") fall on the first FFT day (1 = Monday) from baseDate on; the
    // creneau is cut into slots of increment minutes, numbered by sequence.
    private fun ClubRepository.Slot.toParsedSlots(): List<ClubRepository.ParsedSlots> {
        // Moves the base date to the creneau's weekday within the same week and, if that falls
        // before the base date, to the same weekday one week later. The time of day stays until
        // at() replaces it.
        val day = Calendar.getInstance().apply { time = baseDate; set(Calendar.DAY_OF_WEEK, jour.mapFFTDay(get(Calendar.DAY_OF_WEEK))); if (time.before(baseDate)) add(Calendar.DATE, 7) }
        val start = day.at(debut)
        val end = day.at(fin)
        // With a missing or non-positive increment, the creneau becomes one slot. This also keeps
        // the sequence below from running forever, since it would never move past the end.
        val step = increment ?: 0
        if (step <= 0) return listOf(ClubRepository.ParsedSlots(id, idCourt, start, end, baseDate = day))
        // Each slot runs from its start to start plus step, and the last kept slot must end no
        // later than fin. Example: 08:00–10:00 with step 45 gives 08:00–08:45 (index 0) and
        // 08:45–09:30 (index 1). 09:30–10:15 is dropped.
        return generateSequence(start) { (it.clone() as Calendar).apply { add(Calendar.MINUTE, step) } }
            .map { it to (it.clone() as Calendar).apply { add(Calendar.MINUTE, step) } }
            .takeWhile { !it.second.after(end) }
            .mapIndexed { i, (s, e) -> ClubRepository.ParsedSlots(id, idCourt, s, e, step.toDouble(), i, baseDate = day) }
            .toList()
    }

    // Interruption bounds are full ISO dates, read in the zone the creneaux use
    private fun ClubRepository.Slot.toInterruptionSlot() =
        ClubRepository.ParsedSlots(id, idCourt, debut.toDate(false).toCalendar(), fin.toDate(false).toCalendar())

    // The reservation date gives the day, and heureDebut and heureFin set its hours; the remaining
    // fields are copied in ParsedReservation's constructor order.
    private fun ClubRepository.Reservation.toParsedReservation(): ClubRepository.ParsedReservation {
        val day = date.parseIsoDateOnly().toCalendar()
        return ClubRepository.ParsedReservation(id, day.at(heureDebut), day.at(heureFin), intitule, surchargeable, annulable,
            conditionDisponibilite, person1, person2, person3, person4, idCourt, type, isPaymentPending, isExternal)
    }

    // Hours come as "HH:mm" or as a full ISO date, whose time part is used
    private fun Calendar.at(hour: String): Calendar = (clone() as Calendar).apply {
        // "14:30" and "…T14:30:00" both give 14 and 30: text before 'T' is dropped, and any
        // seconds part is ignored. A part that is not a number makes toInt throw.
        val (h, m) = hour.substringAfter('T').split(":").map { it.toInt() }
        set(Calendar.HOUR_OF_DAY, h); set(Calendar.MINUTE, m); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }

}
