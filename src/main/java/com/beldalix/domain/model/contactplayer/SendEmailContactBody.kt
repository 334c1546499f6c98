/*
 * Request body, serialized by Gson, for a contact message from one CRM id to another, with flags
 * choosing whether email and telephone are shared.
 */
package com.beldalix.domain.model.contactplayer

import com.google.gson.annotations.SerializedName

data class SendEmailContactBody(
    @SerializedName("message")
    val message: String,
    @SerializedName("idCrmRequester")
    val idCrmRequester: String,
    @SerializedName("idCrmResponder")
    val idCrmResponder: String,
    @SerializedName("shareEmail")
    val shareEmail: Boolean,
    @SerializedName("shareTelephone")
    val shareTelephone: Boolean,
)
