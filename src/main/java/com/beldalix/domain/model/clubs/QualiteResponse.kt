/*
 * Gson fills a quality entry from matching JSON keys; each property is nullable and mutable, and
 * stays null when its key is absent.
 */
package com.beldalix.domain.model.clubs

import com.google.gson.annotations.SerializedName

data class QualiteResponse (
    @SerializedName("codeQualite")
    var codeQualite: String? = null,

    @SerializedName("libelle")
    var libelle: String? = null,

    @SerializedName("licenceObligatoire")
    var licenceObligatoire: Boolean? = null,

    @SerializedName("valablePour")
    var valablePour: String? = null,

    @SerializedName("valide")
    var valide: Boolean? = null,
)
