/*
 * Declares the player data contract: partner and ranking searches, profile and photo lookups,
 * free-match formats and conditions, player messaging and score saving. Every call returns an
 * RxJava Single or Completable, so it does nothing until subscribed. Searches come back as
 * PlayerList pages holding a total and Player entries. Equality, hashing and text form for both
 * classes are written out by hand over every field. A Player's friendStatus and idInvitation can
 * be reassigned, which changes its equality and hash while it sits in a set or map.
 */
package com.beldalix.domain.repository

import com.beldalix.domain.model.match.ScoreSet

import io.reactivex.Completable
import io.reactivex.Single
import com.beldalix.domain.model.PlayerProfileResult
import com.beldalix.domain.model.user.UserInfoByIdResponse

interface PlayerRepository {

    /**
     * Only scope and practice are required; each other filter is nullable. The page argument
     * selects which page of results the returned PlayerList holds.
     */
    fun searchPartners(scope: String, clubRestrictions: String?, lat: Double?, lng: Double?, distance: String?, practice: String, proficiency: String?, rankingFrom: String?, rankingTo: String?, gender: String?, page: Int): Single<PlayerList>

    /**
     * Each result pair has a nullable first element and a non-null second element; this signature
     * does not tie the list's order to the order of idCrms.
     */
    fun getPlayersPhotoUrls(idCrms: List<String>): Single<List<Pair<String?, String>>>

    fun getPlayerDetails(ppIno: String): Single<UserInfoByIdResponse>

    /**
     * Returns the same response type as getPlayerDetails, but is keyed by idCrm instead of ppIno.
     */
    fun getPlayerProfile(idCrm: String): Single<UserInfoByIdResponse>

    fun isMatchLibreEligible(idCrm: String): Single<Boolean>

    fun searchPlayersByRank(firstName: String, lastName: String, sexe: String?, page: Int): Single<PlayerList>

    /**
     * Unlike getPlayerProfile, this resolves directly to a Player, so the result carries
     * friendStatus and idInvitation for the pair of ids.
     */
    fun getFriendPlayerProfile(idCrm: String, idCrmFriend: String): Single<Player>

    /**
     * Shares the MatchFormat result type with fetchMatchCondition. The category and condition
     * codes may be null, while the date and both ids are required.
     */
    fun fetchFreeMatchFormats(idCrm: String, idCrmFriend: String, matchDate: String, codeCategory: String?, codeCondition: String?): Single<List<FiltersRepository.MatchFormat>>

    fun fetchMatchCondition(code: String?): Single<List<FiltersRepository.MatchFormat>>

    /**
     * The Completable signals only completion or error. The two Boolean flags travel with the
     * message as given.
     */
    fun sendPlayerEmail(message: String, idCrmRequester: String, idCrmResponder: String, shareEmail: Boolean, shareTelephone: Boolean): Completable

    /**
     * Every parameter is nullable, so this signature enforces no required field. Up to three
     * ScoreSet values may be sent, and any of them can be null.
     */
    fun saveMatchScores(idCrm1: String?, idCrm2: String?, partner1: String?, partner2: String?, matchDate: String?, codeCategory: String?, codeCondition: String?, codeFormatMatch: String?, codeGameNature: String?, abandon: Boolean?, set1: ScoreSet?, set2: ScoreSet?, set3: ScoreSet?, club: String?): Completable

    /**
     * Takes idCrm as an Int, while every other method here takes it as a String.
     */
    fun searchPlayer(idCrm: Int): Single<List<Player>>

    class PlayerList(val total: Int, val players: List<Player>) {
        // Checks identity first, then type. The players lists are compared element by element
        // through Player.equals.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PlayerList) return false

            if (total != other.total) return false
            if (players != other.players) return false

            return true
        }

        // Mixes total and the list hash with the usual multiplier 31. For example, total 2 and a
        // players hash of h give 62 + h.
        override fun hashCode(): Int {
            var result = total
            result = 31 * result + players.hashCode()
            return result
        }

        override fun toString(): String {
            return "PlayerList(total=$total, players=$players)"
        }
    }





    /**
     * Only idCrm, firstName, lastName, eligibleRanking, levelId and sexe have no default. levelId
     * and sexe are nullable but must still be passed explicitly.
     */
    class Player(
        val idCrm: String,
        val ppino: String? = null,
        val picture: String? = null,
        val firstName: String,
        val lastName: String,
        val license: Int? = null,
        val age: Int? = null,
        val codeClubRatt: String? = null,
        val nomClubRatt: String? = null,
        val palmares: Boolean? = null,
        val birthDate: String? = null,
        val licenceClubLabel: String? = null,
        val licenceClubCode: String? = null,
        val city: String? = null,
        val currentRankingLabel: String? = null,
        val currentRankingCode: Int? = null,
        val proficiencyLabel: String? = null,
        val proficiencyCode: String? = null,
        val eligibleRanking: Boolean ,
        var friendStatus: FriendStatus = FriendStatus.NOT_FRIEND,
        var idInvitation: String? = null,
        val levelId: Int?,
        val sexe: String?
    ) {
        /**
         * Compares all 23 fields, including the mutable friendStatus and idInvitation. Two Players
         * with the same idCrm but different friend states are therefore unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Player) return false

            if (idCrm != other.idCrm) return false
            if (ppino != other.ppino) return false
            if (picture != other.picture) return false
            if (firstName != other.firstName) return false
            if (lastName != other.lastName) return false
            if (license != other.license) return false
            if (age != other.age) return false
            if (codeClubRatt != other.codeClubRatt) return false
            if (nomClubRatt != other.nomClubRatt) return false
            if (palmares != other.palmares) return false
            if (birthDate != other.birthDate) return false
            if (licenceClubLabel != other.licenceClubLabel) return false
            if (licenceClubCode != other.licenceClubCode) return false
            if (city != other.city) return false
            if (currentRankingLabel != other.currentRankingLabel) return false
            if (currentRankingCode != other.currentRankingCode) return false
            if (proficiencyLabel != other.proficiencyLabel) return false
            if (proficiencyCode != other.proficiencyCode) return false
            if (eligibleRanking != other.eligibleRanking) return false
            if (friendStatus != other.friendStatus) return false
            if (idInvitation != other.idInvitation) return false
            if (levelId != other.levelId) return false
            if (sexe != other.sexe) return false

            return true
        }

        /**
         * Must cover the same fields as equals, so a field added to one belongs in both and in
         * toString. Each null field contributes 0, and the Int arithmetic wraps silently on
         * overflow.
         */
        override fun hashCode(): Int {
            var result = idCrm.hashCode()
            result = 31 * result + (ppino?.hashCode() ?: 0)
            result = 31 * result + (picture?.hashCode() ?: 0)
            result = 31 * result + firstName.hashCode()
            result = 31 * result + lastName.hashCode()
            result = 31 * result + (license?.hashCode() ?: 0)
            result = 31 * result + (age?.hashCode() ?: 0)
            result = 31 * result + (codeClubRatt?.hashCode() ?: 0)
            result = 31 * result + (nomClubRatt?.hashCode() ?: 0)
            result = 31 * result + (palmares?.hashCode() ?: 0)
            result = 31 * result + (birthDate?.hashCode() ?: 0)
            result = 31 * result + (licenceClubLabel?.hashCode() ?: 0)
            result = 31 * result + (licenceClubCode?.hashCode() ?: 0)
            result = 31 * result + (city?.hashCode() ?: 0)
            result = 31 * result + (currentRankingLabel?.hashCode() ?: 0)
            result = 31 * result + (currentRankingCode?.hashCode() ?: 0)
            result = 31 * result + (proficiencyLabel?.hashCode() ?: 0)
            result = 31 * result + (proficiencyCode?.hashCode() ?: 0)
            // Contributes 1 for true and 0 for false, so it can be mixed in like the other terms.
            result = 31 * result + (if (eligibleRanking) 1 else 0)
            result = 31 * result + friendStatus.hashCode()
            result = 31 * result + (idInvitation?.hashCode() ?: 0)
            result = 31 * result + (levelId?.hashCode() ?: 0)
            result = 31 * result + (sexe?.hashCode() ?: 0)
            return result
        }

        /**
         * Prints every field, including birthDate and city, so any log of a Player carries them.
         */
        override fun toString(): String {
            return "Player(idCrm=$idCrm, ppino=$ppino, picture=$picture, firstName=$firstName, lastName=$lastName, license=$license, age=$age, codeClubRatt=$codeClubRatt, nomClubRatt=$nomClubRatt, palmares=$palmares, birthDate=$birthDate, licenceClubLabel=$licenceClubLabel, licenceClubCode=$licenceClubCode, city=$city, currentRankingLabel=$currentRankingLabel, currentRankingCode=$currentRankingCode, proficiencyLabel=$proficiencyLabel, proficiencyCode=$proficiencyCode, eligibleRanking=$eligibleRanking, friendStatus=$friendStatus, idInvitation=$idInvitation, levelId=$levelId, sexe=$sexe)"
        }
    }
    /**
     * NOT_FRIEND is the default friendStatus for a newly built Player.
     */
    enum class FriendStatus { FRIEND, PENDING, ASKED,NOT_FRIEND }


}
