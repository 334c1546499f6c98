/*
 * Holds the data block of one offer as Gson reads it from JSON, binding each property to its
 * snake_case key via @SerializedName; any key missing from the payload leaves that property null.
 */
package com.beldalix.domain.model.offers

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin also emits a no-argument constructor Gson can use;
 * both offer dates stay unparsed strings and callers must null-check each field.
 */
data class DataResponse(
    @SerializedName("nom_du_partenaire") val nomDuPartenaire: List<TextContentResponse>? = null,
    @SerializedName("accroche") val accroche: List<TextContentResponse>? = null,
    @SerializedName("photo_sur_la_page_liste") val photoSurLaPageListe: PhotoPageResponse? = null,
    @SerializedName("photo_detail_de_offre") val photoDetailDeOffre: PhotoPageResponse? = null,
    @SerializedName("date_de_debut_de_l_offre") val dateDeDebutDeLOffre: String? = null,
    @SerializedName("date_de_fin_de_l_offre") val dateDeFinDeLOffre: String? = null,
    @SerializedName("description_eligible") val descriptionEligible: List<TextContentResponse>? = null,
    @SerializedName("description_non_eligible") val descriptionNonEligible: List<TextContentResponse>? = null,
    @SerializedName("url_de_redirection") val urlDeRedirection: UrlLinkResponse? = null,
    @SerializedName("ordre") val order: Int? = null,
    @SerializedName("eligibilite") val eligibility: List<Eligibility>? = null,
    @SerializedName("type_de_reduction") val reductionType: String? = null,
    @SerializedName("logo_partenaire") val logo: PartnerLogo? = null,
    @SerializedName("code_barre") val codeBarre: PartnerLogo? = null,
    @SerializedName("visibilite_des_dates_sur_ten_up") val datesVisibility: Boolean? = null,

)
