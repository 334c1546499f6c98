/*
 * Holds one entry of the calendar's groupes list, with Gson filling each field from its serialized
 * key and leaving missing keys null.
 */
package com.beldalix.domain.model.lessons

import com.google.gson.annotations.SerializedName

/**
 * Every field here is a String, including idGroupe, and heureDebut and heureFin stay unparsed
 * text.
 */
data class GroupesItem(

    @field:SerializedName("date")
	val date: String? = null,

    @field:SerializedName("libelle")
	val libelle: String? = null,

    @field:SerializedName("installation")
	val installation: String? = null,

    @field:SerializedName("codeCourt")
	val codeCourt: String? = null,

    @field:SerializedName("heureDebut")
	val heureDebut: String? = null,

    @field:SerializedName("heureFin")
	val heureFin: String? = null,

    @field:SerializedName("idGroupe")
	val idGroupe: String? = null,

    @field:SerializedName("codeClub")
	val codeClub: String? = null
)
