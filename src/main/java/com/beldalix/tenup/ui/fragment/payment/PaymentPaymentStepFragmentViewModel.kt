/*
 * View model that loads the accepted card types once, when it is constructed. It maps each type
 * code to an adapter cell with an optional icon and publishes the list through LiveData. The
 * subscription is kept in a CompositeDisposable and cancelled when the view model is cleared.
 */
package com.beldalix.tenup.ui.fragment.payment

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.domain.usecase.cart.GetCreditCardTypesUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.CardTypeAdapter
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import javax.inject.Inject

/**
 * The injected context is used only to resolve the card icons.
 */
class PaymentPaymentStepFragmentViewModel @Inject constructor(private val context: Context, getCreditCardTypesUseCase: GetCreditCardTypesUseCase) : ViewModel() {

    private val messageLiveData = MutableLiveData<String>()
    private val cardTypesLiveData = MutableLiveData<List<CardTypeAdapter.Cell>>()
    private val disposables = CompositeDisposable()
    /**
     * The mutable LiveData itself is exposed, not a read-only view.
     */
    val message: MutableLiveData<String>
        get() {
            return messageLiveData
        }

    val cardTypes: MutableLiveData<List<CardTypeAdapter.Cell>>
        get() = cardTypesLiveData

    init {
        // This runs once per instance. The use case must deliver on the main thread, because
        // assigning LiveData.value is only allowed there.
        getCreditCardTypesUseCase.execute()
            .subscribe(
                {
                    Timber.d("getCardTypes onSuccess $it")
                    val cells = it.map {
                        // Only "CB", "VISA" and "EUROPCARD_MASTERCARD" get icons. Any other code
                        // still yields a cell, with a null drawable. For example, ["VISA",
                        // "OTHER"] gives a Visa cell with an icon and an "OTHER" cell without one.
                        when (it) {
                            "CB" -> {
                                CardTypeAdapter.Cell(it, ContextCompat.getDrawable(context, R.drawable.cb))
                            }
                            "VISA" -> {
                                CardTypeAdapter.Cell(it, ContextCompat.getDrawable(context, R.drawable.visa))
                            }
                            "EUROPCARD_MASTERCARD" -> {
                                CardTypeAdapter.Cell(it, ContextCompat.getDrawable(context, R.drawable.mastercard))
                            }
                            else -> {
                                CardTypeAdapter.Cell(it, null)
                            }
                        }
                    }
                    // The list keeps the order returned by the use case.
                    cardTypesLiveData.value = cells.toMutableList()
                },
                {
                    // Errors are only logged. cardTypes is then never set, so the fragment's
                    // adapter stays empty.
                    Timber.e(it, "getCardTypes onError")
                }
            )
            .addTo(disposables)
    }

    override fun onCleared() {
        // Disposing cancels a load that is still pending, so its callback cannot run after the
        // view model is cleared.
        disposables.dispose()
        super.onCleared()
    }

}
