/*
 * Pairs a ranking identifier with its ranking label, which may be null, for Gson.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

data class RecordPlayer(
    @SerializedName("idClassement")
    var idClassement : String,
    @SerializedName("classement")
    var classement: String?
)
