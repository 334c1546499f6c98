/*
 * Holds the state of the basket screen: it loads the cart through CheckCartUseCase, turns it into
 * adapter cells and totals, and takes the user through validation and payment. getCart is the hub.
 * Most cart changes (quantity, deletion, clearing, test items) end by calling it again, and its
 * success callback fills items, paymentInfo and the club fields that the other methods read, so
 * those methods need one successful getCart first. Validation runs in stages: onValidateClicked
 * may verify a pending payment and then posts a ValidationCase. The screen confirms it through
 * onValidationCaseConfirmed, which may check the user's profile in checkUserInformation, and
 * validateCart calls the use case and posts the next Goto. Results reach the view only through the
 * LiveData fields, and the subscriptions added to compositeDisposable are disposed in onCleared.
 */
package com.beldalix.tenup.ui.activity.basket

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.utils.formatAmountOptionalDecimals
import com.beldalix.data.datasource.CacheDataSource
import com.beldalix.data.network.FFTAPIService
import com.beldalix.domain.model.paybox.PayBoxConfigResponse
import com.beldalix.domain.repository.CartRepository
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.SendPreInscriptionUseCase
import com.beldalix.domain.usecase.cart.ChangeProductQuantityCartUseCase
import com.beldalix.domain.usecase.cart.CheckCartUseCase
import com.beldalix.domain.usecase.cart.ClearCartUseCase
import com.beldalix.domain.usecase.cart.GetCartItemQuantityUseCase
import com.beldalix.domain.usecase.cart.RemoveFromCartUseCase
import com.beldalix.domain.usecase.cart.TestSaveToCartUseCase
import com.beldalix.domain.usecase.cart.ValidateCartUseCase
import com.beldalix.domain.usecase.payment.VerifyPendingPaymentUseCase
import com.beldalix.domain.usecase.profile.GetUserPaymentsUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.CartAdapter
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.utils.formatDate
import com.beldalix.utils.formatDueDate
import com.beldalix.utils.toErrorMessage
import com.beldalix.utils.isHelloAsso
import com.beldalix.utils.orZeroDouble
import com.beldalix.utils.orZeroInt
import com.beldalix.utils.parseDate
import com.beldalix.utils.toJsonString
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import javax.inject.Inject
import timber.log.Timber

/**
 * The context is used only to resolve string resources and to turn errors into messages with
 * toErrorMessage.
 */
class CartActivityViewModel @Inject constructor(
    private val getUserPaymentsUseCase: GetUserPaymentsUseCase,
    private val checkCartUseCase: CheckCartUseCase,
    private val getCartItemQuantityUseCase: GetCartItemQuantityUseCase,
    private val testSaveToCartUseCase: TestSaveToCartUseCase,
    private val removeFromCartUseCase: RemoveFromCartUseCase,
    private val clearCartUseCase: ClearCartUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val verifyPendingPaymentUseCase: VerifyPendingPaymentUseCase,
    private val changeProductQuantityCartUseCase: ChangeProductQuantityCartUseCase,
    private val validateCartUseCase: ValidateCartUseCase,
    private val fftErrorManager: NetModule.FftErrorManager,
    private val clubPayboxDataSource: CacheDataSource<PayBoxConfigResponse>,
    private val fftAPIService: FFTAPIService,
    private val context: Context,
) : ViewModel() {


    /**
     * Serves both the per-item due dates built in onInfoClicked and the payment schedule built in
     * showPaymentDueDates, which leaves the title empty.
     */
    data class DueDateInfo(
        val title: String,
        val list: List<LabelPrice>,
    )

    data class LabelPrice(
        val label: String,
        val price: String,
    )

    /**
     * Navigation targets posted to gotoLiveData; a PaymentScreen is also carried inside RedirectTo
     * when the profile must be completed first.
     */
    sealed class Goto {
        object ClubValidationSentScreen : Goto()
        object Exit : Goto()
        /**
         * validateCart fills only the amount, the response, the three flags, urlPaiement and
         * isHelloAsso. onValidationCaseConfirmed fills the totals, the counts and comptant
         * instead, for the screen reached after the profile check.
         */
        data class PaymentScreen(
            val amount: Double,
            val cartValidationResponse: SendPreInscriptionUseCase.CartValidationResponse? = null,
            val isWaitingPayment: Boolean,
            val validationParLeClub: Boolean,
            val isWithPEL: Boolean,
            val totalAmount: Double? = null,
            val amountForValidation:Double? = null,
            val amountToPay:Double? = null,
            val withLicence:Boolean? = null,
            val isMixed:Boolean? = null,
            val countInscription:Int? = null,
            val isNoClubValidationCase:Boolean? = null,
            val urlPaiement: String? = null,
            val isHelloAsso: Boolean? = null,
            val comptant: Boolean = true,
        ) : Goto()
    }

    /**
     * Posted by checkUserInformation when the user's profile lacks a phone number, an email or the
     * first address line; it keeps the PaymentScreen that was prepared for after that step.
     */
    sealed class RedirectTo {
        data class CheckInformationScreen(
            val paymentScreen: Goto?,
        ) : RedirectTo()
    }


    /**
     * Thrown by onMenuItemSelected for any menu id other than the empty-cart and the two example
     * entries; the exception reaches the caller.
     */
    class NoTestCaseException : Exception("No test case")

    /**
     * Chosen in onValidateClicked from the cart's validationParLeClub and paiementEnLigne flags,
     * sent back by the screen to onValidationCaseConfirmed, and then used by validateCart to pick
     * the navigation target.
     */
    sealed class ValidationCase {
        data class NoClubValidation(
            val message: String,
            val isWaitingPayment: Boolean,
        ) : ValidationCase()

        data class NoClubValidationNoPEL(
            val message: String,
            val isWaitingPayment: Boolean,
        ) : ValidationCase()

        data class OnlyClubValidation(
            val message: String,
        ) : ValidationCase()

        data class Both(val message: String) : ValidationCase()
    }

    /**
     * Passed to fftErrorManager.manage on error paths; it is lateinit, so it must be set before
     * any request can fail, or that access throws.
     */
    lateinit var activity: WeakReference<*>

    /**
     * Set only in the success callback of getCart. incrementItemCount, decrementItemCount,
     * deleteItem, onInfoClicked and the validation methods read it, and they throw
     * UninitializedPropertyAccessException if no cart has loaded yet.
     */
    private lateinit var items: List<CartRepository.CartItem>
    /**
     * Set with items in getCart; showPaymentDueDates reads its echeances and has the same
     * precondition.
     */
    private lateinit var paymentInfo: CheckCartUseCase.PaymentInfo

    /**
     * Club code from the last cart result. It keys the paybox cache and is sent to the payment and
     * verification use cases, with an empty string when null.
     */
    private var team_clwsId: String? = null
    var paymentProvider: String? = null
        private set
    private var team_name: String? = null
    var withLicence: Boolean? = null
        private set
    private var total_inscriptions: Int? = null
    var isMixed: Boolean? = null
        private set
    private var licencePrice: Double? = null
    private var insurancePrice: Double? = null
    /**
     * Set by onPaymentTypeClicked; the flag is sent inverted as comptant, so false (the default)
     * means a single payment.
     */
    private var isInstallmentPayment: Boolean = false
    /**
     * Sum of every cart amount, set in handleResultItems and sent as the first value to
     * ValidateCartUseCase.
     */
    private var totalAmount = 0.0

    val errorLiveData = MutableLiveData<String>()

    /**
     * Loading flag: each wrapped request sets it true on subscribe and false in doFinally, so it
     * clears on success, error or disposal.
     */
    private val _gotoScreenLiveData = MutableLiveData<Boolean>()
    /**
     * Exposes the same mutable object as the private field, not a read-only view.
     */
    val gotoScreenLiveData: MutableLiveData<Boolean>
        get() = _gotoScreenLiveData

    /**
     * Set to true when VerifyPendingPaymentUseCase reports that the pending payment cannot go
     * ahead.
     */
    val pendingPaymentLiveData = MutableLiveData<Boolean?>()

    val listOfCartItemsLiveData = MutableLiveData<List<CartAdapter.Cell>>()
    val totalAmountLiveData = MutableLiveData<String>()
    val totalInscriptionAmountLiveData = MutableLiveData<String>()
    val totalHelloAssoAmountLiveData = MutableLiveData<String>()

    val showInfosLiveData = MutableLiveData<Boolean>()
    val showThanksLiveData = MutableLiveData<Boolean>()
    val dueDateLiveData = MutableLiveData<DueDateInfo>()
    val labelsLiveData = MutableLiveData<DueDateInfo>()

    val validationCaseLiveData = MutableLiveData<ValidationCase>()
    val gotoLiveData = MutableLiveData<Goto>()
    val redirectToLiveData = MutableLiveData<RedirectTo>()
    val labelGroupLiveData = MutableLiveData<String>()

    private val compositeDisposable = CompositeDisposable()

    /**
     * Starts false so observers get a defined loading state before any request runs.
     */
    init {
        _gotoScreenLiveData.value = false
    }

    /**
     * Clears the cart with the loading flag shown, then reloads it whether clearing succeeded or
     * failed, so the list matches the server either way.
     */
    fun clearCart() {
        clearCartUseCase
            .execute()
            .doOnSubscribe { _gotoScreenLiveData.value = true }
            .doFinally { _gotoScreenLiveData.value = false }
            .subscribe(
                {
                    Timber.d(" onSuccess clearCart")
                    getCart()
                },
                {
                    Timber.e(it, " onError clearCart")
                    getCart()
                })
            .addTo(compositeDisposable)
    }

    /**
     * Disposing here stops pending subscriptions added through addTo from posting to LiveData
     * after the ViewModel is gone.
     */
    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }

    fun getTeam_clwsId(): String? {
        return team_clwsId
    }

    fun getTeam_name(): String? {
        return team_name
    }

    /**
     * Returns total_inscriptions, the number of club-validated items counted in getCart.
     */
    fun getPat_license_id(): Int? {
        return total_inscriptions
    }

    /**
     * Only records the choice; it is read later when building ValidateCartUseCase.Param and the
     * PaymentScreen passed for the profile check.
     */
    fun onPaymentTypeClicked(isInstallment: Boolean) {
        Timber.d("onPaymentTypeClicked: $isInstallment")
        isInstallmentPayment = isInstallment
    }

    /**
     * The empty-cart entry clears without the loading flag and reloads only on success; on failure
     * it only logs.
     */
    fun onMenuItemSelected(resId: Int) {
        if (resId == R.id.action_empty_cart) {
            clearCartUseCase.execute()
                .subscribe(
                    {
                        Timber.d("clearCart onSuccess")
                        getCart()
                    },
                    {
                        Timber.e(it, "clearCart onError")
                    }
                )
                .addTo(compositeDisposable)
            return
        }
        // Any other menu id throws here, before any request starts.
        val code = when (resId) {
            R.id.cart_example_fft -> TestSaveToCartUseCase.ExampleTest.FFT
            R.id.cart_example_carnoux -> TestSaveToCartUseCase.ExampleTest.CARNOUX
            else -> throw NoTestCaseException()
        }
        // Adds an example cart for the chosen case and reloads on success.
        testSaveToCartUseCase
            .execute(TestSaveToCartUseCase.Param(code))
            .doOnSubscribe { _gotoScreenLiveData.value = true }
            .doFinally { _gotoScreenLiveData.value = false }
            .subscribe(
                {
                    Timber.d("testSaveToCart onSuccess")
                    getCart()
                },
                {
                    // manage returns false when it did not handle the error itself, and only then
                    // is a message shown.
                    if (!fftErrorManager.manage(it, activity, "testSaveToCart")) {
                        errorLiveData.value = it.toErrorMessage(context)
                    }
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Fetches the checked cart, stores it in the fields the rest of the class reads, builds the
     * cells and then loads the payment provider for the club.
     */
    fun getCart() {
        checkCartUseCase
            .execute()
            .doOnSubscribe { _gotoScreenLiveData.value = true }
            .doFinally {
                _gotoScreenLiveData.value = false
            }
            .subscribe(
                { result ->
                    Timber.d("checkCart onSuccess ${result.toJsonString()}")
                    // Both lateinit fields are assigned first, before handleResultItems and any
                    // reader runs.
                    paymentInfo = result.paymentInfo
                    items = result.cart.map { it.item }.toMutableList()
                    listOfCartItemsLiveData.value = handleResultItems(result)
                    team_clwsId = result.codeClub
                    team_name = result.clubName
                    // True only when the cart holds at least one club-validated item and at least
                    // one that is not; an empty cart gives false.
                    isMixed = items.any { it.validationParLeClub } && items.any { !it.validationParLeClub }
                    showInfosLiveData.value = items.any { it.validationParLeClub }
                    // Shown when some item is paid online by the member in several installments,
                    // meaning it has paiementEnPlusieursFois and no club validation.
                    showThanksLiveData.value = items.any { !it.validationParLeClub && it.paiementEnPlusieursFois }
                    // True when some item is a Formula carrying a licence.
                    withLicence = items.any { it is CartRepository.Formula && it.licence != null }
                    total_inscriptions = items.count { it.validationParLeClub }
                    // An empty result also clears the stored cart; that call's result is not
                    // observed.
                    if (result.cart.isEmpty()) {
                        clearCartUseCase.execute().subscribe().addTo(compositeDisposable)
                    }
                    // Runs after team_clwsId is set above, since the cache key and the API call
                    // both use it.
                    loadPaymentProvider()
                },
                { e ->
                    Timber.d("checkCart on error")
                    Timber.e(e)
                    // An InvalidClubException is only logged, without an error message, but the
                    // list is still emptied and the cart cleared like any other unhandled error.
                    if (!fftErrorManager.manage(e, activity, "checkCart")) {
                        val message = e.toErrorMessage(context)
                        if (e is CheckCartUseCase.InvalidClubException) {
                            Timber.e("InvalidClubException")
                        } else {
                            errorLiveData.value = message
                        }
                        listOfCartItemsLiveData.value = ArrayList()
                        clearCartUseCase.execute().subscribe().addTo(compositeDisposable)
                    }
                }
            )
            .addTo(compositeDisposable)

    }

    /**
     * Reads the payment provider of the club from the cache, falling back to the API
     * and caching its answer.
     */
    fun loadPaymentProvider() {
        // Reads the cached config for the club code. When the cache load fails, the API result is
        // saved under the same key and emitted instead.
        clubPayboxDataSource
            .load(team_clwsId ?: "")
            .onErrorResumeNext(
                fftAPIService.getPayboxConfig(team_clwsId ?: "")
                    .flatMap { clubPayboxDataSource.save(team_clwsId ?: "", it) }
            )
            .subscribe(
                { response ->
                    paymentProvider = response.codePrestataire
                    Timber.d("paymentProvider = $paymentProvider")
                },
                {
                    Timber.e(it)
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Computes the totals and label, sets their LiveData and returns the cells. A null montant
     * counts as zero. For example, a club-validated item of 20 and another item of 35 give
     * totalAmount 55, licencePrice 35 and insurancePrice 20.
     */
    fun handleResultItems(result: CheckCartUseCase.CartResult): List<CartAdapter.Cell> {
        totalAmount = result.cart.sumOf { it.item.montant.orZeroDouble() }
        totalAmountLiveData.value = totalAmount.formatAmountOptionalDecimals() + " €"
        // licencePrice sums the items without club validation, and the inscription total shows the
        // same sum.
        licencePrice = result.cart.filterNot { it.item.validationParLeClub }.sumOf { it.item.montant.orZeroDouble() }
        totalInscriptionAmountLiveData.value =
            result.cart.filterNot { it.item.validationParLeClub }.sumOf { it.item.montant.orZeroDouble() }.formatAmountOptionalDecimals() + " €"
        // insurancePrice sums the club-validated items, and the HelloAsso total shows that sum
        // without the euro suffix.
        insurancePrice = result.cart.filter { it.item.validationParLeClub }.sumOf { it.item.montant.orZeroDouble() }
        totalHelloAssoAmountLiveData.value =
            result.cart.filter { it.item.validationParLeClub }.sumOf { it.item.montant.orZeroDouble() }.formatAmountOptionalDecimals()
        val hasPel = result.cart.any { it.item.paiementEnLigne }

        // cart_text_3 is used only when items without club validation cost something and at least
        // one item is paid online; otherwise cart_text_4.
        labelGroupLiveData.value = if (licencePrice != 0.0 && hasPel)
            context.getString(R.string.cart_text_3)
        else
            context.getString(R.string.cart_text_4)
        // add Club header
        val mutableList = mutableListOf<CartAdapter.Cell>()
        // The header uses codeClub and clubName with !!, so a non-empty cart with either one null
        // throws here.
        if (result.cart.isNotEmpty()) mutableList.add(
            CartAdapter.ClubHeader(
                result.codeClub!!,
                result.clubName!!
            )
        )
        // groupBy keeps the order in which members first appear. A null userName forms its own
        // group and counts in membersCount.
        val itemsByUser = result.cart.groupBy { it.userName }
        val membersCount = itemsByUser.keys.size
        itemsByUser.forEach {

            Timber.d("***=> membersCount = $membersCount,${it.value} ")

            // A member header is skipped for the "unknown" group. With one member it appears only
            // when that member's first item has a non-zero weight; with two members both get
            // headers.
            if (it.key != "unknown" && (membersCount > 1 || it.value[0].weight != 0)) {
                mutableList.add(
                    CartAdapter.UserHeader(
                        it.value[0].idMembre ?: "",
                        it.key ?: "???"
                    )
                )
            }
            for (item in it.value) {
                // Only logs the item type; the cells are built below.
                when (item.item) {
                    is CartRepository.Product -> {
                        Timber.d("***=> ${item.item.label} is product ${item.item}")
                    }
                    is CartRepository.Formula -> {
                        Timber.d("***=> ${item.item.label} is formula ${item.item}")
                    }
                    is CartRepository.Licence -> {
                        Timber.d("***=> ${item.item.label} is Licence ${item.item}")
                    }
                    is CartRepository.WaitingPayment -> {
                        Timber.d("***=> ${item.item.label} is WaitingPayment ${item.item}")
                    }
                }

                // Formulas get the full cell with tariff, licence, invitation, stock and
                // per-person maximum; continue skips the generic cell below.
                if (item.item is CartRepository.Formula) {
                    val formula = item.item
                    mutableList.add(
                        CartAdapter.CartItem(
                            formula.id,
                            formula.idMembre ?: "",
                            formula.label ?: "",
                            context.getString(R.string.cart_text_5, item.season),
                            "${formula.montant?.formatAmountOptionalDecimals()} €",
                            formula.quantity,
                            if (formula.validationParLeClub) context.getString(R.string.cart_text_6) else null,
                            if (formula.paiementEnPlusieursFois && item.item.dueDate != null) {
                                // The due-date count is shown only when it is not 1: three due
                                // dates give 3, one gives null.
                                if (item.item.dueDate!!.size != 1) item.item.dueDate!!.size else null
                            } else null,
                            formula.paiementEnLigne,
                            formula.licence != null,
                            formula.tarifLabel,
                            "${formula.tarifAmount?.formatAmountOptionalDecimals()} €",
                            formula.licence?.label,
                            "${formula.licence?.montant?.formatAmountOptionalDecimals()} €",
                            invitation = formula.invitation,
                            type = formula.type,
                            stock = formula.stock,
                            maxCount = formula.quantiteMaxParPersonne,
                        )
                    )
                    continue
                }
                // Licence, Product and WaitingPayment items get the shorter cell.
                val cartItem = item.item
                mutableList.add(
                    CartAdapter.CartItem(
                        cartItem.id,
                        cartItem.idMembre ?: "",
                        cartItem.label ?: "",
                        if (cartItem !is CartRepository.WaitingPayment) context.getString(R.string.cart_text_5, item.season) else null,
                        "${cartItem.montant?.formatAmountOptionalDecimals()}€",
                        if (cartItem is CartRepository.Formula) cartItem.quantity else null,
                        if (cartItem.validationParLeClub) context.getString(R.string.cart_text_6) else null,
                        if (cartItem.paiementEnPlusieursFois && cartItem.dueDate != null) {
                            // Same rule as for formulas: a list of 2 gives 2 and a list of 1 gives
                            // null.
                            if (cartItem.dueDate?.size.orZeroInt() != 1) cartItem.dueDate!!.size else null
                        } else null,
                        cartItem.paiementEnLigne,
                        licenceLabel = cartItem.label,
                    )
                )
            }

        }
        // The HelloAsso text cell is always appended, even for an empty cart, so the list is never
        // empty.
        mutableList.add(CartAdapter.TextHelloasso())
        return mutableList
    }

    /**
     * Asks the use case for the current count and maximum, then raises the quantity by one from
     * the last loaded snapshot unless the formula's limit is reached.
     */
    fun incrementItemCount(id: String, memberId: String) {
        // first throws when no item matches id and member, and the cast throws when the item is
        // not a Formula, so callers must only pass ids of Formula cells.
        val formula = items.first { it.id == id && it.idMembre == memberId } as CartRepository.Formula
        Timber.d("add $id, count=${formula.quantity}")
        getCartItemQuantityUseCase
            .execute(GetCartItemQuantityUseCase.Param(id))
            .doOnSubscribe { _gotoScreenLiveData.value = true }
            .doFinally { _gotoScreenLiveData.value = false }
            .subscribe(
                { (count, maxCount) ->
                    Timber.d("incrementItemCount $count,$maxCount")
                    // The count returned by the use case is checked against the formula's own
                    // maxQuantity; no maximum means no limit. The same maximum picks the message:
                    // plural above 1, singular otherwise.
                    val max = formula.quantiteMaxParPersonne
                    // For example, a maximum of 3 with a count of 2 sends quantity + 1, while a
                    // count of 3 shows the cart_value message with "3".
                    if (max == null || count.orZeroInt() < max) {
                        updateItemCount(id, memberId, formula.quantity.orZeroInt() + 1)
                    } else {
                        errorLiveData.value = if (max > 1) context.getString(R.string.cart_value, max.toString())
                        else context.getString(R.string.cart_text_7)
                    }
                },
                {
                    Timber.e(it, "incrementItemCount onError")
                    if (!fftErrorManager.manage(it, activity, "incrementItemCount")) {
                        errorLiveData.value = it.toErrorMessage(context)
                    }
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Sends the loaded quantity minus one without a lower bound check here, so a quantity of 1
     * sends 0.
     */
    fun decrementItemCount(id: String, memberId: String) {
        val formula = items.first { it.id == id && it.idMembre == memberId } as CartRepository.Formula
        Timber.d("remove $id, count=${formula.quantity}")
        updateItemCount(id, memberId, formula.quantity.orZeroInt() - 1)
    }

    /**
     * Reloads the cart after both success and failure, so the shown quantity always comes from the
     * server.
     */
    fun updateItemCount(id: String, memberId: String, quantity: Int) {
        changeProductQuantityCartUseCase
            .execute(ChangeProductQuantityCartUseCase.Param(id, memberId, quantity))
            .doOnSubscribe { _gotoScreenLiveData.value = true }
            .doFinally { _gotoScreenLiveData.value = false }
            .subscribe(
                {
                    Timber.d("updateItemCount onSuccess")
                    getCart()
                },
                {
                    Timber.e(it, "updateItemCount onError")
                    getCart()
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * The item is looked up by id only, not by member.
     */
    fun deleteItem(id: String, memberId: String, reference: String?) {
        Timber.d("is CartRepository.WaitingPayment = ${items.firstOrNull { it.id == id } is CartRepository.WaitingPayment}")
        val item = items.firstOrNull { it.id == id }
        // A reference with a non-WaitingPayment item, including an id not found in items, clears
        // the whole cart. Any other case removes only this item for this member.
        if (item !is CartRepository.WaitingPayment && reference != null) {
            clearCart()
        } else {
            Timber.d("delete $id")
            removeFromCartUseCase
                .execute(RemoveFromCartUseCase.Param(id, memberId))
                .doOnSubscribe { _gotoScreenLiveData.value = true }
                .doFinally { _gotoScreenLiveData.value = false }
                .subscribe(
                    {
                        Timber.d("deleteItem onSuccess")
                        getCart()
                    },
                    {
                        Timber.e(it, "deleteItem onError")
                        getCart()
                    }
                )
                .addTo(compositeDisposable)
        }
    }

    /**
     * Builds the due-date dialog for one item; an item without due dates gives an empty list and a
     * null label gives "???".
     */
    fun onInfoClicked(id: String, memberId: String) {
        Timber.d("info $id")
        val item = items.first { it.id == id && it.idMembre == memberId }
        dueDateLiveData.value = DueDateInfo(
            item.label ?: "???",
            item.dueDate?.map { dueDate ->
                LabelPrice(
                    dueDate.date.time.formatDueDate(),
                    dueDate.amount.formatAmountOptionalDecimals() + "€"
                )
            } ?: emptyList()
        )
    }

    /**
     * Replaces the inscription total from handleResultItems with the first installment's amount,
     * or with 0 when there are no installments.
     */
    fun showPaymentDueDates() {
        val amount = paymentInfo.echeances.toMutableList().firstOrNull()?.montant
        Timber.d("totalInscriptionAmountLiveData = $amount")
        totalInscriptionAmountLiveData.value = amount.orZeroDouble().formatAmountOptionalDecimals() + " €"
        // Unparsable or missing dates become empty labels while the amount is still shown.
        labelsLiveData.value = DueDateInfo(
            "",
            paymentInfo.echeances.map { echeance ->
                LabelPrice(
                    echeance.date?.parseDate()?.time?.formatDate() ?: "",
                    echeance.montant.orZeroDouble().formatAmountOptionalDecimals() + "€"
                )
            }
        )
    }

    /**
     * Fetches the user's payments for the club and decides whether a pending payment must be
     * verified before a ValidationCase is posted.
     */
    fun onValidateClicked() {
        getUserPaymentsUseCase
            .execute(GetUserPaymentsUseCase.Param(team_clwsId ?: ""))
            .subscribe(
                { payments ->
                    val waitingPaymentIds = items.filterIsInstance<CartRepository.WaitingPayment>().map { it.id }
                    // Only the first waiting payment that has a reference is checked, by its
                    // reference, and only if its id matches a WaitingPayment item in the cart.
                    // Otherwise the `run` branch picks a case directly, without verification.
                    payments
                        .firstOrNull { it.type == GetUserPaymentsUseCase.PaymentState.Waiting && it.reference != null }
                        ?.takeIf { waitingPaymentIds.contains(it.id.toString()) }
                        ?.reference
                        ?.let { reference ->
                            verifyPendingPaymentUseCase
                                .execute(VerifyPendingPaymentUseCase.Input(team_clwsId ?: "", reference))
                                .subscribe(
                                    { canPay ->
                                        if (canPay) {
                                            Timber.d("onValidateClicked")
                                            // On an empty item list both none and all are true and
                                            // hasPel is false, so NoClubValidationNoPEL is chosen.
                                            val noClubValidation = items.none { it.validationParLeClub }
                                            val onlyClubValidation = items.all { it.validationParLeClub }
                                            val hasPel = items.any { it.paiementEnLigne }
                                            // For example, a single item without club validation
                                            // but paid online gives NoClubValidation, while one
                                            // club-validated item next to one that is not gives
                                            // Both.
                                            val validationCase = if (noClubValidation && hasPel) {
                                                ValidationCase.NoClubValidation(
                                                    context.getString(R.string.cart_text_8),
                                                    items.any { it is CartRepository.WaitingPayment }
                                                )
                                            } else if (noClubValidation && !hasPel) {
                                                ValidationCase.NoClubValidationNoPEL(
                                                    context.getString(R.string.cart_text_9),
                                                    items.any { it is CartRepository.WaitingPayment }
                                                )
                                            } else if (onlyClubValidation) {
                                                ValidationCase.OnlyClubValidation(
                                                    context.getString(R.string.cart_text_9)
                                                )
                                            } else {
                                                ValidationCase.Both(context.getString(R.string.cart_text_10))
                                            }
                                            validationCaseLiveData.value = validationCase
                                        } else {
                                            // When verification says the payment cannot go ahead,
                                            // no ValidationCase is posted at all.
                                            pendingPaymentLiveData.value = true
                                        }
                                    },
                                    {
                                        Timber.e(it, "validateCart Error")
                                        // Verification errors go through fftErrorManager first,
                                        // like the other requests.
                                        if (!fftErrorManager.manage(it, activity, "validateCart")) {
                                            errorLiveData.value = it.toErrorMessage(context)
                                        }
                                    }
                                )
                                .addTo(compositeDisposable)
                        } ?: run {
                        Timber.d("onValidateClicked")
                        // Same selection as in the verified branch, used when no matching pending
                        // payment with a reference exists.
                        val noClubValidation = items.none { it.validationParLeClub }
                        val onlyClubValidation = items.all { it.validationParLeClub }
                        val hasPel = items.any { it.paiementEnLigne }
                        val validationCase = if (noClubValidation && hasPel) {
                            ValidationCase.NoClubValidation(
                                context.getString(R.string.cart_text_8),
                                items.any { it is CartRepository.WaitingPayment }
                            )
                        } else if (noClubValidation && !hasPel) {
                            ValidationCase.NoClubValidationNoPEL(
                                context.getString(R.string.cart_text_9),
                                items.any { it is CartRepository.WaitingPayment }
                            )
                        } else if (onlyClubValidation) {
                            ValidationCase.OnlyClubValidation(context.getString(R.string.cart_text_9))
                        } else {
                            ValidationCase.Both(context.getString(R.string.cart_text_10))
                        }
                        validationCaseLiveData.value = validationCase
                    }
                },
                {
                    // Errors while fetching payments are shown directly, without fftErrorManager
                    // and without a loading flag.
                    errorLiveData.value = it.toErrorMessage(context)
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Cases involving online payment first go through the profile check; the other two validate
     * straight away.
     */
    fun onValidationCaseConfirmed(case: ValidationCase) {
        // `validationParLeClub` is true when the cart holds an inscription item.
        val validationParLeClub = items.any { it.validationParLeClub }
        val isWithPEL = items.any { it.paiementEnLigne }
        when (case) {
            is ValidationCase.NoClubValidation -> {
                // The prepared screen is used only when the profile is incomplete; on the normal
                // path validateCart builds its own PaymentScreen.
                checkUserInformation(
                    case,
                    Goto.PaymentScreen(
                        amount = licencePrice.orZeroDouble(),
                        isWaitingPayment = case.isWaitingPayment,
                        validationParLeClub = validationParLeClub,
                        isWithPEL = isWithPEL,
                        totalAmount = totalAmount,
                        amountForValidation = insurancePrice,
                        amountToPay = licencePrice,
                        withLicence = withLicence,
                        isMixed = isMixed,
                        countInscription = total_inscriptions,
                        isNoClubValidationCase = true,
                        comptant = !isInstallmentPayment
                    )
                )
            }
            is ValidationCase.Both -> {
                // Differs from NoClubValidation only in isWaitingPayment and
                // isNoClubValidationCase, both false here.
                checkUserInformation(
                    case,
                    Goto.PaymentScreen(
                        amount = licencePrice.orZeroDouble(),
                        isWaitingPayment = false,
                        validationParLeClub = validationParLeClub,
                        isWithPEL = isWithPEL,
                        totalAmount = totalAmount,
                        amountForValidation = insurancePrice,
                        amountToPay = licencePrice,
                        withLicence = withLicence,
                        isMixed = isMixed,
                        countInscription = total_inscriptions,
                        isNoClubValidationCase = false,
                        comptant = !isInstallmentPayment
                    )
                )
            }
            is ValidationCase.NoClubValidationNoPEL -> validateCart(case)
            is ValidationCase.OnlyClubValidation -> validateCart(case)
        }
    }

    /**
     * Goes on with the validation when the profile holds a phone number and the other
     * required fields, otherwise asks the user to complete them first.
     */
    fun checkUserInformation(case: ValidationCase, paymentCase: Goto.PaymentScreen) {
        // Needs a domicile or mobile phone, an email and the first address line; any of them null
        // or empty triggers the redirect.
        getUserUseCase.execute()
            .subscribe(
                { user ->
                    if ((!user.profilGdi?.telephoneDomicle.isNullOrEmpty() || !user.profilGdi?.telephonePortable.isNullOrEmpty())
                        && !user.profilGdi?.email.isNullOrEmpty()
                        && !user.profilGdi?.addressLine1.isNullOrEmpty()
                    ) {
                        validateCart(case)
                    } else {
                        redirectToLiveData.value = RedirectTo.CheckInformationScreen(paymentCase)
                    }
                },
                {
                    // A failure only logs, so nothing is posted and the flow stops here.
                    Timber.e("### Error $it")
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Sends the totals to ValidateCartUseCase and, on success, posts the Goto for the given case,
     * using the flags read from items at call time.
     */
    fun validateCart(validationCase: ValidationCase) {
        val validationParLeClub = items.any { it.validationParLeClub }
        val isWithPEL = items.any { it.paiementEnLigne }
        val noPel = items.none { it.paiementEnLigne }
        val isOnlyClubValidation = validationCase is ValidationCase.OnlyClubValidation
        // The amounts go in the order totalAmount, insurancePrice, licencePrice. Payment is
        // skipped for OnlyClubValidation or when no item is paid online.
        validateCartUseCase
            .execute(
                ValidateCartUseCase.Param(
                    totalAmount,
                    insurancePrice,
                    licencePrice,
                    skipPayment = isOnlyClubValidation || noPel,
                    comptant = !isInstallmentPayment
                )
            )
            .doOnSubscribe { _gotoScreenLiveData.value = true }
            .doFinally { _gotoScreenLiveData.value = false }
            .subscribe(
                { result ->
                    Timber.d("validateCart onSuccess")
                    // Every case except OnlyClubValidation leads to a PaymentScreen carrying the
                    // server's validation response and payment URL.
                    when (validationCase) {
                        is ValidationCase.NoClubValidation -> {
                            gotoLiveData.value = Goto.PaymentScreen(
                                licencePrice.orZeroDouble(),
                                result.cartValidationResponse,
                                validationCase.isWaitingPayment,
                                validationParLeClub,
                                isWithPEL,
                                urlPaiement = result.urlPaiement,
                                isHelloAsso = paymentProvider?.isHelloAsso()
                            )
                        }
                        is ValidationCase.NoClubValidationNoPEL -> {
                            // Club validation and online payment are both passed as false here,
                            // whatever the items hold.
                            gotoLiveData.value = Goto.PaymentScreen(
                                licencePrice.orZeroDouble(),
                                result.cartValidationResponse,
                                validationCase.isWaitingPayment,
                                false,
                                false,
                                urlPaiement = result.urlPaiement,
                                isHelloAsso = paymentProvider?.isHelloAsso()
                            )
                        }
                        is ValidationCase.OnlyClubValidation -> {
                            // A club-only cart is cleared once validation is sent; that call's
                            // result is not observed.
                            clearCartUseCase.execute().subscribe()
                            gotoLiveData.value = Goto.ClubValidationSentScreen
                        }
                        is ValidationCase.Both -> {
                            gotoLiveData.value = Goto.PaymentScreen(
                                licencePrice.orZeroDouble(),
                                result.cartValidationResponse,
                                false,
                                validationParLeClub,
                                isWithPEL,
                                urlPaiement = result.urlPaiement,
                                isHelloAsso = paymentProvider?.isHelloAsso()
                            )
                        }
                    }
                },
                { e ->
                    Timber.e(e, "validateCart Error")
                    // An empty response still opens the payment screen, with no validation
                    // response and isWithPEL false, rather than showing an error.
                    if (e is ValidateCartUseCase.ValidateCartEmptyResponse) {
                        gotoLiveData.value = Goto.PaymentScreen(
                            licencePrice.orZeroDouble(),
                            null,
                            false,
                            validationParLeClub,
                            false
                        )
                    } else if (!fftErrorManager.manage(e, activity, "validateCart")) {
                        // Other errors are shown only when fftErrorManager did not handle them.
                        errorLiveData.value = e.toErrorMessage(context)
                    }
                }
            )
            .addTo(compositeDisposable)
    }

}
