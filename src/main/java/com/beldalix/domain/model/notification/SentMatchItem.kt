/*
 * Holds one sent match entry mapped from JSON by Gson, carrying match data (id, response, status,
 * time, score, format) with the responder's CRM id and the names of the responder, opponent,
 * organizer and their partners.
 */
package com.beldalix.domain.model.notification

import com.beldalix.domain.model.ChallengeResultScore
import com.google.gson.annotations.SerializedName

data class SentMatchItem(
    @SerializedName("idMatch") var idMatch: String?,
    @SerializedName("response") var response: String?,
    @SerializedName("status") var status: String?,
    @SerializedName("dateTime") var dateTime: String?,
    @SerializedName("score") var score: ChallengeResultScore?,
    @SerializedName("includeRanking") var includeRanking: Boolean?,
    @SerializedName("formatCode") var formatCode: String?,
    @SerializedName("practice") var practice: String?,
    @SerializedName("lastNameResponder") var lastNameResponder: String?,
    @SerializedName("idCrmResponder") var idCrmResponder: Long?,
    @SerializedName("firstNameResponder") var firstNameResponder: String?,
    @SerializedName("firstNameOpponent") var firstNameOpponent: String?,
    @SerializedName("lastNameOpponent") var lastNameOpponent: String?,
    @SerializedName("firstNameOpponentPartner") var firstNameOpponentPartner: String?,
    @SerializedName("lastNameOpponentPartner") var lastNameOpponentPartner: String?,
    @SerializedName("firstNameOrganizer") var firstNameOrganizer: String?,
    @SerializedName("lastNameOrganizer") var lastNameOrganizer: String?,
    @SerializedName("firstNameOrganizerPartner") var firstNameOrganizerPartner: String?,
    @SerializedName("lastNameOrganizerPartner") var lastNameOrganizerPartner: String?,
)
