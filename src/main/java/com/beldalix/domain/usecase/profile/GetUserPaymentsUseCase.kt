/*
 * Builds a flat list of payment rows for the signed-in user in one club, covering the current
 * season year and the years just before and after it. The user is loaded first, and the current
 * season year is read next, giving a pair of the profile's ppino and the year. Four requests then
 * run at once: three yearly payment lists and the club's family members. Each payment becomes
 * either one pending row or one row per due date, and the nested parcelable types carry these rows
 * onward.
 */
package com.beldalix.domain.usecase.profile

import android.os.Parcelable
import com.beldalix.R
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.Millesime
import com.beldalix.domain.model.User
import com.beldalix.domain.model.userpayments.Echeance
import com.beldalix.domain.model.userpayments.UserPaymentResponse
import com.beldalix.domain.repository.CartRepository
import com.beldalix.domain.repository.LicenceRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.domain.usecase.cart.GetUserMembreForClubUseCase
import com.beldalix.domain.usecase.club.GetClubMetaOffersUseCase
import com.beldalix.utils.getParisTimeZone2
import com.beldalix.utils.orFalse
import com.beldalix.utils.orZeroDouble
import com.beldalix.utils.orZeroInt
import com.beldalix.utils.parseDateWithOptionalMillis
import com.beldalix.utils.parseIsoToCalendar
import io.reactivex.Scheduler
import io.reactivex.Single
import kotlinx.android.parcel.Parcelize
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import timber.log.Timber

/**
 * The two schedulers are handed to SingleUseCase, and callers run the work through it with a Param
 * holding the club code.
 */
class GetUserPaymentsUseCase @Inject constructor(
    val userRepository: UserRepository,
    private val licenceRepository: LicenceRepository,
    private val getUserMembreForClubUseCase: GetUserMembreForClubUseCase,
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
) :
    SingleUseCase<GetUserPaymentsUseCase.Param, List<GetUserPaymentsUseCase.PaymentItem>>(worker, ui) {

    override fun createObservable(param: Param?): Single<List<PaymentItem>> {
        // A null param is turned into a failed Single instead of a thrown exception, so the error
        // reaches the subscriber like any other failure.
        if (param == null) return Single.error(IllegalArgumentException("Params cannot be null"))
        // The steps run in order because the pair built in fetchMillesime needs both the user and
        // the current season.
        return userRepository.getUser()
            .flatMap { fetchMillesime(it) }
            .flatMap { (club, year) -> fetchPaymentsForYears(param, club, year) }
    }

    private fun fetchMillesime(user: User) = licenceRepository.getMillesimeEnCours().map {
        buildClubAndYear(user, it)
    }

    private fun buildClubAndYear(user: User, millesime: Millesime): Pair<String, Int> {
        // A missing profile, ppino or season year throws inside map, so the whole Single ends in
        // error instead of producing an empty list.
        val ppino = user.profilGdi!!.ppino!!
        val year = millesime.millesime!!

        // The first value is called club at the call site and goes in as the second argument of
        // getUserPayments, after codeClub.
        return Pair(ppino, year)
    }

    // Loads the payments of the given year, the previous and the next one; a failing request yields no payments
    private fun fetchPaymentsForYears(
        params: Param,
        club: String,
        year: Int,
    ): Single<List<PaymentItem>> = Single.zip(
        userRepository.getUserPayments(
            params.codeClub,
            club,
            year.toString(),
        ).onErrorReturn {
            // The error is only logged at debug level. This year's list becomes empty so that zip
            // still emits.
            Timber.d(it)
            return@onErrorReturn listOf()
        },
        userRepository.getUserPayments(
            params.codeClub,
            club,
            (year - 1).toString()
        ).onErrorReturn {
            Timber.d(it)
            return@onErrorReturn listOf()
        },
        userRepository.getUserPayments(
            params.codeClub,
            club,
            (year + 1).toString()
        ).onErrorReturn {
            Timber.d(it)
            return@onErrorReturn listOf()
        },
        getUserMembreForClubUseCase.execute(
            GetUserMembreForClubUseCase.Param(
                params.codeClub
            )
        ).map { it.familly }
            .onErrorReturn {
                // If the member lookup fails, no family matches, so every product's memberName
                // falls back to "???".
                Timber.d(it)
                return@onErrorReturn listOf()
            },
    ) { current, previous, next, families ->
        combinePayments(params, year, current, previous, next, families)
    }

    /**
     * Rows are kept in request order, not by date. For year 2024, all 2024 rows come first, then
     * the 2023 rows, then the 2025 rows.
     */
    private fun combinePayments(
        params: Param,
        year: Int,
        current: List<UserPaymentResponse>,
        previous: List<UserPaymentResponse>,
        next: List<UserPaymentResponse>,
        families: List<GetUserMembreForClubUseCase.FamilyBasics>,
    ): List<PaymentItem> {
        val result = mutableListOf<PaymentItem>()

        result.addAll(mapResult(params.codeClub, year, current, families))
        result.addAll(mapResult(params.codeClub, year - 1, previous, families))
        result.addAll(mapResult(params.codeClub, year + 1, next, families))

        return result
    }

    private fun mapResult(
        codeClub: String,
        millesime: Int,
        result: List<UserPaymentResponse>,
        families: List<GetUserMembreForClubUseCase.FamilyBasics>,
    ): List<PaymentItem> {
        val output = mutableListOf<PaymentItem>()
        // today is read once per call, so every due date in this batch is compared against the
        // same instant.
        val today = Calendar.getInstance(getParisTimeZone2()).time

        // Entries with no id are dropped here because each row later unwraps entity.id with !!.
        result.filter { it.id != null }.forEach { entity ->
            val waiting = entity.enAttente ?: false
            val pT = entity.moyenDePaiement
            val amount = entity.montant ?: 0.0

            // Null entries and undated instalments are removed. As a result splitsTotal counts
            // only dated instalments, and the loop below can unwrap each date.
            val dueDates = entity.echeances?.filter { it?.date != null }
            // Labels are joined with newlines, so purchases "A" and "B" give "A\nB". The result is
            // null when achats is null, and an empty string when no purchase has a label.
            val products = entity.achats
                ?.filter { it.label != null }
                ?.joinToString("\n") {
                    it.label ?: ""
                }
            // formulas only keeps purchases with a member id, with the member's first name.
            val formulas = mutableListOf<PaymentProduct>()
            entity.achats
                ?.filter { it.idMembre != null }
                ?.forEach {
                    formulas.add(
                        PaymentProduct(
                            memberId = it.idMembre?.toInt().orZeroInt(),
                            memberName = families.find { familyBasics -> it.idMembre.toString() == familyBasics.idMembre }?.prenom
                                ?: "???",
                            name = it.label ?: "???",
                            amount = it.montant ?: 0.0
                        )
                    )
                }

            // A pending payment gives exactly one row: splitIndex 1, amount 0.0 and the full
            // amount as totalAmount. Its date is the first dated instalment, or the current time
            // when there is none.
            if (waiting) {
                output.add(
                    PaymentItem(
                        id = entity.id!!.toInt(),
                        codeClub = codeClub,
                        type = PaymentState.Waiting,
                        date = dueDates?.firstOrNull { it?.date != null }?.date?.parseDateWithOptionalMillis()
                            ?: Date(),
                        splitsTotal = dueDates?.size ?: 0,
                        splitIndex = 1,
                        amount = 0.0,
                        totalAmount = amount,
                        donePaymentType = pT?.let { paymentTypeFromCode(it) } ?: PaymentType.AUTRES,
                        millesime = millesime,
                        label = products,
                        formules = entity.achats?.map {
                            // One Formule is built per purchase, every one reusing the payment's
                            // id. Only the label, price, member and payment flags are carried
                            // over; the other fields get fixed empty values.
                            GetClubMetaOffersUseCase.Formule(
                                id = entity.id.toString(),
                                idCrm = it.idMembre?.toString(),
                                description = "",
                                tarifAmount = it.montant,
                                label = it.label ?: "",
                                price = it.montant.orZeroDouble(),
                                idTarif = "",
                                type = "",
                                nombreDeTicket = 0,
                                millesime = millesime,
                                validationParLeClub = false,
                                paiementEnLigne = entity.paiementEnLigne.orFalse(),
                                paiementEnPlusieursFois = entity.paiementEnPlusieursFois.orFalse(),
                                practices = listOf(),
                                dateDebut = "",
                                dateFin = "",
                                echeances = listOf()
                            )
                        } ?: listOf(),
                        reference = entity.reference,
                        dueDate = mapDueDates(dueDates?.filterNotNull() ?: listOf()),
                        paiementEnPlusieursFois = entity.paiementEnPlusieursFois,
                        paiementEnLigne = entity.paiementEnLigne,
                        products = formulas
                    )
                )
            } else {
                // Any other payment yields one row per dated instalment, and none at all when
                // echeances is null. Example: three instalments on Jan 1, Feb 1 and Mar 1, with
                // today Feb 15, give Done 1/3, Done 2/3 and Coming 3/3.
                dueDates?.forEachIndexed { i, it ->
                    val date = it!!.date!!.parseDateWithOptionalMillis()
                    val type =
                        if (date.before(today))
                            PaymentState.Done
                        else
                            PaymentState.Coming
                    // Unlike the pending row, this one leaves dueDate at its null default and sets
                    // reference to null.
                    output.add(
                        PaymentItem(
                            id = entity.id!!.toInt(),
                            codeClub = codeClub,
                            type = type,
                            date = date,
                            splitsTotal = dueDates.size,
                            splitIndex = i + 1,
                            amount = it.montant ?: 0.0,
                            totalAmount = amount,
                            donePaymentType = pT?.let { code -> paymentTypeFromCode(code) } ?: PaymentType.AUTRES,
                            millesime = millesime,
                            label = products,
                            formules = entity.achats?.map {
                                GetClubMetaOffersUseCase.Formule(
                                    id = entity.id.toString(),
                                    idCrm = it.idMembre?.toString(),
                                    description = "",
                                    tarifAmount = it.montant,
                                    label = it.label ?: "",
                                    price = it.montant.orZeroDouble(),
                                    idTarif = "",
                                    type = "",
                                    nombreDeTicket = 0,
                                    millesime = millesime,
                                    validationParLeClub = false,
                                    paiementEnLigne = entity.paiementEnLigne.orFalse(),
                                    paiementEnPlusieursFois = entity.paiementEnPlusieursFois.orFalse(),
                                    practices = listOf(),
                                    dateDebut = "",
                                    dateFin = "",
                                    echeances = listOf()
                                )
                            } ?: listOf(),
                            reference = null,
                            paiementEnPlusieursFois = entity.paiementEnPlusieursFois,
                            paiementEnLigne = entity.paiementEnLigne,
                            products = formulas
                        )
                    )
                }
            }
        }

        return output
    }

    /**
     * Each Echeance is turned into a DueDate with its ISO date parsed to a Calendar. A missing
     * amount becomes -1.0, and a missing date would throw through !!.
     */
    private fun mapDueDates(list: List<Echeance>): List<CartRepository.DueDate> {
        return mutableListOf<CartRepository.DueDate>().apply {
            list.forEach {
                add(CartRepository.DueDate(it.date?.parseIsoToCalendar()!!, it.montant ?: -1.0))
            }
        }
    }

    /**
     * codeClub is the first argument of each payments request and of the member lookup, and it is
     * copied into every row.
     */
    data class Param(val codeClub: String)

    /**
     * splitIndex is 1-based within splitsTotal. amount is this instalment's share, 0.0 for pending
     * rows, and totalAmount is the whole payment.
     */
    @Parcelize
    data class PaymentItem(
        val id: Int,
        val reference: String? = null,
        val codeClub: String,
        val type: PaymentState,
        val date: Date,
        val splitIndex: Int,
        val splitsTotal: Int,
        val amount: Double,
        val totalAmount: Double,
        val donePaymentType: PaymentType,
        val millesime: Int,
        val label: String?,
        val formules: List<GetClubMetaOffersUseCase.Formule>,
        val paiementEnPlusieursFois: Boolean?,
        val paiementEnLigne: Boolean?,
        val dueDate: List<CartRepository.DueDate>? = null,
        val products: List<PaymentProduct> = emptyList(),
    ) : Parcelable

    /**
     * Each state is a singleton object. The toString overrides print plain names instead of the
     * default object text.
     */
    sealed class PaymentState : Parcelable {
        @Parcelize
        object Waiting : PaymentState(), Parcelable {
            override fun toString(): String = "Waiting"
        }

        @Parcelize
        object Coming : PaymentState(), Parcelable {
            override fun toString(): String = "Coming"
        }

        @Parcelize
        object Done : PaymentState(), Parcelable {
            override fun toString(): String = "Done"
        }
    }

    /**
     * Each type pairs a two-letter code with an optional string resource. PAIEMENT_SUR_PLACE is
     * the only one without a labelRes.
     */
    sealed class PaymentType(val code: String, val labelRes: Int? = null) : Parcelable {
        @Parcelize
        object ESPECE : PaymentType("ES", R.string.b), Parcelable

        @Parcelize
        object CARTE : PaymentType("CB", R.string.a), Parcelable

        @Parcelize
        object CHEQUE : PaymentType("CH", R.string.c), Parcelable

        @Parcelize
        object CHEQUE_VACANCES : PaymentType("CV", R.string.d), Parcelable

        @Parcelize
        object PAIEMENT_EN_LIGNE : PaymentType("PL", R.string.e), Parcelable

        @Parcelize
        object PAIEMENT_SUR_PLACE : PaymentType("PP"), Parcelable

        @Parcelize
        object AUTRES : PaymentType("AU", R.string.f), Parcelable

        @Parcelize
        object PRELEVEMENT : PaymentType("PR", R.string.g), Parcelable

        @Parcelize
        object VIREMENT : PaymentType("VI", R.string.h), Parcelable
    }

    /**
     * This type is separate from GetClubMetaOffersUseCase.Formule, which is the type a
     * PaymentItem's formules list holds.
     */
    @Parcelize
    data class Formule(
        val id: Int? = null,
        val intitule: String? = null,
        val type: String? = null,
    ) : Parcelable

    /**
     * memberName is "???" when no family entry matches, and name is "???" when the purchase has no
     * label.
     */
    @Parcelize
    data class PaymentProduct(
        val memberId: Int,
        val memberName: String,
        val name: String,
        val amount: Double,
    ) : Parcelable

    /**
     * All fields are nullable with null defaults, so an instance can be built from a partial
     * response.
     */
    @Parcelize
    data class PaymentFormula(
        val formule: Formule? = null,
        val idMembre: Int? = null,
        val montant: Double? = null,
        val quantite: Int? = null,
    ) : Parcelable

}
