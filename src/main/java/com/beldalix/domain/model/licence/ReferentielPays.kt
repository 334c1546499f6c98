/*
 * Gson-mapped reference entry that links a country code to its nationality and country labels.
 */
package com.beldalix.domain.model.licence

import com.google.gson.annotations.SerializedName

data class ReferentielPays(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("nationalite")
    var nationalite: String? = null,
    @SerializedName("pays")
    var pays: String? = null
)
