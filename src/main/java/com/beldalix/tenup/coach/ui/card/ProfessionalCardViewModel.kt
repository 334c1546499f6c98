package com.beldalix.tenup.coach.ui.card

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.domain.model.card.ProfessionalCardEntity
import com.beldalix.tenup.coach.domain.usecase.GetProfessionalCardInfoUseCase
import com.beldalix.tenup.coach.domain.usecase.SetProfessionalCardInfoUseCase
import com.beldalix.utils.isInPast
import com.beldalix.utils.toErrorMessage
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import retrofit2.HttpException

class ProfessionalCardViewModel @Inject constructor(
    private val getProfessionalCardInfoUseCase: GetProfessionalCardInfoUseCase,
    private val setProfessionalCardInfoUseCase: SetProfessionalCardInfoUseCase,
    private val context: Context
) : ViewModel() {

    private val disposables = CompositeDisposable()

    val loadingLiveData = MutableLiveData<Boolean>()

    // indicates if the save button is enabled
    val submitEnabledLiveData = MutableLiveData<Boolean>()

    val errorLiveData = MutableLiveData<String>()

    // emits a CardUiModel whenever the API fetches a card info
    val cardLiveData = MutableLiveData<CardUiModel>()

    // emits true when the API successfully saved a card info
    val saveSuccessLiveData = MutableLiveData<Boolean>()

    // emits true whenever the form displayed is expired
    val expiredLiveData = MutableLiveData<Boolean>()

    private var savedCardNumber: String? = null

    private var savedDate: Date? = null

    private var currentCardNumber: String? = null

    private var currentDate: Date? = null

    lateinit var idCrm: String

    lateinit var reference: WeakReference<Any>

    fun fetchCardInfo(idCrm: String) {
        this.idCrm = idCrm

        getProfessionalCardInfoUseCase.execute(GetProfessionalCardInfoUseCase.Params(idCrm))
            .doOnSubscribe { onFetchStart() }
            .doFinally { onFetchFinally() }
            .subscribe(::onFetchSuccess, ::onFetchError)
            .addTo(disposables)
    }

    fun onCardNumberChanged(cardNumber: String) {
        currentCardNumber = cardNumber
        // button is enabled only if the card has 11 characters,
        // if the date is set
        // and if the card number or the date is different than the saved one
        submitEnabledLiveData.value = cardNumber.length == 11 && currentDate != null &&
            (cardNumber != savedCardNumber || currentDate != savedDate)
    }

    fun onDateChanged(date: Calendar?) {
        currentDate = date?.time
        // button is enabled only if the date exists, if the cardNumber is set
        // and if the date or the cardNumber is different than the saved one
        submitEnabledLiveData.value =
            date != null && currentCardNumber != null && currentCardNumber?.length == 11 &&
                (date.time != savedDate || currentCardNumber != savedCardNumber)
    }

    fun saveCardInfo() {
        if (currentCardNumber == null) {
            throw NullCardNumberException()
        } else if (currentDate == null) {
            throw NullDateException()
        }

        setProfessionalCardInfoUseCase.execute(
            SetProfessionalCardInfoUseCase.Params(
                idCrm,
                ProfessionalCardEntity(currentCardNumber!!, currentDate!!)
            )
        )
            .doOnSubscribe { onSaveStart() }
            .doFinally { onSaveFinally() }
            .subscribe(::onSaveSuccess, ::onSaveError)
            .addTo(disposables)
    }

    private fun onFetchStart() {
        loadingLiveData.postValue(true)
    }

    private fun onFetchFinally() {
        loadingLiveData.postValue(false)
    }

    private fun onFetchSuccess(card: ProfessionalCardEntity) {
        savedDate = card.expirationDate
        savedCardNumber = card.cardNumber

        currentCardNumber = card.cardNumber

        cardLiveData.value = CardUiModel(card.cardNumber, card.expirationDate)

        if (card.expirationDate.isInPast()) {
            // if the received card expiration date is in the past
            // the current date is left unset so that the "save" button stays disabled
            // and we emit that it's expired
            expiredLiveData.value = true
        } else {
            currentDate = card.expirationDate
        }
    }

    private fun onFetchError(error: Throwable) {
        if (error !is HttpException || error.code() != 404) {
            errorLiveData.postValue(error.toErrorMessage(context))
        }
    }

    private fun onSaveStart() {
        loadingLiveData.postValue(true)
    }

    private fun onSaveFinally() {
        loadingLiveData.postValue(false)
    }

    private fun onSaveSuccess() {
        expiredLiveData.value = false
        savedDate = currentDate
        savedCardNumber = currentCardNumber
        saveSuccessLiveData.value = true
    }

    private fun onSaveError(error: Throwable) {
        errorLiveData.postValue(error.toErrorMessage(context))
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    data class CardUiModel(
        val cardNumber: String,
        val expirationDate: Date
    )

    class NullCardNumberException : Exception("currentCardNumber is null, this should not happen here")

    class NullDateException : Exception("currentDate is null, this should not happen here")
}
