package com.beldalix.tenup.certificate.ui.dialog

import com.beldalix.addTo
import com.beldalix.di.scope.PerActivity
import com.beldalix.domain.model.User
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.tenup.certificate.domain.model.CertificateEntity
import com.beldalix.tenup.certificate.domain.model.DocumentTypeEntity
import com.beldalix.tenup.certificate.domain.model.Status
import com.beldalix.tenup.certificate.domain.usecase.GetMedicalCertificateUseCase
import com.beldalix.tenup.certificate.domain.usecase.SetShouldNotDisplayRefusedCertificateUseCase
import com.beldalix.tenup.certificate.domain.usecase.ShouldDisplayRefusedCertificateUseCase
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

@PerActivity
class CheckAndDisplayRefusedCertificateDialog @Inject constructor(
    private val shouldDisplayRefusedCertificateUseCase: ShouldDisplayRefusedCertificateUseCase,
    private val setShouldNotDisplayRefusedCertificateUseCase: SetShouldNotDisplayRefusedCertificateUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val getMedicalCertificateUseCase: GetMedicalCertificateUseCase
) {
    private val disposables = CompositeDisposable()

    private var checked: Boolean = false

    fun checkAndDisplay(
        millesime: Int,
        onResult: ((shouldDisplayCertificate: Boolean) -> Unit)?,
        onClosedAction: (() -> Unit)? = null
    ) {
        // checked is never set to true here, so every call runs the full check; a true value would
        // skip it and only fire onClosedAction.
        if (!checked) {
            shouldDisplayRefusedCertificateUseCase
                .execute(ShouldDisplayRefusedCertificateUseCase.Params(millesime))
                .filter { shouldDisplay ->
                    if (shouldDisplay) {
                        // When the use case says to display, the chain stops here and
                        // onClosedAction runs instead of onResult.
                        onClosedAction?.invoke()
                    }
                    // Only a false result continues to the user and certificate lookups; a true
                    // one completes the chain empty.
                    !shouldDisplay
                }
                .flatMap {
                    getUserUseCase.execute().toMaybe()
                }
                .flatMap {
                    // A user without personne queries with an empty id rather than skipping the
                    // lookup.
                    getMedicalCertificateUseCase.execute(
                        GetMedicalCertificateUseCase.Param(
                            it.personne?.id ?: "",
                            millesime
                        )
                    )
                        .map { actualDocument ->
                            UserInfo(
                                it,
                                actualDocument.status == Status.REFUSED && actualDocument.type == DocumentTypeEntity.CERTIFICATE,
                                actualDocument
                            )
                        }
                }
                .subscribe({
                    // True only when the current document is a CERTIFICATE with status REFUSED;
                    // any other status or type reports false.
                    onResult?.invoke(it.shouldDisplay)
                }, {
                    // On any error in the chain, the closed callback runs and the caller is told
                    // not to display.
                    onClosedAction?.invoke()
                    onResult?.invoke(false)
                    Timber.e(it, "error getting certificate status")
                })
                .addTo(disposables)
        } else {
            onClosedAction?.invoke()
        }
    }

    /**
     * Bundles the user, the display decision and the document it was derived from.
     */
    data class UserInfo(val user: User, val shouldDisplay: Boolean, val actualDocument: CertificateEntity)
}
