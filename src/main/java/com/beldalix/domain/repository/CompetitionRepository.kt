/*
 * Declares the competition operations (place lookup, search, details, draws, registrations,
 * favorites and payment) and the data classes they exchange. Search takes a
 * CompetitionSearchCriteria and answers with CompetitionResult pages of Competition items. Payment
 * calls pass card and transaction data as strings and answer with PayResponse, whose fields
 * registerForCompetition takes back.
 */
package com.beldalix.domain.repository

import com.beldalix.data.datasource.PlacesDataSource
import com.beldalix.domain.model.Serie
import com.beldalix.domain.model.tournamenttable.Decoupage
import com.beldalix.domain.model.tournamenttable.DecoupageItem
import com.beldalix.domain.model.tournoi.CompetitionResponse
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Calendar
import java.util.Date

interface CompetitionRepository {

    /**
     * Resolves one place suggestion into a city, using both its id and its label.
     */
    fun getPlaceDetails(placeId: String, placeLabel: String): Single<PlacesDataSource.City>

    /**
     * Each input emitted by the given stream leads to suggestions on the returned stream.
     */
    fun getPlaces(subject: Observable<PlacesDataSource.PlacesInput>): Observable<PlacesDataSource.Suggestions>

    fun getCompetitions(idCrm: String, idCategorieAge: String, dateClassement: String, typePratique: String): Single<List<CompetitionResponse>>

    /**
     * codeCarte, dateValCarte, cvv, dateq and url all travel as strings; reference and
     * idTransaction may be null.
     */
    fun createCompetition(
        codeClub: String, idHomologation: String, idPersonne: String, email: String, typeCarte: String, codeCarte: String,
        dateValCarte: String, cvv: String, dateq: String, reference: String?, idTransaction: String?, url: String,
    ): Single<PayResponse>

    fun getClassements(): Single<List<Ranking>>

    fun getDecoupages(tournoiId: String): Single<List<Decoupage>>

    fun getCompetition(tournoiId: String): Single<Competition>

    fun getRefClassement(sexe: String): Single<List<FiltersRepository.ClassementFilter>>

    /**
     * Answers an optional Int rather than competitions; searchCompetitionsAll returns the
     * competitions themselves, with newPage and the total.
     */
    fun searchCompetitions(criteria: CompetitionSearchCriteria): Single<Int?>

    fun searchCompetitionsAll(criteria: CompetitionSearchCriteria): Single<CompetitionResult>

    /**
     * Emits Competition items one by one instead of as a list; isEventLive defaults to false.
     */
    fun getCompetitionsByEvents(eventIds: List<String>, isEventLive: Boolean = false): Observable<Competition>

    fun cancelInscriptionEpreuve(idInscriptionEpreuve: Long, idEpreuve: Long, idIndividuClub: Long): Observable<Boolean>

    fun getDecoupagePdfUrl(id: Long): Single<String>

    fun getDecoupagePoulePdfUrl(id: Long): Single<String>

    fun getTMUDecoupages(id: Long): Single<List<DecoupageItem>>

    fun getTournamentRegistrations(idPersonne: String, age: Int): Single<List<TournamentRegistration>>

    /**
     * fetchFromApi lets the caller choose whether the API is queried; the result is a stream of
     * lists.
     */
    fun getFavoriteCompetitions(idPersonne: String, fetchFromApi: Boolean): Observable<List<Competition>>

    /**
     * Unlike in getFavoriteCompetitions, the person id may be null here.
     */
    fun getFavoritesIds(idPersonne: String?, fetchFromApi: Boolean): Observable<List<String>>

    fun addFavorite(idPersonne: String, idHomologation: String): Completable

    /**
     * Its parameters match PayResponse fields by name, so a payment answer can be passed back
     * field by field.
     */
    fun registerForCompetition(
        reference: String, numeroAppel: String, typeDeCarte: String, codeRetour: String, montant: String, typeDePaiement: String,
        statut: String, userEmail: String, idTransaction: String, autorisation: String, commentaire: String
    ): Completable

    /**
     * The amount is a Double, unlike the string montant in PayResponse, and the return url is
     * optional.
     */
    fun getPaymentUrl(idHomologation: String, montant: Double, returnUrl: String?): Single<String>

    /** Search filters; page is left out of equals and hashCode, so pages of one search compare equal. */
    data class CompetitionSearchCriteria(
        val dateDebut: String?,
        val dateFin: String?,
        val latitude: Double?,
        val longitude: Double?,
        val cityLabel: String?,
        val frenchRegionCode: String? = null,
        val isSortByDistance: Boolean? = null,
        var nationalCup: Boolean? = null,
        val typesPratiques: String? = null,
        val codeNatureEpreuve: List<String>? = null,
        val distance: Int? = null,
        val idCategorieAgeHomol: List<String>? = null,
        val idClassement: List<String>? = null,
        val codeNatureTerrain: List<String>? = null,
        val type: List<String>? = null,
        val typeSelection: List<String>? = null,
        val padelCodesTypeEpreuve: List<String>? = null,
        val beachCodesTypeEpreuve: List<String>? = null,
        val tournoiInterne: Boolean? = null,
        val codeCategorieTournoi: List<String>? = null,
        val codeConditionJeu: List<String>? = null,
        val onlineRegistration: Boolean? = null,
        val onlinePayment: Boolean? = null,
        val onlyUserEligibleTournaments: Boolean? = null,
        val utiliserMesDonnees: Boolean? = null,
        val idPersonne: String? = null,
        val sexe: String? = null,
        val anneeNaissance: String? = null,
        val categories: List<String>? = null,
        val ppino: String? = null,
        val rechercheProfil: Boolean? = null,
        val cngt: Boolean? = null,
        val dateSortType: String? = null,
        val fetchFiltersAndFreeze: Boolean? = null,
    ) {
        // page sits outside the constructor, so copy() does not carry it and a copied criteria
        // starts again at page 1. Example: criteria at page 3, after copy(distance = 50), gives
        // page 1. By contrast, nationalCup is a mutable constructor field and does take part in
        // equals.
        var page: Int = 1
    }

    /**
     * Pairs one page of competitions with newPage and the overall nbResultsTotal.
     */
    data class CompetitionResult(val competitions: List<Competition>, val newPage: Int, val nbResultsTotal: Int)

    /**
     * Dates are java.util.Date and may be null, while many display strings such as surface and
     * phone are non-null, so mappers must supply a value for them.
     */
    data class Competition(
        val id: String?,
        val epreuves: List<EpreuveRepository.Epreuve>,
        val title: String?,
        val clubName: String?,
        val codeClub: String?,
        val clubLocation: String?,
        val nomLigue: String?,
        val startDate: Date?,
        val endDate: Date?,
        val dateClotureInscription: Date?,
        val latitude: Double?,
        val longitude: Double?,
        val inscriptionEnLigne: Boolean,
        val paiementEnLigne: Boolean,
        val paiementEnLigneObligatoire: Boolean,
        val nameJuge: String,
        val surface: String,
        val lots: String,
        val resultats: Boolean?,
        val clubHouse: Boolean?,
        val vestiaires: Boolean?,
        val typeChampionat: String?,
        val phone: String,
        val email: String?,
        val nomResponsable: String,
        val address: String,
        val distance: String,
        val possibleInscriptionEnLigne: Boolean,
        val tarifJeune: Double,
        val tarifAdulte: Double,
        val addressEngagment: String,
        val villeEngagment: String,
        val postalCodeEngagment: String,
        val competitionType: String,
        val discipline: String,
        val courtCount: Int,
        val secondaryCourtCount: Int,
        val ballType: String,
        val ballTypeComplement: String,
        val additionalInfo: String,
        val isCompetition: Boolean,
        val entryFee: Double,
        val alternateEntryFee: Double,
        val dateOuvertureInscriptionEnLigne: String?,
        val hasResultsTable: Boolean
    )

    /**
     * Uses non-null Calendar dates, unlike Competition; dateLot is the only optional field.
     */
    data class TournamentRegistration(
        val id: String,
        val dateStart: Calendar,
        val dateEnd: Calendar,
        val tournamentName: String,
        val hasOnlinePayment: Boolean,
        val events: List<Event>,
        val leftToPay: Double,
        val isPayableOnline: Boolean,
        val amount: Double,
        val discountNbCategories: Double,
        val discountClubMember: Double,
        val codeClub: String,
        val dateLot: String?
    )

    /**
     * One event of a registration, with its price and its registration state as a raw string.
     */
    data class Event(val code: String, val eventName: String, val eventPrice: Double, val registrationState: String)

    /**
     * selected marks this ranking as chosen; only id and selected are required.
     */
    data class Ranking(
        val id: String,
        val nature: String?,
        val libelle: String?,
        val serie: Serie?,
        val sexe: String?,
        val echelon: Int?,
        val selected: Boolean
    )

    /**
     * Every field is a non-null string, amounts and dates included, so any number must be parsed
     * by the caller.
     */
    data class PayResponse(
        val reference: String,
        val date: String,
        val numeroAppel: String,
        val typeDeCarte: String,
        val codeRetour: String,
        val montant: String,
        val dateValidation: String,
        val nbPaiement: String,
        val typeDePaiement: String,
        val statut: String,
        val idTransaction: String,
        val autorisation: String,
        val commentaire: String
    )
}
