/*
 * Declares the asynchronous club data contract as RxJava types. Completable reports only success
 * or failure, Single emits exactly one value and Maybe may complete empty. Searches take a
 * ClubSearchCriteria and return either a ClubResult page or a ClubResponse. Booking calls take a
 * club code, a Date window, court ids and optional idsCrm. Several nested types come in two forms:
 * Slot and Reservation hold times as strings or Date, while ParsedSlots and ParsedReservation hold
 * Calendar values.
 */
package com.beldalix.domain.repository

import com.beldalix.domain.model.clubs.ClubCoachResponse
import com.beldalix.domain.model.clubs.Equipe
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import com.beldalix.domain.model.FamilleMember
import com.beldalix.domain.model.GroupesAdhocResult
import com.beldalix.domain.model.ProduitItem
import com.beldalix.domain.model.clubs.ClubEventsItem
import com.beldalix.domain.model.clubs.ClubHit
import com.beldalix.domain.model.clubs.ClubResponse
import com.beldalix.domain.model.clubs.Member
import com.beldalix.domain.model.clubs.PhotoUrlResponse
import com.beldalix.domain.model.clubs.offers.ClubMessage
import com.beldalix.domain.model.clubs.offers.FormuleMetaOffreResult
import com.beldalix.domain.model.clubs.offers.MetaOffer
import com.beldalix.domain.model.clubs.offers.OfferCategory
import com.beldalix.domain.model.lessons.OperationClubEventItem
import com.beldalix.domain.model.tournoi.offers.OffersResponse
import com.beldalix.utils.formatDate
import java.math.BigDecimal

/**
 * Nested types are referenced as ClubRepository.X in signatures, and Club here is distinct from
 * com.beldalix.domain.model.Club, so the domain one is always written fully qualified.
 */
interface ClubRepository {

    fun refreshClubs(): Completable

    fun findClubs(criteria: ClubSearchCriteria): Single<ClubRepository.ClubResult>

    fun findClubsPaged(criteria: ClubSearchCriteria): Single<ClubRepository.ClubResult>

    fun findClubsByType(criteria: ClubSearchCriteria): Single<ClubResponse>

    fun searchClubs(criteria: ClubSearchCriteria): Single<ClubResponse>

    fun searchClubsNear(criteria: ClubSearchCriteria): Single<ClubResponse>

    /**
     * Maybe lets the lookup finish with no value instead of an error. A successful value is a
     * list, which can itself be empty.
     */
    fun getClub(ppino: String): Maybe<List<com.beldalix.domain.model.Club>>

    /**
     * idCourt values narrow the grid to specific courts, while idsCrm is nullable and may be
     * omitted.
     */
    fun getGrille(start: Date, end: Date, codeClub: String, idsCourt: List<String>, idsCrm: List<String>?): Single<ClubRepository.Grille>

    /**
     * Takes the same window and filters as getGrille but yields reservations with Calendar bounds
     * instead of the slot grid.
     */
    fun getCourtsReservations(start: Date, end: Date, codeClub: String, idsCourt: List<String>, idsCrm: List<String>?): Single<List<ClubRepository.ParsedReservation>>

    fun searchPartner(codeClub: String, name: String): Single<List<ClubRepository.Partner>>

    /**
     * idPersonne is optional. include names extra parts for the result to carry, passed through as
     * a list of strings.
     */
    fun getAvailableSlots(codeClub: String, idCategorie: String, nbParticipants: Int, duree: Int, idPersonne: String?, include: List<String>): Single<FormuleMetaOffreResult>

    fun generateJustificatifId(): Single<String>

    fun getOfferTypes(): Single<List<MetaOffer>>

    fun getOfferCategories(): Single<List<OfferCategory>>

    fun getClubProducts(codeClub: String): Single<List<ProduitItem>>

    fun getClubTeachers(codeClub: String): Single<List<ClubRepository.Teacher>>

    fun getClubLogo(code: String): Single<List<GroupesAdhocResult>>

    fun getNumbers(codeClub: String): Single<List<ClubRepository.Numbers>>

    fun getClubInfos(codeClub: String?): Single<ClubHit>

    fun getClubCoachs(codeClub: String): Single<List<ClubCoachResponse>>

    fun getClubTeams(codeClub: String, millesime: String): Single<List<Equipe>>

    fun getClubEvents(idClub: String): Single<List<ClubEventsItem>>

    fun getClubOperationEvents(idClub: String): Single<List<OperationClubEventItem>>

    fun getClubMessages(codeClub: String, date: String): Single<ClubMessage>

    fun getClubMembersList(codeClub: String): Single<List<Member>>

    fun getRecentPartners(codeClub: String, idCrm: String): Single<List<Partner>>

    /**
     * The upload reads from the caller's InputStream and emits a BigDecimal when it completes.
     */
    fun uploadClubPhoto(url: String, file: InputStream): Single<BigDecimal>

    fun getPhotoUrl(photoId: String, type: Int): Single<PhotoUrlResponse>

    fun getFamille(codeClub : String, idPersonne : String): Single<List<FamilleMember>>

    fun contactClub(contactClub: ClubRepository.ContactClub): Completable

    fun getAllClubOffers(codeClub: String, idsCrm: List<String>): Single<List<OffersResponse>>

    /**
     * Each subtype is a singleton object, so a when over OfferType can be exhaustive and instances
     * compare by identity.
     */
    sealed class OfferType {
        object ADHESION: OfferType()
        object EDUCATION: OfferType()
        object PRODUCTS: OfferType()
        object ANIMATIONS: OfferType()
    }

    /**
     * Mixes val and var. page, include, frenchRegionCode, the accessibility flags and searchText
     * can be reassigned on an existing instance. Only the fields used by equals and hashCode below
     * affect map or set membership.
     */
    data class ClubSearchCriteria(
        val lat: Double? = null,
        val lon: Double? = null,
        val locationLabel: String? = null,
        val distance: Int? = null,
        val codeClub: String? = null,
        val codeClubs: List<String?> = emptyList(),
        val codesTypePratique: List<String>? = null,
        val terrainCouvert: Boolean? = null,
        val codeNatureTerrain: String? = null,
        val codeSearchType: String? = null,
        val codeOfferTypeItems: List<String>? = null,
        val presenceBe: Boolean = false,
        val actif: Boolean? = null,
        var page: Int = 1,
        var include: List<String>? = null,
        var frenchRegionCode: String? = null,
        var isHealthTennis: Boolean? = null,
        var isWheelchairTennis: Boolean? = null,
        var isDeafHardOfHearing: Boolean? = null,
        var searchText: String? = null, val openedOnline: Boolean = false, val servicePmr: Boolean = false, val parking: Boolean = false,
    ) {
        // Equality ignores locationLabel, page, include, frenchRegionCode and the accessibility flags
        override fun equals(other: Any?): Boolean {
            // Page is left out, so criteria for page 1 and page 3 of the same search are equal.
            // Advancing page in place therefore keeps the same key identity.
            return other is ClubSearchCriteria &&
                    lat == other.lat &&
                    lon == other.lon &&
                    distance == other.distance &&
                    codeClub == other.codeClub &&
                    codeClubs == other.codeClubs &&
                    codesTypePratique == other.codesTypePratique &&
                    terrainCouvert == other.terrainCouvert &&
                    codeNatureTerrain == other.codeNatureTerrain &&
                    codeSearchType == other.codeSearchType &&
                    codeOfferTypeItems == other.codeOfferTypeItems &&
                    presenceBe == other.presenceBe &&
                    actif == other.actif &&
                    searchText == other.searchText &&
                    openedOnline == other.openedOnline &&
                    servicePmr == other.servicePmr &&
                    parking == other.parking
        }

        // When lat is set, its hash alone is used
        override fun hashCode(): Int {
            // Otherwise the result is a plain sum of field hashes, which wraps on Int overflow and
            // ignores field order. For example, lat = 48.85 gives the same hash whatever the
            // distance, but equals still separates the two. Every field hashed here is also
            // compared in equals, so equal objects always get equal hashes.
            return lat?.hashCode() ?: ((lon?.hashCode() ?: 0) +
                    (distance?.hashCode() ?: 0) +
                    (codeClub?.hashCode() ?: 0) +
                    codeClubs.hashCode() +
                    (codesTypePratique?.hashCode() ?: 0) +
                    (terrainCouvert?.hashCode() ?: 0) +
                    (codeNatureTerrain?.hashCode() ?: 0) +
                    (codeSearchType?.hashCode() ?: 0) +
                    (codeOfferTypeItems?.hashCode() ?: 0) +
                    presenceBe.hashCode() +
                    (actif?.hashCode() ?: 0) +
                    (searchText?.hashCode() ?: 0) +
                    openedOnline.hashCode() +
                    servicePmr.hashCode() +
                    parking.hashCode())
        }
    }

    /**
     * Every field is non-null text, dateReservation included, so callers must supply a string even
     * when no date is known.
     */
    data class Partner(
        val id: String,
        val idMembre: String,
        val name: String,
        val firstName: String,
        val license: String,
        val dateReservation: String,
    )

    /**
     * Text parts may be null, but lat and lng are required Doubles, so an address can always be
     * placed on a map.
     */
    data class InstallationAddress(
        val nom: String?,
        val address: String?,
        val codePostal: String?,
        val ville: String?,
        val lat: Double,
        val lng: Double
    )

    data class ContactClub(
        val codeClub: String,
        val email: String?,
        val idOffre: String?,
        val message: String,
        val nom: String,
        val prenom: String,
        val telephone: String?
    )

    /**
     * Counts broken down by age group and sex for one millesime. Nothing here ties total to the
     * sum of the parts.
     */
    data class Numbers(
        val total: Int,
        val jeune: Int,
        val adulte: Int,
        val femme: Int,
        val homme: Int,
        val millesime  :Int
    )

    /**
     * Interruptions use the same ParsedSlots shape as bookable slots. The last three flags are
     * nullable, so null stays distinct from false.
     */
    data class Grille(
        val slots: List<ParsedSlots>,
        val interruptions: List<ParsedSlots>,
        val publierNom: Boolean,
        val saisiePartenaire: Boolean,
        val ticketAutorised: Boolean?,
        val carnetsReservantAutorise: Boolean?,
        val onlinePaymentAutorised: Boolean?
    )

    /**
     * debut and fin are strings, not dates. baseDate anchors them to a day, and jour and increment
     * are optional.
     */
    data class Slot(
        val id: String,
        val jour: Int? = null,
        val debut: String,
        val fin: String,
        val increment: Int? = null,
        val idCourt: String,
        val baseDate: Date
    )

    /**
     * surge and note are var properties of a data class, so they take part in equals and hashCode.
     * Changing them after insertion into a HashSet or map key alters the hash.
     */
    data class ParsedSlots(
        val id: String,
        val idCourt: String,
        val start: Calendar,
        val end: Calendar,
        val increment: Double? = null,
        val sequence: Int = 0,
        var surge: Boolean = false,
        var note: String? = null,
        val baseDate: Calendar? = null,
        val price: Double? = null,
        val order: Int = 0
    ) {
        override fun toString(): String {
            // Prints only court, id, the two bounds and surge. Increment, price, sequence and
            // order are omitted from logs.
            return "[$idCourt|$id] ${start.time.formatDate()} -> ${end.time.formatDate()}}, surge=$surge"
        }
    }

    /**
     * Up to four participants, each nullable. Date and hours stay strings, and type picks one of
     * the ReservationType groups.
     */
    data class Reservation(
        val id: String,
        val idCourt: String,
        val date: String,
        val heureDebut: String,
        val heureFin: String,
        val intitule: String,
        val surchargeable: Boolean,
        val annulable: Boolean?,
        val conditionDisponibilite: String?,
        val idAdhesion1: Int,
        val idAdhesion2: Int,
        val person1: Person?,
        val person2: Person?,
        val person3: Person?,
        val person4: Person?,
        val type: ReservationType,
        val isPaymentPending: Boolean,
        val isExternal: Boolean?
    )

    /**
     * Carries the same data as Reservation with debut and fin as Calendar values. The adhesion ids
     * are dropped and the payment and external flags are renamed.
     */
    data class ParsedReservation(
        val id: String,
        val debut: Calendar,
        val fin: Calendar,
        val intitule: String,
        val surchargeable: Boolean,
        val annulable: Boolean?,
        val conditionDisponibilite: String?,
        val person1: Person?,
        val person2: Person?,
        val person3: Person?,
        val person4: Person?,
        val idCourt: String,
        val type: ReservationType,
        val paymentPending: Boolean,
        val external: Boolean?
    ) {
        override fun toString(): String {
            // Dumps all four persons through Person's generated toString.
            return "[$idCourt] ${debut.time.formatDate()} -> ${fin.time.formatDate()}, " +
                    "type=$type, annulabl=${annulable} surchargeable=$surchargeable, conditionDisponibilite=$conditionDisponibilite, intitule=$intitule, " +
                    "person1=$person1, person2=$person2, person3=$person3, person4=$person4"
        }
    }

    /**
     * Every field is nullable, so a Person can exist with no id or name.
     */
    data class Person(
        val id: Int?,
        val prenom: String?,
        val nom: String?,
        val isInvite: Boolean?,
        val ticketPayant: Boolean?
    ) {
        /**
         * Branch order matters. An invite is always shown as "Invité" even when named, and a
         * missing first or last name, such as prenom = "Ana" with nom = null, falls through to
         * "Anonyme".
         */
        fun getDisplayName(): String = when {
            isInvite == true -> "Invité"
            prenom != null && nom != null -> "$prenom $nom"
            else -> "Anonyme"
        }
    }

    /**
     * newPage is the page number reported with this batch of clubs, and nbResultsTotal counts
     * results across all pages.
     */
    data class ClubResult(
        val clubs: List<Club>,
        val newPage: Int,
        val nbResultsTotal: Int,
    )

    /**
     * distance is always present, but lat and lng are nullable. typeCourts maps a string key to an
     * Int count in a mutable HashMap.
     */
    data class Club(
        val id: String,
        val nomClub: String,
        val villeClub: String,
        val mainInstallation: InstallationAddress,
        val otherInstallations: List<InstallationAddress>,
        val courts: List<Any>,
        val isFavorite: Boolean,
        val nomComite: String,
        val nomLigue: String,
        val siteWeb: String,
        val facebook: String,
        val instagram: String,
        val courriel: String,
        val telephone: String,
        val practices: String,
        val typeCourts: HashMap<String, Int>,
        val distance: Double,
        val lat: Double?,
        val lng: Double?
    )

    /**
     * All four identifiers are required non-null strings.
     */
    data class Teacher(
        val id: String,
        val code: String,
        val nom: String,
        val prenom: String
    )

    /**
     * Each subtype owns the list of raw type codes it covers. Matching a code means scanning these
     * lists, so a code must appear in only one object, as "MRT" does in MemberReservation.
     */
    sealed class ReservationType(val codes: List<String>) {
        object ClubReservation : ReservationType(listOf("PERM_CLUB", "PONC_CLUB"))
        object MemberReservation : ReservationType(listOf("PERM_JOUEUR", "PONC_JOUEUR", "MRT"))
        object Other : ReservationType(listOf("PERM_ENS", "PONC_ENS"))
    }
}
