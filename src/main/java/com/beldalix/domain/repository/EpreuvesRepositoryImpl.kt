/*
 * Serves tournament epreuves by combining API calls with local data sources. Searches read the
 * cached epreuves for the criteria first, then compare the criteria stored by the data source and
 * the requested page to answer from cache, refresh from the API, or merge both. Every non-empty
 * API search result replaces the cached list. Registration builds a request body, sends it, and
 * saves the returned registrations in the data source that loadEpreuves reads. Domain epreuves are
 * converted through fromDomain, which fills defaults for missing fields.
 */
package com.beldalix.domain.repository

import com.beldalix.domain.repository.EpreuveRepository.TournamentInformation
import com.beldalix.domain.repository.EpreuveRepository.EpreuveResult
import com.beldalix.domain.repository.EpreuveRepository.EpreuveSearchCriteria
import com.beldalix.data.datasource.EpreuveRegistrationDataSource
import com.beldalix.data.datasource.EpreuvesDataSource
import com.beldalix.data.network.FFTAPIService
import com.beldalix.di.scope.PerApplication
import com.beldalix.domain.model.DisponibilitiesBody
import com.beldalix.domain.model.Epreuve
import com.beldalix.domain.model.ExceptionDisponibility
import com.beldalix.domain.model.GeneraleDisponibility
import com.beldalix.domain.model.InscriptionEpreuveBody
import com.beldalix.domain.model.InscriptionEpreuveResult
import com.beldalix.tenup.data.model.tournoiregistration.dayItemToNumber
import com.beldalix.utils.getParisTimeZone2
import io.reactivex.Observable
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

@PerApplication
class EpreuvesRepositoryImpl @Inject constructor(
    val fftAPIService: FFTAPIService,
    val epreuveDataSource: EpreuvesDataSource,
    val epreuveRegistrationDataSource: EpreuveRegistrationDataSource
) : EpreuveRepository {

    /**
     * Loads the whole tournament and keeps only the epreuves whose id is in ids, stamping each
     * with the tournament's codeClub. Ids absent from the tournament are dropped, and a null
     * epreuves list gives an empty list.
     */
    override fun observeEpreuves(tournoiId: String, ids: List<Int?>): Observable<List<EpreuveRepository.Epreuve>> {
        return fftAPIService.tournoi(tournoiId).map { result ->
            result.epreuves?.filter { ids.contains(it.id) }?.map { fromDomain(it, result.codeClub) }
                ?: listOf()
        }.toObservable()
    }

    /**
     * The caller's criteria object is mutated: whenever the API serves a fresh search its page is
     * reset to 1, so the caller sees the page actually returned.
     */
    override fun searchEpreuves(criteria: EpreuveSearchCriteria): Single<EpreuveResult> {
        return queryFromDataSource(criteria)
            .flatMap { fromCache ->
                if (fromCache.isEmpty()) {
                    Timber.d("GET epreuve | Nothing in cache with these criteria: get from API")
                    criteria.page = 1
                    fetchFromApi(criteria)
                } else {
                    val previousCriteria = epreuveDataSource.getSearchCriteria()
                    when {
                        previousCriteria == criteria -> {
                            // With the same criteria, a different page or page 1 hits the API. On
                            // page 2, 20 cached plus 20 from the API give 40 items with the API's
                            // total. On page 1 only the pre-fetch cached list is returned, with
                            // the API's total, although the API call still rewrites the cache.
                            if (previousCriteria.page != criteria.page || criteria.page == 1) {
                                Timber.d("get epreuve | Same criteria but different page ${criteria.page} vs ${previousCriteria.page} or page=1: merge cache + API results")
                                fetchFromApi(criteria)
                                    .flatMap { fromApi ->
                                        Single.fromCallable { fromCache + (if (criteria.page > 1) fromApi.epreuves else emptyList()) }
                                            .map { EpreuveResult(it, criteria.page, fromApi.nbResultsTotal ) }
                                    }
                            } else {
                                Timber.d("get epreuve | Same criteria: get from cache")
                                // Same criteria and same page above 1 are answered from cache
                                // alone, with a total of 0 because no API count is fetched.
                                Single.just(EpreuveResult(fromCache, previousCriteria.page, 0))
                            }
                        }
                        else -> {
                            Timber.d("get epreuve | Different criteria: get from API and reset cache")
                            // New criteria restart the search at page 1, and the API result
                            // replaces the cache.
                            criteria.page = 1
                            fetchFromApi(criteria)
                        }
                    }
                }
            }
    }

    /**
     * An empty cache makes the Maybe empty, so the final toList emits an empty list instead of
     * completing without a value. Unlike fetchFromApi, no validity filter is applied here.
     */
    private fun queryFromDataSource(criteria: EpreuveSearchCriteria) =
        epreuveDataSource.query(EpreuvesDataSource.Spec.WithCriteria(criteria))
            .toList()
            .toMaybe()
            .filter { epreuves: List<com.beldalix.domain.model.Epreuve> -> epreuves.isNotEmpty() }
            .flatMapObservable {
                getObservableExhaustive(it)
            }
            .toList()

    /**
     * Only criteria.id is sent, so page is just echoed into the result. An empty response gives an
     * empty result with total 0 and leaves the cache untouched. Otherwise the full response is
     * cached first, and a failing write fails the search. Only epreuves with a valid natureEpreuve
     * are then kept, while the total counts the whole response: 10 returned with 3 invalid gives 7
     * epreuves and a total of 10.
     */
    private fun fetchFromApi(criteria: EpreuveSearchCriteria): Single<EpreuveResult> =
        fftAPIService.getEpreuves(criteria.id.toString())
            .flatMap { epreuveResponse ->
                if (epreuveResponse.isEmpty()) {
                    Single.just(
                        EpreuveResult(
                            emptyList(),
                            criteria.page,
                            epreuveResponse.size
                        )
                    )
                } else {
                    epreuveDataSource.replaceEpreuves(criteria, epreuveResponse)
                        .andThen(Observable.fromIterable(epreuveResponse))
                        .filter { (it.natureEpreuve?.valide ?: false) == true }
                        .map { fromDomain(it) }
                        .toList()
                        .map { epreuves ->
                            EpreuveResult(
                                epreuves,
                                criteria.page,
                                epreuveResponse.size
                            )
                        }
                }
            }

    /**
     * When the data source has nothing, an empty list is returned, and only
     * InscriptionEpreuveResult elements are kept.
     */
    override fun loadEpreuves(): Single<List<InscriptionEpreuveResult>> =
        epreuveRegistrationDataSource.get()
            .toSingle(listOf())
            .map { it.filterIsInstance<InscriptionEpreuveResult>() }

    override fun fetchPreInscription(idEpreuve: String, idPersonne: String): Single<com.beldalix.domain.model.PreInscriptionEpreuve> =
        fftAPIService.preInscriptionEpreuve(idEpreuve, idPersonne)


    /**
     * An empty API response becomes an empty list. No validity filter or codeClub is applied, and
     * nothing is cached.
     */
    override fun register(
        idTournoi: String,
        idEpreuve: String,
        idPersonne: String
    ): Single<List<EpreuveRepository.Epreuve>> =
        fftAPIService.getEpreuves(idTournoi, idEpreuve, idPersonne)
            .toMaybe()
            .filter { epreuves -> epreuves.isNotEmpty() }
            .flatMapObservable {
                it.toEpreuveStream()
            }
            .map { fromDomain(it) }
            .toList()

    override fun submitRegistration(
        info: TournamentInformation,
        idPersonne: String?
    ): Single<List<InscriptionEpreuveResult>> {
        // Both formatters are created per call and use the zone from getParisTimeZone2 instead of
        // the device zone. daySdf prints three millisecond digits, while the single S in hourSdf
        // prints as few digits as needed, so zero milliseconds ends in .0.
        val daySdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.FRENCH)
        .apply {
            timeZone = getParisTimeZone2()
        }
        val hourSdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.S", Locale.FRENCH).apply {
            timeZone = getParisTimeZone2()
        }

        // idPersonne fills both the connected person and the person being registered.
        val inscriptionEpreuveBody = info.let { tournamentInformation ->
            val idEpreuves: List<Int> = tournamentInformation.idEpreuves
            val address: String = tournamentInformation.address
            val postalCode: String = tournamentInformation.postalCode
            val ville: String? = tournamentInformation.ville
            val codePays: String? = tournamentInformation.codePays
            val telDomicile: String? = tournamentInformation.telDomicile
            val telPortable: String = tournamentInformation.telPortable
            val email: String? = tournamentInformation.email
            val commentaire: String? = tournamentInformation.commentaire
            val statut = tournamentInformation.statut

            // Convert disponibility slots to `GeneraleDisponibility` and `ExceptionDisponibility` objects
            val generalDisponibilities = tournamentInformation.disponibilitySlots.map { slot ->
                GeneraleDisponibility(
                    jour = slot.day.dayItemToNumber(),  // Convert DayItem to number
                    heureDebut = hourSdf.format(slot.startTime).toZeroedDateTime(),
                    heureFin = hourSdf.format(slot.endTime).toZeroedDateTime()
                )
            }

            // A null exceptionSlots sends particulieres as null, not as an empty list. The date
            // keeps its full formatted value, while start and end keep only their time: 9:30
            // formats to …T09:30:00.0 and becomes 0000-00-00T09:30:00.0.
            val exceptionDisponibilities = tournamentInformation.exceptionSlots?.map { slot ->
                ExceptionDisponibility(
                    date = daySdf.format(slot.day),    // Convert Date to ISO8601 format
                    heureDebut = hourSdf.format(slot.startTime).toZeroedDateTime(),
                    heureFin = hourSdf.format(slot.endTime).toZeroedDateTime(),
                    disponible = slot.isAvailable
                )
            }

            val disponibilitiesBody = DisponibilitiesBody(
                generales = generalDisponibilities,
                particulieres = exceptionDisponibilities
            )

            InscriptionEpreuveBody(  // Final result
                idPersonneConnectee = idPersonne,
                idEpreuve = idEpreuves,
                idPersonne = idPersonne,
                adresse1 = address,
                codePostal = postalCode,
                ville = ville,
                codePays = codePays,
                telDomicile = telDomicile,
                telPortable = telPortable,
                courriel = email,
                commentaire = commentaire,
                statut = statut,
                disponibilites = disponibilitiesBody
            )
        }


        // The API's registrations are emitted only after they are saved, so a failing save fails
        // the whole call.
        return fftAPIService.inscriptionEpreuve(inscriptionEpreuveBody)
            .flatMap { saveRegistrations(it) }
    }

    private fun saveRegistrations(epreuves: List<InscriptionEpreuveResult>): Single<List<InscriptionEpreuveResult>> =
        epreuveRegistrationDataSource.saveList(epreuves)
            .andThen(Single.just(epreuves))

    private fun getObservableExhaustive(it: List<com.beldalix.domain.model.Epreuve>) =
        Observable.fromIterable(it).map {
            fromDomain(it)
        }

    companion object {

        /**
         * Missing values become id 0, empty strings, 0.0 tariffs, 0 ages and false flags. libelle
         * falls back to the nature's libelle, then to an empty string. codeClub is set only when
         * passed, as observeEpreuves does.
         */
        fun fromDomain(epreuve: com.beldalix.domain.model.Epreuve, codeClub: String? = null): EpreuveRepository.Epreuve =
            EpreuveRepository.Epreuve(
                id = epreuve.id ?: 0,
                code = epreuve.natureEpreuve?.code ?: "",
                libelle = epreuve.libelle ?: epreuve.natureEpreuve?.libelle ?: "",
                typeEpreuveLibelle = epreuve.typeEpreuve?.libelle ?: "",
                valid = epreuve.natureEpreuve?.valide ?: false,
                tarifAdulte = epreuve.tarifAdulte ?: 0.0,
                tarifJeune = epreuve.tarifJeune ?: 0.0,
                ageJoueurMin = epreuve.categorieAge?.ageJoueurMin ?: 0,
                ageJoueurMax = epreuve.categorieAge?.ageJoueurMax ?: 0,
                categorieAgeJoueur = epreuve.categorieAge?.libelle,
                classementMin = epreuve.classementBas?.libelle ?: "",
                classementMax = epreuve.classementHaut?.libelle ?: "",
                inscriptionEnLigneEnCours = epreuve.inscriptionEnLigneEnCours ?: false,
                state = "", // no value for this field in the domain model
                inscriptionEnLigne = epreuve.inscriptionEnLigne ?: false,
                dateDebut = epreuve.dateDebut ?: "",
                dateFin = epreuve.dateFin ?: "",
                dateClotureInscription = epreuve.dateClotureInscription,
                statutInscription = epreuve.statutInscription,
                statutInscriptionPossible = epreuve.statutInscriptionPossible,
                messageInscription = epreuve.messageInscription,
                tarifsSpecifiques = epreuve.tarifsSpecifiques ?: listOf(),
                formatMatch = epreuve.formatMatch?.libelle,
                codeClub = codeClub,
                dateOuvertureInscriptionEnLigne = epreuve.dateOuvertureInscriptionEnLigne,
                dateClotureInscription1S = epreuve.dateClotureInscription1S,
                dateClotureInscription2S = epreuve.dateClotureInscription2S,
                dateClotureInscription3S = epreuve.dateClotureInscription3S,
                dateClotureInscription4S = epreuve.dateClotureInscription4S
            )

        // Keeps only the time part, behind a zeroed date
        private fun String.toZeroedDateTime(): String =
            "0000-00-00T${substringAfter('T')}"
    }
}

/**
 * Emits the list's epreuves in order, for register.
 */
private fun List<Epreuve>.toEpreuveStream() =
    Observable.fromIterable(this)
