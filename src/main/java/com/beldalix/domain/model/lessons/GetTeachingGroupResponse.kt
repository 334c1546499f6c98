/*
 * Describes one teaching group as Gson reads it from JSON: its debut and fin, its reservations,
 * interruptions, enseignants and eleves, each matched by serialized name and left null when the
 * key is absent.
 */
package com.beldalix.domain.model.lessons

import com.google.gson.annotations.SerializedName

/**
 * reservations and reservationsPonctuelles share the TeachingGroupReservation element type but are
 * read from separate keys and stay separate lists.
 */
data class GetTeachingGroupResponse(

    @field:SerializedName("debut")
	val debut: String? = null,

    @field:SerializedName("reservationsPonctuelles")
	val reservationsPonctuelles: List<TeachingGroupReservation>? = null,

    @field:SerializedName("reservations")
	val reservations: List<TeachingGroupReservation>? = null,

    @field:SerializedName("interruptions")
	val interruptions: List<Interruptions>? = null,

    @field:SerializedName("libelle")
	val libelle: String? = null,

    @field:SerializedName("fin")
	val fin: String? = null,

    @field:SerializedName("enseignants")
	val enseignants: List<EnseignantsItem>? = null,

    @field:SerializedName("id")
	val id: Int? = null,

    @field:SerializedName("eleves")
	val eleves: List<ElevesItem>? = null
)
