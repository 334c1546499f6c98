package com.beldalix.tenup.certificate.ui.fragment.certificate

import android.net.Uri
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.domain.usecase.GetImageBitmapFromUriUseCase
import com.beldalix.tenup.certificate.domain.model.CertificateDocumentEntity
import com.beldalix.tenup.certificate.domain.usecase.SendMedicalCertificateUseCase
import com.beldalix.tenup.certificate.ui.vm.ActionState
import com.beldalix.tenup.certificate.ui.vm.CertificateTypeViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class MedicalCertificateFragmentViewModel @Inject constructor(
    private val certificateTypeViewModel: CertificateTypeViewModel,
    private val getImageBitmapFromUriUseCase: GetImageBitmapFromUriUseCase,
    private val sendMedicalCertificateUseCase: SendMedicalCertificateUseCase,
) : ViewModel(), CertificateTypeViewModel by certificateTypeViewModel {

    private val disposables = CompositeDisposable()


    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun onPhotoChoose(uri: Uri?) {
        // A null uri passes a null Param to the use case instead of returning early.
        getImageBitmapFromUriUseCase.execute(uri?.let { GetImageBitmapFromUriUseCase.Param(it) })
            .doOnSubscribe {
                // Loading is shown at subscription and hidden by doFinally, so it also clears on
                // error or disposal.
                showLoading()
            }.flatMap {
                // The upload's completion is turned back into the bitmap result so the chain stays
                // a Single.
                sendMedicalCertificateUseCase.execute(
                    SendMedicalCertificateUseCase.Param(
                        CertificateDocumentEntity("medical_certification", "jpg", it.image),
                        currentIdCrm,
                        selectedSeason
                    )
                ).toSingle { it }
            }
            .doFinally {
                hideLoading()
            }
            .subscribe({
                // Clears the type and season selection only after a successful upload.
                questionnaireLiveData.value = ActionState.CertificateAdded()

                clearSelection()
            }, {
                Timber.e(it, "Error sending photo")

                // Both dialog actions set successLiveData to true, so either choice ends the flow
                // the same way.
                questionnaireLiveData.value = ActionState.FailedToSendFile(
                    primaryAction = {
                        successLiveData.value = true
                    },
                    secondaryAction = {
                        successLiveData.value = true
                    }
                )
            }).addTo(disposables)
    }

    private fun hideLoading() {
        actionStateLiveData.value = false
    }

    private fun showLoading(){
        actionStateLiveData.value = true
    }

    /**
     * Reuses the send-failure state with only a primary action.
     */
    fun onChoosePhotoFailed() {
        questionnaireLiveData.value = ActionState.FailedToSendFile(
            primaryAction = {
                successLiveData.value = true
            }
        )
    }

}
