/*
 * Holds one operation event as Gson reads it from JSON, where the SerializedName keys, not the
 * Kotlin property names, choose the field that fills each property. The event carries a list of
 * ClubItem entries, and each one links a Club (with its Ligue and Link list) to an Installation
 * (with its own Link list) and to contact details. Every property is nullable and defaults to
 * null, so a missing key leaves null and readers must check for it.
 */
package com.beldalix.domain.model.lessons

import com.google.gson.annotations.SerializedName

/**
 * The registration and cancellation dates stay as raw strings and are never parsed or ordered
 * here, so callers have to interpret them.
 */
data class OperationClubEventItem(
  @SerializedName("clubs") val clubs: List<ClubItem>? = null,
  @SerializedName("dateFermetureInscription") val registeringDateEnd: String? = null,
  @SerializedName("dateLimiteAnnulationInscription") val cancellationDateEnd: String? = null,
  @SerializedName("dateOuvertureInscription") val registeringDateBEGINEnd: String? = null,
  @SerializedName("description") val description: String? = null,
  @SerializedName("descriptionClubAutorisee") val descriptionClubAutorisee: Boolean? = null,
  @SerializedName("id") val id: Int? = null,
  @SerializedName("libelle") val label: String? = null,
  @SerializedName("millesime") val millesime: Int? = null
) {
  /**
   * Both Club and Installation use Link, and params carries its rel and title.
   */
  data class Link (
    @SerializedName("href") val href : String? = null,
    @SerializedName("params") val params : Params? = null
  )

  data class Params (
    @SerializedName("rel") val rel : String? = null,
    @SerializedName("title") val title : String? = null
  )

  /**
   * The coordinates are nullable Doubles, so a missing lat or lng stays null instead of becoming
   * zero.
   */
  data class Installation (
    @SerializedName("adresse1") val address1 : String? = null,
    @SerializedName("adresse2") val address2 : String? = null,
    @SerializedName("codePostal") val zipCode : String? = null,
    @SerializedName("courriel") val email : String? = null,
    @SerializedName("id") val id : String? = null,
    @SerializedName("lat") val lat : Double? = null,
    @SerializedName("links") val links : List<Link>? = null,
    @SerializedName("lng") val lng : Double? = null,
    @SerializedName("nom") val name : String? = null,
    @SerializedName("telephone") val phone : String? = null,
    @SerializedName("ville") val city : String? = null
  )

  data class Ligue (
    @SerializedName("code") val code : String? = null,
    @SerializedName("nom") val nom : String? = null
  )
  /**
   * Court counts are nullable Ints, and null means the key was absent rather than zero courts.
   */
  data class Club (
    @SerializedName("code") val code : String? = null,
    @SerializedName("ligue") val ligue : Ligue? = null,
    @SerializedName("links") val links : List<Link>? = null,
    @SerializedName("nbCourtCouvert") val openCourtsCount : Int? = null,
    @SerializedName("nbCourtExterieur") val outsideCourtCount : Int? = null,
    @SerializedName("nom") val name : String? = null
  )

  /**
   * A missing animations or dates key gives null, not an empty list.
   */
  data class ClubItem (
    @SerializedName("animations") val animations : List<String>? = null,
    @SerializedName("club") val club : Club? = null,
    @SerializedName("dates") val dates : List<String>? = null,
    @SerializedName("description") val description : String? = null,
    @SerializedName("emailContact") val contactEmail : String? = null,
    @SerializedName("idOperation") val idOperation : String? = null,
    @SerializedName("installation") val installation : Installation? = null,
    @SerializedName("nomContact") val contactName : String? = null,
    @SerializedName("prenomContact") val contactFirstName : String? = null,
    @SerializedName("telephoneContact") val contactPhone : String? = null
  )
}
