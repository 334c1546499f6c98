/*
 * Backs a contact form sent to a club. loadContactProfile prefills the form from the user's
 * profile and publishes club info, including whether codeClub is among the user's clubs. Each
 * setter copies formData and pushes the result of isFormValid to formValidData. submitContact
 * sends the form; success sets sentData and tracks a confirmation screen, and any failure writes a
 * French message to errorMessage. All subscriptions are held in one CompositeDisposable, which
 * onCleared disposes.
 */
package com.beldalix.tenup.ui.fragment.club.contact

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addDisposable
import com.beldalix.domain.model.User
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.club.SendContactUseCase
import com.beldalix.domain.usecase.myclub.MyClubWithoutLocationUseCase
import com.beldalix.domain.usecase.myclub.MyClubWithoutLocationUseCase.Club
import com.ua.evdatix.image.tracking.TrackingPlan
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import timber.log.Timber

class ContactClubViewModel @Inject constructor(
    private val sendContactUseCase: SendContactUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val myClubWithoutLocationUseCase: MyClubWithoutLocationUseCase,
    private val trackingPlan: TrackingPlan
) : ViewModel() {
    /**
     * Both loadContactProfile and submitContact add their subscriptions here, so leaving the
     * screen cancels in-flight loads and sends.
     */
    private val disposables = CompositeDisposable()

    /**
     * Holds a user-facing error from either a failed profile load or a failed send; it stays
     * mutable from outside.
     */
    val errorMessage = MutableLiveData<String>()

    private val loading = MutableLiveData<Boolean>()
    val loadingData: LiveData<Boolean> = loading

    /**
     * Starts with every field null so the setters can copy it before the profile arrives;
     * isFormValid is false in this state.
     */
    private val formData = MutableLiveData(Data(
        codeClub = null,
        email = null,
        idOffre = null,
        message = null,
        nom = null,
        prenom = null,
        telephone = null
    ))

    private val formValid = MutableLiveData<Boolean>()
    val formValidData: LiveData<Boolean> = formValid

    private val clubInfo = MutableLiveData<ContactClubInfo>()
    val clubInfoData: LiveData<ContactClubInfo> = clubInfo

    private val sent = MutableLiveData<Boolean>()
    val sentData: LiveData<Boolean> = sent

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Each source falls back on error (an empty User, an empty club list), so a failed lookup
     * still fills the form with nulls rather than reaching onProfileError. showLoading runs on
     * subscribe, and hideLoading runs on success, error or dispose.
     */
    fun loadContactProfile(codeClub: String) {
        addDisposable(
            disposable = Single.zip(
                    getUserUseCase.execute().onErrorReturn { User() },
                    myClubWithoutLocationUseCase.execute().onErrorReturn { emptyList() },
                    BiFunction { user: User, clubs: List<Club> -> user to clubs }
                )
                .doFinally(::hideLoading)
                .doOnSubscribe(::showLoading)
                .subscribe(
                    { pair: Pair<User, List<Club>> ->
                        onProfileLoaded(codeClub, pair)
                    },
                    this::onProfileError
                ),
            disposables = disposables
        )
    }

    fun hideLoading() {
        loading.value = false
    }

    /**
     * The Disposable parameter is unused; it only lets the method be passed as a doOnSubscribe
     * reference.
     */
    fun showLoading(disposable: Disposable) {
        loading.value = true
    }

    /**
     * Replaces formData wholesale, so any message typed before the profile loads is reset to null.
     * Telephone prefers the mobile number and falls back to the home one.
     */
    private fun onProfileLoaded(codeClub: String, pair: Pair<User, List<Club>>) {
        formData.value = Data(
            email = pair.first.profilGdi?.email,
            nom = pair.first.profilGdi?.nom,
            prenom = pair.first.profilGdi?.prenom,
            telephone = pair.first.profilGdi?.telephonePortable ?: pair.first.profilGdi?.telephoneDomicle,
            codeClub = codeClub
        )

        // isAdherent is true when any of the user's clubs has an id equal to codeClub. offerId is
        // always null here.
        clubInfo.value = ContactClubInfo(
            codeClub = codeClub,
            email = pair.first.profilGdi?.email,
            nom = pair.first.profilGdi?.nom,
            prenom = pair.first.profilGdi?.prenom,
            telephone = pair.first.profilGdi?.telephonePortable ?: pair.first.profilGdi?.telephoneDomicle,
            isAdherent = pair.second.any { club -> club.id == codeClub },
            offerId = null,
        )
    }

    private fun onProfileError(throwable: Throwable) {
        errorMessage.value = "Une erreur est survenue lors de la récupération du profil utilisateur"
    }

    /**
     * prenom and nom are only null-checked, so empty strings pass. Example: with a 49-character
     * message it returns false; with 50 characters, email "" and telephone "0600", it returns
     * true.
     */
    fun isFormValid(): Boolean {
        val data = formData.value ?: return false
        if (data.prenom != null && data.nom != null) {
            if ((data.message ?: "").length < 50) {
                return false
            }
            // At least one way to be contacted back is required
            if (data.email.isNullOrEmpty() && data.telephone.isNullOrEmpty()) {
                return false
            }
            return true
        }
        return false
    }

    /**
     * Unlike the other tracking calls, chapter is passed through as is, not through
     * resolveChapter.
     */
    fun trackFormScreen(chapter: String) {
        trackScreen(chapter = chapter, page = "formulaire_prise_de_contact")
    }

    /**
     * message, nom and prenom are read with !!, so they must already be set, as isFormValid
     * requires. The click is tracked before the request is made.
     */
    fun submitContact(codeClub: String, idOffre: String?) {
        // An empty email or phone becomes null, so the use case never receives "".
        val email = formData.value!!.email.takeIf { emailNotEmpty -> emailNotEmpty?.isNotEmpty() == true }
        val telephone = formData.value!!.telephone.takeIf { phoneNotEmpty -> phoneNotEmpty?.isNotEmpty() == true }
        trackSendClick(idOffre)
        addDisposable(
            disposable = sendContactUseCase.execute(
                SendContactUseCase.Param(
                    codeClub = codeClub,
                    email = email,
                    idOffre = idOffre,
                    message = formData.value!!.message!!,
                    nom = formData.value!!.nom!!,
                    prenom = formData.value!!.prenom!!,
                    telephone = telephone,
                )
            )
            .subscribe({ onContactSent(idOffre) }, this::onContactError),
            disposables
        )
    }

    private fun onContactSent(idOffre: String?) {
        sent.value = true
        trackConfirmationScreen(idOffre)
    }

    private fun onContactError(throwable: Throwable) {
        Timber.d(throwable)
        errorMessage.value = "Une erreur est survenue lors de l'envoi du message"
    }

    /**
     * Receives idOffre, which resolveChapter turns into "fiche_club" or "offres".
     */
    fun trackConfirmationScreen(chapter: String?) {
        trackScreen(resolveChapter(chapter), "confirmation_prise_de_contact")
    }

    fun trackSendClick(chapter: String?) {
        // Uses the same Level2 value, 6, as the screens sent through trackScreen.
        trackingPlan.trackEvent(
            mapOf(
                TrackingPlan.Event.Level2 to 6,
                TrackingPlan.Event.Chapter to resolveChapter(chapter),
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch,
                TrackingPlan.Event.Label to "envoyer_prise_de_contact"
            )
        )
    }

    /**
     * The value of chapter is never read, only whether it is null: a null idOffre maps to "fiche_club"
     * and any offer id maps to "offres".
     */
    fun resolveChapter(chapter: String?) =
        if (chapter == null) "fiche_club" else "offres"

    /**
     * A null chapter is sent as the text "null", while a null page becomes an empty string.
     */
    fun trackScreen(chapter: String?, page: String?) {
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 6,
                TrackingPlan.Screen.Chapter to chapter.toString(),
                TrackingPlan.Screen.Page to page.orEmpty()
            )
        )
    }

    /**
     * Every setter follows the same pattern: copy the current form with one field changed, then
     * revalidate. If formData were null, the copy would yield null and isFormValid would return
     * false.
     */
    fun setFirstName(value: String) {
        formData.value = formData.value?.copy(prenom = value)
        formValid.value = isFormValid()
    }

    fun setLastName(value: String) {
        formData.value = formData.value?.copy(nom= value)
        formValid.value = isFormValid()
    }

    fun setEmail(value: String) {
        formData.value = formData.value?.copy(email = value)
        formValid.value = isFormValid()
    }

    fun setMessage(value: String) {
        formData.value = formData.value?.copy(message = value)
        formValid.value = isFormValid()
    }

    fun setPhone(value: String) {
        formData.value = formData.value?.copy(telephone = value)
        formValid.value = isFormValid()
    }


    /**
     * No setter writes idOffre or codeClub; only onProfileLoaded sets codeClub, and submitContact
     * takes both as arguments instead.
     */
    data class Data(
        val codeClub: String? = null,
        val email: String?,
        val idOffre: String? = null,
        val message: String? = null,
        val nom: String?,
        val prenom: String?,
        val telephone: String?
    )
}
