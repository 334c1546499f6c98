/*
 * Fetches a player's match record for a season from StatsRepository and turns the nullable
 * response into non-null domain models. createObservable checks the Param, calls getRecordLinesV2
 * and maps the result through toMatchRecordResult. That method hands each part of the response to
 * its own converter: seasons, practices, doubles, singles, friendly matches and identity. Missing
 * strings become "", numbers 0, booleans false and lists empty, so screens rarely need null
 * checks. The companion extension functions put singles and doubles into one MatchHomologueResult
 * shape so they can be listed together.
 */
package com.beldalix.domain.usecase.statistics

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.tournoi.HomologationResponse
import com.beldalix.domain.model.tournoi.IdentityResponse
import com.beldalix.domain.model.tournoi.JoueurHomologationResponse
import com.beldalix.domain.model.tournoi.JoueurMatchAmicalResponse
import com.beldalix.domain.model.tournoi.MatchAmicalResponse
import com.beldalix.domain.model.tournoi.MatchDoubleResponse
import com.beldalix.domain.model.tournoi.MatchSimpleResponse
import com.beldalix.domain.model.tournoi.MillesimeResponse
import com.beldalix.domain.model.tournoi.RecordLinesResponseV2
import com.beldalix.domain.model.tournoi.ReferentielPratiqueResponse
import com.beldalix.domain.repository.StatsRepository
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.utils.orFalse
import com.beldalix.utils.orZeroDouble
import com.beldalix.utils.orZeroInt
import com.beldalix.utils.orZeroLong
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

/**
 * The repository is the only data source, and both injected schedulers are passed straight to
 * SingleUseCase.
 */
class GetUserRecordLinesV2UseCase @Inject constructor(
    private val statsRepository: StatsRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<GetUserRecordLinesV2UseCase.Param, GetUserRecordLinesV2UseCase.MatchRecordResultV2>(
    worker,
    ui
) {

    /**
     * A null param does not throw here; it returns a failed Single, so the caller gets the problem
     * through the stream's error path.
     */
    override fun createObservable(param: Param?): Single<MatchRecordResultV2> =
        if (param != null) {
            // The four Param fields go to the repository unchanged, including a null millesime.
            statsRepository.getRecordLinesV2(
                idCrm = param.idCrm,
                millesime = param.millesime,
                isCompetitionMode = param.isCompetitionMode,
                isFreeGameMode = param.isFreeGameMode
            ).map { toMatchRecordResult(it) }
        } else {
            Single.error(IllegalArgumentException("Params cannot be null"))
        }

    /**
     * idClassement is a separate argument and is not read from response, so each caller picks its
     * own null handling. toMatchDouble passes 0 for a missing id, while toMatchSimple passes the
     * raw value, which may stay null. A null response gives a player with empty strings and zero
     * ids, and that player's displayName is null.
     */
    private fun toJoueurHomologation(response: JoueurHomologationResponse?, idClassement: Long?): JoueurHomologation {
        return JoueurHomologation(
            classement = response?.classement ?: "",
            dateNaissance = response?.dateNaissance ?: "",
            idClassement = idClassement,
            idCrm = response?.idCrm.orZeroLong(),
            nom = response?.nom ?: "",
            prenom = response?.prenom ?: "",
            echelon = response?.echelon.orZeroLong()
        )
    }

    /**
     * Missing code or libelle becomes "".
     */
    fun toReferentielPratique(response: ReferentielPratiqueResponse): ReferentielPratique {
        return ReferentielPratique(
            code = response.code ?: "",
            libelle = response.libelle ?: ""
        )
    }

    /**
     * A null homologation still gives an object, with competitionLibre false and every string
     * empty.
     */
    private fun toHomologation(response: HomologationResponse?): Homologation {
        return Homologation(
            competitionLibre = response?.competitionLibre.orFalse(),
            id = response?.id ?: "",
            libelle = response?.libelle ?: "",
            type = response?.type ?: ""
        )
    }

    /**
     * Year fields arrive as strings and are parsed with toIntOrNull, so "1998" gives 1998 while a
     * missing or non-numeric value such as "n/a" gives 0. A missing groupes list becomes empty.
     */
    fun toIdentity(response: IdentityResponse): Identity {
        return Identity(
            ageSportif = response.ageSportif.orZeroInt(),
            anneeNaissance = response.anneeNaissance?.toIntOrNull() ?: 0,
            classementNd = response.classementNd.orFalse(),
            codeClub = response.codeClub ?: "",
            dernierMillesimeLicense = response.dernierMillesimeLicense?.toIntOrNull() ?: 0,
            groupes = response.groupes ?: emptyList(),
            mail = response.mail ?: "",
            millesimeLicence = response.millesimeLicence?.toIntOrNull() ?: 0,
            nom = response.nom ?: "",
            nomClub = response.nomClub ?: "",
            numeroLicence = response.numeroLicence ?: "",
            optinCNIL1 = response.optinCNIL1 ?: "",
            photo = response.photo ?: "",
            prenom = response.prenom ?: "",
            telephone = response.telephone ?: "",
            ville = response.ville ?: ""
        )
    }

    /**
     * firstName maps to prenom and lastName to nom. status is the only field left nullable.
     */
    fun toJoueurMatchAmical(response: JoueurMatchAmicalResponse): JoueurMatchAmical {
        return JoueurMatchAmical(
            currentRankingCode = response.currentRankingCode ?: 0L,
            currentRankingLabel = response.currentRankingLabel ?: "",
            prenom = response.firstName ?: "",
            idCrm = response.idCrm ?: 0L,
            nom = response.lastName ?: "",
            status = response.status
        )
    }

    /**
     * participants, team1 and team2 are always built, even when the response has no participants,
     * so only the four player slots can be null. Missing sets give an empty list.
     */
    fun toMatchAmical(response: MatchAmicalResponse): MatchAmical {
        return MatchAmical(
            codeFormat = response.codeFormat ?: "",
            date = response.dateTime ?: "",
            formatCode = response.formatCode ?: "",
            id = response.id ?: "",
            includeRanking = response.includeRanking.orFalse(),
            location = response.location ?: "",
            participants = Participant(
                team1 = Team1(
                    organisateur = response.participants?.team1?.organisateur?.let { toJoueurMatchAmical(it) },
                    partenaire = response.participants?.team1?.partenaire?.let { toJoueurMatchAmical(it) }
                ),
                team2 = Team2(
                    adversaire1 = response.participants?.team2?.adversaire1?.let { toJoueurMatchAmical(it) },
                    adversaire2 = response.participants?.team2?.adversaire2?.let { toJoueurMatchAmical(it) }
                )
            ),
            practice = response.practice ?: "",
            score = Score(
                abandon = response.score?.abandon.orFalse(),
                sets = response.score?.sets?.map {
                    // This Set is the nested data class below, not the Kotlin collection type. A
                    // missing score for either team becomes 0.
                    Set(
                        team1 = it.team1.orZeroInt(),
                        team2 = it.team2.orZeroInt()
                    )
                } ?: emptyList(),
                win = response.score?.win.orFalse()
            ),
            status = response.status ?: ""
        )
    }

    /**
     * id is always null. Each opponent's missing idClassement becomes 0. The score has its
     * backslashes removed and gets a space before each "(", so "6/4 7/6(5)" becomes "6/4 7/6 (5)".
     * hasWon is true only when the first letter of sens, uppercased, is "V": "victoire" gives
     * true, and null or "" gives false.
     */
    fun toMatchDouble(response: MatchDoubleResponse): MatchDouble {
        return MatchDouble(
            id = null,
            adversaire1 = toJoueurHomologation(response.adversaire1, response.adversaire1?.idClassement.orZeroLong()),
            adversaire2 = toJoueurHomologation(response.adversaire2, response.adversaire2?.idClassement.orZeroLong()),
            categorieAge = CategorieAge(libelle = response.categorieAge?.libelle ?: ""),
            coefficient = response.coefficient ?: 0.0,
            dateDernierCalcul = response.dateDernierCalcul ?: "",
            dateMatch = response.dateMatch ?: "",
            formatMatch = response.formatMatch ?: "",
            millesime = response.millesime ?: 0,
            pec = response.pec.orFalse(),
            woPec = response.woPec.orFalse(),
            partenaire = toJoueurHomologation(response.partenaire, response.partenaire?.idClassement.orZeroLong()),
            score = response.score?.replace("\\", "")?.replace("(", " (") ?: "",
            hasWon = response.sens?.take(1)?.uppercase() == "V",
            wo = response.wo.orFalse(),
            nomCompetition = response.nomCompetition ?: "",
            typeCompetition = response.typeCompetition ?: "",
            homologation = toHomologation(response.homologation),
            playerRanking = response.player?.classement ?: "",
            conditionJeu = response.conditionJeu
        )
    }

    /**
     * Uses the same score cleanup and hasWon rule as toMatchDouble. The opponent's idClassement is
     * passed through as is, so it can stay null. There is no partner, competition name or player
     * ranking here.
     */
    fun toMatchSimple(response: MatchSimpleResponse): MatchSimple {
        return MatchSimple(
            id = null,
            adversaire = toJoueurHomologation(response.adversaire, response.adversaire?.idClassement),
            conditionJeu = response.conditionJeu,
            dateMatch = response.dateMatch ?: "",
            formatMatch = response.formatMatch ?: "",
            homologation = toHomologation(response.homologation),
            hasWon = response.sens?.take(1)?.uppercase() == "V",
            pec = response.pec.orFalse(),
            score = response.score?.replace("\\", "")?.replace("(", " (") ?: "",
            categorieAge = CategorieAge(libelle = response.categorieAge?.libelle ?: ""),
            coefficient = response.coefficient.orZeroDouble(),
            dateDernierCalcul = response.dateDernierCalcul ?: "",
            woPec = response.woPec.orFalse(),
            millesime = response.millesime.orZeroInt(),
            wo = response.wo.orFalse(),
        )
    }

    /**
     * A missing millesime number becomes 0, and missing dates become "".
     */
    fun toMillesime(response: MillesimeResponse): Millesime {
        return Millesime(
            dateDebut = response.dateDebut ?: "",
            dateFin = response.dateFin ?: "",
            millesime = response.millesime.orZeroInt()
        )
    }

    /**
     * millesimes, referentielPratiques and identite are used without null checks, so the response
     * types must keep them non-null. Only the three match lists fall back to empty. userFullName
     * joins prenom and nom with one space, with a missing part turned into "": a null prenom and
     * nom "Martin" give " Martin", with a leading space.
     */
    private fun toMatchRecordResult(v: RecordLinesResponseV2): MatchRecordResultV2 {
        return MatchRecordResultV2(
            millesimes = v.millesimes.map { toMillesime(it) },
            prochainCalcul = v.prochainCalcul,
            datesCalculs = v.datesCalculs,
            referentielPratiques = v.referentielPratiques.map { toReferentielPratique(it) },
            matchsDouble = v.matchsDouble?.map { toMatchDouble(it) } ?: emptyList(),
            matchsSimple = v.matchsSimple?.map { toMatchSimple(it) } ?: emptyList(),
            matchsAmical = v.matchsAmical?.map { toMatchAmical(it) } ?: emptyList(),
            identity = toIdentity(v.identite),
            userRanking = v.classements?.dernierClassementTennis ?: "",
            userFullName = v.identite.let { identity -> "${identity.prenom ?: ""} ${identity.nom ?: ""}" }
        )
    }

    /**
     * These are member extensions of the companion, so callers must import them or call them
     * within scope before MatchDouble or MatchSimple gets toMatchHomologueResult.
     */
    companion object {
        /**
         * Copies every doubles field one to one and sets isMatchDouble to true, so every nullable
         * field of the result is filled.
         */
        fun MatchDouble.toMatchHomologueResult(): MatchHomologueResult {
            return MatchHomologueResult(
                id = id,
                isMatchDouble = true,
                adversaire1 = adversaire1,
                adversaire2 = adversaire2,
                categorieAge = categorieAge,
                coefficient = coefficient,
                dateDernierCalcul = dateDernierCalcul,
                dateMatch = dateMatch,
                formatMatch = formatMatch,
                millesime = millesime,
                pec = pec,
                woPec = woPec,
                partenaire = partenaire,
                score = score,
                hasWon = hasWon,
                wo = wo,
                nomCompetition = nomCompetition,
                typeCompetition = typeCompetition,
                homologation = homologation,
                playerRanking = playerRanking,
                conditionJeu = conditionJeu
            )
        }

        /**
         * The single opponent becomes adversaire1. nomCompetition and typeCompetition are set to
         * null explicitly, and partenaire, adversaire2 and playerRanking keep their null defaults.
         */
        fun MatchSimple.toMatchHomologueResult(): MatchHomologueResult {
            return MatchHomologueResult(
                id = id,
                isMatchDouble = false,
                adversaire1 = adversaire,
                categorieAge = categorieAge,
                coefficient = coefficient,
                dateDernierCalcul = dateDernierCalcul,
                dateMatch = dateMatch,
                formatMatch = formatMatch,
                millesime = millesime,
                pec = pec,
                woPec = woPec,
                score = score,
                hasWon = hasWon,
                wo = wo,
                nomCompetition = null,
                typeCompetition = null,
                homologation = homologation,
                conditionJeu = conditionJeu
            )
        }
    }

    /**
     * idCrm is a String here and goes to the repository as given. The two mode flags are passed on
     * without being checked against each other.
     */
    data class Param(
        val idCrm: String,
        val millesime: Int?,
        val isCompetitionMode: Boolean,
        val isFreeGameMode: Boolean
    )

    /**
     * datesCalculs is the only list that can be null, because it is passed through from the
     * response without a fallback.
     */
    data class MatchRecordResultV2(
        val millesimes: List<Millesime>,
        val prochainCalcul: String,
        val datesCalculs: List<com.beldalix.domain.model.tournoi.DatesCalculs>?,
        val referentielPratiques: List<ReferentielPratique>,
        val matchsDouble: List<MatchDouble>,
        val matchsSimple: List<MatchSimple>,
        val matchsAmical: List<MatchAmical>,
        val identity: Identity,
        val userRanking: String,
        val userFullName: String
    )

    data class Millesime(
        val dateDebut: String,
        val dateFin: String,
        val millesime: Int
    )

    data class ReferentielPratique(
        val code: String,
        val libelle: String
    )

    /**
     * Built only by toMatchDouble, which always sets id to null and gives all three players
     * non-null objects.
     */
    data class MatchDouble(
        val id: Int? = null,
        val categorieAge: CategorieAge,
        val coefficient: Double,
        val dateDernierCalcul: String,
        val dateMatch: String,
        val formatMatch: String,
        val millesime: Int,
        val pec: Boolean,
        val woPec: Boolean,
        val score: String,
        val hasWon: Boolean,
        val wo: Boolean,
        val nomCompetition: String,
        val typeCompetition: String,
        val homologation: Homologation,
        val partenaire: JoueurHomologation,
        val adversaire1: JoueurHomologation,
        val adversaire2: JoueurHomologation,
        val playerRanking: String,
        val conditionJeu: String?
    )

    /**
     * Same fields as MatchDouble, minus the partner, second opponent, competition fields and
     * player ranking.
     */
    data class MatchSimple(
        val id: Int? = null,
        val categorieAge: CategorieAge,
        val coefficient: Double,
        val dateDernierCalcul: String,
        val dateMatch: String,
        val formatMatch: String,
        val millesime: Int,
        val pec: Boolean,
        val woPec: Boolean,
        val score: String,
        val hasWon: Boolean,
        val wo: Boolean,
        val homologation: Homologation,
        val adversaire: JoueurHomologation,
        val conditionJeu: String?,
    )

    /**
     * Every field is non-null after toMatchAmical. Player presence is shown by null slots inside
     * participants.
     */
    data class MatchAmical(
        val codeFormat: String,
        val date: String,
        val formatCode: String,
        val id: String,
        val includeRanking: Boolean,
        val location: String,
        val participants: Participant,
        val practice: String,
        val score: Score,
        val status: String
    )

    /**
     * Numeric fields hold 0 when the value was missing or not a number, so 0 cannot be told apart
     * from an actual zero.
     */
    data class Identity(
        val ageSportif: Int,
        val anneeNaissance: Int,
        val classementNd: Boolean,
        val codeClub: String,
        val dernierMillesimeLicense: Int,
        val groupes: List<String>,
        val mail: String,
        val millesimeLicence: Int,
        val nom: String,
        val nomClub: String,
        val numeroLicence: String,
        val optinCNIL1: String,
        val photo: String,
        val prenom: String,
        val telephone: String,
        val ville: String
    )

    /**
     * Read isMatchDouble before using the nullable fields. For doubles they are filled, and for
     * singles partenaire, adversaire2, playerRanking and both competition fields are null.
     */
    data class MatchHomologueResult(
        val id: Int? = null,
        val isMatchDouble: Boolean,
        val categorieAge: CategorieAge,
        val coefficient: Double,
        val dateDernierCalcul: String,
        val dateMatch: String,
        val formatMatch: String,
        val millesime: Int,
        val pec: Boolean,
        val woPec: Boolean,
        val score: String,
        val hasWon: Boolean,
        val wo: Boolean,
        val nomCompetition: String?, // Null for MatchSimple
        val typeCompetition: String?, // Null for MatchSimple
        val homologation: Homologation,
        val partenaire: JoueurHomologation? = null, // Null for MatchSimple
        val adversaire1: JoueurHomologation,
        val adversaire2: JoueurHomologation? = null, // Null for MatchSimple
        val playerRanking: String? = null, // Null for MatchSimple
        val conditionJeu: String?
    )

    /**
     * Built from JoueurHomologationResponse by toJoueurHomologation. classement is never null
     * there, even though the type allows it.
     */
    data class JoueurHomologation(
        val classement: String?, // Ranking label
        val dateNaissance: String, // Date of birth
        val idClassement: Long?, // Ranking ID
        val idCrm: Long, // CRM ID
        val nom: String, // Surname
        val prenom: String, // Name
        val echelon: Long? // Level inside Ranking ID
    ) {
        // Computed once at construction, and not part of equals or copy because it is declared in
        // the body. With prenom " Anne" and nom "Roy" it gives "A. Roy". With a blank nom it gives
        // the untrimmed prenom. With both blank it gives null, and with only nom set it gives nom.
        val displayName =
            if (prenom.trim().firstOrNull() != null) {
                if (nom.isNotBlank()) "${prenom.trim().firstOrNull()}. $nom" else prenom
            } else if (nom.isBlank()) {
                null
            } else {
                nom
            }
    }

    /**
     * Built by toJoueurMatchAmical. currentRankingCode and idCrm are 0 when the response lacked
     * them.
     */
    data class JoueurMatchAmical(
        val currentRankingCode: Long, // Ranking ID
        val currentRankingLabel: String, // Ranking label
        val prenom: String, // Name
        val idCrm: Long, // CRM ID
        val nom: String, // Surname
        val status: String?,
    ) {
        /**
         * Unlike JoueurHomologation, a prenom with a blank nom gives null rather than the prenom:
         * prenom "Léa" with nom "" returns null. Both present gives "L. Nom", and only nom gives
         * nom.
         */
        val displayName =
            if (prenom.trim()
                    .firstOrNull() != null && nom.isNotBlank()
            ) "${prenom.trim().first()}. $nom"
            else if (nom.isBlank()) null
            else nom
    }

    /**
     * Both teams are declared nullable, but toMatchAmical always fills them.
     */
    data class Participant(
        val team1: Team1?,
        val team2: Team2?
    )

    /**
     * abandon and win become false when missing, and sets becomes empty.
     */
    data class Score(
        val abandon: Boolean, // Whether the match was abandoned
        val sets: List<Set>, // List of sets
        val win: Boolean // Win status
    )

    /**
     * Either player can be null when the response lacks them.
     */
    data class Team1(
        val organisateur: JoueurMatchAmical?,
        val partenaire: JoueurMatchAmical?
    )

    /**
     * Either opponent can be null, for example in a singles friendly with only one opponent given.
     */
    data class Team2(
        val adversaire1: JoueurMatchAmical?,
        val adversaire2: JoueurMatchAmical?
    )

    /**
     * Inside this class the name Set refers to this type and hides the Kotlin Set interface.
     */
    data class Set(
        val team1: Int, // Score of Team 1
        val team2: Int  // Score of Team 2
    )

    /**
     * libelle is "" when the response had no age category.
     */
    data class CategorieAge(
        val libelle: String // Category label
    )

    /**
     * Every field is filled with false or "" when the response had no homologation.
     */
    data class Homologation(
        val competitionLibre: Boolean, // Whether the competition is free
        val id: String, // Homologation ID
        val libelle: String, // Homologation label
        val type: String // Homologation type
    )
}
