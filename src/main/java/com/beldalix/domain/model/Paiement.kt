/*
 * Holds payment amounts that Gson reads from JSON: a base amount due, an amount due, and
 * reductions for additional events and for members, each nullable.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class Paiement(

    @SerializedName("montantReductionEpreuveSuppl")
    val montantReductionEpreuveSuppl: Double? = null,

    @SerializedName("montantReductionAdherent")
    val montantReductionAdherent: Double? = null,

    @SerializedName("montantDuBase")
    val montantDuBase: Double? = null,

    @SerializedName("montantDu")
    val montantDu: Double? = null

) {

}
