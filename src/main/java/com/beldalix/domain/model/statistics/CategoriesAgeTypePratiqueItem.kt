/*
 * Gson item pairing an optional numeric id with a creation time kept as text.
 */
package com.beldalix.domain.model.statistics

import com.google.gson.annotations.SerializedName

data class CategoriesAgeTypePratiqueItem(
	@SerializedName("createTime")
	val createTime: String? = null,
	@SerializedName("id")
	val id: Int? = null
)
