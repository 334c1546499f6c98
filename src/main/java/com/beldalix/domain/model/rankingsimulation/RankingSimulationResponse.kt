/*
 * Receives the result of a ranking simulation as JSON decoded by Gson. It holds match, win and
 * loss counts, point figures, sanction flags, several Classement values and a list of LignesItem
 * rows. It has no behaviour of its own, so callers read its properties directly.
 */
package com.beldalix.domain.model.rankingsimulation

import com.beldalix.domain.model.Classement
import com.google.gson.annotations.SerializedName

/**
 * Each constructor parameter has a default, so Kotlin also generates a no-argument constructor for
 * Gson to use. Any key missing from the JSON therefore stays null, and callers must handle null
 * for every count, flag, classement and the lignes list.
 */
data class RankingSimulationResponse(

	@SerializedName("bilan")
	val bilan: Int? = null,

	@SerializedName("pointsManquants")
	val pointsManquants: Int? = null,

	@SerializedName("classementHarmonise")
	val classementHarmonise: Classement? = null,

	@SerializedName("sanctionWo")
	val sanctionWo: Boolean? = null,

	@SerializedName("pointsBonusEpreuve")
	val pointsBonusEpreuve: Int? = null,

	@SerializedName("classementCalcule")
	val classementCalcule: Classement? = null,

	@SerializedName("nbMatches")
	val nbMatches: Int? = null,

	@SerializedName("nbVictoires")
	val nbVictoires: Int? = null,

	@SerializedName("lignes")
	val lignes: List<LignesItem>? = null,

	@SerializedName("nbDefaites")
	val nbDefaites: Int? = null,

	@SerializedName("sanctionDefaite")
	val sanctionDefaite: Boolean? = null,

	@SerializedName("nbDefaitesInf2")
	val nbDefaitesInf2: Int? = null,

	@SerializedName("nbDefaitesWo")
	val nbDefaitesWo: Int? = null,

	@SerializedName("nbVictoiresPec")
	val nbVictoiresPec: Int? = null,

	@SerializedName("capitalDepart")
	val capitalDepart: Int? = null,

	@SerializedName("nbDefaitesInf")
	val nbDefaitesInf: Int? = null,

	@SerializedName("nbDefaitesEgal")
	val nbDefaitesEgal: Int? = null,

	@SerializedName("bonusAbsenceDefaite")
	val bonusAbsenceDefaite: Int? = null,

	@SerializedName("ve2i5g")
	val ve2i5g: Int? = null,

	@SerializedName("classementOrigine")
	val classementOrigine: Classement? = null,

	@SerializedName("pointsBonusDouble")
	val pointsBonusDouble: Int? = null
)
