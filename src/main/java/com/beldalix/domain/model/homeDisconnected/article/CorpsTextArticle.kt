/*
 * Gson-mapped block of article body text, with a type, the text and a list of typed spans.
 */
package com.beldalix.domain.model.homeDisconnected.article

import com.google.gson.annotations.SerializedName

data class CorpsTextArticle(
    @SerializedName("type")
    val type: String?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("spans")
    val spans: List<SpansArticle>
)
