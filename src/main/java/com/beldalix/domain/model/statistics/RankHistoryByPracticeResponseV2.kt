package com.beldalix.domain.model.statistics

import com.google.gson.annotations.SerializedName

/**
 * Représente la réponse d'historique de rang par pratique (V2).
 * Contient les informations sur le dernier rang et le meilleur rang.
 */
data class RankHistoryByPracticeResponseV2(
  @SerializedName("dernier")
  val dernier: Dernier?,
  @SerializedName("meilleur")
  val meilleur: Meilleur?,
) {
  /**
   * Représente les informations du dernier rang enregistré.
   */
  data class Dernier(
    @SerializedName("assimile")
    private val assimile: Boolean,
    @SerializedName("categorieAge")
    private val categorieAge: CategorieAge?,
    @SerializedName("date")
    private val date: String,
    @SerializedName("nombreDeTournois")
    val nombreDeTournois: Int,
    @SerializedName("points")
    val points: Double,
    @SerializedName("progression")
    val progression: Int,
    @SerializedName("rang")
    val rang: Int,
    @SerializedName("type")
    private val type: String,
  ) {
    /**
     * Représente les informations de la catégorie d'âge.
     */
    data class CategorieAge(
      @SerializedName("ageJoueurMax")
      private val ageJoueurMax: Int,
      @SerializedName("ageJoueurMin")
      private val ageJoueurMin: Int,
      @SerializedName("ageMax")
      private val ageMax: Int,
      @SerializedName("ageMin")
      private val ageMin: Int,
      @SerializedName("ageRechercheMax")
      private val ageRechercheMax: Int,
      @SerializedName("ageRechercheMin")
      private val ageRechercheMin: Int,
      @SerializedName("ageReel")
      private val ageReel: Boolean,
      @SerializedName("categoriesAgeTypePratique")
      private val categoriesAgeTypePratique: List<CategoriesAgeTypePratique>,
      @SerializedName("homologable")
      private val homologable: Boolean,
      @SerializedName("id")
      private val id: Int,
      @SerializedName("libelle")
      private val libelle: String,
      @SerializedName("valide")
      private val valide: Boolean,
    ) {
      /**
       * Représente les informations des pratiques liées à la catégorie d'âge.
       */
      data class CategoriesAgeTypePratique(
        @SerializedName("createTime")
        private val createTime: String,
        @SerializedName("id")
        private val id: Id,
      ) {
        /**
         * Représente l'identifiant de la pratique.
         */
        data class Id(
          @SerializedName("idCategorieAge")
          private val idCategorieAge: Int,
          @SerializedName("typePratique")
          private val typePratique: String,
        )
      }
    }
  }

  /**
   * Représente les informations du meilleur rang enregistré.
   */
  data class Meilleur(
    @SerializedName("assimile")
    private val assimile: Boolean,
    @SerializedName("categorieAge")
    val categorieAge: CategorieAge,
    @SerializedName("date")
    private val date: String,
    @SerializedName("nombreDeTournois")
    private val nombreDeTournois: Int,
    @SerializedName("points")
    private val points: Double,
    @SerializedName("progression")
    private val progression: Int,
    @SerializedName("rang")
    val rang: Int,
    @SerializedName("type")
    private val type: String,
  ) {
    /**
     * Représente les informations de la catégorie d'âge.
     */
    data class CategorieAge(
      @SerializedName("ageJoueurMax")
      private val ageJoueurMax: Int,
      @SerializedName("ageJoueurMin")
      private val ageJoueurMin: Int,
      @SerializedName("ageMax")
      private val ageMax: Int,
      @SerializedName("ageMin")
      private val ageMin: Int,
      @SerializedName("ageRechercheMax")
      private val ageRechercheMax: Int,
      @SerializedName("ageRechercheMin")
      private val ageRechercheMin: Int,
      @SerializedName("ageReel")
      private val ageReel: Boolean,
      @SerializedName("categoriesAgeTypePratique")
      private val categoriesAgeTypePratique: List<CategoriesAgeTypePratique>,
      @SerializedName("homologable")
      private val homologable: Boolean,
      @SerializedName("id")
      private val id: Int,
      @SerializedName("libelle")
      val libelle: String,
      @SerializedName("valide")
      private val valide: Boolean,
    ) {
      /**
       * Représente les informations des pratiques liées à la catégorie d'âge.
       */
      data class CategoriesAgeTypePratique(
        @SerializedName("createTime")
        private val createTime: String,
        @SerializedName("id")
        private val id: Id,
      ) {
        /**
         * Représente l'identifiant de la pratique.
         */
        data class Id(
          @SerializedName("idCategorieAge")
          private val idCategorieAge: Int,
          @SerializedName("typePratique")
          private val typePratique: String,
        )
      }
    }
  }
}
