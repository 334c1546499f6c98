/*
 * Gson-mapped single article with its identifiers, tags, slugs, languages, linked documents and
 * DataArticle payload. Gson reads the two publication dates into java.util.Date using its
 * configured date handling. In toHomeDisconnectedResponse, id becomes the entry code, and data
 * supplies the name and the photo url.
 */
package com.beldalix.domain.model.homeDisconnected.article

import com.google.gson.annotations.SerializedName

import java.util.Date

data class HomeDisconnectedArticleResult(
    @SerializedName("id")
    val id: String,
    @SerializedName("uid")
    val uid: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("href")
    val href: String?,
    @SerializedName("tags")
    val tags: List<String>,
    @SerializedName("first_publication_date")
    val first_publication_date: Date,
    @SerializedName("last_publication_date")
    val last_publication_date: Date,
    @SerializedName("slugs")
    val slugs: List<String>,
    @SerializedName("linked_documents")
    val linked_documents: List<String>,
    @SerializedName("lang")
    val lang: String?,
    @SerializedName("alternate_languages")
    val alternate_languages: List<String>,
    @SerializedName("data")
    val data: DataArticle
)
