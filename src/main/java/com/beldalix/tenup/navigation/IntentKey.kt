/*
 * Models navigation destinations as typed argument holders: each subclass of the sealed IntentKey
 * carries the values one screen needs, and an IntentResolver for that subclass turns it into an
 * Intent. Both subclasses are plain classes whose hand-written equals, hashCode and toString each
 * walk every constructor property in declaration order. This gives them data-class-like value
 * semantics without copy or componentN. Keeping those three methods in step with the constructor
 * is the main rule to hold when changing either key. Only PlayerProfileKey also implements
 * Serializable, so it alone can be passed where a Serializable is required.
 */
package com.beldalix.tenup.navigation

import java.io.Serializable

/**
 * Being sealed, the set of keys is fixed at compile time and a when over IntentKey can be
 * exhaustive. IntentResolver is generic over a subclass and IntentResolverKey takes its KClass, so
 * each subclass can be matched to a resolver by class.
 */
sealed class IntentKey {

    /**
     * Carries one match from the player's side: the player, an optional partner, a required first
     * opponent and an optional second one, plus result, score, date and flags. Every partner and
     * second-opponent field defaults to null, so a key built from the required fields alone has
     * none of them. gameConditions and the four level fields are nullable yet have no default, so
     * each call site must pass them, even as null.
     */
    class StatsMatchKey(
        val playerIdCrm: String,
        val playerFirstname: String,
        val playerLastname: String,
        val playerRanking: String,
        val partnerIdCrm: String? = null,
        val partnerFirstname: String? = null,
        val partnerLastname: String? = null,
        val partnerAnonym: Boolean? = null,
        val partnerRanking: String? = null,
        val opponent1IdCrm: String? = null,
        val opponent1IdAdversaire: Int? = null,
        val opponent2IdAdversaire: Int? = null,
        val opponent1Firstname: String,
        val opponent1Lastname: String,
        val opponent1Anonym: Boolean? = null,
        val opponent1Ranking: String,
        val opponent2IdCrm: String? = null,
        val opponent2Firstname: String? = null,
        val opponent2Lastname: String? = null,
        val opponent2Anonym: Boolean? = null,
        val opponent2Ranking: String? = null,
        val isPlayerWinner: Boolean,
        val score: String,
        val libelle: String? = null,
        val gameConditions: String?,
        val matchDate: Long,
        val idTournoi: String?= null,
        val isOtherPlayer: Boolean,
        val isLeisureMatch: Boolean = false,
        val practiceLabel: String? = null,
        val location: String? = null,
        val idLeisureMatch: String? = null,
        val fromCoach: Boolean = false,
        val playerLevel: Int?,
        val partnerLevel: Int?,
        val opponent1Level: Int?,
        val opponent2Level: Int?,
        val wo: Boolean = false,
        val pec: Boolean = false,
        val playerRankingDouble: String? = null,
    ) : IntentKey() {

        // Value equality over all 40 properties, returning false at the first mismatch. Nullable
        // properties compare with Kotlin ==, so null equals null and null never equals a value. A
        // property added to the constructor but not here would let two keys that differ only in it
        // compare equal; the same holds for hashCode and toString below.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Rejects null and any other IntentKey subclass, and smart-casts other so its
            // properties can be read below.
            if (other !is StatsMatchKey) return false
            if (playerIdCrm != other.playerIdCrm) return false
            if (playerFirstname != other.playerFirstname) return false
            if (playerLastname != other.playerLastname) return false
            if (playerRanking != other.playerRanking) return false
            if (partnerIdCrm != other.partnerIdCrm) return false
            if (partnerFirstname != other.partnerFirstname) return false
            if (partnerLastname != other.partnerLastname) return false
            if (partnerAnonym != other.partnerAnonym) return false
            if (partnerRanking != other.partnerRanking) return false
            if (opponent1IdCrm != other.opponent1IdCrm) return false
            if (opponent1IdAdversaire != other.opponent1IdAdversaire) return false
            if (opponent2IdAdversaire != other.opponent2IdAdversaire) return false
            if (opponent1Firstname != other.opponent1Firstname) return false
            if (opponent1Lastname != other.opponent1Lastname) return false
            if (opponent1Anonym != other.opponent1Anonym) return false
            if (opponent1Ranking != other.opponent1Ranking) return false
            if (opponent2IdCrm != other.opponent2IdCrm) return false
            if (opponent2Firstname != other.opponent2Firstname) return false
            if (opponent2Lastname != other.opponent2Lastname) return false
            if (opponent2Anonym != other.opponent2Anonym) return false
            if (opponent2Ranking != other.opponent2Ranking) return false
            if (isPlayerWinner != other.isPlayerWinner) return false
            if (score != other.score) return false
            if (libelle != other.libelle) return false
            if (gameConditions != other.gameConditions) return false
            if (matchDate != other.matchDate) return false
            if (idTournoi != other.idTournoi) return false
            if (isOtherPlayer != other.isOtherPlayer) return false
            if (isLeisureMatch != other.isLeisureMatch) return false
            if (practiceLabel != other.practiceLabel) return false
            if (location != other.location) return false
            if (idLeisureMatch != other.idLeisureMatch) return false
            if (fromCoach != other.fromCoach) return false
            if (playerLevel != other.playerLevel) return false
            if (partnerLevel != other.partnerLevel) return false
            if (opponent1Level != other.opponent1Level) return false
            if (opponent2Level != other.opponent2Level) return false
            if (wo != other.wo) return false
            if (pec != other.pec) return false
            if (playerRankingDouble != other.playerRankingDouble) return false
            return true
        }

        // Folds the same properties, in the same order as equals, into one Int: each step
        // multiplies the running value by 31 and adds the next hash, with null giving 0, so equal
        // keys hash equal. Example: if playerIdCrm hashes to 5 and playerFirstname to 2, result
        // after the second line is 31 * 5 + 2 = 157. Int overflow wraps silently and only
        // scrambles the value.
        override fun hashCode(): Int {
            var result = playerIdCrm.hashCode()
            result = 31 * result + playerFirstname.hashCode()
            result = 31 * result + playerLastname.hashCode()
            result = 31 * result + playerRanking.hashCode()
            result = 31 * result + (partnerIdCrm?.hashCode() ?: 0)
            result = 31 * result + (partnerFirstname?.hashCode() ?: 0)
            result = 31 * result + (partnerLastname?.hashCode() ?: 0)
            result = 31 * result + (partnerAnonym?.hashCode() ?: 0)
            result = 31 * result + (partnerRanking?.hashCode() ?: 0)
            result = 31 * result + (opponent1IdCrm?.hashCode() ?: 0)
            result = 31 * result + (opponent1IdAdversaire?.hashCode() ?: 0)
            result = 31 * result + (opponent2IdAdversaire?.hashCode() ?: 0)
            result = 31 * result + opponent1Firstname.hashCode()
            result = 31 * result + opponent1Lastname.hashCode()
            result = 31 * result + (opponent1Anonym?.hashCode() ?: 0)
            result = 31 * result + opponent1Ranking.hashCode()
            result = 31 * result + (opponent2IdCrm?.hashCode() ?: 0)
            result = 31 * result + (opponent2Firstname?.hashCode() ?: 0)
            result = 31 * result + (opponent2Lastname?.hashCode() ?: 0)
            result = 31 * result + (opponent2Anonym?.hashCode() ?: 0)
            result = 31 * result + (opponent2Ranking?.hashCode() ?: 0)
            // The if expression is the whole right operand, so a true flag adds 1 and a false one
            // adds 0 to 31 * result.
            result = 31 * result + if (isPlayerWinner) 1 else 0
            result = 31 * result + score.hashCode()
            result = 31 * result + (libelle?.hashCode() ?: 0)
            result = 31 * result + (gameConditions?.hashCode() ?: 0)
            // Long.hashCode xors the high and low 32 bits, so a matchDate of 0 adds 0.
            result = 31 * result + matchDate.hashCode()
            result = 31 * result + (idTournoi?.hashCode() ?: 0)
            result = 31 * result + if (isOtherPlayer) 1 else 0
            result = 31 * result + if (isLeisureMatch) 1 else 0
            result = 31 * result + (practiceLabel?.hashCode() ?: 0)
            result = 31 * result + (location?.hashCode() ?: 0)
            result = 31 * result + (idLeisureMatch?.hashCode() ?: 0)
            result = 31 * result + if (fromCoach) 1 else 0
            result = 31 * result + (playerLevel?.hashCode() ?: 0)
            result = 31 * result + (partnerLevel?.hashCode() ?: 0)
            result = 31 * result + (opponent1Level?.hashCode() ?: 0)
            result = 31 * result + (opponent2Level?.hashCode() ?: 0)
            result = 31 * result + if (wo) 1 else 0
            result = 31 * result + if (pec) 1 else 0
            result = 31 * result + (playerRankingDouble?.hashCode() ?: 0)
            return result
        }

        // Lists every property as name=value in declaration order; nulls print as null, and names
        // and ids appear in full.
        override fun toString(): String {
            return "StatsMatchKey(playerIdCrm=$playerIdCrm, playerFirstname=$playerFirstname, " +
                "playerLastname=$playerLastname, playerRanking=$playerRanking, partnerIdCrm=$partnerIdCrm, " +
                "partnerFirstname=$partnerFirstname, partnerLastname=$partnerLastname, " +
                "partnerAnonym=$partnerAnonym, partnerRanking=$partnerRanking, opponent1IdCrm=$opponent1IdCrm, " +
                "opponent1IdAdversaire=$opponent1IdAdversaire, opponent2IdAdversaire=$opponent2IdAdversaire, " +
                "opponent1Firstname=$opponent1Firstname, opponent1Lastname=$opponent1Lastname, " +
                "opponent1Anonym=$opponent1Anonym, opponent1Ranking=$opponent1Ranking, " +
                "opponent2IdCrm=$opponent2IdCrm, opponent2Firstname=$opponent2Firstname, " +
                "opponent2Lastname=$opponent2Lastname, opponent2Anonym=$opponent2Anonym, " +
                "opponent2Ranking=$opponent2Ranking, isPlayerWinner=$isPlayerWinner, score=$score, " +
                "libelle=$libelle, gameConditions=$gameConditions, matchDate=$matchDate, idTournoi=$idTournoi, " +
                "isOtherPlayer=$isOtherPlayer, isLeisureMatch=$isLeisureMatch, practiceLabel=$practiceLabel, " +
                "location=$location, idLeisureMatch=$idLeisureMatch, fromCoach=$fromCoach, " +
                "playerLevel=$playerLevel, partnerLevel=$partnerLevel, opponent1Level=$opponent1Level, " +
                "opponent2Level=$opponent2Level, wo=$wo, pec=$pec, playerRankingDouble=$playerRankingDouble)"
        }
    }

    /**
     * Carries a player's profile data for one destination. Only idCrm and sexe lack defaults; sexe
     * is nullable but must still be passed. Serializable works because every property is a String,
     * Int, Boolean or the nested FriendStatus enum, all of them serializable. With no
     * serialVersionUID declared, the JVM derives one from the class shape, so adding, removing or
     * retyping a property can make a key serialized by another build fail to deserialize.
     */
    class PlayerProfileKey(
        val fromCoach: Boolean = false,
        val firstName: String? = null,
        val lastName: String? = null,
        val birthDate: String? = null,
        val age: Int? = null,
        val userPicture: String? = null,
        val clubOrCity: String? = null,
        val friendStatus: FriendStatus? = null,
        val idCrm: String,
        val isRanked: Boolean? = null,
        val idInvitation: String? = null,
        val ranking: String? = null,
        val ppino: String? = null,
        val eligibleMatchLibre: Boolean? = null,
        val levelId: Int? = null,
        val isDeepLink: Boolean = false,
        val certificate: Boolean? = null,
        val license: Int? = null,
        val sexe: String?,
        val categorieAgeId: String? = null,
    ) : IntentKey(), Serializable {

        /**
         * Enum constants serialize by name, so renaming one stops keys that stored the old name
         * from being read back. Its hashCode is identity-based, which hashCode below folds in.
         */
        enum class FriendStatus {
            FRIEND,
            PENDING,
            ASKED,
            NOT_FRIEND
        }

        /**
         * Same rule as StatsMatchKey.equals: every property, compared with == in declaration
         * order, failing at the first difference.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PlayerProfileKey) return false
            if (fromCoach != other.fromCoach) return false
            if (firstName != other.firstName) return false
            if (lastName != other.lastName) return false
            if (birthDate != other.birthDate) return false
            if (age != other.age) return false
            if (userPicture != other.userPicture) return false
            if (clubOrCity != other.clubOrCity) return false
            if (friendStatus != other.friendStatus) return false
            if (idCrm != other.idCrm) return false
            if (isRanked != other.isRanked) return false
            if (idInvitation != other.idInvitation) return false
            if (ranking != other.ranking) return false
            if (ppino != other.ppino) return false
            if (eligibleMatchLibre != other.eligibleMatchLibre) return false
            if (levelId != other.levelId) return false
            if (isDeepLink != other.isDeepLink) return false
            if (certificate != other.certificate) return false
            if (license != other.license) return false
            if (sexe != other.sexe) return false
            if (categorieAgeId != other.categorieAgeId) return false
            return true
        }

        /**
         * Starts from fromCoach as 1 or 0 rather than a hash, then folds the rest by 31. Example:
         * fromCoach true and firstName null give 31 * 1 + 0 = 31 after the second line.
         */
        override fun hashCode(): Int {
            var result = if (fromCoach) 1 else 0
            result = 31 * result + (firstName?.hashCode() ?: 0)
            result = 31 * result + (lastName?.hashCode() ?: 0)
            result = 31 * result + (birthDate?.hashCode() ?: 0)
            result = 31 * result + (age?.hashCode() ?: 0)
            result = 31 * result + (userPicture?.hashCode() ?: 0)
            result = 31 * result + (clubOrCity?.hashCode() ?: 0)
            // Enum hashCode is identity-based, so the key's hash can differ between process runs
            // for equal contents. It stays consistent within one process, which is all equals
            // needs.
            result = 31 * result + (friendStatus?.hashCode() ?: 0)
            // idCrm is non-null, so its hash is taken directly with no null fallback.
            result = 31 * result + idCrm.hashCode()
            result = 31 * result + (isRanked?.hashCode() ?: 0)
            result = 31 * result + (idInvitation?.hashCode() ?: 0)
            result = 31 * result + (ranking?.hashCode() ?: 0)
            result = 31 * result + (ppino?.hashCode() ?: 0)
            result = 31 * result + (eligibleMatchLibre?.hashCode() ?: 0)
            result = 31 * result + (levelId?.hashCode() ?: 0)
            result = 31 * result + if (isDeepLink) 1 else 0
            result = 31 * result + (certificate?.hashCode() ?: 0)
            result = 31 * result + (license?.hashCode() ?: 0)
            result = 31 * result + (sexe?.hashCode() ?: 0)
            result = 31 * result + (categorieAgeId?.hashCode() ?: 0)
            return result
        }

        /**
         * Prints every property in declaration order, including birthDate, age and license values.
         */
        override fun toString(): String {
            return "PlayerProfileKey(fromCoach=$fromCoach, firstName=$firstName, lastName=$lastName, " +
                "birthDate=$birthDate, age=$age, userPicture=$userPicture, clubOrCity=$clubOrCity, " +
                "friendStatus=$friendStatus, idCrm=$idCrm, isRanked=$isRanked, idInvitation=$idInvitation, " +
                "ranking=$ranking, ppino=$ppino, eligibleMatchLibre=$eligibleMatchLibre, levelId=$levelId, " +
                "isDeepLink=$isDeepLink, certificate=$certificate, license=$license, sexe=$sexe, " +
                "categorieAgeId=$categorieAgeId)"
        }
    }
}
