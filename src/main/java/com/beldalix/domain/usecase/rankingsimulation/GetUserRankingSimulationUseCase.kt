/*
 * Requests a ranking simulation from the statistics repository and turns the response into the
 * SimulationV2 domain model. A missing input or any error reported in the response makes the
 * result fail. Param carries the request fields, and its added simple and double matches are
 * converted to request bodies before the repository call. The classes nested in SimulationV2
 * describe the returned result tree and the options for adding matches. Several of them are
 * Parcelable and Serializable so they can be written to a Parcel or serialized.
 */
package com.beldalix.domain.usecase.rankingsimulation

import android.os.Parcelable
import androidx.annotation.StringRes
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.tournoi.SimulationResponseV2
import com.beldalix.domain.repository.StatsRepository
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.domain.usecase.statistics.mapper.toAddedDoubleMatchBody
import com.beldalix.domain.usecase.statistics.mapper.toAddedSimpleMatchBody
import com.beldalix.domain.usecase.statistics.mapper.toSimulationV2
import io.reactivex.Scheduler
import io.reactivex.Single
import java.io.Serializable
import javax.inject.Inject
import kotlinx.android.parcel.Parcelize

/**
 * Both schedulers are injected by qualifier and handed to the SingleUseCase superclass; this class
 * only uses them through that constructor call.
 */
class GetUserRankingSimulationUseCase @Inject constructor(
    private val statsRepository: StatsRepository,
    @Worker scheduler: Scheduler,
    @UI uiScheduler: Scheduler
) : SingleUseCase<GetUserRankingSimulationUseCase.Param, GetUserRankingSimulationUseCase.SimulationV2>(
    scheduler,
    uiScheduler
) {

    companion object {
        val defaultYears = listOf(2022)
    }

    /**
     * A null input yields Single.error instead of throwing, so the failure reaches the subscriber
     * as an error signal. The match lists use ?.map, so a null list stays null and is not sent as
     * an empty list. Arguments go to the repository in a different order from Param's declaration
     * (idCrm before simulation). An exception thrown inside map, such as errors ["x","y"] giving
     * Exception("x"), also ends the Single with an error.
     */
    override fun createObservable(input: Param?): Single<SimulationV2> =
        if (input == null) Single.error(IllegalArgumentException("input should not be null"))
        else statsRepository.createRankingSimulation(
            input.ajoutJoueur,
            input.idCrm,
            input.simulation,
            input.rdcId,
            input.idClassement,
            input.matchesSimplesAjoutes?.map { it.toAddedSimpleMatchBody() },
            input.matchesDoublesAjoutes?.map { it.toAddedDoubleMatchBody() },
            input.sexe
        ).map { checkedSimulation(it) }

    // Fails with the first reported error when the response carries any.
    private fun checkedSimulation(it: SimulationResponseV2): SimulationV2 =
        if (it.errors.isNullOrEmpty()) it.toSimulationV2()
        else throw Exception(it.errors!![0])


    /**
     * rdcId, idClassement and both match lists may be null and are forwarded as null; idCrm and
     * sexe are always required.
     */
    data class Param(
        val ajoutJoueur: Boolean,
        val simulation: Boolean,
        val idCrm: Long,
        val rdcId: Int?,
        val idClassement: Int?,
        val matchesSimplesAjoutes: List<SimulationV2.AddedSimpleMatch>?,
        val matchesDoublesAjoutes: List<SimulationV2.AddedDoubleMatch>?,
        val sexe: String
    )

    /**
     * Built from the response by toSimulationV2. addMatchParams is never null, while
     * resultatSimulation and datesClassement may be.
     */
    data class SimulationV2(
        val addMatchParams: AddMatchParams,
        val datesClassement: List<DatesClassement>?,
        val message: String?,
        val ouvertTenupAndroid: Boolean,
        val ouvertTenupIOs: Boolean,
        val ouvertTenupSite: Boolean,
        val resultatSimulation: ResultatSimulation?
    ) {
        // Every field is nullable with a default, so CategorieAge() is valid. It is Parcelable
        // because AddMatchParams, which is parcelized, holds a list of it.
        @Parcelize
        data class CategorieAge(
            val ageMax: Int? = null,
            val ageMin: Int? = null,
            val id: Int? = null,
            val libelle: String? = null,
            val valide: Boolean? = null
        ) : Parcelable, Serializable

        // isSelected is a mutable constructor property, so changing it changes equals and
        // hashCode. An instance mutated while inside a hash-based set or map can no longer be
        // found there.
        data class DatesClassement(
            val dateDebutPECMatches: String,
            val dateFinPECMatches: String,
            val id: Int,
            val libelle: String,
            var isSelected: Boolean = false
        )

        // Like DatesClassement, the mutable isSelected takes part in equality. It is also written
        // into the Parcel, so the selection state survives parcelling.
        @Parcelize
        data class Echelon(
            val id: Int,
            val libelle: String,
            var isSelected: Boolean = false
        ) : Parcelable, Serializable

        @Parcelize
        data class ConditionsJeu(
            val id: String,
            val libelle: String
        ) : Parcelable, Serializable

        @Parcelize
        data class FormatsMatch(
            val id: String,
            val libelle: String
        ) : Parcelable, Serializable

        // The four classement classes have identical fields but are distinct types, so a value of
        // one cannot be passed where another is expected.
        data class ClassementHarmonise(
            val echelon: Int,
            val id: Int,
            val libelle: String
        )

        data class ClassementOrigine(
            val echelon: Int,
            val id: Int,
            val libelle: String
        )

        data class ClassementCalcule(
            val echelon: Int,
            val id: Int,
            val libelle: String
        )

        data class BilanEchelonClassement(
            val echelon: Int,
            val id: Int,
            val libelle: String
        )

        // coeffAjusteLibre is the only nullable number, so callers must handle its absence while
        // the other coefficients are always present.
        data class BilanEchelonMatchSimple(
            val coeffAjuste: Double,
            val coeffAjusteLibre: Double?,
            val coefficient: Double,
            val id: Int,
            val matchLibre: Boolean,
            val matchSimple: MatchSimple,
            val pointsMarques: Double,
            val wo: Boolean
        )

        data class Joueur(
            val nom: String? = null,
            val prenom: String? = null,
            val sexe: String? = null
        )

        data class IdHomologation(
            val id: Int? = null
        )

        data class MatchSimple(
            val categorieAge: CategorieAge?,
            val coefficient: Double?,
            val createTime: String?,
            val dateMatch: String?,
            val id: Int?,
            val idHomologation: IdHomologation?,
            val joueur: Joueur?,
            val joueurAdversaire: Joueur?
        )

        // The bonus lists are typed List<Any>, so their elements carry no type information and
        // need casting before any field access.
        data class BilanEchelon(
            val classement: BilanEchelonClassement,
            val getNbDefaitesECoef: Double,
            val getNbDefaitesGCoef: Double,
            val getNbDefaitesICoef: Double,
            val getSanctionVe2i5g: Int,
            val id: Int,
            val listBonusAbsenceDefaite: List<Any>,
            val listBonusChampionnatMatchGagne: List<Any>,
            val listBonusChampionnatTourAtteint: List<Any>,
            val listBonusMatchDouble: List<Any>,
            val matchSimples: List<BilanEchelonMatchSimple>,
            val nbDefaitesE: Int,
            val nbDefaitesG: Int,
            val nbDefaitesI: Int,
            val nbDefaitesSupplemantaire: Int,
            val nbPointsManquants: Int,
            val nbPointsNorme: Int,
            val nbVe2i5g: Int,
            val nbVictoiresMlPec: Int,
            val nbVictoiresNorme: Int,
            val nbVictoiresPec: Int,
            val nbVictoiresSupplementaire: Int,
            val nbPointsMarquesTotal: Int,
            val sanction: Int,
            val sanctionWo: Boolean,
            val ve2i5gCoef: Double,
            val stabilise: Boolean
        )

        data class BonusMatchDouble(
            val id: Int,
            val matchDouble: MatchDouble,
            val nbPoints: Int
        )

        data class MatchDouble(
            val categorieAge: CategorieAge?,
            val dateMatch: String,
            val id: Int,
            val wo: Boolean
        )

        // The three classement fields and messages may be null, while listBilanEchelon is always a
        // non-null list, possibly empty.
        data class ResultatSimulation(
            val age: Int,
            val classementCalcule: ClassementCalcule?,
            val classementHarmonise: ClassementHarmonise?,
            val classementOrigine: ClassementOrigine?,
            val id: Int,
            val listBilanEchelon: List<BilanEchelon>,
            val listBonusClassementATPWTA: List<Any>,
            val nbDefaitesTotal: Int,
            val nbDefaitesTotalCoef: Double,
            val nbDefaitesWO: Int,
            val nbMatchesPEC: Int,
            val nbVictoiresTotal: Int,
            val nbVictoiresTotalCoef: Double,
            val messages: List<Any>?
        ) {
            // Computed once at construction and not in the primary constructor, so it is left out
            // of equals, hashCode, toString and copy. For example, 3.5 victories plus 1.0 defeats
            // gives 4.5.
            val totalCoef: Double = nbVictoiresTotalCoef + nbDefaitesTotalCoef
        }

        // Serializable works here only because DetailedSimulation, Stat and Echelon are
        // Serializable too.
        @Parcelize
        data class SimulationResult(
            val detailedSimulations: List<DetailedSimulation>,
            val echelons: List<Echelon>
        ) : Parcelable, Serializable

        // stats mixes StatHeader and StatLine entries under the common Stat type; consumers tell
        // them apart by type check.
        @Parcelize
        data class DetailedSimulation(
            val dateClassement: String?,
            val classement: String,
            val isRankValidated: Boolean,
            val nbPointsManquants: Int,
            val totalPointsMarques: Int,
            val nbPointsRequisNorme: Int,
            val nbVictoiresSupplementaire: Int,
            val stats: List<Stat>
        ) : Parcelable, Serializable


        // A plain open class with no properties, so two bare Stat instances are equal only if they
        // are the same object. It lets one list hold both headers and lines.
        @Parcelize
        open class Stat : Parcelable, Serializable

        // label and subLabel are string resource ids rather than text, while value and
        // valueWithCoef are already formatted strings; the optional ones default to null.
        @Parcelize
        data class StatLine(
            @StringRes
            val label: Int,
            val value: String,
            val valueWithCoef: String? = null,
            @StringRes
            val subLabel: Int? = null
        ) : Stat()

        // Only a resource id and a flag, defaulting to false, so equal titles with the same flag
        // compare equal.
        @Parcelize
        data class StatHeader(
            @StringRes
            val title: Int,
            val isExtraInfoAvailable: Boolean = false
        ) : Stat()

        // Every list defaults to empty, so AddMatchParams() is a valid object with no options.
        // Unlike its siblings, it is Parcelable but not Serializable.
        @Parcelize
        data class AddMatchParams(
            val categoriesAge: List<CategorieAge> = emptyList(),
            val conditionsJeu: List<ConditionsJeu> = emptyList(),
            val echelons: List<Echelon> = emptyList(),
            val formatsMatchs: List<FormatsMatch> = emptyList()
        ) : Parcelable

        // Turned into a request body by toAddedSimpleMatchBody in createObservable. The nullable
        // fields coefficient, dateDernierCalcul, idHomologation, numeroRegroupementWo and
        // tourAtteint may be omitted, and all the others must be set.
        data class AddedSimpleMatch(
            val id: Int,
            val adversaireClassement: String,
            val joueurClassement: String,
            val bonusTourAtteint: Boolean,
            val categorieAge: Int,
            val coefficient: Double?,
            val dateDernierCalcul: Int?,
            val dateMatch: String,
            val homologationOfficiel: Boolean,
            val idHomologation: String?,
            val matchLibre: Boolean,
            val natureMatch: String,
            val niveauHierarchique: String,
            val numeroRegroupementWo: String?,
            val sens: String,
            val serie: String,
            val sexeAdversaire: String,
            val tourAtteint: String?,
            val typeHomologation: String,
            val wo: Boolean,
            val conditionJeu: String,
            val formatMatch: String
        )

        // Converted by toAddedDoubleMatchBody. It holds four classements: the player, the partner
        // and the two opponents.
        data class AddedDoubleMatch(
            val id: Int,
            val joueurClassement: String,
            val partenaireClassement: String,
            val adversaireClassement: String,
            val adversaire2Classement: String,
            val categorieAge: Int,
            val dateDernierCalcul: Int?,
            val dateMatch: String,
            val matchLibre: Boolean,
            val sens: String,
            val wo: Boolean,
            val conditionJeu: String,
            val formatMatch: String
        )
    }

}
