/*
 * Gson model of a proposed licence: code, label, millesime and the already-licensed flag are
 * non-null types.
 */
package com.beldalix.domain.model.tournoi.offers

import com.google.gson.annotations.SerializedName

/**
 * The pending licence, club-change flag, both ids, required document type, tariff and end date are
 * nullable, and the end date stays an unparsed string.
 */
data class LicenseProposedResponse(
    @SerializedName("code")
    var code: String,
    @SerializedName("libelle")
    var libelle: String,
    @SerializedName("millesime")
    var millesime: Int,
    @SerializedName("dejaLicencie")
    var dejaLicencie: Boolean,
    @SerializedName("licenceEnAttente")
    var licenceEnAttente: LicenceEnAttenteResponse?,
    @SerializedName("changementDeClubNecessaire")
    var changementDeClubNecessaire: Boolean?,
    @SerializedName("idCrm")
    var idCrm: String?,
    @SerializedName("idPersonne")
    var idPersonne: String?,
    @SerializedName("typeDocumentNecessaire")
    var typeDocumentNecessaire: String?,
    @SerializedName("tarif")
    var tarif: TarifLicenseResponse?,
    @SerializedName("dateFinValidite")
    var dateFinValidite: String?
)
