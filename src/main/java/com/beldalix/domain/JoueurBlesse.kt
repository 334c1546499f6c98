/*
 * Gson wrapper carrying only an optional idJustificatif string.
 */
package com.beldalix.domain

import com.google.gson.annotations.SerializedName

data class JoueurBlesse (

	@SerializedName("idJustificatif") val idJustificatif : String? = null
)
