/*
 * Gson-mapped reclassement request: a type, a classement id, a comment and its list of
 * Assimilation entries.
 */
package com.beldalix.domain.model.licence

import com.google.gson.annotations.SerializedName

data class Reclassement(
    @SerializedName("type") val type: String?=null,
    @SerializedName("idClassement") val idClassement:Int?=null,
    @SerializedName("commentaire") val commentaire:String?=null,
    @SerializedName("assimilation") val assimilation:List<Assimilation>?=null
)
