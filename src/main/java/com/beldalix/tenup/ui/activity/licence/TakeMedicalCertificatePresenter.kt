/*
 * Drives the licence medical-certificate screen: it collects checkbox flags, a fill-form answer
 * and an optional certificate image, enables the validate button only when all of them are
 * satisfied, then validates the licence and sends the user to payment. Each user action updates
 * one piece of state and then calls updateValidateButton, which recomputes the button from all
 * four conditions. Asynchronous work runs through RxJava streams gathered in one
 * CompositeDisposable that dispose clears, and the view is then nulled so later view?. calls do
 * nothing. Validation chains the licence request into a payment-parameters request and then opens
 * either a direct payment URL or the URL's parsed query parameters.
 */
package com.beldalix.tenup.ui.activity.licence

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.beldalix.addTo
import com.beldalix.domain.model.Documents
import com.beldalix.domain.model.LicencePaymentResponseParams
import com.beldalix.domain.usecase.GetImageBitmapFromUriUseCase
import com.beldalix.domain.usecase.GetLicencePaymentParamsUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.ValidateLicenceUseCase
import com.beldalix.domain.usecase.payment.parseQueryParams
import com.beldalix.tenup.certificate.domain.usecase.IsMedicalCertificateRquiredUseCase
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.tenup.ui.activity.licence.TakeMedicalLicenseContract.FillFormState
import com.beldalix.tenup.ui.activity.licence.TakeMedicalLicenseContract.UserMedicalCertificateState
import com.beldalix.utils.isHelloAsso
import com.beldalix.utils.orZeroInt
import com.beldalix.utils.toErrorMessage
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import javax.inject.Inject
import org.json.JSONObject
import retrofit2.HttpException
import timber.log.Timber

/**
 * The view is injected directly but kept nullable so dispose can drop it, which is why every view
 * call goes through view?.
 */
internal class TakeMedicalCertificatePresenter @Inject constructor(
    private var view: TakeMedicalLicenseContract.View?,
    private val fftErrorManager: NetModule.FftErrorManager,
    private val getUserUseCase: GetUserUseCase,
    private val validateLicenceUseCase: ValidateLicenceUseCase,
    private val licencePaymentParamsUseCase: GetLicencePaymentParamsUseCase,
    private val imageBitmapUseCase: GetImageBitmapFromUriUseCase,
    private val medicalCertificateRequiredUseCase: IsMedicalCertificateRquiredUseCase,
    private val context: Context
) : TakeMedicalLicenseContract.Presenter {

    /**
     * Read only when an image load fails with an error other than a size error, so setActivity
     * must have run by then or the lateinit access throws.
     */
    private lateinit var activityRef: WeakReference<*>
    /**
     * Non-null once a certificate image has loaded; it counts as form input and is sent inside
     * Documents on validation.
     */
    private var certificatePath: String? = null
    private var identityChecked: Boolean = false


    fun isAttestationAccepted(): Boolean = attestationAccepted
    fun isIdentityChecked(): Boolean = identityChecked
    fun isForeignChecked(): Boolean = foreignChecked
    /**
     * Either input is enough on its own; neither one needs the other.
     */
    fun hasFormInput(): Boolean = hasFillFormAnswer() || hasCertificate()

    fun hasCertificate(): Boolean = certificatePath != null

    private var attestationAccepted: Boolean = false
    private var foreignChecked: Boolean = false
    private val disposables = CompositeDisposable()

    /**
     * Both are written through .value, which LiveData allows only on the main thread, so the Rx
     * callback that sets certificateState must deliver there.
     */
    val certificateState = MutableLiveData<UserMedicalCertificateState>()
    val fillFormState = MutableLiveData<FillFormState>()

    fun isFormOk():Boolean {
        Timber.d("isFormOk() = ${hasFillFormAnswer()} || ${hasCertificate()}")
        return hasFormInput()
    }

    fun hasFillFormAnswer(): Boolean {
        // Any non-null answer counts, so a rejected answer satisfies the form just as a positive
        // one does.
        return fillFormState.value != null
    }

    fun updateValidateButton() {
        val formOk = isFormOk()
        val identityCheckedValue = isIdentityChecked()
        val attestationAcceptedValue = isAttestationAccepted()
        val foreignCheckedValue = isForeignChecked()
        Timber.d("shouldEnableButton : $identityCheckedValue && $attestationAcceptedValue && $foreignCheckedValue && $formOk")
        // All four must hold. For example, identity and attestation checked with a certificate
        // loaded but foreign unchecked gives false, and the button stays disabled.
        view?.setValidateEnabled(identityCheckedValue && attestationAcceptedValue && foreignCheckedValue && formOk)
    }

    override fun dispose() {
        disposables.dispose()
        view = null
    }

    /**
     * Set from the requirement lookup; a failed lookup is stored as true because of
     * onErrorReturnItem below.
     */
    private var medicalCertificateRequired = true

    override fun loadMedicalCertificateState(
        isMinor: Boolean,
        isFrench: Boolean,
        idCrm: String?,
        isDocNeeded: Boolean
    ) {
        Timber.d("***:: setUserStateInformation isDocNeeded=$isDocNeeded//${hasFillFormAnswer()}")
        // A failed requirement lookup becomes "required" instead of reaching the error handler.
        medicalCertificateRequiredUseCase.execute(
            IsMedicalCertificateRquiredUseCase.Param(
                idCrm
            )
        ).onErrorReturnItem(true)
            .subscribe(
                { required ->
                    medicalCertificateRequired = required
                    // Minor with a document needed gives MinorUserAttestationNeeded, minor without
                    // one gives MinorUserForeign, and every other combination falls to MinorUser.
                    certificateState.value = if (isMinor && isDocNeeded) {
                        UserMedicalCertificateState.MinorUserAttestationNeeded
                    } else if (isMinor && !isDocNeeded) {
                        UserMedicalCertificateState.MinorUserForeign
                    } else {
                        UserMedicalCertificateState.MinorUser
                    }
                    // Re-reads the value just set so that the attestation visibility follows the
                    // chosen state.
                    certificateState.value?.let { state ->
                        updateCertificateState(state, required)
                    }

                },
                { Timber.e(it) })
            .addTo(disposables)
    }

    override fun validateLicence(demandeDeClassement: Boolean, idClassementEstime: String?, commentaire: String?) {
        Timber.d("onValidateButtonClicked")
        // The request is built only when commentaire is non-null; otherwise null is passed to
        // execute. The estimated ranking id is kept only when a ranking request is made.
        val request: ValidateLicenceUseCase.Param? = commentaire?.let {
            ValidateLicenceUseCase.Param(
                demandeDeClassement,
                if (demandeDeClassement) idClassementEstime else null,
                commentaire,
                Documents(
                    30L,
                    "medical_certification",
                    "jpg",
                    certificatePath
                ),
                "C"
            )
        }
        validateLicenceUseCase.execute(request)
            .doOnSubscribe { view?.setLoadingVisible(true) }
            .doFinally { view?.setLoadingVisible(false) }
            .flatMap { validateLicenceResponse ->
                val params: GetLicencePaymentParamsUseCase.Param = if (validateLicenceResponse.montant.orZeroInt() > 0
                ) {
                    GetLicencePaymentParamsUseCase.Param(
                        validateLicenceResponse.numeroLicence ?: "",
                        "CB",
                        validateLicenceResponse.dateNaissance,
                        validateLicenceResponse.montant,
                        validateLicenceResponse.codeCivilite,
                        validateLicenceResponse.nom,
                        validateLicenceResponse.prenom,
                        "http://mat"
                    )
                } else {
                    GetLicencePaymentParamsUseCase.Param(
                        validateLicenceResponse.numeroLicence ?: "",
                        "CB"
                    )
                }
                // Pairs the licence number with the payment response so the subscriber can log
                // both.
                licencePaymentParamsUseCase.execute(params)
                    .map { Pair(validateLicenceResponse.numeroLicence, it) }
            }
            .subscribe(
                { (numeroLicence, licencePaymentResponseParams) ->
                    Timber.i("onValidateButtonClicked onSuccess - numeroLicence:$numeroLicence, licencePaymentResponseParams=$licencePaymentResponseParams")
                    // HelloAsso URLs are opened directly with the amount; any other URL is split
                    // into its PBX_ query parameters.
                    val isHelloAsso = licencePaymentResponseParams.url.isHelloAsso()
                    if (isHelloAsso) {
                        view?.openPayment(
                            licencePaymentResponseParams.url,
                            licencePaymentResponseParams.montant
                        )
                    } else {
                        val paramsMap = licencePaymentResponseParams.url.parseQueryParams()
                        // Absent parameters become empty strings, except PBX_TOTAL, which defaults
                        // to "0".
                        val params = LicencePaymentResponseParams(
                            paramsMap["PBX_RANG"] ?: "",
                            paramsMap["PBX_CMD"] ?: "",
                            paramsMap["PBX_TOTAL"] ?: "0",
                            paramsMap["PBX_SITE"] ?: "",
                            paramsMap["PBX_DEVISE"] ?: "",
                            paramsMap["PBX_TYPEPAIEMENT"] ?: ""
                        )
                        view?.openPaymentParams(params)

                    }
                },
                {
                    // HTTP errors expect a body of the form {"erreur":{"messages":...}}. A body
                    // that is missing or has a different shape is logged, and a generic error is
                    // shown.
                    if (it is HttpException) {
                        val response = it.response()
                        val error = response?.errorBody()
                        val errorMsg = error?.string()
                        try {
                            val errorJson = JSONObject(errorMsg)
                            view?.showError(errorJson.getJSONObject("erreur").getString("messages"))
                        } catch (e: Exception) {
                            Timber.e(e, "Issue in error management")
                            view?.showError(it.toErrorMessage(context))
                        }
                    } else {
                        view?.showError(it.toErrorMessage(context))
                    }
                }
            )
            .addTo(disposables)
    }

    override fun setActivity(activity: WeakReference<*>) {
        this.activityRef = activity
    }

    override fun loadCertificateImage(uri: Uri?) {
        Timber.d("KIVO TEST 1")
        // A null uri passes a null param to execute instead of building one.
        imageBitmapUseCase.execute(uri?.let { GetImageBitmapFromUriUseCase.Param(it, 1950) })
            .doOnSubscribe { view?.setLoadingVisible(true) }
            .doFinally { view?.setLoadingVisible(false) }
            .subscribe(
                { image ->
                    certificatePath = image.image
                    // Storing the path makes hasCertificate true, so the button is recomputed
                    // before the size label is shown.
                    updateValidateButton()
                    view?.showCertificateLabel(image.size)
                },
                { error ->
                    when (error) {
                        is GetImageBitmapFromUriUseCase.BitmapSizeException -> view?.showImageTooLargeError()
                        else -> {
                            // showImageError runs only when the error manager returns false for
                            // this error.
                            if (!fftErrorManager.handleError(
                                    error,
                                    activityRef,
                                    "getImageBitmapFromUriUseCase"
                                )
                            ) {
                                view?.showImageError()
                            }
                        }
                    }
                })
            .addTo(disposables)
    }

    /**
     * Each checkbox setter stores its flag and recomputes the button at once.
     */
    override fun setIdentityChecked(checked: Boolean) {
        identityChecked = checked
        updateValidateButton()
    }

    override fun setAttestationAccepted(accepted: Boolean) {
        attestationAccepted = accepted
        updateValidateButton()
    }

    override fun setForeignChecked(checked: Boolean) {
        foreignChecked = checked
        updateValidateButton()
    }

    /**
     * Either answer hides the form and counts as form input; only a positive answer opens the
     * attestation dialog.
     */
    override fun onFillFormAnswered(positive: Boolean) {
        fillFormState.value = if (positive) {
            FillFormState.PositiveAnswerForm
        } else {
            FillFormState.RejectAnswerForm
        }
        view?.setFillFormVisible(false)
        if (positive) {
            view?.showAttestationDialog()
        }
        updateValidateButton()
    }

    override fun loadUser() {
        getUserUseCase.execute()
            .subscribe(
                { user ->
                    val hasCompleteAddress = !(user.profilGdi?.addressLine1.isNullOrEmpty()
                            && user.profilGdi?.addressLine2.isNullOrEmpty())
                            && !(user.profilGdi?.postalCode.isNullOrEmpty()
                            || user.profilGdi?.ville.isNullOrEmpty())
                    view?.setAllInfoReady(hasCompleteAddress)

                },
                {
                    // A failure is only logged, so setAllInfoReady is not called in that case.
                    Timber.e(it, "checkAllInfoReady==>")
                }
            )
            .addTo(disposables)
    }

    override fun clearCertificate() {
        // Removes the certificate as form input; the button turns off unless a fill-form answer
        // exists.
        certificatePath = null
        updateValidateButton()
    }

    private fun updateCertificateState(
        state: UserMedicalCertificateState,
        required: Boolean
    ) {
        // Visibility follows the state alone: hidden for MinorUserForeign and MinorUser, shown for
        // MinorUserAttestationNeeded.
        if (state is UserMedicalCertificateState.MinorUserForeign
            || state == UserMedicalCertificateState.MinorUser
        ) {
            view?.setAttestationVisible(false)

        } else if (state is UserMedicalCertificateState.MinorUserAttestationNeeded) {
            view?.setAttestationVisible(true)
        }
    }

}
