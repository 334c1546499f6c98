/*
 * Loads the coaches of one club from ClubRepository and turns each repository record into the
 * nested Coach model, with its diplomas, functions and qualities. Specialities have underscores
 * replaced by spaces, and the best diploma's label is replaced by roleLabel. Coaches with neither
 * a first nor a last name are dropped. Any repository failure becomes an empty list, so callers
 * cannot tell "no coaches" from "load failed".
 */
package com.beldalix.domain.usecase.club

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.clubs.Civilite
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetCoachsUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val clubRepository: ClubRepository
) : SingleUseCase<GetCoachsUseCase.Param, List<GetCoachsUseCase.Coach>>(worker, ui) {

    override fun createObservable(param: Param?): Single<List<Coach>> {
        return when (param) {
            // This error is returned directly. It is not covered by the onErrorReturn below, which
            // sits only on the repository chain, so a null param still reaches the subscriber as
            // an error.
            null -> Single.error(IllegalArgumentException("Param cannot be null"))
            else -> clubRepository.getClubCoachs(param.codeClub)
                .map { coachsResponse ->
                    coachsResponse.map { coach ->
                        Coach(
                            photo = coach.photo,
                            diplomes = coach.diplomes?.map {
                                // The arguments are positional and must follow the Diplome
                                // constructor order (code, be, libelle, reconnuEtat, niveau1,
                                // valide, niveau2). A null diplomes list stays null rather than
                                // becoming empty.
                                Diplome(
                                    it.code,
                                    it.be,
                                    it.libelle,
                                    it.reconnuEtat,
                                    it.niveau1,
                                    it.valide,
                                    it.niveau2
                                )
                            },
                            fonctions = coach.fonctions?.map {
                                // Fonction.code is non-null, so a missing code becomes an empty
                                // string. The id is flattened to its codeFonction. Qualite is
                                // always built, even when the source has none, giving a non-null
                                // Qualite whose fields are all null.
                                Fonction(
                                    code = it.code.orEmpty(),
                                    club = it.club,
                                    comite = it.comite,
                                    echelon = it.echelon,
                                    id = it.id?.codeFonction,
                                    libelle = it.libelle,
                                    licencie = it.licencie,
                                    ligue = it.ligue,
                                    qualite = Qualite(
                                        codeQualite = it.qualite?.codeQualite,
                                        libelle = it.qualite?.libelle,
                                        licenceObligatoire = it.qualite?.licenceObligatoire,
                                        valablePour = it.qualite?.valablePour,
                                        valide = it.qualite?.valide
                                    )
                                )
                            },
                            idPersonne = coach.idPersonne,
                            meilleurDiplome = Diplome(
                                code = coach.meilleurDiplome?.code,
                                be = coach.meilleurDiplome?.be,
                                libelle = roleLabel(coach.meilleurDiplome?.code.orEmpty()),
                                reconnuEtat = coach.meilleurDiplome?.reconnuEtat,
                                niveau1 = coach.meilleurDiplome?.niveau1,
                                valide = coach.meilleurDiplome?.valide,
                                niveau2 = coach.meilleurDiplome?.niveau2
                            ),
                            specialites = coach.specialites?.map { it.replace("_", " ") },
                            nom = coach.nom,
                            prenom = coach.prenom
                        )
                    }.filterNot { it.hasBlankName() }
                }
                .onErrorReturn { emptyList() }
        }
    }

    data class Param(
        val codeClub: String,
        val screenDensity: Int
    )

    /**
     * civilite keeps its null default, because createObservable never sets it.
     */
    data class Coach(
        val photo: String?,
        val civilite: Civilite? = null,
        val diplomes: List<Diplome>?,
        val fonctions: List<Fonction>?,
        val idPersonne: Int?,
        val meilleurDiplome: Diplome?,
        val specialites: List<String>?,
        val nom: String?,
        val prenom: String?
    ) {
        /**
         * A coach is blank only when both names are null or blank. For example, nom "" with prenom
         * "Luc" is kept, while nom null with prenom "  " is filtered out.
         */
        fun hasBlankName() = nom.isNullOrBlank() && prenom.isNullOrBlank()
    }

    /**
     * Every field defaults to null, so meilleurDiplome is always a non-null Diplome even when the
     * coach has no best diploma.
     */
    data class Diplome(
        val code: String? = null,
        val be: Boolean? = null,
        val libelle: String? = null,
        val reconnuEtat: Boolean? = null,
        val niveau1: Int? = null,
        val valide: Boolean? = null,
        val niveau2: Int? = null
    )

    data class Fonction(
        val code: String,
        val club: Boolean?,
        val comite: Boolean?,
        val echelon: Int?,
        val id: String?,
        val libelle: String?,
        val licencie: Boolean?,
        val ligue: Boolean?,
        val qualite: Qualite?
    )

    data class Qualite(
        val codeQualite: String?,
        val libelle: String?,
        val licenceObligatoire: Boolean?,
        val valablePour: String?,
        val valide: Boolean?
    )

    companion object {
        // Libellé du rôle correspondant au code du meilleur diplôme
        fun roleLabel(code: String): String {
            // Codes are matched exactly and are case-sensitive. For example, "BE2" gives
            // "Professeur" and "IF1" gives "Initiateur". An unknown code, or the empty string
            // produced from a null code, gives "", so a coach without a best diploma gets an empty
            // label.
            return when (code) {
                "AMT" -> "Éducateur"
                "BEAPT" -> "Éducateur"
                "ALE" -> "Éducateur"
                "IF" -> "Initiateur"
                "IF1" -> "Initiateur"
                "IF2" -> "Initiateur"
                "ALBE" -> "Moniteur"
                "BE2", "BE3", "DES" -> "Professeur"
                "BE1" -> "Moniteur"
                "DAPT" -> "Éducateur"
                "DE" -> "Moniteur"
                "LICEM" -> "Éducateur"
                "LICES" -> "Moniteur"
                "TFPMP" -> "Moniteur"
                else -> ""
            }
        }
    }
}
