package com.beldalix.domain.model.profile

import com.google.gson.annotations.SerializedName

/** Niveau de padel : identifiant et libellé */
data class NiveauPadel(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("libelle") val libelle: String? = null
)
