package com.beldalix.domain.model.profile

import com.google.gson.annotations.SerializedName

/**
 * Visibilité d'un joueur
 *  - Visibibilité avec restriction club
 *  - Visibilité publique
 */
data class UserVisibility(
        @SerializedName("clubRestrictions") val clubRestrictions: List<String>? = null,
        @SerializedName("scope") val scope: String? = null
)
