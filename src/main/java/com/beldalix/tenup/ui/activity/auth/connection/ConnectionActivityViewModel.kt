/*
 * Drives the sign-in screen: connect sends a code and a custom id to the token use case and raises
 * a loading flag while the request runs. It then turns the checked response or the error into one
 * navigation target or a message, both published as LiveData. navigateForResponse picks the target
 * by a fixed priority. setCustomId keeps the id in memory and in the token repository, so
 * getCustomId can fall back to the stored one. Subscriptions end in onCleared.
 */
package com.beldalix.tenup.ui.activity.auth.connection

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.domain.repository.MessageToSendByEmail
import com.beldalix.domain.repository.TokenRepository
import com.beldalix.domain.usecase.connection.ConnectUserUseCase
import com.beldalix.domain.usecase.connection.CreateTokenUseCase
import com.beldalix.tenup.R
import com.beldalix.utils.toErrorMessage
import com.beldalix.utils.toJsonString
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import timber.log.Timber

class ConnectionActivityViewModel @Inject constructor(
    private val createTokenUseCase: CreateTokenUseCase,
    private val tokenRepository: TokenRepository,
    private val context: Context
) : ViewModel() {
    private var customId: String? = null
    private val disposables = CompositeDisposable()

    /**
     * Targets the screen navigates to; the classes carry the insurance and honorability flags the
     * next screen needs.
     */
    sealed class Goto {
        class NewAccountDataCollection(val insuranceShown: Boolean, val honorabilityShown: Boolean) : Goto()
        class CompleteProfile(val millesime: Int?, val insuranceShown: Boolean, val honorabilityShown: Boolean) : Goto()
        object Assurance : Goto()
        object ControlHonorabilite : Goto()
        object Exit : Goto()
    }

    val messages = MutableLiveData<String>()
    /**
     * Starts true, so the screen shows loading before connect has run.
     */
    val loading = MutableLiveData<Boolean>(true)
    val navigation = MutableLiveData<Goto>()

    /**
     * An id set through setCustomId wins; otherwise the repository's stored id is converted to a
     * string.
     */
    fun getCustomId(): String? {
        return customId ?: tokenRepository.getIdCrm().toString()
    }

    private fun showLoading(disposable: Disposable) {
        loading.setValue(true)
    }

    private fun hideLoading() {
        loading.setValue(false)
    }

    /**
     * Checks run in order and the first match wins. For example, a response with no missing opt-in
     * and a found, in-range profile, with controleHonorabilite true and an active license with
     * showInsurance true, goes to ControlHonorabilite rather than Assurance.
     */
    fun navigateForResponse(response: ConnectUserUseCase.CheckedConnectionResponse)  {
        Timber.i("[fft] $response")
        if (response.optinCNIL1Missing) {
            navigation.setValue(Goto.NewAccountDataCollection(
                insuranceShown = response.showInsurance,
                honorabilityShown = response.controleHonorabilite
            ))
        } else if (response.wasProfileNotFound || response.wasLastProfileUpdateNotInMillesimeRange) {
            navigation.setValue(
                Goto.CompleteProfile(
                    millesime = response.millesime,
                    insuranceShown = response.showInsurance,
                    honorabilityShown = response.controleHonorabilite
                )
            )
        } else if (response.controleHonorabilite) {
            navigation.setValue(Goto.ControlHonorabilite)
        } else if (response.isLicenseActive && response.showInsurance) {
            navigation.setValue(Goto.Assurance)
        } else {
            navigation.setValue(Goto.Exit)
        }
    }

    fun connect(code: String) {
        createTokenUseCase.execute(
            CreateTokenUseCase.Param(
                code,
                getCustomId() ?: ""
            )
        )
            .doOnSubscribe {
                // Loading turns on when the request starts, and doFinally turns it off after
                // success or error alike.
                showLoading(it)
            }
            .doFinally {
                hideLoading()
            }
            .subscribe(
                { response ->
                    Timber.d("onCodeAvailable onSuccess ${response.toJsonString()}")
                    navigateForResponse(response)
                },
                { e ->
                    Timber.e(e, "onCodeAvailable onError")
                    // An incomplete profile exits silently, a MessageToSendByEmail error keeps the
                    // user here with a fixed message, and any other error exits and also posts a
                    // readable error text.
                    if (e is ConnectUserUseCase.ProfileNotCompletedException) {
                        navigation.setValue(Goto.Exit)
                    } else if (e is MessageToSendByEmail) {
                        Timber.e(e, "sending :\n${e.message}")
                        messages.setValue(context.getString(R.string.connection_set_value))
                    } else {
                        navigation.setValue(Goto.Exit)
                        messages.setValue(e.toErrorMessage(context))
                    }
                },
                {
                    Timber.d("onCodeAvailable onComplete")
                })
            .addTo(disposables)
    }

    fun setCustomId(id: String?) {
        // Keeps the id in memory for getCustomId and writes it to the repository, storing null as
        // an empty string.
        customId = id
        tokenRepository.setIdCrm(id.orEmpty()).subscribe()
    }

    public override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

}
