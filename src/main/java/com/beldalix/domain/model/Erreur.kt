/*
 * Gson-mapped holder for a single "messages" string, null when absent.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class Erreur(

	@SerializedName("messages")
	val messages: String? = null
)
