/*
 * Describes a country that Gson reads from JSON: its codes, label, nationality label and validity
 * flag, all nullable with null defaults.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

/**
 * cee and codeIso are private, so Kotlin callers cannot read them, though Gson still fills them.
 */
data class Pays(
    @SerializedName("cee")
    private val cee: Boolean? = null,

    @SerializedName("code")
    val code: String? = null,

    @SerializedName("codeFov")
    val codeFov: String? = null,

    @SerializedName("libelle")
    val libelle: String? = null,

    @SerializedName("codeIso")
    private val codeIso: String? = null,

    @SerializedName("nationnalite")
    val nationnalite: String? = null,

    @SerializedName("valide")
    val valide: Boolean? = null
)
