/*
 * Describes one court as parsed by Gson: boolean flags, integer fields, string ids, a photo URL,
 * and the nested Nature and TypePratique values, all in one flat record.
 */
package com.beldalix.domain.model.clubs

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so Kotlin emits a no-argument constructor and
 * Gson leaves any key missing from the JSON as null. Callers must handle null on each flag rather
 * than treat it as false.
 */
data class Court(
    @SerializedName("couvert") val couvert: Boolean? = null,
    @SerializedName("presenceCreneau") val presenceCreneau: Boolean? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("ordreAffichage") val ordreAffichage: Int? = null,
    @SerializedName("numero") val numero: Int? = null,
    @SerializedName("nature") val nature: Nature? = null,
    @SerializedName("eclaire") val eclaire: Boolean? = null,
    @SerializedName("typePratique") val typePratique: TypePratique? = null,
    @SerializedName("miniTennis") val miniTennis: Boolean? = null,
    @SerializedName("periodeAffichage") val periodeAffichage: Int? = null,
    @SerializedName("omnisport") val omnisport: Boolean? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("idPhoto") val idPhoto: String? = null,
    @SerializedName("homologueParLaLigue") val homologueParLaLigue: Boolean? = null,
    @SerializedName("urlPhoto") val urlPhoto: String? = null,
)
