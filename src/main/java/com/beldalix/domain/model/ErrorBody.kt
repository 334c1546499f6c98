/*
 * Wraps an Erreur object read from the JSON key "erreur".
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class ErrorBody(

	@SerializedName("erreur")
	val erreur: Erreur? = null
)
