/*
 * One email entry, nested in both EmailBody and EmailResponse, carrying sender, recipients,
 * template settings and a status, each bound by Gson to its capitalised key.
 */
package com.beldalix.domain.model.email

import com.google.gson.annotations.SerializedName

data class Message(
    @SerializedName("Variables")
    val variables: Variables? = null,
    @SerializedName("From")
    val from: From? = null,
    @SerializedName("To")
    val to: List<To> = listOf(),
    @SerializedName("Subject")
    val subject: String? = null,
    @SerializedName("TemplateID")
    val templateID: Int? = null,
    @SerializedName("TemplateLanguage")
    val templateLanguage: Boolean? = null,
    @SerializedName("Status")
    val status: String? = null,
    @SerializedName("Cc")
    val cc: List<Any>? = null,
    @SerializedName("Bcc")
    val bcc: List<Any>? = null,
    @SerializedName("CustomID")
    val customID: String? = null
)
