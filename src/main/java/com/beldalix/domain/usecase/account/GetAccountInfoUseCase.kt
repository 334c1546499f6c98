/*
 * Builds one account summary for the signed-in user. It loads the user, then runs five requests in
 * parallel: the person record, licence state, current millesime, player groups and open
 * millesimes. Those results go into ServiceInformations, and buildAccountInfo then fetches the
 * licence price and club count to produce AccountInfo. Person lookup falls back to an import. An
 * import rejected with HTTP 400 surfaces as NoUserInformationException, while other person-lookup
 * failures yield an empty Personne.
 */
package com.beldalix.domain.usecase.account

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.Millesime
import com.beldalix.domain.model.Personne
import com.beldalix.domain.model.User
import com.beldalix.domain.model.user.UserInfoByIdResponse
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.repository.LicenceRepository
import com.beldalix.domain.repository.PlayerRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.GetMillesimeUseCase
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.utils.computeAge
import com.beldalix.utils.parseDate
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.exceptions.CompositeException
import java.util.Date
import javax.inject.Inject
import retrofit2.HttpException
import timber.log.Timber

@Suppress("TooManyFunctions")
class GetAccountInfoUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val clubRepository: ClubRepository,
    private val licenceRepository: LicenceRepository,
    private val playerRepository: PlayerRepository,
    private val getMillesimeUseCase: GetMillesimeUseCase,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<Void, GetAccountInfoUseCase.AccountInfo>(worker, ui) {
    /**
     * Params are ignored; the user is fetched first because every later request needs its profile.
     */
    override fun createObservable(params: Void?): Single<AccountInfo> = userRepository.getUser().flatMap { user ->
        loadServiceInformations(user)
    }

    data class MinimalUserInfo(
        val age: Int,
        val username: String,
        val isMale: Boolean
    )

    /**
     * Carries age, name and sex so a subscriber can still show something when the backend holds no
     * account information.
     */
    class NoUserInformationException(val minimalUserInfo: MinimalUserInfo) : Exception()

    /**
     * zip emits only once all five sources succeed. An error in any of them except getPersonne,
     * which handles its own errors, fails the whole result.
     */
    private fun loadServiceInformations(user: User) = Single
        .zip(
            getPersonne(user),
            getLicenseState(user),
            getMillesime(),
            getPlayerGroups(user),
            getMillesimeUseCase.execute(),
                { personne, licenseState, millesime, playerGroups, openMillesime ->
                    toServiceInformations(
                        personne, licenseState, millesime, playerGroups, openMillesime
                    )
                }
        )
        .flatMap { informations ->
            buildAccountInfo(user, informations)
        }

    /**
     * Adjusts the licence state from group membership, then zips the price and club-count requests
     * into AccountInfo.
     */
    private fun buildAccountInfo(user: User, informations: ServiceInformations): Single<AccountInfo> {
        val personne = informations.personne
        var licenseState = informations.licenseState
        val millesime = informations.millesime
        val playerGroups = informations.playerGroups
        val openMillesimes = informations.openMillesime

        // Membership of the "Licencié" group takes precedence over the reported licence state
        if (playerGroups.contains("Licencié")) {
            licenseState = LicenceRepository.LicenseState.Valid
        } else if (licenseState == LicenceRepository.LicenseState.Valid && !playerGroups.contains("Licencié")) {
            // For example, groups ["Licencié"] with state InvalidAndOpen become Valid, and groups
            // [] with state Valid become InvalidAndOpen; any other state passes through unchanged.
            licenseState = LicenceRepository.LicenseState.InvalidAndOpen
        }

        // A failed tarif request or a null price becomes 0.0. The club count is 0 when the profile
        // has no ppino, when getClub fails, or when it completes without a list.
        return Single.zip(
            licenceRepository.getLicenceTarif(
                millesimeEnCours = personne.millesimeLicence?.toString() ?: millesime,
                licenseType = personne.typeLicence?.code,
                licenseCategory = personne.natureLicence?.code,
                natureCertificate = personne.categorieLicence?.identifiant?.toString()
            ).map { it.price ?: 0.0 }.onErrorReturn { zeroTarif(it) },
            user.profilGdi?.ppino?.let { ppino ->
                clubRepository.getClub(ppino)
                    .onErrorReturnItem(emptyList())
                    .map { countClubs(it) }.toSingle(zeroCount())
            } ?: Single.fromCallable { zeroCount() } ,
            { licenceTarif, nbClubs ->
                val userFunctions = personne.fonctions ?: emptyList()
                // The millesime string is parsed with toInt, so a non-numeric value fails this
                // Single.
                AccountInfo(
                    millesime = millesime.toInt(),
                    licenseState = licenseState,
                    licenseMillesime = personne.millesimeLicence,
                    licenseNumber = personne.numeroLicence.toString(),
                    licenseKeyLetter = personne.lettreCleLicence ?: "",
                    nbClubs = nbClubs,
                    licenceTarif = licenceTarif,
                    userFirstName = user.profilGdi?.prenom ?: "",
                    userLastName = user.profilGdi?.nom ?: "",
                    licenseEndValidityDate = personne.dateFinValidite?.parseDate(),
                    isCompetitionAuthorized = personne.typeCertificat == "C",
                    idPersonne = personne.id ?: "",
                    showCoachSettings = (personne.diplomes?.any { it?.actif == true } == true) || (userFunctions.any {
                        // Coach settings show when any diploma is active or any function has code
                        // "SDE". Only entries with valide == true count toward
                        // nbrMillesimesOuvert.
                        it?.fonction?.code == "SDE"
                    }),
                    hasDiploma = personne.diplomes?.isNotEmpty() == true,
                    licenceAVenir = personne.licenceAVenir,
                    nbrMillesimesOuvert = openMillesimes.count { it.valide == true }
                )
            }
        )
    }

    /**
     * A person missing from the lookup is imported instead, and the returned licence number
     * becomes a minimal Personne. Because Kotlin evaluates the onErrorResumeNext argument eagerly,
     * the import Single is built on every call, and a null idCRM throws before any Single exists.
     * A NoUserInformationException from the import is passed on to the subscriber; any other error
     * yields an empty Personne.
     */
    private fun getPersonne(user: User) = userRepository.getPersonne(user.profilGdi?.idCRM ?: throw IllegalArgumentException("idCRM should not be null")).toSingle()
        .onErrorResumeNext(
            userRepository.importPerson(user.profilGdi?.idCRM ?: throw  IllegalArgumentException("idCRM should not be null"))
                .doOnError { e -> logImportError(e) }
                .onErrorReturn { mapImportError(user, it) }
                .map { personneWithId(it) }
        ).onErrorResumeNext { e: Throwable ->
            noUserInformation(e)?.let { Single.error<Personne>(e) } ?: Single.just(emptyPersonneOnError(e))
        }

    data class ServiceInformations(
        val personne: Personne,
        val licenseState: LicenceRepository.LicenseState,
        val millesime: String,
        val playerGroups: List<String>,
        val openMillesime: List<Millesime>
    )

    private fun toServiceInformations(
        personne: Personne,
        licenseState: LicenceRepository.LicenseState,
        millesime: String,
        playerGroups: List<String>,
        openMillesime: List<Millesime>
    ) = ServiceInformations(personne, licenseState, millesime, playerGroups, openMillesime)

    /**
     * Returns only the group names from the player profile; a null idCRM throws here rather than
     * inside the Single.
     */
    private fun getPlayerGroups(user: User) = playerRepository.getPlayerProfile(user.profilGdi?.idCRM ?: throw IllegalArgumentException("idCRM should not be null"))
        .map { getPlayerGroups(it) }

    private fun getPlayerGroups(it: UserInfoByIdResponse) = it.groups

    private fun getMillesime() = licenceRepository.getMillesimeEnCours().map { millesimeToString(it) }

    /**
     * The current millesime is kept as a string because it also serves as the fallback millesime
     * for the tarif request.
     */
    private fun millesimeToString(it: Millesime) = it.millesime!!.toString()

    private fun getLicenseState(user: User) = licenceRepository.getLicenceStatus(user.profilGdi?.idCRM ?: throw IllegalArgumentException("idCRM should not be null"))
        .map { getLicenseState(it) }

    private fun getLicenseState(it: LicenceRepository.License) = it.state

    /**
     * Text fields default to "", and nbClubs and licenceTarif default to 0, when their source is
     * missing or fails.
     */
    data class AccountInfo(
        val millesime: Int,
        val licenseState: LicenceRepository.LicenseState,
        val licenseMillesime: Int?,
        val licenseNumber: String,
        val licenseKeyLetter: String,
        val nbClubs: Long,
        val licenceTarif: Double,
        val userFirstName: String,
        val userLastName: String,
        val licenseEndValidityDate: Date?,
        val isCompetitionAuthorized: Boolean,
        val idPersonne: String,
        val showCoachSettings: Boolean,
        val hasDiploma: Boolean,
        val licenceAVenir: Boolean,
        val nbrMillesimesOuvert: Int
    )

    companion object {
        private fun emptyPersonneOnError(it: Throwable) = Personne()

        /**
         * An exception thrown inside onErrorReturn reaches downstream wrapped with the original
         * error in a CompositeException, so this also searches that wrapper's list. It returns
         * null when neither form matches.
         */
        private fun noUserInformation(e: Throwable): NoUserInformationException? =
            e as? NoUserInformationException
                ?: (e as? CompositeException)?.exceptions?.firstOrNull { it is NoUserInformationException } as? NoUserInformationException

        private fun zeroCount() = 0L

        private fun zeroTarif(it: Throwable) = 0.0

        /**
         * Only the list size is used; an empty list gives 0.
         */
        private fun countClubs(it: List<Any>) = it.size.toLong()

        /**
         * A non-numeric import result gives a Personne with a null licence number.
         */
        private fun personneWithId(it: String) = Personne(numeroLicence = it.toIntOrNull())

        private fun logImportError(e: Throwable) {
            Timber.i("Cannot import person account information $e ")
        }

        // A 400 response means no account information exists: report the minimal profile instead
        private fun mapImportError(user: User, e: Throwable): String? = if (e is HttpException && e.code() == 400) {
            // The username joins first and last name with no separator, e.g. "Ana" and "Roy" give
            // "AnaRoy". isMale is true for any sexe other than "F", including null.
            throw NoUserInformationException(MinimalUserInfo(
                user.profilGdi?.dateNaissance!!.computeAge(), user.profilGdi?.prenom.toString() + user.profilGdi?.nom.toString(),
                user.profilGdi?.sexe != "F"))
        } else {
            null
        }
    }
}
