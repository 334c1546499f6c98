/*
 * Describes one student plateau result as Gson deserialises it, keeping the JSON key names as
 * property names. The top level holds the organiser, date, win and loss counts and millesime, and
 * two nested classes hold the lowest and highest play conditions.
 */
package com.beldalix.tenup.coach.framework.model

import com.google.gson.annotations.SerializedName

/**
 * categorieAgeMax and categorieAgeMin are typed Any?, so Gson fills them with whatever JSON value
 * arrives, and nothing shown reads them. date stays a string until the mapper parses it.
 */
data class StudentPlateauNetworkModel(
    @SerializedName("categorieAgeMax")
    val categorieAgeMax: Any?,
    @SerializedName("categorieAgeMin")
    val categorieAgeMin: Any?,
    @SerializedName("clubOrganisateur")
    val clubOrganisateur: String,
    @SerializedName("conditionDeJeuMax")
    val conditionDeJeuMax: ConditionDeJeuMax,
    @SerializedName("conditionDeJeuMin")
    val conditionDeJeuMin: ConditionDeJeuMin,
    @SerializedName("date")
    val date: String,
    @SerializedName("nombreDeDefaites")
    val nombreDeDefaites: Int,
    @SerializedName("nombreDeVictoires")
    val nombreDeVictoires: Int,
    @SerializedName("millesime")
    val millesime: Int
) {
    /**
     * The mapper reads only code from this class and turns it into levelMax, so an unknown code
     * stops the whole conversion.
     */
    data class ConditionDeJeuMax(
        @SerializedName("code")
        val code: String,
        @SerializedName("codeCouleur")
        val codeCouleur: String,
        @SerializedName("hauteurFilet")
        val hauteurFilet: Double,
        @SerializedName("libelle")
        val libelle: String,
        @SerializedName("longueurCourt")
        val longueurCourt: Double,
        @SerializedName("millesimePivot")
        val millesimePivot: Int,
        @SerializedName("saisieClassementApresPivot")
        val saisieClassementApresPivot: Boolean,
        @SerializedName("saisieClassementAvantPivot")
        val saisieClassementAvantPivot: Boolean,
        @SerializedName("saisieNiveauApresPivot")
        val saisieNiveauApresPivot: Boolean,
        @SerializedName("saisieNiveauAvantPivot")
        val saisieNiveauAvantPivot: Boolean,
        @SerializedName("typeBalle")
        val typeBalle: String,
        @SerializedName("valide")
        val valide: Boolean
    )

    /**
     * Has the same fields as ConditionDeJeuMax but is a separate class. Its code becomes levelMin,
     * and the mapper ignores the net, court and pivot fields.
     */
    data class ConditionDeJeuMin(
        @SerializedName("code")
        val code: String,
        @SerializedName("codeCouleur")
        val codeCouleur: String,
        @SerializedName("hauteurFilet")
        val hauteurFilet: Double,
        @SerializedName("libelle")
        val libelle: String,
        @SerializedName("longueurCourt")
        val longueurCourt: Double,
        @SerializedName("millesimePivot")
        val millesimePivot: Int,
        @SerializedName("saisieClassementApresPivot")
        val saisieClassementApresPivot: Boolean,
        @SerializedName("saisieClassementAvantPivot")
        val saisieClassementAvantPivot: Boolean,
        @SerializedName("saisieNiveauApresPivot")
        val saisieNiveauApresPivot: Boolean,
        @SerializedName("saisieNiveauAvantPivot")
        val saisieNiveauAvantPivot: Boolean,
        @SerializedName("typeBalle")
        val typeBalle: String,
        @SerializedName("valide")
        val valide: Boolean
    )
}
