/*
 * Collects a payer's billing address (postal code, city with suggestions, street, country) and a
 * terms checkbox, then sends the user on to the next payment step. The launching intent is built
 * by buildIntent and decoded once in onCreate by parseData into a Data value, and parseData throws
 * for any coming-from string it does not handle. Field edits go to CheckInfoPaymentViewModel,
 * whose LiveData streams fill the form back in, enable the submit button and trigger navigation.
 * On submit, gotoPaymentActivity branches on Data.from to validate a cart, create an MRT
 * reservation or open PaymentActivity for a tournament. onActivityResult handles what comes back
 * under request codes 42 and 5.
 */
package com.beldalix.tenup.ui.activity.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.hideKeyboard
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewModelProviders
import com.beldalix.base.BaseAppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.domain.model.LicencePaymentResponseParams
import com.beldalix.domain.repository.LicenceRepository.Country
import com.beldalix.domain.usecase.SendPreInscriptionUseCase.CartValidationResponse
import com.beldalix.domain.usecase.profile.GetUserPaymentsUseCase
import com.beldalix.domain.usecase.terrain.Installation
import com.beldalix.domain.usecase.terrain.Terrain
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.ui.activity.basket.CartActivityViewModel.Goto
import com.beldalix.tenup.ui.activity.club.confirm.ConfirmReservationClubActivity
import com.beldalix.tenup.ui.activity.court.CourtRecapActivity
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.activity.payment.CheckInfoPaymentViewModel.From
import com.beldalix.tenup.ui.activity.rating.CheckAndDisplayRatingDialog
import com.beldalix.tenup.ui.activity.user.addTextChangedCallback
import com.beldalix.tenup.ui.view.ImmediateAutoCompleteTextView
import com.beldalix.tenup.ui.viewmodel.FilterLocalizationViewModel.City
import com.beldalix.utils.isHelloAsso
import com.beldalix.utils.orFalse
import com.beldalix.utils.orZeroDouble
import com.beldalix.utils.orZeroInt
import com.beldalix.utils.toIsoParisString
import com.ua.evdatix.image.tracking.TrackingPlan
import fr.ganfra.materialspinner.MaterialSpinner
import java.lang.ref.WeakReference
import java.util.Calendar
import javax.inject.Inject
import timber.log.Timber

/**
 * Screen state lives in CheckInfoPaymentViewModel. This class only wires views to it and turns its
 * navigation events and the parsed launch data into activity launches and results.
 */
@Suppress("DEPRECATION", "UNUSED_ANONYMOUS_PARAMETER", "UNUSED", "unused")
class CheckInfoPaymentActivity :
    BaseAppCompatActivity(),
    CheckInfoPaymentActivityContract.View,
    Injectable {

    /**
     * Read in onCreate by the ViewModelProviders call, so it has to be injected before that call
     * runs.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Shown only when the club reservation confirmation screen returns under request code 5, and
     * its callback decides where the user goes next.
     */
    @Inject
    lateinit var ratingDialog: CheckAndDisplayRatingDialog

    @Inject
    lateinit var trackingPlan: TrackingPlan

    /**
     * Assigned part way through onCreate, after the text, click and focus listeners are
     * registered. Those listeners read it only when they fire, so they rely on no event arriving
     * before the assignment.
     */
    lateinit var viewModel: CheckInfoPaymentViewModel

    /**
     * Order matters here. The layout is set first so findViewById finds the fields, then listeners
     * are attached, then the view model and intent data are set up, and the observers come last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_info_payment)

        // Every edit sends the whole current text of the postal code field, including an empty
        // string when it is cleared.
        findViewById<EditText>(R.id.Bi).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                viewModel.onPostalCodeChanged(editable.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // The city field is both typed into and picked from. Its drop-down content is set only
        // through setCitySuggestions.
        val autoCompleteTextView = findViewById<ImmediateAutoCompleteTextView>(R.id.j2)

        autoCompleteTextView.addTextChangedCallback { text ->
            viewModel.onCityChanged(text)
        }

        // Picking a suggestion passes only its position, so the view model has to resolve it
        // against the list it last emitted for the drop-down.
        autoCompleteTextView.setOnItemClickListener { parent, view, position, id -> onCityItemClick(this,parent, view, position, id) }
        // The street field sends its full text on every edit, like the postal code field.
        findViewById<AppCompatEditText>(R.id.M9).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                viewModel.onAddressChanged(editable.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Gaining focus opens the suggestion drop-down. The click listener below opens it too, so
        // suggestions also appear when the field already has focus.
        autoCompleteTextView.setOnFocusChangeListener { v, hasFocus ->
            onCityFocusChanged(this, v, hasFocus)
        }


        autoCompleteTextView.setOnClickListener { v -> onCityClicked(this, v) }

        // This local val shadows the field. Both point to the same instance once the assignment
        // below runs, so the observers can use either one.
        val viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(CheckInfoPaymentViewModel::class.java)
        // parseData throws IllegalArgumentException for an unhandled COMING_FROM_EXTRA, so this
        // screen must be launched with an intent from buildIntent that carries one of the six
        // handled values.
        val data = getDataFromIntent(Companion, intent)

        this.viewModel = viewModel

        // The club code doubles as the reservation key. onActivityResult dereferences it with !!
        // after a successful cart payment, so a null club code fails there.
        this.viewModel.reservationKey = data.codeClub
        // A weak reference lets the view model reach this screen without keeping a finished
        // activity in memory.
        viewModel.activity = WeakReference(this)
        // init runs only after reservationKey and activity are set, so it can use both.
        this.viewModel.init()

        // Each emission enables or disables submit and replaces the previous click listener. With
        // terms accepted, the address is saved first and routing waits for updatingAddress to emit
        // true. Otherwise routing happens at once with the same parsed data.
        observeNonNull(viewModel.formValid) { formValid: Boolean ->
            findViewById<Button>(R.id.Zr).isEnabled = formValid
            findViewById<Button>(R.id.Zr).setOnClickListener {
                if (this.viewModel.termsAccepted) {
                    this.viewModel.updateAddress()
                } else {
                    routeToPayment(this, data)
                }
            }
        }

        // This is the second half of the accepted-terms path. Only true moves on, so a false
        // emission leaves the user on the form.
        observeNonNull(viewModel.updatingAddress) { updated: Boolean ->
            if (updated) {
                routeToPayment(this, data)
            }
        }

        // Country names fill the spinner in the order emitted. The spinner hands its selected
        // position back to onCountrySelected, so both sides must index the same sorted list.
        observeNonNull(viewModel.sortedCountries) { countries: List<Country> ->
            setCountries(countries)
        }

        // Writing the address into its field also fires that field's TextWatcher, so the value is
        // sent back to onAddressChanged.
        observeNonNull(viewModel.addressLiveData) { address: String ->
            showAddress(this, address)
        }

        // cityList and citySuggestions both feed the same drop-down, so whichever emits last
        // decides what it shows.
        observeNonNull(viewModel.cityList) { cityList: List<String> ->
            showCitySuggestions(this, cityList)
        }

        // A null label is shown as an empty field instead of the text "null".
        observeNonNull(viewModel.cityLabel) { updateCity: String? ->
            Timber.d("updateCity from cityLiveData*")
            showCity(this, updateCity.orEmpty())
        }

        // This stream's value goes into the city field and is not shown as an error. The !! means
        // a null value would throw here.
        observeNonNull(viewModel.validationErrorLive) { city: String? ->
            Timber.d("updateCity from citiesLiveData**")
            showCity(this, city!!)
        }

        // Setting the postal code fires its TextWatcher, so the value is sent back through
        // onPostalCodeChanged.
        observeNonNull(viewModel.selectedPostalCodeLive) { postalCode: String? ->
            showPostalCode(this, postalCode)
        }

        // The progress bar is removed from layout with GONE, not just hidden, whenever loading is
        // false.
        observeNonNull(viewModel.loading) { aBoolean: Boolean ->
            findViewById<FftProgressBar>(R.id.pj).visibility =
                if (aBoolean) View.VISIBLE else View.GONE
        }

        // A null message becomes an empty string, so a toast still appears, with no text.
        observeNonNull(viewModel.errorMessage) { s: String? ->
            showError(this, s.orEmpty())
        }

        // Exit closes this screen. PaymentScreen opens PaymentActivity for the cart case, passing
        // the amounts, flags and URL carried by the event together with the club code and name
        // from the launching intent.
        observeNonNull(viewModel.navigation) { goto: Goto? ->
            Timber.d("goto => $goto")
            if (goto is Goto.Exit) {
                finish()
            } else if (goto is Goto.PaymentScreen) {
                Timber.d("* goto PaymentScreen => " + goto.amount)
                val intent = PaymentActivity.buildIntent(
                    this,
                    "FROM_MON_PANIER",
                    amount = goto.amount,
                    codeClub = data.codeClub,
                    clubName = data.clubName,
                    cartValidationResponse = goto.cartValidationResponse,
                    isClubValidation = goto.validationParLeClub,
                    tournoiPaymentUrl = goto.urlPaiement,
                    amountForValidation = goto.amountForValidation,
                    totalAmount = goto.totalAmount.orZeroDouble(),
                    isNoClubValidationCase = goto.isNoClubValidationCase.orFalse(),
                    isMixed = goto.isMixed,
                    countInscription = goto.countInscription,
                    monPanierWithLicence = goto.withLicence,
                    monPanierWithPel = goto.isWithPEL,
                    isHelloAsso = goto.isHelloAsso
                )
                // Request code 42 is the value onActivityResult checks for the cart payment
                // result, so this screen stays open to receive it.
                startActivityForResult(intent, 42)
            } else if (goto == Goto.ClubValidationSentScreen) {
            }
        }

        // The checkbox state is only stored in the view model. It is read when submit is clicked,
        // to choose between saving the address first and routing at once.
        findViewById<CheckBox>(R.id.I).setOnCheckedChangeListener {
                buttonView, isChecked -> onCheckBoxToggled(this, buttonView, isChecked)
        }

        // A null or empty URL means no online payment. In that case the club reservation
        // confirmation screen opens under request code 5, and its result shows the rating dialog.
        // Otherwise PaymentActivity opens for the MRT reservation using the address held by the
        // view model.
        observeNonNull(viewModel.paymentNavigation) { paymentUrl: String? ->
            Timber.d("gotoPaymentActivity ReservationMrt amount => " + data.amount)
            if (paymentUrl.isNullOrEmpty()) {
                startActivityForResult(
                    ConfirmReservationClubActivity.createIntent(
                        this,
                        data.mrtData?.terrain,
                        data.mrtData?.installation,
                        null,
                        null,
                        null
                    ),
                    5
                )
            } else {
                // The same URL also decides isHelloAsso. The slot fields come from mrtData, which
                // is null unless the launching intent carried a slot id, so they are all passed as
                // null in that case.
                val intent = PaymentActivity.buildIntent(
                    this,
                    "FROM_RESERVATION_MRT",
                    fromCheckInfo = true,
                    amount = data.amount,
                    email = this.viewModel.email,
                    street1 = this.viewModel.address,
                    street2 = this.viewModel.addressComplement,
                    postalCode = this.viewModel.postalCode,
                    city = this.viewModel.city,
                    country = this.viewModel.countryCode,
                    codeClub = data.codeClub,
                    mrtIdCreneauReservation = data.mrtData?.idCreneauReservation,
                    mrtCourtId = data.mrtData?.courtId,
                    mrtStart = data.mrtData?.start,
                    mrtEnd = data.mrtData?.end,
                    mrtTerrain = data.mrtData?.terrain,
                    mrtInstallation = data.mrtData?.installation,
                    clubPaymentUrl = paymentUrl,
                    amountForValidation = data.amountForValidation,
                    isNoClubValidationCase = data.isNoClubValidationCase.orFalse(),
                    isHelloAsso = paymentUrl.isHelloAsso(),
                    totalAmount = data.totalAmount
                )
                // Started without a request code, so this screen gets no result back from this
                // path.
                startActivity(intent)
            }
        }

        observeNonNull(viewModel.citySuggestions) { cities: List<String> ->
            Timber.d("updateCitySuggestions :cities=$cities")
            showCitySuggestions(this, cities)
        }

        // The spinner's position is forwarded unchanged, so it must match the index in the country
        // list given to setCountries.
        findViewById<MaterialSpinner>(R.id.X6).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent:  AdapterView<*>?, view: View?, position: Int, id: Long) {
                this@CheckInfoPaymentActivity.viewModel.onCountrySelected(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Only request codes 42 and 5 are handled. Other codes just reach the superclass.
     */
    @Suppress("UNUSED_PARAMETER")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cart payment result. Only RESULT_OK opens the main screen, clearing the activities above
        // it and pairing the reservation key with 2. Any other result leaves this screen showing.
        if (requestCode == 42) {
            if (resultCode == Activity.RESULT_OK) {
                val intent = MainActivity.createIntent(
                    this,
                    0,
                    2,
                    false,
                    viewModel.reservationKey!! to 2
                ).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                startActivity(intent)
            }
        }
        if (requestCode == 5) {
            // Both the rating label and the branch below read this activity's own launching
            // intent, not the returned data, which is ignored here. The callback runs after the
            // dialog and always ends with finish.
            ratingDialog.show(
                this,
                if (CourtRecapActivity.extractInputData(intent).isMrt) {
                    "MRT"
                } else {
                    "Club"
                }
            ) {
                // When opened from the reservation calendar, the terrain from the launching intent
                // is handed back with RESULT_OK to the caller. Otherwise the main screen starts
                // with FLAG_ACTIVITY_CLEAR_TOP.
                if (intent.getBooleanExtra("EXTRA_IS_FROM_RESERVATION_CALENDAR", false)) {
                    val resultIntent = Intent()
                    resultIntent.putExtra(
                        "EXTRA_TERRAIN",
                        intent.getParcelableExtra<Parcelable>("EXTRA_TERRAIN")
                    )
                    setResult(Activity.RESULT_OK, resultIntent)
                } else {
                    val mainIntent = MainActivity.createIntent(this)
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(mainIntent)
                }
                finish()
            }
        }
    }

    companion object {

        /**
         * Holds the decoded launch parameters. case is derived from the coming-from string and
         * from is read from its own parcelable extra. from chooses the branch in
         * gotoPaymentActivity. parseData fills the fields by position, so their order must match
         * that call.
         */
        data class Data(
            val case: PaymentActivityViewModel.PaymentCase,
            val from: CheckInfoPaymentViewModel.From?,
            val amount: Double?,
            val codeClub: String?,
            val clubName: String?,
            val mrtData: PaymentActivityViewModel.MrtData?,
            val licencePaymentResponseParams: LicencePaymentResponseParams?,
            val idHomologation: String?,
            val idFormule: String?,
            val idTarif: String?,
            val cartValidationResponse: CartValidationResponse?,
            val idJoueur:Long,
            val dateLot: String?,
            val validationParLeClub: Boolean,
            val totalAmount: Double ,
            val amountForValidation: Double?,
            val isNoClubValidationCase: Boolean?,
            val isWithPEL: Boolean?,
            val countInscription: Int?,
            val isMixed : Boolean?,
            val withLicence: Boolean?,
            val tournoiPaymentUrl: String?,
            val comptant: Boolean,
        )

        /**
         * These companion helpers take the activity explicitly because companion members have no
         * activity instance of their own. Each one only forwards to a member of that activity.
         */
        private fun routeToPayment(activity: CheckInfoPaymentActivity, data: Data) {
            activity.gotoPaymentActivity(data)
        }

        private fun showAddress(activity: CheckInfoPaymentActivity, address: String) {
            activity.setAddressText(address)
        }

        private fun showError(activity: CheckInfoPaymentActivity, s: String) {
            activity.showToast(s)
        }

        private fun showCitySuggestions(activity: CheckInfoPaymentActivity, cities: List<String>) {
            activity.setCitySuggestions(cities)
        }

        private fun showCity(activity: CheckInfoPaymentActivity, updateCity: String) {
            activity.setCityText(updateCity)
        }

        private fun showPostalCode(activity: CheckInfoPaymentActivity, postalCode: String?) {
            activity.setPostalCodeText(postalCode)
        }



        /**
         * Applies the chosen suggestion, then closes the drop-down and hides the keyboard so the
         * list does not stay open over the form.
         */
        private fun onCityItemClick(
            activity: CheckInfoPaymentActivity,
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long) {
            activity.viewModel.onSuggestionClicked(position)
            activity.findViewById<ImmediateAutoCompleteTextView>(R.id.j2).dismissDropDown()
            activity.findViewById<ImmediateAutoCompleteTextView>(R.id.j2)?.hideKeyboard()
        }

        /**
         * The drop-down is not opened while the activity is finishing. Any exception from
         * showDropDown is logged and swallowed instead of crashing the screen.
         */
        private fun onCityFocusChanged(
            activity: CheckInfoPaymentActivity,
            v: View?,
            hasFocus: Boolean,
        ) {
            if (hasFocus) {
                if (!activity.isFinishing) {
                    try {
                        activity
                         .findViewById<ImmediateAutoCompleteTextView>(R.id.j2).showDropDown()
                    } catch (e: Exception) {
                        Timber.d(e)
                    }
                }
            }
        }

        /**
         * Reopens the list on a tap even when the field already has focus, where the focus
         * listener would not fire.
         */
        private fun onCityClicked(activity: CheckInfoPaymentActivity, v: View?) {
            activity.findViewById<ImmediateAutoCompleteTextView>(R.id.j2).showDropDown()
        }

        /**
         * Only the stored flag changes here. Nothing is sent to the server until submit is
         * clicked.
         */
        private fun onCheckBoxToggled(
            activity: CheckInfoPaymentActivity,
            buttonView: CompoundButton?,
            isChecked: Boolean,
        ) {
            activity.viewModel.termsAccepted = isChecked
        }

        /**
         * Each argument is stored under a fixed key that parseData reads back, so renaming a key
         * on only one side silently loses the value. Slot extras are written only when
         * reservationId is not null, and license extras only when the params object exists.
         * parseData rebuilds them from the presence of the slot id and of the PBX_CMD key.
         */
        fun buildIntent(
            context: Context,
            comingFrom: String,
            from: CheckInfoPaymentViewModel.From,
            amount: Double? = null,
            codeClub: String? = null,
            clubName: String? = null,
            reservationId: String? = null,
            courtId: String? = null,
            start: Calendar? = null,
            end: Calendar? = null,
            terrain: Terrain? = null,
            installation: Installation? = null,
            mrtDate: String? = null,
            licencePaymentResponseParams: LicencePaymentResponseParams? = null,
            idHomologation: String? = null,
            idFormule: String? = null,
            idTarif: String? = null,
            cartValidationResponse: CartValidationResponse? = null,
            validationParLeClub: Boolean? = null,
            idJoueur: Long? = null,
            dateLot: String? = null,
            isOfferClubMember: Boolean? = null,
            paymentUrl: String? = null,
            paymentCartUrl: String? = null,
            tournoiPaymentUrl: String? = null,
            clubReservationId: String? = null,
            isNoValidationCase: Boolean? = null,
            isWithPel: Boolean? = null,
            validationAmount: Double? = null,
            totalAmount: Double? = null,
            countInscription: Int? = null,
            isMixed: Boolean? = null,
            withLicence: Boolean? = null,
            comptant: Boolean = true,
        ): Intent {
            Timber.d("amount ==> $amount")
            val intent = Intent(context, CheckInfoPaymentActivity::class.java)
            // This string selects the PaymentCase in parseData. Values other than the six handled
            // there make it throw when the screen starts.
            intent.putExtra("COMING_FROM_EXTRA", comingFrom)

            intent.putExtra("FROM", from)
            intent.putExtra("EXTRA_AMOUNT", amount)
            intent.putExtra("EXTRA_CODE_CLUB", codeClub)
            intent.putExtra("EXTRA_CLUB_NAME", clubName)
            intent.putExtra("EXTRA_CLUB_PAYMENT_URL", paymentUrl)
            intent.putExtra("EXTRA_CART_PAYMENT_URL", paymentCartUrl)
            intent.putExtra("EXTRA_CLUB_RESERVATION_ID", clubReservationId)

            // start, end, terrain and the other slot fields are dropped when reservationId is
            // null, even if they were supplied.
            if (reservationId != null) {
                intent.putExtra("EXTRA_ID_CRENEAU_RESERVATION", reservationId)
                intent.putExtra("EXTRA_COURT_ID", courtId)
                intent.putExtra("EXTRA_START", start)
                intent.putExtra("EXTRA_END", end)
                intent.putExtra("EXTRA_TERRAIN", terrain)
                intent.putExtra("EXTRA_INSTALLATION", installation)
                intent.putExtra("EXTRA_MRT_DATE", mrtDate)
            }

            // All six license values are written together, so the PBX_CMD key parseData checks
            // stands for the whole group.
            licencePaymentResponseParams?.let {
                intent.putExtra(
                    "EXTRA_LICENSE_PARAMS_PBX_RANG",
                    licencePaymentResponseParams.pbxRang
                )
                intent.putExtra(
                    "EXTRA_LICENSE_PARAMS_PBX_CMD",
                    licencePaymentResponseParams.pbxCmd
                )
                intent.putExtra(
                    "EXTRA_LICENSE_PARAMS_PBX_TOTAL",
                    licencePaymentResponseParams.pbxTotal
                )
                intent.putExtra(
                    "EXTRA_LICENSE_PARAMS_PBX_SITE",
                    licencePaymentResponseParams.pbxSite
                )
                intent.putExtra(
                    "EXTRA_LICENSE_PARAMS_PBX_DEVISE",
                    licencePaymentResponseParams.pbxDevise
                )
                intent.putExtra(
                    "EXTRA_LICENSE_PARAMS_PBX_TYPE_PAYMENT",
                    licencePaymentResponseParams.pbxTypepaiement
                )
            }
            intent.putExtra("EXTRA_ID_HOMOLOGATION", idHomologation)
            intent.putExtra("EXTRA_ID_FORMULE", idFormule)
            intent.putExtra("EXTRA_ID_TARIF", idTarif)
            intent.putExtra("EXTRA_CART_VALIDATION_RESPONSE", cartValidationResponse)
            intent.putExtra(
                "EXTRA_PRE_INSCRIPTION_VALIDATION_CLUB",
                validationParLeClub
            )
            intent.putExtra("EXTRA_ID_JOUEUR", idJoueur)
            intent.putExtra("EXTRA_DATE_LOT", dateLot)
            intent.putExtra("EXTRA_IS_OFFER_CLUB_MEMBER", isOfferClubMember)

            // This key, EXTRA_TOTAL_AOUNT and the one with a leading space are matched character
            // for character by parseData, so each must stay exactly as written.
            intent.putExtra("EXTRA_WITN_PEL", isWithPel)
            intent.putExtra("EXTRA_IS_NO_VALIDATION_CASE", isNoValidationCase)
            intent.putExtra("EXTRA_VALIDATION_AMOUNT", validationAmount)
            intent.putExtra("EXTRA_TOTAL_AOUNT", totalAmount)
            intent.putExtra("EXTRA_COUNT_INSCRIPTION", countInscription)
            intent.putExtra(" EXTRA_IS_MIXED", isMixed)
            intent.putExtra("EXTRA_WITN_LICENCE", withLicence)
            intent.putExtra("EXTRA_TOURNOI_PAYMENT_URL", tournoiPaymentUrl)
            // comptant defaults to true here, and parseData uses the same default when the extra
            // is absent.
            intent.putExtra("EXTRA_COMPTANT", comptant)

            return intent
        }

        /**
         * Forwards to parseData on the given companion and gives the same result as calling it
         * directly.
         */
        internal fun getDataFromIntent(companion: Companion, intent: Intent) = companion.parseData(intent)

        /**
         * Decodes an intent from buildIntent into Data. For example, comingFrom
         * "FROM_RESERVATION_MRT" with a reservationId gives a ReservationMrt case and a filled
         * mrtData. The same call without reservationId gives a null mrtData.
         */
        fun parseData(intent: Intent): Data {
            val from = intent.getStringExtra("COMING_FROM_EXTRA")
            val fromData: CheckInfoPaymentViewModel.From? =
                intent.getParcelableExtra("FROM")
            val cartValidationResponse: CartValidationResponse? =
                intent.getParcelableExtra("EXTRA_CART_VALIDATION_RESPONSE")
            val validationParLeClub: Boolean =
                intent.getBooleanExtra("EXTRA_PRE_INSCRIPTION_VALIDATION_CLUB", false)
            val isOfferClubMember = intent.getBooleanExtra("EXTRA_IS_OFFER_CLUB_MEMBER", false)
            val paymentUrl = intent.getStringExtra("EXTRA_CLUB_PAYMENT_URL")
            val paymentCartUrl = intent.getStringExtra("EXTRA_CART_PAYMENT_URL")
            val clubReservationId =
                intent.getStringExtra("EXTRA_CLUB_RESERVATION_ID")
            val tournoiPaymentUrl = intent.getStringExtra("EXTRA_TOURNOI_PAYMENT_URL")
            // The cases map one to one to coming-from strings. FROM_PRE_INSCRIPTION splits on
            // whether a cart validation response was sent: with one it gives PreInscription,
            // without one PreInscriptionFreeFormula. A missing or unknown string gives null, which
            // leads to the throw below.
            val paymentCase: PaymentActivityViewModel.PaymentCase? =
                when (from) {
                    "FROM_RESERVATION" -> PaymentActivityViewModel.PaymentCase.ReservationClub(
                        url =         paymentUrl,        reservationID =         clubReservationId,
                    )
                    "FROM_RESERVATION_MRT" -> PaymentActivityViewModel.PaymentCase.ReservationMrt(
                        url =         paymentUrl,        reservationID =         clubReservationId,
                    )
                    "FROM_PRE_INSCRIPTION" -> {
                        if (cartValidationResponse != null) {
                            PaymentActivityViewModel.PaymentCase.PreInscription(
                                isOfferClubMember =         isOfferClubMember,        validationParLeClub =         validationParLeClub,)
                        } else {
                            PaymentActivityViewModel.PaymentCase.PreInscriptionFreeFormula(
                                isOfferClubMember =         isOfferClubMember,        validationParLeClub =         validationParLeClub,)
                        }
                    }
                    "FROM_INSCRIPTION_TOURNOI" -> PaymentActivityViewModel.PaymentCase.InscriptionTournoi(
                        url =         tournoiPaymentUrl,
                    )
                    "FROM_PRISE_DE_LICENSE" -> PaymentActivityViewModel.PaymentCase.PriseDeLicense(
                        paymentCartUrl,)
                    "FROM_MON_PANIER" -> {
                        PaymentActivityViewModel.PaymentCase.MonPanier(
                            url =     paymentCartUrl,            reservationID =          clubReservationId,            isOfferClubMember =          isOfferClubMember,            validationParLeClub =          validationParLeClub,        )
                    }
                    else -> {
                        null
                        }
                }
            // Absent numeric extras fall back to 0.0, 0 or false. Data.amount is therefore never
            // null when it comes from here, even though its type allows it.
            if (paymentCase != null) {
                Timber.d("amount ==> ${intent.getDoubleExtra("EXTRA_AMOUNT", 0.0)}")
                val amount =intent.getDoubleExtra("EXTRA_AMOUNT", 0.0)
                val codeClub =intent.getStringExtra("EXTRA_CODE_CLUB")
                val clubName =intent.getStringExtra("EXTRA_CLUB_NAME")
                // When a slot id is present, the casts require EXTRA_START and EXTRA_END to hold
                // Calendar values. urlPayment reuses the same club payment URL that fed the
                // PaymentCase.
                val mrtData =if (intent.hasExtra("EXTRA_ID_CRENEAU_RESERVATION")) {
                     PaymentActivityViewModel.MrtData(
                        idCreneauReservation =       intent.getStringExtra("EXTRA_ID_CRENEAU_RESERVATION").toString(),       courtId =       intent.getStringExtra("EXTRA_COURT_ID").toString(),       start =       intent.getSerializableExtra("EXTRA_START") as Calendar,       end =       intent.getSerializableExtra("EXTRA_END") as Calendar,       terrain =       intent.getParcelableExtra("EXTRA_TERRAIN"),       installation =       intent.getParcelableExtra("EXTRA_INSTALLATION"),       urlPayment =       intent.getStringExtra("EXTRA_CLUB_PAYMENT_URL"),        date = intent.getStringExtra("EXTRA_MRT_DATE"),            )
                 } else  null
                // Missing license strings become empty, except the total, which becomes "0".
                val licenseParams =if (intent.hasExtra("EXTRA_LICENSE_PARAMS_PBX_CMD")) {
                     LicencePaymentResponseParams(
                        pbxRang =       intent.getStringExtra("EXTRA_LICENSE_PARAMS_PBX_RANG") ?: "",       pbxCmd =       intent.getStringExtra("EXTRA_LICENSE_PARAMS_PBX_CMD") ?: "",       pbxTotal =       intent.getStringExtra("EXTRA_LICENSE_PARAMS_PBX_TOTAL") ?: "0",       pbxSite =       intent.getStringExtra("EXTRA_LICENSE_PARAMS_PBX_SITE") ?: "",       pbxDevise =       intent.getStringExtra("EXTRA_LICENSE_PARAMS_PBX_DEVISE") ?: "",       pbxTypepaiement =       intent.getStringExtra("EXTRA_LICENSE_PARAMS_PBX_TYPE_PAYMENT") ?: "",        )
                 } else  null
                val idHomologation =intent.getStringExtra("EXTRA_ID_HOMOLOGATION")
                val idFormule =intent.getStringExtra("EXTRA_ID_FORMULE")
                val idTarif =intent.getStringExtra("EXTRA_ID_TARIF")
                val idJoueur =intent.getLongExtra("EXTRA_ID_JOUEUR", 0)
                val dateLot =intent.getStringExtra("EXTRA_DATE_LOT")
                val totalAmount =intent.getDoubleExtra("EXTRA_TOTAL_AOUNT", 0.0)
                val validationAmount =intent.getDoubleExtra("EXTRA_VALIDATION_AMOUNT", 0.0)
                val isNoValidationCase =intent.getBooleanExtra("EXTRA_IS_NO_VALIDATION_CASE", false)
                val isWithPel =intent.getBooleanExtra("EXTRA_WITN_PEL", false)
                val countInscription =intent.getIntExtra("EXTRA_COUNT_INSCRIPTION", 0)
                val isMixed =intent.getBooleanExtra(" EXTRA_IS_MIXED", false)
                val withLicence =intent.getBooleanExtra("EXTRA_WITN_LICENCE", false)
                val comptant =intent.getBooleanExtra("EXTRA_COMPTANT", true)
                // Arguments are positional. validationAmount fills amountForValidation,
                // isNoValidationCase fills isNoClubValidationCase, and the rest follow the
                // declaration order of Data.
                return Data(
                    paymentCase, fromData,
                    amount, codeClub, clubName,
                    mrtData, licenseParams,
                    idHomologation, idFormule, idTarif,
                    cartValidationResponse,            idJoueur,            dateLot,            validationParLeClub,    totalAmount,     validationAmount, isNoValidationCase, isWithPel, countInscription ,isMixed,
                    withLicence, tournoiPaymentUrl, comptant
                )
            } else {
                // The message includes the unhandled coming-from value, or null when the extra was
                // missing.
                throw IllegalArgumentException("Case not handled : $from")
            }
        }
    }

    /**
     * Setting the text fires the postal code TextWatcher, which sends the value back to
     * onPostalCodeChanged.
     */
    private fun setPostalCodeText(s: String?) {
        this.findViewById<EditText>(R.id.Bi).setText(s)
    }

    /**
     * Only a list of two or more names gets a real adapter. For one or zero names the field gets
     * an empty adapter and the drop-down closes. For example, ["Lyon"] shows nothing, while
     * ["Lyon", "Paris"] shows both.
     */
    private fun setCitySuggestions(cities: List<String>) {
        val cityArrayAdapter =
            ArrayAdapter(this, R.layout.item_spinner_dropdown_text, cities.toTypedArray())
        if (cities.isNotEmpty() && cities.size > 1) {
            this.findViewById<ImmediateAutoCompleteTextView>(R.id.j2).setAdapter(cityArrayAdapter)
            cityArrayAdapter.notifyDataSetChanged()
        } else {
            this.findViewById<ImmediateAutoCompleteTextView>(R.id.j2).setAdapter(
                ArrayAdapter(
                    this,
                    R.layout.item_spinner_dropdown_text,
                    listOf<String>()
                )
            )
            cityArrayAdapter.notifyDataSetChanged()
            this.findViewById<ImmediateAutoCompleteTextView>(R.id.j2).dismissDropDown()
        }
    }

    private fun setCityText(sVal: String) {
        findViewById<ImmediateAutoCompleteTextView>(R.id.j2).setText(sVal)
    }

    /**
     * The closed spinner and its drop-down rows use separate layouts. Each row shows one country's
     * libelle at the same index as in the list.
     */
    fun setCountries(list: List<Country>) {
        this.findViewById<MaterialSpinner>(R.id.X6).setAdapter(
            ArrayAdapter(
                this,
                R.layout.item_spinner_text_selected,
                list.map { it.libelle }.toMutableList()
            ).apply {
                setDropDownViewResource(R.layout.item_spinner_dropdown_text)
            }
        )
    }

    /**
     * Setting the text fires the address TextWatcher, which sends the value back to
     * onAddressChanged.
     */
    private fun setAddressText(s: String) {
        findViewById<AppCompatEditText>(R.id.M9).setText(s)
    }

    /**
     * Branches on the parcelable From, not on the PaymentCase. The address values come from the
     * view model, not from the fields directly.
     */
    private fun gotoPaymentActivity(payment: Data) {
        Timber.d("gotoPaymentActivity amount => ${payment.amount}")
        // Street and complement are joined with one space into address. Null flags become false
        // and a null countInscription becomes 0 before being passed.
        when (payment.from) {
            is From.Cart -> viewModel.validateCart(
                montantSaisi = payment.amount,
                montantAPayer = payment.amountForValidation,
                credit = payment.totalAmount,
                cbPayment = payment.validationParLeClub,
                carteCommercial = payment.isWithPEL.orFalse(),
                clubPayIn = payment.isNoClubValidationCase.orFalse(),
                subscriptionCart = false,
                paiementCBShare = payment.withLicence.orFalse(),
                paiementEspecesShare = payment.isMixed.orFalse(),
                idClub = payment.countInscription.orZeroInt(),
                address = "${viewModel.address} ${viewModel.addressComplement}",
                addressLine2Value = viewModel.postalCode,
                country = viewModel.countryCode,
                city = viewModel.city,
                flagProduitEvenement = payment.comptant
            )
            is From.ReservationMrt -> payment.let {
                val optPrice =it.amount
                val end =it.mrtData?.end
                val start =it.mrtData?.start
                // These !! and the requireNotNull below need mrtData with court id, date, start,
                // end and slot id. A launch without a slot id leaves mrtData null, so this branch
                // throws.
                val mrt_court_id =it.mrtData?.courtId!!
                val mrt_date: String =it.mrtData.date!!
                val reservationId =it.mrtData.idCreneauReservation
                // Share is enabled only when the terrain's payment mode is PAIEMENT_SUR_PLACE.
                // Slot times are sent as strings from toIsoParisString.
                viewModel.createMrtReservation(
                    terrain = optPrice,
                    courtId = mrt_court_id,
                    slotDate = mrt_date,
                    slotStartHour = start!!.time.toIsoParisString(),
                    slotEndHour = end!!.time.toIsoParisString(),
                    isShareEnabled = it.mrtData.terrain?.moyenDePaiement is GetUserPaymentsUseCase.PaymentType.PAIEMENT_SUR_PLACE,
                    slotId = requireNotNull(reservationId) { "slot id is null" }
                )
            }
            is From.TournamentRegistration -> payment.let {
                // Opens PaymentActivity directly with the view model's address and no request
                // code, so nothing comes back to this screen.
                val idHomologation =it.idHomologation
                val amount =it.amount
                val codeClub =it.codeClub
                val dateLot =it.dateLot
                Timber.d("gotoPaymentActivity TournamentRegistration amount => ${it.amount}")
                startActivity(
                    PaymentActivity.buildIntent(
                        context = this,
                        comingFrom = "FROM_INSCRIPTION_TOURNOI",
                        fromCheckInfo = true,
                        amount = amount,
                        email = viewModel.email,
                        street1 = viewModel.address,
                        street2 = viewModel.addressComplement,
                        postalCode = viewModel.postalCode,
                        city = viewModel.city,
                        country = viewModel.countryCode,
                        codeClub = codeClub,
                        idHomologation = idHomologation,
                        dateLot = dateLot,
                        totalAmount = payment.totalAmount,
                        amountForValidation = payment.amountForValidation,
                        isNoClubValidationCase = payment.isNoClubValidationCase.orFalse()
                    )
                )
            }
            is From.ConfirmTournamentRegistration -> payment.let {
                // Same as plain registration, plus the player id and the tournament URL.
                // isHelloAsso stays null when there is no URL.
                val idHomologation =it.idHomologation
                val amount =it.amount
                val codeClub =it.codeClub
                val dateLot =it.dateLot
                val idJoueur =it.idJoueur
                Timber.d("gotoPaymentActivity ConfirmTournamentRegistration amount => ${it.amount}")
                val url = it.tournoiPaymentUrl
                startActivity(
                    PaymentActivity.buildIntent(
                        context = this,
                        comingFrom = "FROM_INSCRIPTION_TOURNOI",
                        fromCheckInfo = true,
                        amount = amount,
                        email = viewModel.email,
                        street1 = viewModel.address,
                        street2 = viewModel.addressComplement,
                        postalCode = viewModel.postalCode,
                        city = viewModel.city,
                        country = viewModel.countryCode,
                        codeClub = codeClub,
                        idHomologation = idHomologation,
                        idJoueur = idJoueur,
                        dateLot = dateLot,
                        tournoiPaymentUrl = url,
                        totalAmount = payment.totalAmount,
                        amountForValidation = payment.amountForValidation,
                        isNoClubValidationCase = payment.isNoClubValidationCase.orFalse(),
                        isHelloAsso = url?.isHelloAsso()
                    )
                )
            }

            // For Reservation or a missing From, submitting does nothing and the user stays on the
            // form.
            From.Reservation -> {
            }
            null -> {
            }
        }
    }

    /**
     * Shown for LENGTH_LONG, with the error text passed in, which may be empty.
     */
    private fun showToast(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_LONG).show()
    }
}
