/*
 * A record-lines model for Gson with millesimes, the next calculation date, identity, the practice
 * referential, match lists by type, rankings and calculation dates.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

/**
 * The three match-list properties have names that differ from their JSON keys, so matchDoubleList
 * fills matchsDouble, and the annotations must stay when they are renamed.
 */
data class RecordLinesResponseV2(
    @SerializedName("millesimes")
    var millesimes: List<MillesimeResponse>,
    @SerializedName("prochainCalcul")
    var prochainCalcul: String,
    @SerializedName("identite")
    var identite: IdentityResponse,
    @SerializedName("referentielPratiques")
    var referentielPratiques: List<ReferentielPratiqueResponse>,
    @SerializedName("matchDoubleList")
    var matchsDouble: List<MatchDoubleResponse>?,
    @SerializedName("matchSimpleList")
    var matchsSimple: List<MatchSimpleResponse>?,
    @SerializedName("matchAmicalList")
    var matchsAmical: List<MatchAmicalResponse>?,
    @SerializedName("classements")
    var classements: Classement?,
    @SerializedName("datesCalculs")
    var datesCalculs: List<DatesCalculs>?
)
