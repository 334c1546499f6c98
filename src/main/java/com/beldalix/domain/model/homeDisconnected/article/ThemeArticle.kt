/*
 * Gson-mapped reference to an article theme, with an id, type, tags, language, slug, publication
 * dates and link type. All of these fields are nullable except isBroken, which is a plain Boolean.
 */
package com.beldalix.domain.model.homeDisconnected.article

import com.google.gson.annotations.SerializedName

import java.util.Date

data class ThemeArticle(
    @SerializedName("id")
    val id: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("tags")
    val tags: List<String>?,
    @SerializedName("lang")
    val lang: String?,
    @SerializedName("slug")
    val slug: String?,
    @SerializedName("first_publication_date")
    val first_publication_date: Date?,
    @SerializedName("last_publication_date")
    val last_publication_date: Date?,
    @SerializedName("link_type")
    val link_type: String?,
    @SerializedName("isBroken")
    val isBroken: Boolean
)
