package com.beldalix.domain.model.statistics

import com.beldalix.domain.model.CategorieAge
import com.beldalix.domain.model.CategorieAgeMax
import com.beldalix.domain.model.FormatMatch
import com.beldalix.domain.model.court.partner.Niveau
import com.google.gson.annotations.SerializedName

// Data Entities - JSON Response
data class RecordLinesResponse(
    @SerializedName("date")
    val date: String?,
    @SerializedName("anneeNaissanceAdversaire")
    val anneeNaissanceAdversaire: Int?,
    @SerializedName("anneeNaissanceAdversaire2")
    val anneeNaissanceAdversaire2: Int?,
    @SerializedName("categorieAge")
    val categorieAge: CategorieAge?,
    @SerializedName("bonus")
    val bonus: Boolean?,
    @SerializedName("libelle")
    val libelle: String?,
    @SerializedName("simple")
    val simple: Boolean?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("ageReel")
    val ageReel: Boolean?,
    @SerializedName("victoire")
    val victoire: Boolean?,
    @SerializedName("idHomologation")
    val idHomologation: Int?,
    @SerializedName("prenomAdversaire")
    val prenomAdversaire: String?,
    @SerializedName("prenomAdversaire2")
    val prenomAdversaire2: String?,
    @SerializedName("score")
    val score: String?,
    @SerializedName("bonus15")
    val bonus15: Boolean?,
    @SerializedName("idAdversaire")
    val idAdversaire: Int?,
    @SerializedName("idAdversaire2")
    val idAdversaire2: Int?,
    @SerializedName("wo")
    val wo: Boolean?,
    @SerializedName("woPec")
    val woPec: Boolean?,
    @SerializedName("categorieAgeMax")
    val categorieAgeMax: CategorieAgeMax?,
    @SerializedName("victoireBonus")
    val victoireBonus: Boolean?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("classementAdversaire")
    val classementAdversaire: ClassementAdversaire?,
    @SerializedName("classementsimpleAdversaire")
    val classementSimpleAdversaire: ClassementAdversaire?,
    @SerializedName("classementAdversaire2")
    val classementAdversaire2: ClassementAdversaire?,
    @SerializedName("classementsimpleAdversaire2")
    val classementSimpleAdversaire2: ClassementAdversaire?,
    @SerializedName("niveauAdversaire")
    val niveauAdversaire: Niveau?,
    @SerializedName("niveausimpleAdversaire")
    val niveauSimpleAdversaire: Niveau?,
    @SerializedName("niveauAdversaire2")
    val niveauAdversaire2: Niveau?,
    @SerializedName("niveausimpleAdversaire2")
    val niveauSimpleAdversaire2: Niveau?,
    @SerializedName("formatMatch")
    val formatMatch: FormatMatch?,
    @SerializedName("nomAdversaire")
    val nomAdversaire: String?,
    @SerializedName("nomAdversaire2")
    val nomAdversaire2: String?,
    @SerializedName("priseEnCompteDansLeClassement")
    val priseEnCompteDansLeClassement: Boolean?,
    @SerializedName("idBilan")
    val idBilan: Int?,
    @SerializedName("coefficient")
    val coefficient: Double?,
    @SerializedName("age")
    val age: Int?,
    @SerializedName("statut")
    val statut: String?,
    @SerializedName("idPartenaire")
    val idPartenaire: Int?,
    @SerializedName("nomPartenaire")
    val nomPartenaire: String?,
    @SerializedName("prenomPartenaire")
    val prenomPartenaire: String?,
    @SerializedName("classementPartenaire")
    val classementPartenaire: ClassementAdversaire?,
    @SerializedName("classementsimplePartenaire")
    val classementSimplePartenaire: ClassementAdversaire?,
    @SerializedName("niveauPartenaire")
    val niveauPartenaire: Niveau?,
    @SerializedName("niveausimplePartenaire")
    val niveauSimplePartenaire: Niveau?,
    @SerializedName("agePartenaire")
    val agePartenaire: Int?,
    @SerializedName("anneeNaissancePartenaire")
    val anneeNaissancePartenaire: Int?,
    @SerializedName("conditionsJeu")
    val conditionsJeu: ConditionsJeu?,
    @SerializedName("idCrmAdversaire")
    val idCrmAdversaire: Long?,
    @SerializedName("idCrmAdversaire2")
    val idCrmAdversaire2: Long?,
    @SerializedName("idCrmPartenaire")
    val idCrmPartenaire: Long?,
    @SerializedName("eligibleRankingAdversaire")
    val eligibleRankingAdversaire: Boolean?,
    @SerializedName("eligibleRankingAdversaire2")
    val eligibleRankingAdversaire2: Boolean?,
    @SerializedName("eligibleRankingPartenaire")
    val eligibleRankingPartenaire: Boolean?
)
