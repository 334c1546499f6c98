/*
 * Holds one tournament record as Gson reads it from JSON, with no logic of its own. Every property
 * is nullable and defaults to null. A key that is missing, or sent as JSON null, therefore leaves
 * its property null instead of failing the read. Nested objects and lists such as epreuves,
 * installation, serie and modeleDeBalle are built by Gson into their own model types in the same
 * pass. Dates stay as raw strings, so whoever reads dateDebut, dateFin or dateValidation has to
 * parse them.
 */
package com.beldalix.domain.model.tournoi

import com.beldalix.domain.model.CategorieAge
import com.beldalix.domain.model.Epreuve
import com.beldalix.domain.model.Serie
import com.beldalix.domain.model.registrations.ModeleDeBalle
import com.google.gson.annotations.SerializedName

data class FicheTournoiResult(

    @SerializedName("adresse1Engagement")
    val adresse1Engagement: String? = null,

    @SerializedName("adresse2Engagement")
    val adresse2Engagement: String? = null,

    @SerializedName("ageReel")
    val ageReel: Boolean? = null,

    @SerializedName("avecResultatPublie")
    val avecResultatPublie: Boolean? = null,

    @SerializedName("categorieAge")
    val categorieAge: CategorieAge? = null,

    @SerializedName("categorieAgeMax")
    val categorieAgeMax: CategorieAgeMax? = null,

    @SerializedName("categorieTournoi")
    val categorieTournoi: CategorieTournoi? = null,

    @SerializedName("code")
    val code: String? = null,

    @SerializedName("codeClub")
    val codeClub: String? = null,

    @SerializedName("codeComite")
    val codeComite: String? = null,

    @SerializedName("codeLigue")
    val codeLigue: String? = null,

    @SerializedName("codePostalEngagement")
    val codePostalEngagement: String? = null,

    @SerializedName("courrielEngagement")
    val courrielEngagement: String? = null,

    @SerializedName("dateDebut")
    val dateDebut: String? = null,

    @SerializedName("dateFin")
    val dateFin: String? = null,

    @SerializedName("dateOuvertureInscriptionEnLigne")
    val dateOuvertureInscriptionEnLigne: String? = null,

    @SerializedName("dateValidation")
    val dateValidation: String? = null,

    @SerializedName("epreuves")
    val epreuves: List<Epreuve>? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("inscriptionEnLigne")
    val inscriptionEnLigne: Boolean? = null,

    @SerializedName("inscriptionEnLigneEnCours")
    val inscriptionEnLigneEnCours: Boolean? = null,

    @SerializedName("installation")
    val installation: Installation? = null,

    @SerializedName("installations")
    val installations: List<InstallationsItem>? = null,

    @SerializedName("international")
    val international: Boolean? = null,

    @SerializedName("jeune")
    val jeune: Boolean? = null,

    @SerializedName("jugeArbitre")
    val jugeArbitre: JugeArbitre? = null,

    @SerializedName("libelle")
    val libelle: String? = null,

    @SerializedName("millesime")
    val millesime: Int? = null,

    @SerializedName("naturesEpreuves")
    val naturesEpreuves: List<NaturesEpreuvesItem>? = null,

    @SerializedName("naturesTerrains")
    val naturesTerrains: List<NaturesTerrainsItem>? = null,

    @SerializedName("nomClub")
    val nomClub: String? = null,

    @SerializedName("nomComite")
    val nomComite: String? = null,

    @SerializedName("nomEngagement")
    val nomEngagement: String? = null,

    @SerializedName("nomLigue")
    val nomLigue: String? = null,

    @SerializedName("paiementEnLigne")
    val paiementEnLigne: Boolean? = null,

    @SerializedName("paiementEnLigneObligatoire")
    val paiementEnLigneObligatoire: Boolean? = null,

    @SerializedName("prenomEngagement")
    val prenomEngagement: String? = null,

    @SerializedName("prixEspece")
    val prixEspece: Double? = null,

    @SerializedName("prixLot")
    val prixLot: Double? = null,

    @SerializedName("reductionAdherentAdulte")
    val reductionAdherentAdulte: Double? = null,

    @SerializedName("reductionAdherentJeune")
    val reductionAdherentJeune: Double? = null,

    @SerializedName("reductionEpreuveSupplementaireAdulte")
    val reductionEpreuveSupplementaireAdulte: Double? = null,

    @SerializedName("reductionEpreuveSupplementaireJeune")
    val reductionEpreuveSupplementaireJeune: Double? = null,

    @SerializedName("senior")
    val senior: Boolean? = null,

    @SerializedName("serie")
    val serie: Serie? = null,

    @SerializedName("tarifAdulteChampionnat")
    val tarifAdulteChampionnat: Double? = null,

    @SerializedName("tarifJeuneChampionnat")
    val tarifJeuneChampionnat: Double? = null,

    @SerializedName("telBureauEngagement")
    val telBureauEngagement: String? = null,

    @SerializedName("telDomicileEngagement")
    val telDomicileEngagement: String? = null,

    @SerializedName("telPortableEngagement")
    val telPortableEngagement: String? = null,

    @SerializedName("tmc")
    val tmc: Boolean? = null,

    @SerializedName("tournoiInterne")
    val tournoiInterne: Boolean? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("veteran")
    val veteran: Boolean? = null,

    @SerializedName("villeEngagement")
    val villeEngagement: String? = null,

    @SerializedName("nombreDeCourtExterieur")
    val nombreDeCourtExterieur: Int? = null,

    @SerializedName("nombreDeCourtInterieur")
    val nombreDeCourtInterieur: Int? = null,

    @SerializedName("modeleDeBalle")
    val modeleDeBalle: ModeleDeBalle? = null,

    @SerializedName("communication")
    val communication: String? = null,

    @SerializedName("decoupageDansMoja")
    val decoupageDansMoja: Boolean? = null

)
