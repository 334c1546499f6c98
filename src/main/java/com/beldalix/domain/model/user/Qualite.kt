/*
 * Gson model holding libelle, codeQualite and the valide flag, each null when its key is missing.
 */
package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

data class Qualite(

	@field:SerializedName("libelle")
	val libelle: String? = null,

	@field:SerializedName("codeQualite")
	val codeQualite: String? = null,

	@field:SerializedName("valide")
	val valide: Boolean? = null
)
