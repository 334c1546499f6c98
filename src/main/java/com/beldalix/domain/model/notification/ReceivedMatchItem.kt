/*
 * Gson model of a match notification the user received: the match id, place, time, status, score,
 * ranking flag, format and practice, and the names of the organizer, the opponent and their
 * partners. Gson builds it with the no-argument constructor and fills each var by reflection, so
 * every field stays null when the JSON leaves it out. equals, hashCode and toString are written by
 * hand over the same 17 fields, so a new field must be added to all three to keep equal items
 * hashing alike.
 */
package com.beldalix.domain.model.notification

import com.beldalix.domain.model.ChallengeResultScore
import com.google.gson.annotations.SerializedName

/**
 * A plain class with mutable vars rather than a data class, so the value methods below are its
 * only equality and text form.
 */
class ReceivedMatchItem {

	@SerializedName("idMatch")
	var idMatch: String? = null

	@SerializedName("location")
	var location: String? = null

	@SerializedName("dateTime")
	var dateTime: String? = null

	@SerializedName("status")
	var status: String? = null

	@SerializedName("score")
	var score: ChallengeResultScore? = null

	@SerializedName("includeRanking")
	var includeRanking: Boolean? = null

	@SerializedName("formatCode")
	var formatCode: String? = null

	@SerializedName("practice")
	var practice: String? = null

	@SerializedName("lastNameOrganizer")
	var lastNameOrganizer: String? = null

	@SerializedName("idCrmOrganizer")
	var idCrmOrganizer: Long? = null

	@SerializedName("firstNameOrganizer")
	var firstNameOrganizer: String? = null

	@SerializedName("firstNameOrganizerPartner")
	var firstNameOrganizerPartner: String? = null

	/**
	 * Private, so no code can read it, yet Gson still fills it, and equals, hashCode and toString
	 * still use it; the same holds for the other two private last-name fields.
	 */
	@SerializedName("lastNameOrganizerPartner")
	private var lastNameOrganizerPartner: String? = null

	@SerializedName("firstNameOpponent")
	var firstNameOpponent: String? = null

	@SerializedName("lastNameOpponent")
	private var lastNameOpponent: String? = null

	@SerializedName("firstNameOpponentPartner")
	var firstNameOpponentPartner: String? = null

	@SerializedName("lastNameOpponentPartner")
	private var lastNameOpponentPartner: String? = null


	/**
	 * Same instance gives true at once; anything that is not a ReceivedMatchItem gives false
	 * before any field is compared.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ReceivedMatchItem) return false

		// Equal only when all 17 fields match; == is null-safe, so two nulls count as equal, and
		// score uses ChallengeResultScore's own equals.
		return idMatch == other.idMatch &&
				location == other.location &&
				dateTime == other.dateTime &&
				status == other.status &&
				score == other.score &&
				includeRanking == other.includeRanking &&
				formatCode == other.formatCode &&
				practice == other.practice &&
				lastNameOrganizer == other.lastNameOrganizer &&
				idCrmOrganizer == other.idCrmOrganizer &&
				firstNameOrganizer == other.firstNameOrganizer &&
				firstNameOrganizerPartner == other.firstNameOrganizerPartner &&
				lastNameOrganizerPartner == other.lastNameOrganizerPartner &&
				firstNameOpponent == other.firstNameOpponent &&
				lastNameOpponent == other.lastNameOpponent &&
				firstNameOpponentPartner == other.firstNameOpponentPartner &&
				lastNameOpponentPartner == other.lastNameOpponentPartner
	}

	/**
	 * Each step multiplies the running result by 31 and adds the next field's hash, counting null
	 * as 0, so an item with every field null hashes to 0. Int overflow wraps silently, and the
	 * field order must stay fixed for the value to stay stable.
	 */
	override fun hashCode(): Int {
		var result = idMatch?.hashCode() ?: 0
		result = 31 * result + (location?.hashCode() ?: 0)
		result = 31 * result + (dateTime?.hashCode() ?: 0)
		result = 31 * result + (status?.hashCode() ?: 0)
		result = 31 * result + (score?.hashCode() ?: 0)
		result = 31 * result + (includeRanking?.hashCode() ?: 0)
		result = 31 * result + (formatCode?.hashCode() ?: 0)
		result = 31 * result + (practice?.hashCode() ?: 0)
		result = 31 * result + (lastNameOrganizer?.hashCode() ?: 0)
		result = 31 * result + (idCrmOrganizer?.hashCode() ?: 0)
		result = 31 * result + (firstNameOrganizer?.hashCode() ?: 0)
		result = 31 * result + (firstNameOrganizerPartner?.hashCode() ?: 0)
		result = 31 * result + (lastNameOrganizerPartner?.hashCode() ?: 0)
		result = 31 * result + (firstNameOpponent?.hashCode() ?: 0)
		result = 31 * result + (lastNameOpponent?.hashCode() ?: 0)
		result = 31 * result + (firstNameOpponentPartner?.hashCode() ?: 0)
		result = 31 * result + (lastNameOpponentPartner?.hashCode() ?: 0)
		return result
	}

	/**
	 * Prints the private last-name fields as well, and a null field prints as the text "null".
	 */
	override fun toString(): String {
		return "ReceivedMatchItem(idMatch=$idMatch, location=$location, dateTime=$dateTime, status=$status, score=$score, includeRanking=$includeRanking, formatCode=$formatCode, practice=$practice, lastNameOrganizer=$lastNameOrganizer, idCrmOrganizer=$idCrmOrganizer, firstNameOrganizer=$firstNameOrganizer, firstNameOrganizerPartner=$firstNameOrganizerPartner, lastNameOrganizerPartner=$lastNameOrganizerPartner, firstNameOpponent=$firstNameOpponent, lastNameOpponent=$lastNameOpponent, firstNameOpponentPartner=$firstNameOpponentPartner, lastNameOpponentPartner=$lastNameOpponentPartner)"
	}
}
