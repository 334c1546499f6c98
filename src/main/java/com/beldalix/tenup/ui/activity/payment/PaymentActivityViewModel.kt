/*
 * Runs a payment screen through its steps. proceedPayment reads the PaymentCase set by the caller
 * and either finishes at once (free formulas, on-site or zero-amount MRT bookings) or shows the
 * card step and starts a 600-second countdown. startPayment then posts a HelloAsso target, or
 * fetches the club's Paybox config and emits an Open3DSecure action built from the card fields and
 * the profile loaded at init. After the 3-D Secure step, pay sends id3D with the card data to the
 * matching use case, and most cases then clear the cart and run the refresh use case. Results
 * reach the UI through LiveData: gotoLiveData carries PAYMENT_STEP, OK, KO or EXIT, and
 * loadingLiveData tracks each request. All subscriptions share one CompositeDisposable that
 * onCleared disposes.
 */
package com.beldalix.tenup.ui.activity.payment

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.data.network.FFTAPIService
import com.beldalix.data.network.PayboxErrorException
import com.beldalix.domain.model.ErrorBody
import com.beldalix.domain.model.LicencePaymentResponseParams
import com.beldalix.domain.model.User
import com.beldalix.domain.model.paybox.PayBoxConfigResponse
import com.beldalix.domain.repository.CourtRepository
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.SendPreInscriptionUseCase
import com.beldalix.domain.usecase.cart.ClearCartUseCase
import com.beldalix.domain.usecase.cart.ValidateCartUseCase
import com.beldalix.domain.usecase.connection.RefreshUserPpinoIfNeededUseCase
import com.beldalix.domain.usecase.payment.PayCartUseCase
import com.beldalix.domain.usecase.payment.PayClubReservationUseCase
import com.beldalix.domain.usecase.payment.PayLicenseUseCase
import com.beldalix.domain.usecase.payment.PayMrtUseCase
import com.beldalix.domain.usecase.payment.PayPreInscriptionUseCase
import com.beldalix.domain.usecase.payment.PayTournoiUseCase
import com.beldalix.domain.usecase.payment.PostMrtReservationUseCase
import com.beldalix.domain.usecase.profile.GetUserPaymentsUseCase
import com.beldalix.domain.usecase.terrain.Installation
import com.beldalix.domain.usecase.terrain.Terrain
import com.beldalix.logIfAnyNull
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.basket.CartActivityViewModel
import com.beldalix.utils.isHelloAsso
import com.beldalix.utils.orFalse
import com.beldalix.utils.orZeroDouble
import com.beldalix.utils.toErrorMessage
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Predicate
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import retrofit2.HttpException
import timber.log.Timber

/**
 * The caller fills the public properties before starting a flow. paymentCase picks the branch in
 * proceedPayment, startPayment, pay and onSuccessPayment. amount, clubCode, mrtData and the card
 * fields supply the request params. context is used to resolve error strings.
 */
class PaymentActivityViewModel @Inject constructor(
    private val apiService: FFTAPIService,
    private val payCartUseCase: PayCartUseCase,
    private val payMrtUseCase: PayMrtUseCase,
    private val payClubReservationUseCase: PayClubReservationUseCase,
    private val postMrtReservationUseCase: PostMrtReservationUseCase,
    private val payLicenseUseCase: PayLicenseUseCase,
    private val payTournoiUseCase: PayTournoiUseCase,
    private val payPreInscriptionUseCase: PayPreInscriptionUseCase,
    private val refreshUserPpinoIfNeededUseCase: RefreshUserPpinoIfNeededUseCase,
    private val clearCartUseCase: ClearCartUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val courtRepository: CourtRepository,
    private val validateCartUseCase: ValidateCartUseCase,
    private val context: Context,
) : ViewModel() {


    /**
     * The single action bundles what openOpen3DSecureWebview collects: amount, devise, card
     * fields, billing profile and merchant id. The screen needs all of it to open the 3-D Secure
     * page.
     */
    sealed class OneShotAction {
        data class Open3DSecure(
            val amount: Double,
            val devise: String,
            val cardName: String,
            val email: String,
            val postalCode: String,
            val address1: String,
            val address2: String,
            val city: String,
            val country: String,
            val cardNumber: String,
            val cardCVV: String,
            val cardExpiration: String,
            val idMerchant: String
        ) : OneShotAction()
    }

    sealed class PaymentStatus {
        object NotStarted : PaymentStatus()
        object Success : PaymentStatus()
        object Error : PaymentStatus()
    }

    /**
     * Navigation targets posted on gotoLiveData. The KO built by managePayError carries the
     * user-facing message, whether a Paybox error was involved, the Paybox message as payboxCode,
     * and the last HTTP status as wsCode. Other KOs carry only a message or null.
     */
    sealed class Goto {
        object PAYMENT_STEP : Goto()
        data class OK(val case: PaymentCase) : Goto()
        data class KO(
            val errorMessage: String?,
            val isPayboxError: Boolean? = false,
            val payboxCode: String? = null,
            val wsCode: Int? = null
        ) : Goto()

        data class ValidationOk(var case: PaymentCase)
        object EXIT : Goto()
    }

    /**
     * Thrown synchronously by start3DSecure when no non-empty club id is available, so the
     * exception reaches the caller of startPayment directly.
     */
    class NullClubCodeException : Exception(
        "Error on starting 3D secure. CodeClub must no be null"
    )

    /**
     * Chooses the flow in every public entry point. The var fields of the reservation and
     * tournament cases are filled in place on success, so the instance posted in Goto.OK carries
     * the booking or registration details.
     */
    sealed class PaymentCase {
        /**
         * startHelloAssoPayment posts url for this case. pay sends the card with
         * cartValidationResponse and, on success, posts OK directly without going through
         * onSuccessPayment.
         */
        data class MonPanier(
                var url: String? = null,
                var reservationID: String? = null,
                val isOfferClubMember: Boolean = false,
                val validationParLeClub: Boolean = false
        ) : PaymentCase()

        /**
         * Both free-formula cases skip the card step. proceedPayment only clears the cart and then
         * posts OK or KO.
         */
        data class MonPanierFreeFormula(
            val isOfferClubMember: Boolean, val validationParLeClub: Boolean
        ) : PaymentCase()

        /**
         * onSuccessPayment posts nothing for CartToValidate, PreInscription or the two
         * free-formula cases. PreInscription gets its OK from onPayPreInscriptionSuccess instead,
         * and pay does nothing for the other three.
         */
        data class CartToValidate(
            val isOfferClubMember: Boolean = false,
            val validationParLeClub: Boolean = false
        ) : PaymentCase()

        data class PreInscription(
            val isOfferClubMember: Boolean = false,
            val validationParLeClub: Boolean = false
        ) : PaymentCase()

        data class PreInscriptionFreeFormula(
            val isOfferClubMember: Boolean = false,
            val validationParLeClub: Boolean = false
        ) : PaymentCase()

        /**
         * For both ReservationClub and ReservationMrt, terrain, installation and
         * idCreneauReservation start null and are copied from mrtData by onSuccessPayment. url
         * decides in startPayment whether HelloAsso or 3-D Secure is used.
         */
        data class ReservationClub(
            var url: String? = null,
            var reservationID: String? = null,
            var terrain: Terrain? = null,
            var installation: Installation? = null,
            var idCreneauReservation: String? = null
        ) : PaymentCase()

        data class ReservationMrt(
            var url: String? = null,
            var reservationID: String? = null,
            var terrain: Terrain? = null,
            var installation: Installation? = null,
            var idCreneauReservation: String? = null
        ) : PaymentCase()

        /**
         * url is required by pay, which throws on null. email and competitionId are filled by
         * onPayTournoiSuccess from the pair that chainTournoiPayment passes through.
         */
        data class InscriptionTournoi(
            val url: String? = null,
            var email: String? = null,
            var competitionId: String? = null
        ) : PaymentCase()

        /**
         * startHelloAssoPayment posts licenseNumber as the HelloAsso target. The card payment for
         * a licence uses licencePaymentResponseParams instead.
         */
        class PriseDeLicense(val licenseNumber: String?) : PaymentCase()
    }

    /**
     * Generic error text. onPayboxConfigError and openOpen3DSecureWebview post to it, and
     * onValidateCartError sets it for any error other than an empty response.
     */
    val errorMessageLiveData = MutableLiveData<String?>()
    /**
     * The last HTTP status seen. It is never reset, and managePayError reads it back as wsCode.
     */
    val httpCodeLiveData = MutableLiveData<Int>()

    /**
     * Set only from a direct PayboxErrorException, with its raw message, not the formatted string.
     */
    val paymentErrorLiveData = MutableLiveData<String?>()
    val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Set to false only for on-site MRT payment. The ReservationClub branch of proceedPayment
     * leaves it as it was.
     */
    val showPaymentLiveData = MutableLiveData<Boolean>()
    val formValidLiveData = MutableLiveData<Boolean>()
    /**
     * Single navigation channel. Each success, failure, expiry and step change ends up here.
     */
    val gotoLiveData = MutableLiveData<Goto>()
    /**
     * Seconds left, counting from 600 down to 0. It holds -1 once a running timer is disposed.
     */
    val timerLiveData = MutableLiveData<Long>()
    val open3DSecureLiveData = MutableLiveData<OneShotAction?>()
    /**
     * Holds a CartActivityViewModel.Goto.PaymentScreen after cart validation, typed Any.
     */
    val stepLiveData = MutableLiveData<Any>()
    /**
     * The HelloAsso target from startHelloAssoPayment: a URL, a licence number for PriseDeLicense,
     * or null for cases without one.
     */
    val helloAssoGotoLiveData = MutableLiveData<String?>()

    /**
     * Every subscription in this class is added here, including the timer, so onCleared cancels
     * all pending work at once.
     */
    private val disposables = CompositeDisposable()
    /**
     * Kept apart from disposables so that cancelTimer and startTimer can dispose only the
     * countdown.
     */
    private var timerDisposable: Disposable? = null

    /**
     * Set this before proceedPayment, startPayment or pay. With null, pay only logs a warning,
     * proceedPayment takes its else branch and start3DSecure falls back to clubCode.
     */
    var paymentCase: PaymentCase? = null
    var clubCode: String? = null
    var clubName: String? = null
    /**
     * For MRT, a null or 0.0 amount makes proceedPayment post the booking without a card step.
     * openOpen3DSecureWebview refuses a null amount.
     */
    var amount: Double? = null
    var isClubMember: Boolean = false
    /**
     * Slot details used by the MRT and club branches. When it is missing, posted bookings fall
     * back to empty ids and the current time, and pay sends nulls.
     */
    var mrtData: MrtData? = null
    var licencePaymentResponseParams: LicencePaymentResponseParams? = null
    var idHomologation: String? = null
    var idJoueur: Long? = null
    var dateLot: String? = null
    /**
     * Sent with the MonPanier and PreInscription payments.
     */
    var cartValidationResponse: SendPreInscriptionUseCase.CartValidationResponse? = null
    var idFormule: String? = null
    var idTarif: String? = null
    var paymentReference: String? = null

    /**
     * Each card field setter recomputes formValidLiveData, so the form state follows every edit
     * without an explicit validate call.
     */
    var cardType: String? = null
        set(value) {
            field = value
            updateFieldValidity()
        }
    var cardNumber: String? = null
        set(value) {
            field = value
            updateFieldValidity()
        }
    var cardHolderName: String? = null
        set(value) {
            field = value
            updateFieldValidity()
        }

    /**
     * These fields stay null until onUserInfoLoaded fills them from the profile.
     * openOpen3DSecureWebview sends them with the 3-D Secure request.
     */
    var userEmail: String? = null
    var userAddress1: String? = null
    var userAddress2: String? = null
    var userPostalCode: String? = null
    var userCountry: String? = null
    var userCity: String? = null

    var expirationDate: String? = null
        set(value) {
            // Slashes are removed before storing, so a month and year typed with a slash are kept
            // as four digits. A value made only of slashes becomes empty and counts as invalid.
            field = value?.replace("/", "")
            updateFieldValidity()
        }

    var cvv: String? = null
        set(value) {
            field = value
            updateFieldValidity()
        }

    /**
     * If loading the user fails, the error is swallowed and the user fields stay null.
     * openOpen3DSecureWebview then sends them as empty strings.
     */
    init {
        // Adding the subscription to disposables lets onCleared cancel a profile load that is
        // still pending.
        getUserUseCase.execute().subscribe(::onUserInfoLoaded, ::ignoreError).addTo(disposables)
    }

    private fun ignoreError(it: Throwable) {

    }

    /**
     * Missing profile values become empty strings. After a successful load these fields are never
     * null, even when profilGdi is absent.
     */
    private fun onUserInfoLoaded(user: User) {
        timber.log.Timber.d("userInfo onSuccess $user")
        userEmail = user.profilGdi?.email ?: ""
        userPostalCode = user.profilGdi?.postalCode ?: ""
        userAddress1 = user.profilGdi?.addressLine1 ?: ""
        userAddress2 = user.profilGdi?.addressLine2 ?: ""
        userCountry = user.profilGdi?.country ?: ""
        userCity = user.profilGdi?.ville ?: ""
    }

    /**
     * Does nothing before any timer has started. Disposing a running timer triggers
     * onTimerDisposed, which posts -1.
     */
    fun cancelTimer() {
        timerDisposable?.dispose()
    }

    /**
     * Disposing the composite stops every pending use case and the timer, so none of their
     * callbacks reach LiveData afterwards.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * The form is valid only when all five fields are non-empty. Only emptiness is checked, not
     * format or length. The log prints the card type value but only OK or KO for the other fields,
     * and it leaves out the holder name even though the name counts toward validity.
     */
    fun updateFieldValidity() {
        val sb = StringBuilder()
        val isCardHolderNameOK = !cardHolderName.isNullOrEmpty()
        val isCardTypeOK = !cardType.isNullOrEmpty()
        val isCardNumberOK = !cardNumber.isNullOrEmpty()
        val isExpirationDateOK = !expirationDate.isNullOrEmpty()
        val isCvvOK = !cvv.isNullOrEmpty()
        sb.append("cardType=$cardType").append(if (isCardTypeOK) " OK" else " KO").append("\n")
        sb.append("cardNumber=").append(if (isCardNumberOK) " OK" else " KO").append("\n")
        sb.append("expirationDate=").append(if (isExpirationDateOK) " OK" else " KO")
            .append("\n")
        sb.append("cvv=").append(if (isCvvOK) " OK" else " KO").append("\n")
        timber.log.Timber.d("checkAllFieldsValid:\n$sb")
        val isValid = isCardTypeOK && isCardNumberOK && isExpirationDateOK && isCvvOK && isCardHolderNameOK
        // setValue must run on the main thread, so the card field setters must be called from it.
        formValidLiveData.setValue(isValid)
    }

    /**
     * Decides, per case, whether money must be taken. Only the card-step branches start the
     * countdown. The MRT branch may finish the booking immediately.
     */
    fun proceedPayment() {
        when (paymentCase) {
            is PaymentCase.MonPanierFreeFormula, is PaymentCase.PreInscriptionFreeFormula -> {
                // Nothing is charged. The cart is cleared and, on success, Goto.OK carries the
                // free-formula case. If clearing fails, a KO with no message is posted.
                clearCartUseCase.execute()
                    .doOnSubscribe { setLoadingTrue2(it) }
                    .doFinally { setLoadingFalse2() }
                    .subscribe(::onClearCartSuccessGoto, ::onClearCartError)
                    .addTo(disposables)
            }

            is PaymentCase.ReservationMrt -> {
                timber.log.Timber.d("ReservationMrt amount = $amount")

                // Only an explicit PAIEMENT_SUR_PLACE counts as on-site payment. A missing mrtData
                // or terrain is treated as card payment.
                val moyenDePaiement = mrtData?.terrain?.moyenDePaiement
                val paiementSurPlace = moyenDePaiement == GetUserPaymentsUseCase.PaymentType.PAIEMENT_SUR_PLACE
                showPaymentLiveData.setValue(paiementSurPlace.not())

                // Example: a card payment with amount 12.5 goes to the card step and the timer
                // starts. With amount 0.0 or null, or with on-site payment, the booking is posted
                // directly.
                if (paiementSurPlace.not() && amount != 0.0 && amount != null) {
                    gotoLiveData.setValue(Goto.PAYMENT_STEP)
                    startTimer()
                } else {
                    // andThen runs the cart clear only after the booking succeeds, and the refresh
                    // only after the clear. The first failure skips the rest and goes to
                    // managePayError. cardType is VISA on the card path, which here means a zero
                    // or null amount, and null on site.
                    postMrtReservationUseCase.execute(
                        PostMrtReservationUseCase.Param(
                            idCreneauReservation = mrtData?.idCreneauReservation ?: "",
                            courtId = mrtData?.courtId ?: "",
                            start = mrtData?.start ?: Calendar.getInstance(),
                            end = mrtData?.end ?: Calendar.getInstance(),
                            montant = amount ?: 0.0,
                            cardType = if (paiementSurPlace.not()) "VISA" else null,
                            inSitePayment = paiementSurPlace
                        )
                    )
                        .andThen(clearCartUseCase.execute())
                        .andThen(refreshUserPpinoIfNeededUseCase.execute())
                        .doOnSubscribe { setLoadingTrue(it) }
                        .doFinally { setLoadingFalse() }
                        .subscribe(::onPostMrtReservationSuccess, ::onPostMrtReservationError)
                        .addTo(disposables)
                }
            }

            is PaymentCase.ReservationClub -> {
                // Club bookings always go to the card step, whatever the amount.
                gotoLiveData.setValue(Goto.PAYMENT_STEP)
                startTimer()
            }

            else -> {
                // Every other case, null included, shows the payment form and starts the
                // countdown.
                showPaymentLiveData.setValue(true)
                gotoLiveData.setValue(Goto.PAYMENT_STEP)
                startTimer()
            }
        }
    }

    private fun setLoadingTrue2(disposable: Disposable) {
        loadingLiveData.setValue(true)
    }

    private fun setLoadingFalse2() {
        loadingLiveData.setValue(false)
    }

    /**
     * Relies on paymentCase still being set when the clear completes, because !! throws otherwise.
     */
    private fun onClearCartSuccessGoto() {
        timber.log.Timber.d("clearCartUseCase onSuccess")
        gotoLiveData.setValue(Goto.OK(paymentCase!!))
    }

    private fun onClearCartError(it: Throwable) {
        timber.log.Timber.e(it, "clearCartUseCase onError $it")
        gotoLiveData.setValue(Goto.KO(null))
    }

    private fun onPostMrtReservationSuccess() {
        timber.log.Timber.d("postMrtReservation onSuccess")
        onSuccessPayment()
    }

    private fun onPostMrtReservationError(it: Throwable) {
        managePayError(it)
    }

    /**
     * Shared success path for MRT and club bookings and for HelloAsso results. The booking cases
     * copy mrtData into the case before posting, because observers of Goto.OK read those fields.
     * The cart-validation and free-formula cases post nothing and leave the timer running.
     */
    fun onSuccessPayment() {
        timber.log.Timber.d("onSuccessPayment")
        when (paymentCase) {
            is PaymentCase.ReservationClub -> {
                (paymentCase as PaymentCase.ReservationClub).terrain =
                    mrtData?.terrain
                (paymentCase as PaymentCase.ReservationClub).installation = mrtData?.installation
                (paymentCase as PaymentCase.ReservationClub).idCreneauReservation =
                    mrtData?.idCreneauReservation
                gotoLiveData.setValue(Goto.OK(paymentCase!!))
                timber.log.Timber.d("gotoLiveData: ReservationClub")
                cancelTimer()
            }

            is PaymentCase.ReservationMrt -> {
                (paymentCase as PaymentCase.ReservationMrt).terrain =
                    mrtData?.terrain
                (paymentCase as PaymentCase.ReservationMrt).installation = mrtData?.installation
                (paymentCase as PaymentCase.ReservationMrt).idCreneauReservation =
                    mrtData?.idCreneauReservation
                gotoLiveData.setValue(Goto.OK(paymentCase!!))
                timber.log.Timber.d("gotoLiveData: ReservationMrt")
                cancelTimer()
            }

            is PaymentCase.MonPanier -> {
                timber.log.Timber.d("gotoLiveData: MonPanier")

                gotoLiveData.setValue(Goto.OK(paymentCase!!))
                cancelTimer()
            }

            is PaymentCase.InscriptionTournoi -> {
                timber.log.Timber.d("gotoLiveData: InscriptionTournoi")

                gotoLiveData.setValue(Goto.OK(paymentCase!!))
                cancelTimer()
            }

            is PaymentCase.PriseDeLicense -> {
                timber.log.Timber.d("gotoLiveData: PriseDeLicense")

                gotoLiveData.setValue(Goto.OK(paymentCase!!))
                cancelTimer()
            }

            is PaymentCase.CartToValidate -> {
                //Noop
            }

            is PaymentCase.MonPanierFreeFormula -> {
                //Noop
            }

            is PaymentCase.PreInscription -> {
                //Noop
            }

            is PaymentCase.PreInscriptionFreeFormula -> {
                //Noop
            }
            null -> {}
        }
    }

    /**
     * Turns any payment failure into one KO. HTTP errors use the server message from the JSON
     * body. A Paybox error, direct or inside a CompositeException, uses the formatted Paybox
     * string and keeps its message as payboxCode. Other composites use the first inner message,
     * and anything else has no message.
     */
    fun managePayError(it: Throwable) {
        val isPayboxError =
            it is PayboxErrorException || (it is CompositeException && (it.exceptions.any { it is PayboxErrorException }))
        val exit = if (it is HttpException) {
            val errorBody = it.response()?.errorBody()?.string()
            // A missing or unparseable body leaves mErrorBody null, so the message falls back to
            // error_unknown.
            val mErrorBody: ErrorBody? = runCatching { Gson().fromJson(errorBody, ErrorBody::class.java) }.getOrNull()
            httpCodeLiveData.setValue(it.code())
            val message = mErrorBody?.erreur?.messages ?: context.getString(R.string.error_unknown)
            Goto.KO(message)
        } else if (it is PayboxErrorException) {
            paymentErrorLiveData.setValue(it.message)
            Goto.KO(
                String.format(
                    context.getString(R.string.error_paybox_string),
                    it.message
                ), payboxCode = it.message
            )
        } else if (it is CompositeException) {
            val exceptions = it.exceptions
            // Example: a CompositeException holding an IOException and then a PayboxErrorException
            // takes the Paybox branch, even though the IOException comes first.
            val message = if (isPayboxError) {
                val payboxException = exceptions.find { error -> error is PayboxErrorException }
                Goto.KO(
                    String.format(
                        context.getString(R.string.error_paybox_string),
                        payboxException?.message
                    ), payboxCode = payboxException?.message
                )
            } else {
                Goto.KO(exceptions.first().message ?: context.getString(R.string.error_unknown))
            }
            message
        } else {
            Goto.KO(null)
        }

        timber.log.Timber.e(it, "managePayError onError")
        // The KO is rebuilt so that isPayboxError and wsCode are filled on every branch. wsCode
        // reads httpCodeLiveData, so a non-HTTP error reports whatever status an earlier HTTP
        // failure left there, or null.
        gotoLiveData.setValue(
            Goto.KO(
                exit.errorMessage,
                isPayboxError = isPayboxError,
                payboxCode = exit.payboxCode,
                wsCode = httpCodeLiveData.value
            )
        )
        // Stopping the countdown after a failure keeps onTimerComplete from later posting EXIT
        // over the KO.
        cancelTimer()
    }

    /**
     * Only the three amounts, address, country, city and comptant go into the request, with
     * skipPayment fixed to false. The other flags are passed to onValidateCartSuccess to build the
     * next screen.
     */
    fun validateCart(
        amountToPay: Double?,
        amountForValidation: Double?,
        montant: Double,
        validationParLeClub: Boolean,
        withPel: Boolean,
        noClubValidation: Boolean,
        waitingPayment: Boolean,
        withLicence: Boolean,
        mixed: Boolean,
        countInscription: Int,
        address: String,
        postalCode: String?,
        country: String,
        city: String,
        comptant: Boolean = true,
    ) {
        val param = ValidateCartUseCase.Param(
            montant,
            amountForValidation,
            amountToPay,
            skipPayment = false,
            address = address,
            country = country,
            city = city,
            comptant = comptant
        )
        validateCartUseCase.execute(param)
            .doOnSubscribe { setLoadingTrue7(it) }
            .doFinally { setLoadingFalse7() }
            .subscribe(
                {
                    onValidateCartSuccess(
                        noClubValidation,
                        amountToPay,
                        waitingPayment,
                        validationParLeClub,
                        withPel,
                        montant,
                        amountForValidation,
                        withLicence,
                        mixed,
                        countInscription,
                        it
                    )
                },
                { onValidateCartError(amountToPay, validationParLeClub, it) })
            .addTo(disposables)
    }

    private fun setLoadingTrue7(disposable: Disposable) {
        loadingLiveData.setValue(true)
    }

    private fun onValidateCartSuccess(
        noClubValidation: Boolean,
        amountToPay: Double?,
        waitingPayment: Boolean,
        validationParLeClub: Boolean,
        withPel: Boolean,
        montant: Double,
        amountForValidation: Double?,
        withLicence: Boolean,
        mixed: Boolean,
        countInscription: Int,
        it: ValidateCartUseCase.Result
    ) {
        timber.log.Timber.d("validateCart onSuccess")
        // With noClubValidation, the screen gets waitingPayment and true in the last position.
        // Otherwise both of those positions are false. Both branches pass amountToPay twice: first
        // defaulted to 0.0, then as is.
        stepLiveData.setValue(if (noClubValidation) {
            CartActivityViewModel.Goto.PaymentScreen(
                amountToPay.orZeroDouble(),
                cartValidationResponse = it.cartValidationResponse,
                waitingPayment,
                validationParLeClub,
                withPel,
                montant,
                amountForValidation,
                amountToPay,
                withLicence,
                mixed,
                countInscription,
                true
            )
        } else {
            CartActivityViewModel.Goto.PaymentScreen(
                amountToPay.orZeroDouble(),
                cartValidationResponse = it.cartValidationResponse,
                false,
                validationParLeClub,
                withPel,
                montant,
                amountForValidation,
                amountToPay,
                withLicence,
                mixed,
                countInscription,
                false
            )
        })
    }

    private fun setLoadingFalse7() {
        loadingLiveData.setValue(false)
    }

    private fun onValidateCartError(
        amountToPay: Double?,
        validationParLeClub: Boolean,
        it: Throwable
    ) {
        timber.log.Timber.e(it, "validateCart Error")
        // An empty-response error still opens the payment screen, with no validation response and
        // false flags. Any other error only shows a message.
        if (it is ValidateCartUseCase.ValidateCartEmptyResponse) {
            stepLiveData.setValue(CartActivityViewModel.Goto.PaymentScreen(
                amountToPay.orZeroDouble(),
                cartValidationResponse = null,
                false,
                validationParLeClub,
                false
            ))
        } else {
            errorMessageLiveData.setValue(it.toErrorMessage(context))
        }
    }


    /**
     * On success, the cart is optionally cleared before onSuccessPayment. If clearing fails, the
     * error is logged and onSuccessPayment still runs. A failed result posts Goto.KO(null).
     */
    fun handleHelloAssoResult(success: Boolean, clearCart: Boolean) {
        timber.log.Timber.d("setHelloAssoResult $success")
        if (success) {
            if (clearCart) {
                clearCartUseCase.execute()
                    .subscribe({
                        timber.log.Timber.i("clearCartUseCase success ")
                        onSuccessPayment()
                    }, {
                        timber.log.Timber.e(it, "clearCartUseCase onError $it")
                        onSuccessPayment()
                    })
                    .addTo(disposables)
            } else {
                onSuccessPayment()
            }
        } else {
            gotoLiveData.setValue(Goto.KO(null))
        }
    }

    /**
     * Only the two reservation cases are checked for a HelloAsso URL. Every other case, null
     * included, goes to start3DSecure.
     */
    fun startPayment(devise: String?) {
        when (paymentCase) {
            is PaymentCase.ReservationClub -> {
                // A null url counts as not HelloAsso through orFalse, so the flow falls through to
                // 3-D Secure.
                val isHelloAsso = (paymentCase as PaymentCase.ReservationClub).url?.isHelloAsso().orFalse()
                if (isHelloAsso) {
                    timber.log.Timber.d("payment is helloAssso")
                    startHelloAssoPayment()
                } else {
                    start3DSecure(devise)
                    timber.log.Timber.d("payment is  3DSecure")
                }
            }

            is PaymentCase.ReservationMrt -> {
                val isHelloAsso = (paymentCase as PaymentCase.ReservationMrt).url?.isHelloAsso().orFalse()
                if (isHelloAsso) {
                    timber.log.Timber.d("payment is helloAssso")
                    startHelloAssoPayment()
                } else {
                    start3DSecure(devise)
                    timber.log.Timber.d("payment is  3DSecure")
                }
            }

            else -> {
                start3DSecure(devise)
            }
        }
    }

    /**
     * For PriseDeLicense the licence number is posted instead of a URL. The cart-validation and
     * free-formula cases post null.
     */
    fun startHelloAssoPayment() {
        timber.log.Timber.d("startHelloAssoPayment ${paymentCase?.javaClass}")
        val goto = when (paymentCase) {
            is PaymentCase.ReservationClub -> {
                (paymentCase as PaymentCase.ReservationClub).url
            }

            is PaymentCase.ReservationMrt -> {
                (paymentCase as PaymentCase.ReservationMrt).url
            }

            is PaymentCase.PriseDeLicense -> {
                (paymentCase as PaymentCase.PriseDeLicense).licenseNumber
            }

            is PaymentCase.InscriptionTournoi -> {
                (paymentCase as PaymentCase.InscriptionTournoi).url
            }

            is PaymentCase.MonPanier -> {
                (paymentCase as PaymentCase.MonPanier).url
            }

            else -> {
                null
            }
        }
        timber.log.Timber.d("startHelloAssoPayment goto =$goto")
        helloAssoGotoLiveData.setValue(goto)
    }

    /**
     * PriseDeLicense always uses the fixed dossier id. Other cases need clubCode. With a null id
     * nothing is requested and the method throws. The same applies to an empty id.
     */
    fun start3DSecure(
        devise: String?
    ) {
        val clubId = if (paymentCase is PaymentCase.PriseDeLicense) "00F00100" else clubCode
        if (!clubId.isNullOrEmpty()) {
            // The Paybox config is fetched per club id, and this path leaves loadingLiveData
            // unchanged. A failure goes to onPayboxConfigError, not to managePayError, so
            // gotoLiveData is not updated.
            apiService.getPayboxConfig(clubId)
                .subscribe(
                    {
                        openPayboxWebview(
                            devise, it
                        )
                    },
                    { onPayboxConfigError(it) }
                ).addTo(disposables)
        }
        if (clubId.isNullOrEmpty()) {
            throw NullClubCodeException()
        }
    }

    private fun setLoadingTrue3(disposable: Disposable) {
        loadingLiveData.setValue(true)
    }

    private fun setLoadingFalse3() {
        loadingLiveData.setValue(false)
    }

    /**
     * Records the HTTP status when there is one, then posts a generic message. The request's own
     * error text is not shown.
     */
    private fun onPayboxConfigError(it: Throwable) {
        if (it is HttpException) {
            try {
                val message = it.code()
                httpCodeLiveData.setValue(message)
            } catch (e: Exception) {
                timber.log.Timber.d(it)
            }
        }
        errorMessageLiveData.postValue(context.getString(R.string.error_unknown))
    }

    private fun openPayboxWebview(
        devise: String?,
        it: PayBoxConfigResponse
    ) {
        // Only the merchant identifier is taken from the config.
        val idMerchant = it.identifiant
        openOpen3DSecureWebview(devise, idMerchant)
    }

    /**
     * Only amount, card number, CVV, expiry and merchant id are null-checked here. cardHolderName
     * is read with !!, and null user fields are sent as empty strings. A missing devise defaults to "978".
     */
    fun openOpen3DSecureWebview(devise: String?, idMerchant: String?) {
        timber.log.Timber.d("payment open3DSecureWebview: $amount")
        // When logIfAnyNull reports a missing value, no action is emitted and a generic error is
        // posted instead.
        if (
            logIfAnyNull(
                amount,
                cardNumber,
                cvv,
                expirationDate,
                idMerchant
            )
        ) {
            errorMessageLiveData.postValue(context.getString(R.string.error_unknown))
        } else {
            // postValue can be called from any thread and delivers on the main thread, so the
            // Paybox subscription callback may reach here off the main thread.
            open3DSecureLiveData.postValue(
                OneShotAction.Open3DSecure(
                    amount = amount!!,
                    devise = devise ?: "978",
                    cardName = cardHolderName!!,
                    email = userEmail ?: "",
                    postalCode = userPostalCode ?: "",
                    address1 = userAddress1 ?: "",
                    address2 = userAddress2 ?: "",
                    city = userCity ?: "",
                    country = userCountry ?: "",
                    cardNumber = cardNumber!!,
                    cardCVV = cvv!!,
                    cardExpiration = expirationDate!!,
                    idMerchant = idMerchant!!
                )
            )
        }
    }

    /**
     * Called with the 3-D Secure result id. Each case sends the card fields and id3D to its own
     * use case. Every case except PreInscription then clears the cart and runs the refresh use
     * case. Each case has its own loading pair and error handler, and all the error handlers end
     * in managePayError.
     */
    fun pay(
        id3D: String?
    ) {

        timber.log.Timber.d("payment -> pay -> call ")
        when (paymentCase) {
            is PaymentCase.MonPanier -> {
                val disposable = payCartUseCase.execute(
                    PayCartUseCase.Param(
                        montant = amount,
                        cardType = cardType,
                        codeCarte = cardNumber,
                        cardName = cardHolderName,
                        dateValCarte = expirationDate,
                        cvv = cvv,
                        cartValidationResponse = cartValidationResponse,
                        id3D = id3D,
                    )
                )
                    .andThen(clearCartUseCase.execute())
                    .andThen(refreshUserPpinoIfNeededUseCase.execute())
                    .doOnSubscribe { setLoadingTrue3(it) }
                    .doFinally { setLoadingFalse3() }
                    .subscribe({ onPayCartSuccess() }, { handlePayCartError(it) })
                disposable.addTo(disposables)
            }

            is PaymentCase.ReservationMrt -> {
                // Example: amount 15.0 sends cardType CB, and 0.0 or null sends none. The stored
                // cardType is not used for MRT.
                val paymentMethod: String? = if (amount.orZeroDouble() > 0) "CB" else null
                val url = mrtData?.urlPayment
                // Without a payment URL the method throws before any request starts, so the caller
                // sees the exception directly.
                if (url != null) {
                    val disposable = payMrtUseCase.execute(
                        PayMrtUseCase.Param(
                            idCreneauReservation = mrtData?.idCreneauReservation,
                            courtId = mrtData?.courtId,
                            start = mrtData?.start,
                            end = mrtData?.end,
                            codeClub = clubCode,
                            montant = amount,
                            cardType = paymentMethod,
                            codeCarte = cardNumber,
                            cardName = cardHolderName,
                            dateValCarte = expirationDate,
                            cvv = cvv,
                            id3D = id3D,
                            url = url
                        )
                    )
                        .andThen(clearCartUseCase.execute())
                        .andThen(refreshUserPpinoIfNeededUseCase.execute())
                        .doOnSubscribe { setLoadingTrue4(it) }
                        .doFinally { setLoadingFalse4() }
                        .subscribe({ onPayCartSuccessSimple() }, { handlePayMrtError(it) })
                    disposable.addTo(disposables)
                } else {
                    throw IllegalArgumentException("url  de paiement absent")
                }
            }

            is PaymentCase.ReservationClub -> {
                timber.log.Timber.d("payment -> pay -> call is ReservationClub: $amount")

                // The club URL from the case is sent as is and may be null.
                val disposable = payClubReservationUseCase.execute(
                    PayClubReservationUseCase.Param(
                        idCreneauReservation = mrtData?.idCreneauReservation,
                        courtId = mrtData?.courtId,
                        start = mrtData?.start,
                        end = mrtData?.end,
                        codeClub = clubCode,
                        montant = amount,
                        cardType = cardType,
                        codeCarte = cardNumber,
                        cardName = cardHolderName,
                        dateValCarte = expirationDate,
                        cvv = cvv,
                        id3D = id3D,
                        urlPaiement = (paymentCase as PaymentCase.ReservationClub).url
                    )
                )
                    .andThen(clearCartUseCase.execute())
                    .andThen(refreshUserPpinoIfNeededUseCase.execute())
                    .doOnSubscribe { setLoadingTrue5(it) }
                    .doFinally { setLoadingFalse5() }
                    .subscribe({ onPayClubSuccessSimple() }, { handlePayClubError(it) })
                disposable.addTo(disposables)
            }

            is PaymentCase.PriseDeLicense -> {
                // No amount is sent for a licence. The payment is described by
                // licencePaymentResponseParams.
                val disposable = payLicenseUseCase.execute(
                    PayLicenseUseCase.Param(
                        licencePaymentParams = licencePaymentResponseParams,
                        cardType = cardType,
                        codeCarte = cardNumber,
                        cardName = cardHolderName,
                        dateValCarte = expirationDate,
                        cvv = cvv,
                        id3D = id3D,
                    )
                )
                    .andThen(clearCartUseCase.execute())
                    .andThen(refreshUserPpinoIfNeededUseCase.execute())
                    .doOnSubscribe { setLoadingTrue6(it) }
                    .doFinally { setLoadingFalse6() }
                    .subscribe({ onPayLicenseSuccess() }, { handlePayLicenseError(it) })
                disposable.addTo(disposables)
            }

            is PaymentCase.InscriptionTournoi -> {
                // idJoueur defaults to 0, and a null tournament URL throws before any request.
                // cardName is not sent for tournaments.
                val disposable = payTournoiUseCase.execute(
                    PayTournoiUseCase.Param(
                        idHomologation = idHomologation,
                        idJoueur = idJoueur ?: 0,
                        dateLot = dateLot,
                        cardType = cardType,
                        codeCarte = cardNumber,
                        dateValCarte = expirationDate,
                        cvv = cvv,
                        id3D = id3D,
                        url = (paymentCase as PaymentCase.InscriptionTournoi).url!!
                    )
                )
                    .flatMap { chainTournoiPayment(it) }
                    .doOnSubscribe { setLoadingTrue8(it) }
                    .doFinally { setLoadingFalse8() }
                    .subscribe({ onPayTournoiSuccess(it) }, { handlePayTournoiError(it) })
                disposable.addTo(disposables)
            }

            is PaymentCase.PreInscription -> {
                // PreInscription skips the cart clear. Its errors go through handlePostMrtError,
                // which only forwards to managePayError.
                val disposable = payPreInscriptionUseCase.execute(
                    PayPreInscriptionUseCase.Param(
                        cardType = cardType,
                        codeCarte = cardNumber,
                        dateValCarte = expirationDate,
                        cvv = cvv,
                        cardName = cardHolderName,
                        codeClub = clubCode,
                        idFormule = idFormule,
                        idTarif = idTarif,
                        cartValidationResponse = cartValidationResponse,
                        id3D = id3D
                    )
                ).andThen(refreshUserPpinoIfNeededUseCase.execute())
                    .doOnSubscribe { setLoadingTrue9(it) }
                    .doFinally { setLoadingFalse9() }
                    .subscribe({ onPayPreInscriptionSuccess() }, { handlePostMrtError(it) })
                disposable.addTo(disposables)
            }

            null -> {
                timber.log.Timber.w("payment case is null")
            }

            else -> {
                //Noop
            }
        }
    }

    /**
     * Runs the cart clear and the refresh after a successful tournament payment, then re-emits the
     * same email and competition pair so that onPayTournoiSuccess still receives it. A failure in
     * either step fails the whole chain.
     */
    private fun chainTournoiPayment(pair: Pair<String, String?>): SingleSource<Pair<String, String?>>? {
        return clearCartUseCase.execute()
            .andThen(refreshUserPpinoIfNeededUseCase.execute())
            .andThen(Single.just(pair))
    }

    private fun setLoadingTrue9(disposable: Disposable) {
        loadingLiveData.setValue(true)
    }

    private fun onPayPreInscriptionSuccess() {
        timber.log.Timber.d("payPreInscription onSuccess")
        gotoLiveData.setValue(Goto.OK(paymentCase!!))
        cancelTimer()
    }

    private fun setLoadingFalse9() {
        loadingLiveData.setValue(false)
    }

    private fun setLoadingTrue8(disposable: Disposable) {
        loadingLiveData.setValue(true)
    }

    /**
     * Stores the pair in the InscriptionTournoi case before posting OK, so the target carries the
     * email and competition id.
     */
    private fun onPayTournoiSuccess(it: Pair<String, String?>) {
        val email = it.first
        val competitionId = it.second
        timber.log.Timber.d("payCart onSuccess")
        (paymentCase as PaymentCase.InscriptionTournoi).email = email
        (paymentCase as PaymentCase.InscriptionTournoi).competitionId = competitionId
        gotoLiveData.setValue(Goto.OK(paymentCase!!))
        cancelTimer()
    }

    private fun setLoadingFalse8() {
        loadingLiveData.setValue(false)
    }

    private fun handlePayTournoiError(it: Throwable) {
        managePayError(it)
    }

    private fun setLoadingTrue6(disposable: Disposable) {
        loadingLiveData.setValue(true)
    }

    private fun onPayLicenseSuccess() {
        timber.log.Timber.d("payCart onSuccess")
        gotoLiveData.setValue(Goto.OK(paymentCase!!))
        cancelTimer()
    }

    private fun setLoadingFalse6() {
        loadingLiveData.setValue(false)
    }

    private fun handlePayLicenseError(it: Throwable) {
        managePayError(it)
    }

    private fun setLoadingTrue5(disposable: Disposable) {
        loadingLiveData.setValue(true)
    }

    /**
     * Club payments go through onSuccessPayment, so mrtData is copied into the case before OK is
     * posted.
     */
    private fun onPayClubSuccessSimple() {
        timber.log.Timber.d("payCart club onSuccess")
        onSuccessPayment()
    }

    private fun setLoadingFalse5() {
        loadingLiveData.setValue(false)
    }

    private fun handlePayClubError(it: Throwable) {
        managePayError(it)
    }

    private fun setLoadingTrue4(disposable: Disposable) {
        loadingLiveData.setValue(true)
    }

    /**
     * Used by the MRT branch of pay. Like the club branch, it relies on onSuccessPayment to fill
     * the booking fields.
     */
    private fun onPayCartSuccessSimple() {
        timber.log.Timber.d("payCart onSuccess")
        onSuccessPayment()
    }

    private fun setLoadingFalse4() {
        loadingLiveData.setValue(false)
    }

    private fun handlePayMrtError(it: Throwable) {
        managePayError(it)
    }

    private fun handlePayCartError(it: Throwable) {
        managePayError(it)
    }

    private fun setLoadingTrue(disposable: Disposable) {
        loadingLiveData.setValue(true)
    }

    private fun setLoadingFalse() {
        loadingLiveData.setValue(false)
    }

    private fun handlePostMrtError(it: Throwable) {
        managePayError(it)
    }

    /**
     * MonPanier posts OK directly and bypasses onSuccessPayment.
     */
    private fun onPayCartSuccess() {
        timber.log.Timber.d("payCart onSuccess")
        gotoLiveData.setValue(Goto.OK(paymentCase!!))
        cancelTimer()
    }

    /**
     * The timer ticks once per second, and the values count down from 600 to 0. Because takeUntil
     * lets the 600th value through before completing, the timer runs about 601 seconds and then
     * posts EXIT. Starting it again disposes the previous timer and replaces timerDisposable.
     */
    fun startTimer() {
        cancelTimer()
        // observeOn moves the ticks to the main thread, which the setValue calls in the tick and
        // completion handlers require.
        timerDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(Predicate { isTimeExpired(it) })
            .doOnDispose(::onTimerDisposed)
            .subscribe(
                { onTimerTick(it) }, { logTimerError(it) }, { onTimerComplete() }
            ).addTo(disposables)
    }

    /**
     * Example: interval value 600 makes this true. takeUntil still emits that value, so
     * onTimerTick posts 0 before completion.
     */
    private fun isTimeExpired(it: Long) = it >= timeout

    /**
     * Runs only on disposal, from cancelTimer, a restart or onCleared, and not on natural
     * completion. A value of -1 therefore means the countdown was cancelled, not that it expired.
     */
    private fun onTimerDisposed() {
        timerLiveData.setValue(-1L)
    }

    private fun onTimerTick(it: Long) {
        // Example: at interval value 45, 600 - 45 = 555 seconds remain.
        timerLiveData.setValue((timeout) - it)
    }

    private fun logTimerError(it: Throwable) {
        timber.log.Timber.e(it, "timer onError")
    }

    /**
     * Natural expiry posts EXIT so that the screen leaves the payment step.
     */
    private fun onTimerComplete() {
        gotoLiveData.setValue(Goto.EXIT)
    }

    companion object {
        /**
         * Length of the payment window in one-second ticks, used both for the stop condition and
         * for the remaining-time display.
         */
        const val timeout = 600L
    }

    /**
     * Slot details for a court booking. Both the MRT and club flows use them to post or pay, and
     * onSuccessPayment uses them to fill the OK payload. Only the MRT branch of pay requires
     * urlPayment.
     */
    data class MrtData(
        val idCreneauReservation: String,
        val courtId: String,
        val start: Calendar,
        val end: Calendar,
        val date: String? = null,
        val terrain: Terrain?,
        val installation: Installation?,
        val urlPayment: String?
    )

    /**
     * Without JvmName, this function and the setter of the clubCode property would both compile to
     * setClubCode(String) and clash on the JVM.
     */
    @JvmName("applyClubCode")
    fun setClubCode(
        code: String?
    ) {
        this.clubCode = code
    }
}
