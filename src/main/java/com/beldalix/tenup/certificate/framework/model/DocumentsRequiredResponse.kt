/*
 * Gson model of one required document entry; extensions arrives as one string and poids as an Int,
 * both kept as given.
 */
package com.beldalix.tenup.certificate.framework.model

import com.google.gson.annotations.SerializedName

data class DocumentsRequiredResponse(
  @SerializedName("id") val id:String,
  @SerializedName("libelle") val libelle:String,
  @SerializedName("categorie") val category: String,
  @SerializedName("extensions") val extensions: String,
  @SerializedName("poids") val weight:Int,
  @SerializedName("valide") val valide: Boolean,
  @SerializedName("obligatoire") val required: Boolean,
)
