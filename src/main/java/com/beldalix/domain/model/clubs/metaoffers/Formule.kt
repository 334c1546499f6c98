/*
 * Holds a Formule JSON object read by Gson, nesting a Tarif, two Classement values used as min and
 * max bounds, and a list of TypesPublicItem.
 */
package com.beldalix.domain.model.clubs.metaoffers

import com.google.gson.annotations.SerializedName

/**
 * niveauMin and niveauMax are typed Any?, so Gson builds whatever shape the JSON holds, such as a
 * Double for a number or a map for an object, and callers must check the type before use.
 */
data class Formule(

    @field:SerializedName("idFormule")
    val idFormule: Int? = null,

    @field:SerializedName("tarif")
    val tarif: Tarif? = null,

    @field:SerializedName("classementMax")
    val classementMax: Classement? = null,

    @field:SerializedName("libelle")
    val libelle: String? = null,

    @field:SerializedName("pratiques")
    val pratiques: List<String>? = null,

    @field:SerializedName("description")
    val description: String? = null,

    @field:SerializedName("classementMin")
    val classementMin: Classement? = null,

    @field:SerializedName("type")
    val type: String? = null,

    @field:SerializedName("niveauMin")
    val niveauMin: Any? = null,

    @field:SerializedName("niveauMax")
    val niveauMax: Any? = null,

    @field:SerializedName("typesPublic")
    val typesPublic: List<TypesPublicItem>? = null,

    @field:SerializedName("ageMin")
    val ageMin: Int? = null
)
