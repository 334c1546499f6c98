/*
 * Loads the signed-in user, then that user's family members for a club, and turns them into a
 * display list plus an editable flag. createObservable chains the user lookup into
 * fetchFamilyMembers, which sends the club code and the user's person id to the club repository.
 * buildMembersResult then does the mapping as a pure function of its three inputs. The schedulers
 * are passed straight to the MaybeUseCase base class.
 */
package com.beldalix.domain.usecase.club

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.FamilleMember
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.MaybeUseCase
import com.beldalix.utils.parseIsoDateOnly
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Scheduler
import java.util.Date
import javax.inject.Inject

class GetClubMembersUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val userRepository: UserRepository,
    private val clubRepository: ClubRepository,
) : MaybeUseCase<GetClubMembersUseCase.Param, GetClubMembersUseCase.MembersResult>(worker, ui) {

    public override fun createObservable(param: Param?): Maybe<MembersResult> {
        // A missing Param becomes an error Maybe, so the failure travels down the stream instead
        // of being thrown to the caller.
        if (param == null) return Maybe.error(IllegalArgumentException("Param cannot be null"))

        return userRepository.getUser()
            .toMaybe()
            .map { user -> toUser(user) }
            .flatMap { user -> fetchFamilyMembers(param, user) }
    }

    /**
     * When the user has no personne, the empty string is used as the id. The same fallback is used
     * for the request and for matching the current user, so the two always agree.
     */
    internal fun fetchFamilyMembers(param: Param, user: User): MaybeSource<MembersResult> =
        clubRepository.getFamille(param.codeClub, user.personne?.id ?: "")
            .toMaybe()
            .map { familleMembers -> buildMembersResult(user.personne?.id ?: "", user, familleMembers) }


    data class Param(val codeClub: String)

    data class MembersResult(val familyMembers: List<FamilyMember>, val editable: Boolean)

    data class FamilyMember(
        val idMembre: String?,
        val idCrm: String?,
        val chefDeFamille: Boolean,
        val id: String?,
        val nom: String?,
        val prenom: String?,
        val telPortable: String?,
        val telBureau: String?,
        val telDomicile: String?,
        val email: String?,
        val photo: String? = null,
        val isMe: Boolean,
        val dateNaissance: Date? = null,
        val clubDeLicenceEnAttente: String? = null
    )

    internal companion object {
        /**
         * Returns its argument unchanged.
         */
        fun toUser(user: User): User = user

        fun buildMembersResult(
            userPersonId: String,
            user: User,
            familleMembers: List<FamilleMember>
        ): MembersResult {
            // Every member is mapped before any filtering. This matters because the family-head
            // lookup below must also see members who have no name.
            val all = familleMembers.map { member ->
                FamilyMember(
                    idMembre = member.idMembre,
                    idCrm = member.idCrm,
                    chefDeFamille = member.chefDeFamille == true,
                    id = member.personne?.id,
                    // For the current user, missing names fall back to the GDI profile
                    nom = member.personne?.nom.orEmpty().ifEmpty {
                        // The fallback only applies when personne.nom is null or empty. For the
                        // current user it takes profilGdi.nom. For anyone else it returns that
                        // same null or empty value, so the member is then dropped by the name
                        // filter.
                        if (member.personne?.id == userPersonId) user.profilGdi?.nom else member.personne?.nom
                    },
                    prenom = member.personne?.prenom.orEmpty().ifEmpty {
                        // Same rule as for nom. For example, a member other than the user with
                        // prenom "" keeps "" and is not listed.
                        if (member.personne?.id == userPersonId) user.profilGdi?.prenom else member.personne?.prenom
                    },
                    telPortable = member.personne?.telPortable,
                    telBureau = member.personne?.telBureau,
                    photo = member.personne?.photo,
                    telDomicile = member.personne?.telDomicile,
                    email = member.personne?.email,
                    isMe = member.personne?.id == userPersonId,
                    dateNaissance = member.dateNaissance?.parseIsoDateOnly(),
                    clubDeLicenceEnAttente = member.clubDeLicenceEnAttente
                )
            }
            // Only members with both a last and a first name are listed
            val withIdentity = all.filter { !it.nom.isNullOrEmpty() && !it.prenom.isNullOrEmpty() }
            // The family is editable only when the current user is its head
            val familyHead = all.firstOrNull { it.chefDeFamille }
            // With no head, familyHead?.id is null and never equals the non-null userPersonId, so
            // editable is false. A head who lacks a name still counts here even though they are
            // filtered out of the list.
            val feedInitiator = familyHead?.id == userPersonId
            return MembersResult(withIdentity, feedInitiator)
        }
    }
}
