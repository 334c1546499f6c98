package com.beldalix.domain.model.profile

import com.google.gson.annotations.SerializedName

/** Corps de requête : { "idNiveauPadel": <id> } */
data class NiveauPadelBody(
    @SerializedName("idNiveauPadel") val idNiveauPadel: Int
)
