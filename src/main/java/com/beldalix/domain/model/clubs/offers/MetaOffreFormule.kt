/*
 * Links one Formule to the meta offer it belongs to through idMetaOffre, the same key that
 * MetaOffer carries.
 */
package com.beldalix.domain.model.clubs.offers

import com.google.gson.annotations.SerializedName

data class MetaOffreFormule(

	@SerializedName("formule")
	val formule: Formule? = null,

	@SerializedName("idMetaOffre")
	val idMetaOffre: String? = null
)
