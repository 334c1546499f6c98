/*
 * Top-level Gson model of one offer document: metadata such as id, type, publication dates and
 * language sit beside a nested data object holding the offer content.
 */
package com.beldalix.domain.model.offers

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable with null defaults, so absent JSON keys or a missing data block yield
 * null rather than a parse error; publication dates remain plain strings.
 */
data class OfferAdvantagesResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("uid") val uid: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("href") val href: String? = null,

    // Nullable list
    @SerializedName("tags") val tags: List<String>? = null,

    @SerializedName("first_publication_date") val firstPublicationDate: String? = null,
    @SerializedName("last_publication_date") val lastPublicationDate: String? = null,

    // Nullable list
    @SerializedName("slugs") val slugs: List<String>? = null,
    @SerializedName("linked_documents") val linkedDocuments: List<String>? = null,
    @SerializedName("lang") val lang: String? = null,
    @SerializedName("alternate_languages") val alternateLanguages: List<String>? = null,

    // Nested `data`
    @SerializedName("data") val data: DataResponse? = null,
)
