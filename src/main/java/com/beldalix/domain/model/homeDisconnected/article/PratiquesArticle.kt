/*
 * Gson-mapped practices reference that carries only a nullable link type.
 */
package com.beldalix.domain.model.homeDisconnected.article

import com.google.gson.annotations.SerializedName

data class PratiquesArticle(
    @SerializedName("link_type")
    val link_type: String?
)
