/*
 * Court search result as Gson reads it, holding slot counts and the list of installations.
 */
package com.beldalix.domain.model.court

import com.google.gson.annotations.SerializedName

/**
 * Because installations defaults to an empty list, a reply without that key still yields a list to
 * iterate.
 */
data class CourtResponse(
    @SerializedName("nombreDeCreneauxDisponibles")
    val nombreDeCreneauxDisponibles: Int? = null,
    @SerializedName("installations")
    val installations: List<InstallationsItem> = emptyList(),
    @SerializedName("nombreDeCreneaux")
    val nombreDeCreneaux: Int? = null
)
