/*
 * Gson decodes a player from JSON, nesting a DernierNiveauPadel under dernierNiveauPadel;
 * friendStatus and idInvitation are var, so they can be changed after parsing.
 */
package com.beldalix.domain.model.padelplayer

import com.beldalix.domain.repository.PlayerRepository
import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin emits a no-argument constructor and fields missing from
 * the JSON keep NOT_FRIEND or null.
 */
data class Player(
    @SerializedName("idCrm") val idCrm: Long? = null,
    @SerializedName("idPersonne") val idPersonne: Long? = null,
    @SerializedName("nom") val nom: String? = null,
    @SerializedName("prenom") val prenom: String? = null,
    @SerializedName("age") val age: Int? = null,
    @SerializedName("photo") val photo: String? = null,
    @SerializedName("dernierClassementPadel") val dernierClassementPadel: Int? = null,
    @SerializedName("dernierNiveauPadel") val dernierNiveauPadel: DernierNiveauPadel? = null,
    var friendStatus: PlayerRepository.FriendStatus = PlayerRepository.FriendStatus.NOT_FRIEND,
    var idInvitation: String? = null,
)
