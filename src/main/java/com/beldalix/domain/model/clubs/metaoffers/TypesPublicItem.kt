/*
 * Maps one public type from JSON through Gson into a nullable numeric id and its label.
 */
package com.beldalix.domain.model.clubs.metaoffers

import com.google.gson.annotations.SerializedName

data class TypesPublicItem(

	@SerializedName("idTypePublic")
	val idTypePublic: Int? = null,

	@SerializedName("libelle")
	val libelle: String? = null
)
