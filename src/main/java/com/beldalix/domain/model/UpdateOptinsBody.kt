/*
 * Gson-mapped body of three nullable opt-in flags, each written under the JSON name in its
 * SerializedName.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class UpdateOptinsBody(
    @SerializedName("optinPublicationDonnee")
    val optinPublicationDonnee: Boolean? = null,
    @SerializedName("optinFFT")
    val optinFFT: Boolean? = null,
    @SerializedName("optinPartenaire")
    val optinPartenaire: Boolean? = null
)
