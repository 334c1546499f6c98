/*
 * A millesime entry that Gson reads, with start and end dates as strings and the year as an Int,
 * all nullable.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

data class MillesimeResponse(
    @SerializedName("dateDebut")
    var dateDebut: String?,
    @SerializedName("dateFin")
    var dateFin: String?,
    @SerializedName("millesime")
    var millesime: Int?
)
