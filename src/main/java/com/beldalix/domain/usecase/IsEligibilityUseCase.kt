/*
 * Decides whether the connected user may register for one event of a tournament, emitting an
 * EligibilityStatus or failing with one of the nested exceptions. createObservable checks the
 * Param flags first. It then chains the user lookup, the licence check in fetchLicenseForUser, and
 * getPpino, which supplies the person id. Last comes the registration query in
 * checkEligibilityForPerson. The licence step either passes the same User on or ends the chain
 * with an error, so only users that pass it reach the event query.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.EpreuveRepository
import com.beldalix.domain.repository.LicenceRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.utils.getParisTimeZone
import com.beldalix.utils.parseDate
import com.beldalix.utils.setTo10AM
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class IsEligibilityUseCase @Inject constructor(
    private val epreuveRepository: EpreuveRepository,
    private val userRepository: UserRepository,
    private val licenceRepository: LicenceRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<IsEligibilityUseCase.Param, IsEligibilityUseCase.EligibilityStatus>(
    worker,
    ui
) {

    override fun createObservable(params: Param?): Single<EligibilityStatus> {

        // Both guards return an error Single before any repository is called.
        if (params == null) return Single.error(IllegalArgumentException("Params cannot be null"))

        //Check if inscription in en cours
        if (!params.inscriptionEnCours) return Single.error(NotSelectable())


        //1. Get connected user
        //2. Fetch license for personne id
        //3. Check license status
        //4. Check personne eligibility
        return userRepository.getUser()
            .flatMap {
                // Any error raised while checking the licence, including a missing idCRM, ends the
                // chain here, so neither getPpino nor the event query runs.
                fetchLicenseForUser(it)
            }
            .map {
                // A missing ppino is thrown inside map, so it arrives as an
                // IllegalArgumentException error.
                getPpino(it)
            }
            .flatMap { idPersonne ->
                checkEligibilityForPerson(params, idPersonne)
            }
    }

    /**
     * Only the first returned entry is mapped to a status, and an empty list gives Unavailable
     * with an empty message. An existing registration (statutInscription) is tested before what is
     * still possible (statutInscriptionPossible), and within each field "C" comes before "A".
     */
    private fun checkEligibilityForPerson(
        params: Param,
        idPersonne: String
    ): Single<EligibilityStatus> =
        epreuveRepository.register(params.idTournoi, params.idEpreuve, idPersonne)
            .flatMap { epreuves ->
                if (epreuves.isEmpty()) {
                    return@flatMap Single.just(
                        EligibilityStatus.Unavailable("")
                    )
                } else {
                    return@flatMap Observable.fromIterable(epreuves)
                        .firstOrError()
                        .map { epreuve ->
                            when {
                                epreuve.statutInscription?.statut == "C"
                                -> {
                                    EligibilityStatus.AlreadyRegistered(
                                        epreuve.messageInscription ?: ""
                                    )
                                }
                                epreuve.statutInscription?.statut == "A" -> {
                                    EligibilityStatus.AlreadyInWaitingList(
                                        epreuve.messageInscription ?: ""
                                    )
                                }
                                epreuve.statutInscriptionPossible.let {
                                    it?.statut == "C"
                                } -> {
                                    EligibilityStatus.Available(
                                        epreuve.messageInscription ?: ""
                                    )
                                }

                                // A possible waiting-list place with a count of exactly 0 gives
                                // InWaitingList with the default number 0. A null count fails this
                                // test and falls to the next branch.
                                epreuve.statutInscriptionPossible.let {
                                    it?.statut == "A" &&
                                            it.nombreSurListeAttente?.let { numberSurListAttente ->
                                                numberSurListAttente == 0
                                            } == true
                                } -> {
                                    EligibilityStatus.InWaitingList(epreuve.messageInscription ?: "")
                                }

                                epreuve.statutInscriptionPossible.let {
                                    it?.statut == "A"
                                } -> {
                                    // The count is passed as it is and may be null; for example,
                                    // "A" with 3 gives InWaitingList(msg, 3).
                                    EligibilityStatus.InWaitingList(
                                        epreuve.messageInscription ?: "",
                                        epreuve.statutInscriptionPossible?.nombreSurListeAttente
                                    )
                                }
                                else -> {
                                    EligibilityStatus.Unavailable(epreuve.messageInscription ?: "")
                                }
                            }
                        }
                }
            }

    /**
     * The idCRM check throws before getLicenceStatus is called. On success the same User is
     * emitted unchanged.
     */
    private fun fetchLicenseForUser(user: User) =
        licenceRepository.getLicenceStatus(
            user.profilGdi?.idCRM ?: throw IllegalArgumentException("idCRM should not be null")
        )
            .flatMap { license ->
                val todaysDate = Calendar.getInstance(getParisTimeZone()).setTo10AM()


                //End of validity defaults to one year ago
                val endFFTDate = Calendar.getInstance(getParisTimeZone())
                // Without a dateFinValidite the end date stays a year in the past, so isValidFFT
                // is false.
                endFFTDate.add(Calendar.YEAR, -1)
                user.personne?.dateFinValidite?.let { date ->
                    endFFTDate.time = date.parseDate()
                }

                val isValidFFT = endFFTDate.after(todaysDate) &&
                        license.state == LicenceRepository.LicenseState.Valid

                // A dateFinValidite later than the current instant returns the user at once,
                // before the licence state or the when below is considered.
                if (user.personne?.dateFinValidite != null &&
                    user.personne?.dateFinValidite?.parseDate()?.after(Date()) == true
                ) {
                    return@flatMap Single.fromCallable {
                        wrapUserTooYoung(user)
                    }
                }

                return@flatMap when {
                    isValidFFT ->
                        Single.fromCallable { wrapUserAvailable(user) }
                    license.response?.france17AnsOuMoins == true ->
                        Single.error(ImpossibleToSubscribe())
                    // Calendar.MONTH is zero-based, so "< 9" covers January to September. For
                    // example, in May 2024 a millesimeLicence of 2023 or 2024 passes and 2022
                    // fails. A missing millesime counts as 0 and fails. The !! below rely on the
                    // idCRM null test that opens this condition.
                    user.profilGdi?.idCRM != null &&
                            //Before October and millesime not older than last year
                            todaysDate.get(Calendar.MONTH) < 9 &&
                            (license.response?.millesimeLicence ?: 0) >=
                            todaysDate.get(Calendar.YEAR) - 1 ->
                        userRepository.getPersonneGroups(user.profilGdi!!.idCRM!!)
                            .map { groups ->
                                checkUserGroups(user, groups)
                            }
                    else -> Single.error(InvalidLicenseException())
                }

            }

    /**
     * The user is kept only if the groups share at least one name with the two fixed labels.
     * Otherwise the throw becomes an InvalidLicenseException error through map.
     */
    private fun checkUserGroups(
        user: User,
        groups: List<String>
    ): User {
        if (groups.intersect(listOf("Licence Non Renouvelée", "Licencié")).isEmpty()) {
            throw InvalidLicenseException()
        }
        return user
    }

    /**
     * Returns the user unchanged, as wrapUserAvailable does.
     */
    private fun wrapUserTooYoung(user: User) =
        user

    private fun wrapUserAvailable(user: User) =
        user

    private fun getPpino(user: User) =
        user.profilGdi?.ppino?.let { ppino -> ppino }
            ?: throw IllegalArgumentException("ppino should not be null")

    data class Param(
        val idTournoi: String,
        val idEpreuve: String,
        val inscriptionEnCours: Boolean
    )

    /**
     * Every subtype carries the event's messageInscription, or an empty string when it is absent.
     */
    sealed class EligibilityStatus {
        data class Unavailable(var msg: String) : EligibilityStatus()
        data class AlreadyRegistered(var msg: String) : EligibilityStatus()
        data class AlreadyInWaitingList(var msg: String) : EligibilityStatus()
        data class InWaitingList(var msg: String, var number: Int? = 0) : EligibilityStatus()
        data class Available(var msg: String) : EligibilityStatus()
    }
    class InvalidLicenseException : Exception()
    /**
     * Emitted when france17AnsOuMoins is true and the licence is not currently valid.
     */
    class ImpossibleToSubscribe : Exception()
    class NotSelectable : Exception()
}
