/*
 * Holds optional fields that Gson maps to and from JSON under the keys named in each
 * @SerializedName, including nested Traditionnel and CodesTypeEpreuveContainer values. Every
 * property is nullable and defaults to null, so a caller sets only the fields it needs and leaves
 * the rest empty.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

/**
 * With Gson's default settings, null properties are left out when serializing, so an untouched
 * field sends no key at all rather than a JSON null. All properties except idHomologation are var
 * and can change after construction; idHomologation can be set only through the constructor or
 * copy.
 */
data class TournoiBody (
    @SerializedName("include")
    var include: List<String>? = null,
    @SerializedName("distance")
    var distance: Int? = null,
    @SerializedName("lng")
    var lng: Double? = null,
    @SerializedName("traditionnel")
    var traditionnel: Traditionnel? = null,
    @SerializedName("sort")
    var sort: List<String>? = null,
    @SerializedName("idCategorieAgeHomol")
    var idCategorieAgeHomol: List<String>? = null,
    @SerializedName("typePratique")
    var typePratique: List<String>? = null,
    @SerializedName("size")
    var size: Int? = null,
    @SerializedName("codeNatureEpreuve")
    var codeNatureEpreuve: List<String>? = null,
    @SerializedName("codeNatureTerrain")
    var codeNatureTerrain: List<String>? = null,
    @SerializedName("dateDebut")
    var dateDebut: String? = null,
    @SerializedName("from")
    var from: Int? = null,
    @SerializedName("dateFin")
    var dateFin: String? = null,
    @SerializedName("lat")
    var lat: Double? = null,
    @SerializedName("categorieAgeHomolAnd")
    var categorieAgeHomolAnd: Boolean? = null,
    @SerializedName("type")
    var type: List<String>? = null,
    @SerializedName("utiliserMesDonnees")
    var utiliserMesDonnees: Boolean? = null,
    @SerializedName("nationalCup")
    var nationalCup: Boolean? = null,
    @SerializedName("idPersonne")
    var idPersonne: String? = null,

    @SerializedName("sexe")
    var sexe: String? = null,
    @SerializedName("anneeNaissance")
    var anneeNaissance: String? = null,

    @SerializedName("padel")
    var padel: CodesTypeEpreuveContainer? = null,
    @SerializedName("beach")
    var beach: CodesTypeEpreuveContainer? = null,
    @SerializedName("pickle")
    var pickle: CodesTypeEpreuveContainer? = null,
    @SerializedName("idHomologation")
    val idHomologation: List<String>? = null
)
