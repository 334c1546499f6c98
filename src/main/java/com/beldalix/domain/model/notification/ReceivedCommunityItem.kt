/*
 * Gson model of a community invitation someone else sent to the user, with the requester's names,
 * CRM id and a raw status string.
 */
package com.beldalix.domain.model.notification

import com.google.gson.annotations.SerializedName

/**
 * The status stays a String; NotificationStatus.fromValue turns it into a typed status, or null if
 * unknown.
 */
data class ReceivedCommunityItem(

    @field:SerializedName("dateCreated")
	val dateCreated: String? = null,

    @field:SerializedName("dateModified")
	val dateModified: String? = null,

    @field:SerializedName("firstNameRequester")
	val firstNameRequester: String? = null,

    @field:SerializedName("idCrmRequester")
	val idCrmRequester: Long? = null,

    @field:SerializedName("idInvitation")
	val idInvitation: String? = null,

    @field:SerializedName("lastNameRequester")
	val lastNameRequester: String? = null,

    @field:SerializedName("status")
	val status: String? = null
)
