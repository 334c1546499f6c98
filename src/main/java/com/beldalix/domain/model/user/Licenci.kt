/*
 * Holds a licence record parsed by Gson, where each property reads the JSON key of the same name.
 */
package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

/**
 * All eight fields are nullable strings that default to null, dates included, so callers must
 * null-check and parse them; millesime is text here, while Person reads millesimeLicence as an
 * Int.
 */
data class Licenci(
    @SerializedName("typeLicence") val typeLicence: String? = null,
    @SerializedName("nationaliteFED") val nationaliteFED: String? = null,
    @SerializedName("dateDebutValidite") val dateDebutValidite: String? = null,
    @SerializedName("ppino") val ppino: String? = null,
    @SerializedName("noLicencie") val noLicencie: String? = null,
    @SerializedName("millesime") val millesime: String? = null,
    @SerializedName("clubRattachement") val clubRattachement: String? = null,
    @SerializedName("lettreCle") val lettreCle: String? = null
)
