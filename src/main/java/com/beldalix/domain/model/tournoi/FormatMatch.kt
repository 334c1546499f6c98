/*
 * Holds one match format read by Gson, each property bound to its JSON key by @SerializedName,
 * with the key "double" landing in jsonMemberDouble. Every property is nullable with a null
 * default, so keys absent from the JSON stay null.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

/**
 * With defaults on all twelve parameters, FormatMatch() yields an instance whose properties are
 * all null.
 */
data class FormatMatch(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("ageMin")
    val ageMin: Int? = null,
    @SerializedName("classementMax")
    val classementMax: ClassementMax? = null,
    @SerializedName("ageMax")
    val ageMax: Int? = null,
    @SerializedName("nombreSets")
    val nombreSets: Int? = null,
    @SerializedName("double")
    val jsonMemberDouble: Boolean? = null,
    @SerializedName("libelle")
    val libelle: String? = null,
    @SerializedName("coefficient")
    val coefficient: Double? = null,
    @SerializedName("simple")
    val simple: Boolean? = null,
    @SerializedName("classementMin")
    val classementMin: ClassementMin? = null,
    @SerializedName("valide")
    val valide: Boolean? = null,
    @SerializedName("millesimeDebutValidite")
    val millesimeDebutValidite: Int? = null
)
