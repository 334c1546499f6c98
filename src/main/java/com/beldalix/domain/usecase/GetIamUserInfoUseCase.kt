/*
 * Builds a UserInfoResponse for a CRM id by fetching identity data and an account search in
 * parallel and merging them. It then saves the result as the local user in the background. Both
 * remote calls fall back to empty responses on failure, so the merge goes ahead with whatever
 * fields are present. The save path reads the stored user and decides whether to overwrite it; if
 * that read fails, it saves the info with an empty Personne.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.Personne
import com.beldalix.domain.model.User
import com.beldalix.domain.model.user.AccountSearchResponse
import com.beldalix.domain.model.user.Attributes
import com.beldalix.domain.model.user.GetIdentitiesResponse
import com.beldalix.domain.model.user.Licenci
import com.beldalix.domain.model.user.Populations
import com.beldalix.domain.model.user.UserInfoResponse
import com.beldalix.domain.repository.UserRepository
import com.beldalix.toUser
import com.beldalix.utils.orFalse
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import timber.log.Timber

class GetIamUserInfoUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Worker workerScheduler: Scheduler,
    @UI uiScheduler: Scheduler
): SingleUseCase<GetIamUserInfoUseCase.Param, UserInfoResponse>(workerScheduler, uiScheduler) {
    override fun createObservable(param: Param?): Single<UserInfoResponse> {
        // A null param and a param with a null idCrm both end in the same
        // IllegalArgumentException.
        return if (param?.idCrm != null) {
            // Each source replaces its own error, so the zip emits a pair even when one or both
            // calls fail, and the pair is built into the response before the save starts.
            Single.zip(
                userRepository.getPersonneBadges(param.idCrm)
                    .onErrorReturn(::onIdentitiesError),
                userRepository.getPersonnesByIds(listOf(param.idCrm))
                    .onErrorReturn(::onAccountSearchError),
            ) { t1, t2 -> t1 to t2 }
                .map { result ->
                    buildUserInfo(param, result)
                }
                .map { info -> refreshUserInfo(param, info) }
        } else {
            Single.error(IllegalArgumentException("Params cannot be null"))
        }
    }

    private fun refreshUserInfo(param: Param, user: UserInfoResponse): UserInfoResponse {
        // This subscription is started here and not returned, so the caller gets user at once
        // while reading and saving the stored user runs on its own; its errors are only logged.
        userRepository.getUser()
            .map { storedUser ->
                persistUserInfo(param, user, storedUser)
            }
            .doOnError { saveEmptyUserOnError(user, it) }
            .subscribe({ }, { Timber.e(it, "GetIamUserInfoUseCase refresh user failed") })
        return user
    }

    /**
     * Substitutes an empty response for any identities failure, so buildUserInfo works from that
     * empty response.
     */
    private fun onIdentitiesError(throwable: Throwable): GetIdentitiesResponse {
        return GetIdentitiesResponse()
    }

    private fun onAccountSearchError(throwable: Throwable): AccountSearchResponse {
        return AccountSearchResponse()
    }

    private fun buildUserInfo(param: Param, result: Pair<GetIdentitiesResponse, AccountSearchResponse>): UserInfoResponse {
        val (identities, accountSearch) = result
        // Only the search entry whose idCrm equals the requested one supplies login and email;
        // with no match both stay null.
        val content = accountSearch.content?.firstOrNull { param.idCrm == it.idCrm }

        // Prefers a PRIMARY address not marked empty, then any other address not marked empty.
        // With HOME, an empty PRIMARY and WORK, HOME is used; with no usable address, every
        // address field is null.
        val address = identities.addresses?.firstOrNull { it.addressTag == "PRIMARY" && !it.empty.orFalse() }
            ?: identities.addresses?.firstOrNull { !it.empty.orFalse() }
        Timber.d("get info address = $address")

        return UserInfoResponse(
            idCrm = param.idCrm,
            lastName = identities.lastName,
            address = address?.addressLine,
            postalCode = address?.postalCode,
            city = address?.city,
            country = address?.countryCode,
            postcode = address?.addressLineComplement,
            login = content?.login,
            firstName = identities.firstName,
            birthDate = identities.birthDate,
            nationality = identities.nationality,
            gender = identities.gender,
            civility = identities.civility,
            picture = identities.picture?.photoLink,
            attributes = Attributes(
                optinPublicationDonnee = identities.optinPublicationDonnee,
                optinFFT = identities.optinFFT,
                optinPartenaire = identities.optinPartenaire
            ),
            populations = Populations(
                licenci = Licenci(
                    ppino = identities.populations?.licencie?.firstOrNull { it.populationKey == "ppino" }?.populationValue,
                    noLicencie = identities.populations?.licencie?.firstOrNull { it.populationKey == "noLicencie" }?.populationValue,
                    typeLicence = identities.populations?.licencie?.firstOrNull { it.populationKey == "typeLicence" }?.populationValue,
                    dateDebutValidite = identities.populations?.licencie?.firstOrNull { it.populationKey == "dateDebutValidite" }?.populationValue,
                    clubRattachement = identities.populations?.licencie?.firstOrNull { it.populationKey == "clubRattachement" }?.populationValue,
                    nationaliteFED = identities.populations?.licencie?.firstOrNull { it.populationKey == "nationaliteFED" }?.populationValue,
                    lettreCle = identities.populations?.licencie?.firstOrNull { it.populationKey == "lettreCle" }?.populationValue
                )
            ),
            emailPerso = content?.email,
            contactFix = identities.contacts?.firstOrNull { it.typeContact == "HOME" }?.detailContact,
            contactMobile = identities.contacts?.firstOrNull { it.typeContact == "MOBILE" }?.detailContact
        )
    }

    private fun persistUserInfo(
        param: Param,
        userInfo: UserInfoResponse,
        user: User
    ) {
        Timber.d("GetIamUserInfoUseCase get user $user")
        // The elvis binds tighter than !=, so a missing stored id compares as an empty string.
        // Matching ids always save, and differing ids save only when the stored id is non-empty.
        // For example, stored 456 with param 123 saves, but stored null with param 123 does not.
        if (user.profilGdi?.idCRM ?: "" != param.idCrm) {
            if (user.profilGdi?.idCRM?.isNotEmpty().orFalse()) {
                userRepository.saveUser(userInfo.toUser(user.personne))
            }
        } else {
            userRepository.saveUser(userInfo.toUser(user.personne))
        }
    }

    /**
     * Runs from doOnError when reading the stored user fails, so the fetched info is still saved
     * with a new empty Personne before the subscriber logs the error.
     */
    private fun saveEmptyUserOnError(userInfo: UserInfoResponse, error: Throwable) {
        Timber.d("GetIamUserInfoUseCase save user info ${userInfo.toUser(Personne())}")
        userRepository.saveUser(
            userInfo.toUser(Personne()))
    }

    data class Param(
        val idCrm: String?
    )
}
