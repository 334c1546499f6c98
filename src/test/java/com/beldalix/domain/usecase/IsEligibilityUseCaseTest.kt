/*
 * Checks IsEligibilityUseCase against fake repositories. The fakes are java.lang.reflect.Proxy
 * instances that answer only the method names they are given and throw
 * UnsupportedOperationException for any other, so each case also proves which repositories it
 * reaches. Both schedulers are trampoline, so test() and blockingGet() see the outcome
 * synchronously. The first test walks the inscription, validity-date, licence-state, millesime,
 * group and profile rules. The second maps the statuses of the first returned epreuve to an
 * EligibilityStatus, with register's arguments kept in registered.
 */
package com.beldalix.domain.usecase

import com.beldalix.domain.model.LicenseResponse
import com.beldalix.domain.model.Personne
import com.beldalix.domain.model.ProfilGdi
import com.beldalix.domain.model.StatutInscription
import com.beldalix.domain.model.StatutInscriptionPossible
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.EpreuveRepository
import com.beldalix.domain.repository.LicenceRepository
import com.beldalix.domain.repository.LicenceRepository.LicenseState
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.IsEligibilityUseCase.EligibilityStatus
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class IsEligibilityUseCaseTest {

    /**
     * The expiry dates and the current year and month used below are all taken in this zone, so
     * endDate and the month check agree.
     */
    private val paris = TimeZone.getTimeZone("Europe/Paris")
    /**
     * Holds one argument list per register call, in call order. JUnit creates a new instance for
     * each test method, so the list starts empty in each test.
     */
    private val registered = mutableListOf<List<Any?>>()

    /**
     * Maps a method name to a lambda that receives the call's arguments, or an empty array for a
     * no-argument call. Overloads of one name share a lambda, and every other method, toString and
     * equals included, throws, so fake() with no answers fails on its first call.
     */
    private inline fun <reified T> fake(vararg answers: Pair<String, (Array<Any?>) -> Any>): T {
        val map = answers.toMap()
        return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            (map[m.name] ?: throw UnsupportedOperationException(m.name)).invoke(args ?: emptyArray())
        } as T
    }

    /**
     * Gives the current instant moved by years, in Paris time, formatted without a zone. For
     * example, 1 gives a date a year ahead and -1 a date already past.
     */
    private fun endDate(years: Int): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.FRANCE)
        .apply { timeZone = paris }.format(Calendar.getInstance(paris).apply { add(Calendar.YEAR, years) }.time)

    /**
     * The defaults give a profile with both ids and no end of validity. Passing null for idCrm or
     * ppino builds the incomplete profiles that the last checks expect to fail.
     */
    private fun user(end: String? = null, idCrm: String? = "crm", ppino: String? = "pp") =
        User(profilGdi = ProfilGdi(idCRM = idCrm, ppino = ppino), personne = Personne(dateFinValidite = end))

    /**
     * Only the registration fields vary. The message is "msg $statut $possible", so
     * epreuve(possible = "C") carries "msg null C", the text the expected statuses quote.
     */
    private fun epreuve(statut: String? = null, possible: String? = null, waiting: Int? = null) =
        EpreuveRepository.Epreuve(
            1, "E1", "Simple", "Simple", true, 20.0, 10.0, null, null, null, null, null, true, "", true, "", "", null,
            statut?.let { StatutInscription(it) }, possible?.let { StatutInscriptionPossible(it, waiting) },
            "msg $statut $possible", emptyList(), null, null, null, null, null, null, null
        )

    /**
     * The licence fake asserts it is asked with idCRM "crm", the user() default. The register fake
     * records its arguments and answers with epreuves, which by default is one epreuve with
     * possible "C".
     */
    private fun useCase(
        user: User,
        state: LicenseState = LicenseState.Valid,
        response: LicenseResponse? = null,
        groups: List<String> = emptyList(),
        epreuves: List<EpreuveRepository.Epreuve> = listOf(epreuve(possible = "C"))
    ) = IsEligibilityUseCase(
        fake("register" to { a: Array<Any?> -> registered.add(a.toList()); Single.just(epreuves) }),
        fake<UserRepository>("getUser" to { _: Array<Any?> -> Single.just(user) }, "getPersonneGroups" to { _: Array<Any?> -> Single.just(groups) }),
        fake<LicenceRepository>("getLicenceStatus" to { a: Array<Any?> -> assertEquals("crm", a[0]); Single.just(LicenceRepository.License(response, state)) }),
        Schedulers.trampoline(), Schedulers.trampoline()
    )

    /**
     * The two ids here reach register as its first two arguments, followed by the profile's ppino.
     */
    private val param = IsEligibilityUseCase.Param("t1", "e1", true)

    @Test
    fun licenceAndValidityDateDecideWhoReachesTheEpreuveCheck() {
        // Closed inscription fails before any repository is asked (the fakes would throw).
        IsEligibilityUseCase(fake(), fake(), fake(), Schedulers.trampoline(), Schedulers.trampoline())
            .execute(param.copy(inscriptionEnCours = false)).test().assertError(IsEligibilityUseCase.NotSelectable::class.java)

        // A future end of validity passes before the licence state is looked at (as the code says).
        useCase(user(endDate(1)), LicenseState.InvalidAndClosed, LicenseResponse(france17AnsOuMoins = true))
            .execute(param).test().assertValue(EligibilityStatus.Available("msg null C"))
        // Exactly one register call, made with the Param's two ids and "pp". The
        // closed-inscription case before it added none.
        assertEquals(listOf(listOf<Any?>("t1", "e1", "pp")), registered)

        // Without a current validity date a Valid state is not enough: under-18 in France is refused,
        useCase(user(endDate(-1)), response = LicenseResponse(france17AnsOuMoins = true))
            .execute(param).test().assertError(IsEligibilityUseCase.ImpossibleToSubscribe::class.java)
        // and a missing millesime counts as 0, so the licence is invalid.
        useCase(user(), response = LicenseResponse()).execute(param).test()
            .assertError(IsEligibilityUseCase.InvalidLicenseException::class.java)

        // A recent millesime lets the groups decide, but only before October (Calendar.MONTH 9).
        val recent = LicenseResponse(millesimeLicence = Calendar.getInstance(paris).get(Calendar.YEAR))
        val licensed = useCase(user(), LicenseState.InvalidAndOpen, recent, listOf("Licencié")).execute(param).test()
        // The branch is chosen from the clock when the test runs, so only one of the two outcomes
        // is checked on a given day.
        if (Calendar.getInstance(paris).get(Calendar.MONTH) < 9) licensed.assertValue(EligibilityStatus.Available("msg null C"))
        else licensed.assertError(IsEligibilityUseCase.InvalidLicenseException::class.java)
        // The same licence and millesime with the group "Dirigeant" instead of "Licencié" is
        // refused in every month.
        useCase(user(), LicenseState.InvalidAndOpen, recent, listOf("Dirigeant")).execute(param).test()
            .assertError(IsEligibilityUseCase.InvalidLicenseException::class.java)

        // A profile without idCRM or ppino fails.
        useCase(user(endDate(1), idCrm = null)).execute(param).test().assertError(IllegalArgumentException::class.java)
        useCase(user(endDate(1), ppino = null)).execute(param).test().assertError(IllegalArgumentException::class.java)
    }

    @Test
    fun firstEpreuveRegistrationStatusGivesTheEligibility() {
        // A validity date a year ahead lets each case through to the epreuve check. blockingGet
        // returns the status or rethrows the error.
        fun status(vararg epreuves: EpreuveRepository.Epreuve) =
            useCase(user(endDate(1)), epreuves = epreuves.toList()).execute(param).blockingGet()

        // An empty epreuve list gives Unavailable with an empty message, not an error.
        assertEquals(EligibilityStatus.Unavailable(""), status())
        // Existing registration statuses win over what is possible; only the first epreuve counts.
        assertEquals(EligibilityStatus.AlreadyRegistered("msg C C"), status(epreuve("C", "C"), epreuve(possible = "A")))
        // Statut "A" reads as already on the waiting list and "C" as already registered, whatever
        // the possible status is.
        assertEquals(EligibilityStatus.AlreadyInWaitingList("msg A C"), status(epreuve("A", "C")))
        // Possible "A" gives InWaitingList carrying the waiting count exactly as given, whether 0
        // or 4.
        assertEquals(EligibilityStatus.InWaitingList("msg null A", 0), status(epreuve(possible = "A", waiting = 0)))
        assertEquals(EligibilityStatus.InWaitingList("msg null A", 4), status(epreuve(possible = "A", waiting = 4)))
        // Any other possible value, here "F", gives Unavailable with the epreuve's message.
        assertEquals(EligibilityStatus.Unavailable("msg null F"), status(epreuve(possible = "F")))
    }
}
