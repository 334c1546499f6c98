/*
 * Gathers one calendar response into per-category lists that Gson fills by serialized name; each
 * list is nullable, so a category absent from the JSON reads as null rather than as an empty list.
 */
package com.beldalix.domain.model.lessons

import com.beldalix.domain.model.clubs.ClubEventsItem
import com.google.gson.annotations.SerializedName

/**
 * championnats is typed List<Any>, so Gson yields its generic maps, strings and doubles for those
 * elements, and the eventClub property is read from the JSON key evenementsClub.
 */
data class GetLicenseeCalendarResponse(

    @field:SerializedName("groupes")
	val groupes: List<GroupesItem>? = null,

    @field:SerializedName("tournoisFavoris")
	val tournoisFavoris: List<TournoisFavoris>? = null,

    @field:SerializedName("reservations")
	val reservations: List<ReservationsItem>? = null,

    @field:SerializedName("equipes")
	val equipes: List<EquipesItem>? = null,

    @field:SerializedName("championnats")
	val championnats: List<Any>? = null,

    @field:SerializedName("tournois")
	val tournois: List<TournoisItem>? = null,

    @field:SerializedName("operationsClub")
	val operationsClub: List<OperationClubEventItem>? = null,

    @field:SerializedName("evenementsClub")
	val eventClub: List<ClubEventsItem>? = null,

    @field:SerializedName("animationsClub")
	val animationsClub: List<AnimationClubEvent>? = null,

    @field:SerializedName("conditionSurcharge")
	val conditionSurcharge: String? = null
)
