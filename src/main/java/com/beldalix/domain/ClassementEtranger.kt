/*
 * Gson model for one foreign ranking entry, whose JSON keys are fixed by SerializedName. Every
 * field is nullable and defaults to null, so any key absent from the JSON stays null.
 */
package com.beldalix.domain

import com.google.gson.annotations.SerializedName

data class ClassementEtranger (

	@SerializedName("classementEtranger") val classementEtranger : String? = null,
	@SerializedName("idJustificatif") val idJustificatif : String? = null,
	@SerializedName("idOrigineClassementEtranger") val idOrigineClassementEtranger : Int? = null,
	@SerializedName("nomInstance") val nomInstance : String? = null,
	@SerializedName("url") val url : String? = null
)
