/*
 * Exposes error and result LiveData for the web view screen and disposes its CompositeDisposable
 * when cleared; WebviewActivity observes only errorLiveData and shows each value as a toast.
 */
package com.beldalix.tenup.ui.activity.webview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class WebviewActivityViewModel @Inject constructor() : ViewModel() {

    // Data
    private val disposables: CompositeDisposable = CompositeDisposable()

    // Live data
    val errorLiveData = MutableLiveData<String>()
    val resultLiveData = MutableLiveData<Any>()

    /**
     * See [ViewModel.onCleared].
     */
    override fun onCleared() {
        // Ends any subscriptions added to disposables before the ViewModel finishes clearing.
        disposables.dispose()
        super.onCleared()
    }
}
