/*
 * Holds a series code, label and validity flag that Gson reads from JSON; each may be null.
 */
package com.beldalix.domain.model.statistics

import com.google.gson.annotations.SerializedName

data class Serie(
  @SerializedName("code") private val code: String? = null,
  @SerializedName("libelle") private val libelle: String? = null,
  @SerializedName("valide") private val valide: Boolean? = null,
)
