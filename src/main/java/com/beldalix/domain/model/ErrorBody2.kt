/*
 * Gson-mapped body carrying one "message" string, null when the key is absent.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class ErrorBody2(

	@SerializedName("message")
	val message: String? = null

)
