/*
 * Exposes the cart item count as LiveData for a floating cart button. The count is fetched once,
 * when the view model is created, and the request is cancelled in onCleared.
 */
package com.beldalix.tenup.ui.activity.basket

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.domain.usecase.cart.GetCartCountUseCase
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class CartFabViewModel @Inject constructor(
    getCartCountUseCase: GetCartCountUseCase
) : ViewModel() {
    val cartCount = MutableLiveData<Int>()

    private val disposables = CompositeDisposable()

    init {
        getCartCountUseCase.execute()
            .subscribe({
                Timber.d("cartCount onSuccess ${it}")
                // postValue accepts the result from any thread; on error the count is only logged
                // and stays unset.
                cartCount.postValue(it)
            }, {
                Timber.e(it, "cartCount onError")
            })
            .addTo(disposables)
    }

    public override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
