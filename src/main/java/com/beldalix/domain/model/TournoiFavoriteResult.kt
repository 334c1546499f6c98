/*
 * Read-only Gson-mapped pair of a numeric idHomologation and a type string, both null when absent.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class TournoiFavoriteResult(
    @SerializedName("idHomologation")
    val idHomologation: Long? = null,
    @SerializedName("type")
    val type: String? = null
)
