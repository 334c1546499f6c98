/*
 * Gson body holding up to two optional foreign ranking entries.
 */
package com.beldalix.domain

import com.google.gson.annotations.SerializedName

data class Assimilation (

	@SerializedName("classementEtranger") val classementEtranger : ClassementEtranger? = null,
	@SerializedName("classementEtranger2") val classementEtranger2 : ClassementEtranger? = null
)
