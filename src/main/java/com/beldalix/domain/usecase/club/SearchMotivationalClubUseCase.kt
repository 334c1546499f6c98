/*
 * Searches clubs with the user's saved club filter and groups the hits into up to six offer
 * categories, each listing its clubs and their lowest price for that category. createObservable
 * reads the saved filter and hands it to searchByFilter, which runs one repository search and maps
 * its hits in one pass. For each category it keeps the hits whose matching offer flag is true and
 * turns them into Club plus price entries. It then adds the category to the result only if it has
 * clubs and passes the filter's offer type codes. The result pairs the search total with the
 * ordered category list.
 */
package com.beldalix.domain.usecase.club

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.clubs.metaoffers.Club
import com.beldalix.domain.model.clubs.offers.MetaOffer
import com.beldalix.domain.model.clubs.offers.OfferCategory
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.utils.orZeroInt
import com.beldalix.utils.toJsonString

import io.reactivex.Scheduler
import io.reactivex.Single

import javax.inject.Inject

import timber.log.Timber

class SearchMotivationalClubUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val filtersRepository: FiltersRepository,
    private val clubRepository: ClubRepository
) : SingleUseCase<Nothing, SearchMotivationalClubUseCase.SearchMotivationalResult>(
    worker, ui
) {

    /**
     * The params argument is ignored. The search input comes only from the filter that
     * filtersRepository has saved, so callers change the results by saving a new filter first, not
     * by passing params.
     */
    override fun createObservable(params: Nothing?): Single<SearchMotivationalResult> {
        return filtersRepository.getSavedClubFilters()
            .flatMapSingle { filter ->
                searchByFilter(filter)
            }
    }

    /**
     * Sends the filter to clubRepository.searchClubs unchanged and does all the grouping inside
     * map, so any search error reaches subscribers as this Single's error.
     */
    private fun searchByFilter(filter: ClubRepository.ClubSearchCriteria): Single<SearchMotivationalResult> {

        // These debug logs print the whole filter as JSON, then the offer type codes and whether
        // they are null or empty. That null-or-empty check is what later decides whether every
        // category is allowed.
        Timber.d("search filter ${filter.toJsonString()}")
        Timber.d("search filter offers ${filter.codeOfferTypeItems}")
        Timber.d("search filter offers ${filter.codeOfferTypeItems.isNullOrEmpty()}")

        // hits may be null. Then every per-category list below is null, no category is added, and
        // only the total is returned.
        return clubRepository.searchClubs(filter).map { result ->

            val adhesionHits = result.hits?.filter { it.offres?.adhesion ?: false }
            // The six category blocks all follow this pattern. A hit whose offres or flag is null
            // counts as false. Each kept hit becomes a Club built in the order code, lat, nom,
            // lng, with null coordinates when installationPrincipale is null. The second map then
            // looks the price up again by code. Example: hit A (adhesion true,
            // tarifAdhesionMoinsCher 20.0) and hit B (adhesion null) give one entry, for A, with
            // startingPrice 20.0. If two hits share a code, both entries get the first hit's
            // price.
            val clubsAdhesion = adhesionHits
                ?.map { clubHit ->
                    Club(
                        clubHit.code,
                        clubHit.installationPrincipale?.lat,
                        clubHit.nom,
                        clubHit.installationPrincipale?.lng
                    )
                }
                ?.map { club ->
                    SearchMotivationClubResult(
                        club,
                        emptyList(),
                        adhesionHits?.firstOrNull { it.code == club.code }?.offres?.tarifAdhesionMoinsCher
                    )
                }
            // Same pattern for the produit flag, with tarifProduitMoinsCher as the price. The
            // flags are checked independently, so one club can appear in several categories at
            // once.
            val productHits = result.hits?.filter { it.offres?.produit ?: false }
            val clubsProduct = productHits
                ?.map { clubHit ->
                    Club(
                        clubHit.code,
                        clubHit.installationPrincipale?.lat,
                        clubHit.nom,
                        clubHit.installationPrincipale?.lng
                    )
                }
                ?.map { club ->
                    SearchMotivationClubResult(
                        club,
                        emptyList(),
                        productHits?.firstOrNull { it.code == club.code }?.offres?.tarifProduitMoinsCher
                    )
                }
            // Same pattern for the animation flag, priced by tarifAnimationMoinsCher. formulas
            // stays an empty list in every category.
            val animationHits = result.hits?.filter { it.offres?.animation ?: false }
            val clubsAnimation = animationHits
                ?.map { clubHit ->
                    Club(
                        clubHit.code,
                        clubHit.installationPrincipale?.lat,
                        clubHit.nom,
                        clubHit.installationPrincipale?.lng
                    )
                }
                ?.map { club ->
                    SearchMotivationClubResult(
                        club,
                        emptyList(),
                        animationHits?.firstOrNull { it.code == club.code }?.offres?.tarifAnimationMoinsCher
                    )
                }
            // Same pattern for the carnet flag, priced by tarifCarnetMoinsCher.
            val bookHits = result.hits?.filter { it.offres?.carnet ?: false }
            val clubsBook = bookHits
                ?.map { clubHit ->
                    Club(
                        clubHit.code,
                        clubHit.installationPrincipale?.lat,
                        clubHit.nom,
                        clubHit.installationPrincipale?.lng
                    )
                }
                ?.map { club ->
                    SearchMotivationClubResult(
                        club,
                        emptyList(),
                        bookHits?.firstOrNull { it.code == club.code }?.offres?.tarifCarnetMoinsCher
                    )
                }
            // Same pattern for the cours flag, priced by tarifCoursMoinsCher.
            val coursesHits = result.hits?.filter { it.offres?.cours ?: false }
            val clubsCourses = coursesHits
                ?.map { clubHit ->
                    Club(
                        clubHit.code,
                        clubHit.installationPrincipale?.lat,
                        clubHit.nom,
                        clubHit.installationPrincipale?.lng
                    )
                }
                ?.map { club ->
                    SearchMotivationClubResult(
                        club,
                        emptyList(),
                        coursesHits?.firstOrNull { it.code == club.code }?.offres?.tarifCoursMoinsCher
                    )
                }
            // Same pattern for the stage flag, priced by tarifStageMoinsCher.
            val stageHits = result.hits?.filter { it.offres?.stage ?: false }
            val clubsStage = stageHits
                ?.map { clubHit ->
                    Club(
                        clubHit.code,
                        clubHit.installationPrincipale?.lat,
                        clubHit.nom,
                        clubHit.installationPrincipale?.lng
                    )
                }
                ?.map { club ->
                    SearchMotivationClubResult(
                        club,
                        emptyList(),
                        stageHits?.firstOrNull { it.code == club.code }?.offres?.tarifStageMoinsCher
                    )
                }

            // A category is kept when it was selected or when no offer type is selected at all
            val metaOffers = mutableListOf<SearchMotivationMetaOfferResult>()
            // Categories are added in this order, not the order they were built: Adhésion, cours,
            // stage, carnet, animation, produit, with idMetaOffre "1" to "6". Example: codes
            // ["CO", "PR"] with non-empty cours, stage and produit lists give two categories,
            // cours then produit; stage is dropped because "ST" is missing. An empty list is
            // skipped even when its code is selected.
            if (!clubsAdhesion.isNullOrEmpty() && (filter.codeOfferTypeItems.isNullOrEmpty() || filter.codeOfferTypeItems?.contains(
                    "AB"
                ) == true)
            ) {
                metaOffers.add(
                    SearchMotivationMetaOfferResult(
                        MetaOffer(
                            libelle = "Adhésion",
                            categorie = OfferCategory("Adhésion", "2D91DC", "1"),
                            idMetaOffre = "1"
                        ), clubsAdhesion
                    )
                )
            }
            // The cours category needs the code "CO". Its OfferCategory repeats the label and uses
            // the same id as idMetaOffre.
            if (!clubsCourses.isNullOrEmpty() && (filter.codeOfferTypeItems.isNullOrEmpty() || filter.codeOfferTypeItems?.contains(
                    "CO"
                ) == true)
            ) {
                metaOffers.add(
                    SearchMotivationMetaOfferResult(
                        MetaOffer(
                            libelle = "Enseignement (cours)",
                            categorie = OfferCategory("Enseignement (cours)", "FA5055", "2"),
                            idMetaOffre = "2"
                        ), clubsCourses
                    )
                )
            }
            // The stage category uses the same second OfferCategory argument as cours, but its own
            // label, code "ST" and id "3".
            if (!clubsStage.isNullOrEmpty() && (filter.codeOfferTypeItems.isNullOrEmpty() || filter.codeOfferTypeItems?.contains(
                    "ST"
                ) == true)
            ) {
                metaOffers.add(
                    SearchMotivationMetaOfferResult(
                        MetaOffer(
                            libelle = "Enseignement (stage)",
                            categorie = OfferCategory("Enseignement (stage)", "FA5055", "3"),
                            idMetaOffre = "3"
                        ), clubsStage
                    )
                )
            }
            if (!clubsBook.isNullOrEmpty() && (filter.codeOfferTypeItems.isNullOrEmpty() || filter.codeOfferTypeItems?.contains(
                    "CA"
                ) == true)
            ) {
                metaOffers.add(
                    SearchMotivationMetaOfferResult(
                        MetaOffer(
                            libelle = "Carnet de tickets",
                            categorie = OfferCategory("Carnet de tickets", "28C3AF", "4"),
                            idMetaOffre = "4"
                        ), clubsBook
                    )
                )
            }
            if (!clubsAnimation.isNullOrEmpty() && (filter.codeOfferTypeItems.isNullOrEmpty() || filter.codeOfferTypeItems?.contains(
                    "AN"
                ) == true)
            ) {
                metaOffers.add(
                    SearchMotivationMetaOfferResult(
                        MetaOffer(
                            libelle = "Animation",
                            categorie = OfferCategory("Animation", "FFAF00", "5"),
                            idMetaOffre = "5"
                        ), clubsAnimation
                    )
                )
            }
            if (!clubsProduct.isNullOrEmpty() && (filter.codeOfferTypeItems.isNullOrEmpty() || filter.codeOfferTypeItems?.contains(
                    "PR"
                ) == true)
            ) {
                metaOffers.add(
                    SearchMotivationMetaOfferResult(
                        MetaOffer(
                            libelle = "Produit",
                            categorie = OfferCategory("Produit", "2330A4", "6"),
                            idMetaOffre = "6"
                        ), clubsProduct
                    )
                )
            }

            // clubsCount is the search's total, not the number of entries in metaOffers. A club in
            // three categories appears three times, and clubs dropped by the code checks still
            // count.
            SearchMotivationalResult(result.total.orZeroInt(), metaOffers)
        }

    }

    data class Params(var selectedOffers: List<String>)
    data class SearchMotivationalResult(
        val clubsCount: Int, val metaOffers: List<SearchMotivationMetaOfferResult>
    )

    data class SearchMotivationMetaOfferResult(
        val metaOffer: MetaOffer, val metaOfferClubItems: List<SearchMotivationClubResult>
    )

    /**
     * formulas is private and receives only emptyList() here. startingPrice is null when the
     * matching hit has no price for that category.
     */
    data class SearchMotivationClubResult(
        val club: Club, private val formulas: List<Any>, val startingPrice: Double?
    )
}
