/*
 * Holds one licence record that Gson reads from JSON, with each property bound to the key named in
 * its @SerializedName annotation.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves that
 * property null. Callers must null-check each value, including the nested TypeLicence and
 * DernierClassement objects.
 */
data class LicenseResponse(
    @SerializedName("typeLicence") val typeLicence: TypeLicence? = null,
    @SerializedName("demandeClassementRequiseSiCompetition") val demandeClassementRequiseSiCompetition: Boolean? = null,
    @SerializedName("millesimeDernierClassement") val millesimeDernierClassement: Int? = null,
    @SerializedName("licenceActive") val licenceActive: Boolean? = null,
    @SerializedName("typeCertificat") val typeCertificat: String? = null,
    @SerializedName("france17AnsOuMoins") val france17AnsOuMoins: Boolean? = null,
    @SerializedName("nd") val nd: Boolean? = null,
    @SerializedName("numeroLicence") val numeroLicence: Int? = null,
    @SerializedName("etrangerResidentEtranger") val etrangerResidentEtranger: Boolean? = null,
    @SerializedName("millesimeLicence") val millesimeLicence: Int? = null,
    @SerializedName("dernierClassement") val dernierClassement: DernierClassement? = null,
)
