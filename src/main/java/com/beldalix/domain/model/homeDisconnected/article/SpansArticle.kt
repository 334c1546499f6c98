/*
 * Gson-mapped span of a body text block, with a nullable start, end and type.
 */
package com.beldalix.domain.model.homeDisconnected.article

import com.google.gson.annotations.SerializedName

data class SpansArticle(
    @SerializedName("start")
    val start: Int?,
    @SerializedName("end")
    val end: Int?,
    @SerializedName("type")
    val type: String?
)
