/*
 * Gson-mapped licence offer: its validity window, eligibility, millesime and adult and youth
 * prices.
 */
package com.beldalix.domain.model.licence

import com.google.gson.annotations.SerializedName

/**
 * Dates stay as raw strings and prices as Double; every field defaults to null, so a key that is
 * absent stays null.
 */
data class LicencesDispo(
    @SerializedName("debutValidite")
    var debutValidite: String? = null,
    @SerializedName("eligibilite")
    var eligibilite: Boolean? = null,
    @SerializedName("finValidite")
    var finValidite: String? = null,
    @SerializedName("millesime")
    var millesime: Int? = null,
    @SerializedName("tarifAdulte")
    var tarifAdulte: Double? = null,
    @SerializedName("tarifJeune")
    var tarifJeune: Double? = null)
