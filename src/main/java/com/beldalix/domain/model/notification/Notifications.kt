/*
 * Gson model holding optional community and matches notification sections, both null by default.
 */
package com.beldalix.domain.model.notification

import com.google.gson.annotations.SerializedName

data class Notifications(
	@SerializedName("community")
	val community: Community? = null,

	@SerializedName("matches")
	val matches: Match? = null
)
