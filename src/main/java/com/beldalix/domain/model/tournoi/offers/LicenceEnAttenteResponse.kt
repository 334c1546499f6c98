/*
 * Gson model of a pending licence whose four properties are private, so other code sees them only
 * through generated toString and equals.
 */
package com.beldalix.domain.model.tournoi.offers

import com.google.gson.annotations.SerializedName

data class LicenceEnAttenteResponse(
    @SerializedName("code")
    private var code: String,
    @SerializedName("libelle")
    private var libelle: String,
    @SerializedName("nouveauLicencie")
    private var nouveauLicencie: Boolean,
    @SerializedName("valide")
    private var valide: Boolean
)
