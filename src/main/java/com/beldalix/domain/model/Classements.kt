/*
 * Groups a current ranking, a best ranking and the latest ranking for each practice, all read by
 * Gson from their annotated keys.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

/**
 * The three latest-ranking fields share ClassementPratique, and any of them may be null.
 */
data class Classements(
    @SerializedName("id") val id: String? = null,
    @SerializedName("classement") val classement: ClassementMax? = null,
    @SerializedName("meilleurClassement") val meilleurClassement: ClassementMax? = null,
    @SerializedName("dernierClassementBeatch") val dernierClassementBeatch: ClassementPratique? = null,
    @SerializedName("dernierClassementTennis") val dernierClassementTennis: ClassementPratique? = null,
    @SerializedName("dernierClassementPadel") val dernierClassementPadel: ClassementPratique? = null,
)
