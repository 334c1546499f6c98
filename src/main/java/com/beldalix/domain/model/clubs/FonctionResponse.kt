/*
 * Gson maps a JSON object onto nullable mutable properties, nesting id as a FonctionIdResponse and
 * qualite as a QualiteResponse.
 */
package com.beldalix.domain.model.clubs

import com.google.gson.annotations.SerializedName

/**
 * The properties are var with null defaults, so keys missing from the JSON stay null and callers
 * can reassign fields after parsing.
 */
data class FonctionResponse(
    @SerializedName("code") var code: String? = null,
    @SerializedName("club") var club: Boolean? = null,
    @SerializedName("comite") var comite: Boolean? = null,
    @SerializedName("echelon") var echelon: Int? = null,
    @SerializedName("id") var id: FonctionIdResponse? = null,
    @SerializedName("libelle") var libelle: String? = null,
    @SerializedName("licencie") var licencie: Boolean? = null,
    @SerializedName("ligue") var ligue: Boolean? = null,
    @SerializedName("qualite") var qualite: QualiteResponse? = null
)
