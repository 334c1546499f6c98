/*
 * Maps each key under "errors" to its list of message strings.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class ErrorBody3(


	@SerializedName("errors")
	val errors: HashMap<String,List<String>>? = null
)
