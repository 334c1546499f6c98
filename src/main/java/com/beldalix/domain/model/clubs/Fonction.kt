/*
 * Gson maps a JSON object onto private fields by their SerializedName keys, and one field nests a
 * Structure.
 */
package com.beldalix.domain.model.clubs

import com.google.gson.annotations.SerializedName

/**
 * The fonction field has the type Fonction itself, so a payload can nest to any depth, and a null
 * ends the chain.
 */
data class Fonction (
    @SerializedName("fonction") private val fonction: Fonction? = null,
    @SerializedName("idPersonne") private val idPersonne: Int? = null,
    @SerializedName("nom") private val nom: String? = null,
    @SerializedName("prenom") private val prenom: String? = null,
    @SerializedName("structure") private val structure: Structure? = null
)
