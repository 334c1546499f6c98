/*
 * Holds one debut and fin pair read by Gson; either may be null.
 */
package com.beldalix.domain.model.lessons

import com.google.gson.annotations.SerializedName

data class Interruptions(

    @field:SerializedName("debut")
	val debut: String? = null,

    @field:SerializedName("fin")
	val fin: String? = null
)
