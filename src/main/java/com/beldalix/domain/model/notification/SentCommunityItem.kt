/*
 * Gson model of a community invitation the user sent, with the responder's names, CRM id and a raw
 * status string.
 */
package com.beldalix.domain.model.notification

import com.google.gson.annotations.SerializedName

/**
 * Mirrors ReceivedCommunityItem but names the responder rather than the requester; the status
 * string parses the same way through NotificationStatus.fromValue.
 */
data class SentCommunityItem(

    @field:SerializedName("dateCreated")
	val dateCreated: String? = null,

    @field:SerializedName("dateModified")
	val dateModified: String? = null,

    @field:SerializedName("lastNameResponder")
	val lastNameResponder: String? = null,

    @field:SerializedName("idCrmResponder")
	val idCrmResponder: Long? = null,

    @field:SerializedName("firstNameResponder")
	val firstNameResponder: String? = null,

    @field:SerializedName("idInvitation")
	val idInvitation: String? = null,

    @field:SerializedName("status")
	val status: String? = null
)
