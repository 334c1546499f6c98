/*
 * Builds a three-band ranking pyramid for one person: a before band, the person's current band and
 * an after band, along with an age label, a player total and a sex flag. A tennis practice uses
 * the club-level classementPyramide list and picks the bands around the person's echelon. Any
 * other practice uses classementPyramidePratique and derives every band from its single national
 * entry. Band labels come from buildPairName and buildRangeName. The work runs on the worker and
 * UI schedulers handed to SingleUseCase.
 */
package com.beldalix.domain.usecase.competition

import android.content.Context
import com.beldalix.R
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.Personne
import com.beldalix.domain.model.pyramide.ClassementPyramideItem
import com.beldalix.domain.model.pyramide.ClassementPyramideResponse
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import timber.log.Timber
import javax.inject.Inject

/**
 * The Context is used only to resolve the current band's label string; both Scheduler qualifiers
 * go straight to SingleUseCase.
 */
class GetRankingPyramidUseCase @Inject constructor(
        @Worker worker: Scheduler,
        @UI ui: Scheduler,
        private val userRepository: UserRepository,
        private val context: Context
) : SingleUseCase<GetRankingPyramidUseCase.Param, GetRankingPyramidUseCase.AllRankings>(worker, ui) {

    override fun createObservable(param: Param?): Single<AllRankings> {
        // A null param and a person with a null or empty codeClubRattachement both end in the
        // IllegalArgumentException below, even for non-tennis practices, whose branch never reads
        // the club code.
        return if (param != null && !param.personne.codeClubRattachement.isNullOrEmpty()) {
            // Use codeClubRattachement for API call parameters
            val clubCode = param.personne.codeClubRattachement ?: ""
            // The test is a case-insensitive substring match, so any pratique that contains tennis
            // takes the club pyramid path.
            if (param.pratique.contains("tennis", true)) {
                // The request sends sex defaulting to H when the person has no classement or sex,
                // the fixed "N" argument, and an age category id that may be null.
                userRepository
                        .classementPyramide(clubCode, param.personne.classement?.sexe ?: "H", "N", param.personne.categorieAge?.id)
                        .map { it.sortedBy { item -> item.echelon } }
                        .map { items ->
                            val cls = param.personne.classement
                            val codeEch = cls?.echelon
                            // items[0] and items[size - 1] are read without a size check, so an
                            // empty list throws inside map and the Single reports an error. After
                            // sorting by echelon, with null echelons first, nat holds the lowest
                            // echelon and loc the highest.
                            val nat = items[0]
                            val loc = items[items.size - 1]
                            // A null item echelon counts as 0. With no person echelon or no match,
                            // idx is -1 and cur falls back to the first item. Example: echelons
                            // 1,2,3,4 with codeEch 3 give idx 2, so cur is the third item, supIt
                            // the second and infIt the fourth.
                            val idx = items.indexOfFirst { codeEch != null && (it.echelon ?: 0) == codeEch }
                            val cur = if (idx == -1) items[0] else items[idx]

                            val supIt = if (idx > 0) items[idx - 1] else null
                            // With idx -1 this test is still true for a non-empty list, so infIt
                            // becomes items[0]. When idx is the last item, infIt is null.
                            val infIt = if (idx < items.size - 1) items[idx + 1] else null
                            // The before band is labelled from the first item through the item
                            // just before the current one. Its count is the current item's
                            // nombreMoins.
                            val classeClt = Classement(
                                    echelon = nat.echelon ?: -1,
                                    libelle = buildPairName(nat, supIt),
                                    nombre = cur.nombreMoins ?: 0
                            )
                            val currClt = Classement(
                                    echelon = cur.echelon ?: -1,
                                    libelle = context.getString(
                                            if (param.isOther) R.string.stats_other_ranking
                                            else R.string.stats_your_ranking
                                    ),
                                    nombre = cur.nombre ?: 0
                            )
                            // The after band is labelled from the item just after the current one
                            // through the last item. Its count is the current item's nombrePlus,
                            // and when infIt is null only loc's classement is shown.
                            val classecmpClt = Classement(
                                    echelon = loc?.echelon ?: -1,
                                    libelle = buildRangeName(infIt, loc),
                                    nombre = cur.nombrePlus ?: 0
                            )
                            // Calling toString on a null libelle yields the text "null".
                            val ageClt = param.personne.categorieAge?.libelle.toString()
                            // The total is the first item's nombre plus its nombrePlus, and it
                            // stays null if that nombre is null. classement keeps its default
                            // because no fifth argument is passed. isMale is false when the person
                            // has no sex, although the request defaults to H.
                            AllRankings(
                                    classeClt,
                                    currClt,
                                    classecmpClt,
                                    ageClt,
                                    nbTotalPlayers = items[0].nombre?.plus(items[0].nombrePlus ?: 0),
                                    isMale = param.personne.classement?.sexe == "H"
                            )
                        }
            } else {
                // This fixed count is passed as a string, and idCrm is used only on this path.
                val numberOfUsers = "200"
                val idCrm = param.idCrm
                userRepository
                        .classementPyramidePratique(idCrm, param.pratique, numberOfUsers)
                        .map { result ->
                            Timber.d("### PYRAMID -> $result")
                            // Every band here comes from result.national alone. This entry counts
                            // everyone as nombreMoins + nombrePlus + 1, e.g. 10 + 5 + 1 = 16, and
                            // that value also becomes nbTotalPlayers.
                            val myClt = Classement(
                                    echelon = result.national?.echelon ?: -1,
                                    libelle = result.national?.classement ?: "",
                                    nombre = (result.national?.nombreMoins ?: 0) + (result.national?.nombrePlus ?: 0) + 1
                            )

                            // Passing national twice gives a label like "X - X" when its
                            // nombreMoins is not 0, and just "X" otherwise.
                            val classeClt = Classement(
                                    echelon = result.national?.echelon ?: -1,
                                    libelle = buildPairName(result.national, result.national),
                                    nombre = result.national?.nombreMoins ?: 0
                            )
                            val currClt = Classement(
                                    echelon = result.national?.echelon ?: -1,
                                    libelle = context.getString(
                                            if (param.isOther) R.string.stats_other_ranking
                                            else R.string.stats_your_ranking
                                    ),
                                    nombre = result.national?.nombre ?: 0
                            )
                            // The after band is doubled the same way, keyed on nombrePlus instead.
                            val classecmpClt = Classement(
                                    echelon = result.national?.echelon ?: -1,
                                    libelle = buildRangeName(result.national, result.national),
                                    nombre = result.national?.nombrePlus ?: 0
                            )

                            val ageClt = param.personne.categorieAge?.libelle.toString()
                            AllRankings(
                                    classeClt,
                                    currClt,
                                    classecmpClt,
                                    ageClt,
                                    myClt,
                                    nbTotalPlayers = myClt.nombre,
                                    isMale = param.personne.classement?.sexe == "H"
                            )
                        }
            }

        } else {
            Single.error(IllegalArgumentException("Params cannot be null"))
        }
    }

    /**
     * Joins two classement labels with " - ", adding the second only when n2 exists and its
     * nombreMoins is not 0; a null nombreMoins counts as not 0. A null n1 appends the text "null".
     */
    private fun buildPairName(
            n1: ClassementPyramideItem?,
            n2: ClassementPyramideItem?
    ): String {
        return buildString {
            append(n1?.classement)
            if (n2 != null && n2.nombreMoins != 0) {
                append(" - ")
                append(n2.classement)
            }
        }
    }

    /**
     * Mirrors buildPairName: the first label and separator appear only when n1 exists and its
     * nombrePlus is not 0. The second label is always appended, as "null" when n2 is null.
     */
    private fun buildRangeName(
            n1: ClassementPyramideItem?,
            n2: ClassementPyramideItem?
    ): String {
        return buildString {
            if (n1 != null && n1.nombrePlus != 0) {
                append(n1.classement)
                append(" - ")
            }
            append(n2?.classement)
        }
    }

    /**
     * isOther chooses the other-ranking string over the your-ranking one. idCrm matters only for
     * non-tennis practices, and the person's club code must be non-empty.
     */
    data class Param(val personne: Personne, val pratique: String, val idCrm: String, val isOther: Boolean)

    /**
     * The defaults of 0, "" and 0 fill any band left unset, and tennis results leave classement at
     * that default.
     */
    data class AllRankings(
            val beforeClassement: Classement = Classement(
                    0, "", 0
            ),
            val currentClassement: Classement = Classement(
                    0, "", 0
            ),
            val afterClassement: Classement = Classement(
                    0, "", 0
            ),
            val ageLibelle: String = "",
            val classement: Classement? = Classement(
                    0, "", 0
            ),
            val nbTotalPlayers: Int? = 0,
            val isMale: Boolean = true
    )

    /**
     * echelon is -1 when the source item has none, and nombre is the count shown for the band.
     */
    data class Classement(
            val echelon: Int,
            val libelle: String,
            val nombre: Int
    )
}
