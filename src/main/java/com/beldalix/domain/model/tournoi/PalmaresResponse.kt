/*
 * A palmares response for Gson that groups identity, rankings, singles and doubles match lists,
 * the next calculation date and a summary.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

/**
 * Classements, afficherNiveauGalaxie and synthesePalmares are nullable, while the other five
 * properties are typed as non-null.
 */
data class PalmaresResponse(
    @SerializedName("identite")
    var identite: IdentityResponse,
    @SerializedName("classements")
    var classements: Classement?,
    @SerializedName("afficherNiveauGalaxie")
    var afficherNiveauGalaxie: Boolean?,
    @SerializedName("consentementContact")
    var consentementContact: Boolean,
    @SerializedName("matchSimpleList")
    var matchSimpleList: List<MatchDetails>,
    @SerializedName("matchDoubleList")
    var matchDoubleList: List<MatchDetails>,
    @SerializedName("prochainCalcul")
    var prochainCalcul: String,
    @SerializedName("synthesePalmares")
    var synthesePalmares: SynthesePalmares?
)
