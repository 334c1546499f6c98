/*
 * Sealed set of action card states, each subclass fixing its icon, title, optional label, warning
 * flag, optional second detail text and optional analytics tag through the base constructor. The
 * two callbacks are redeclared as constructor properties in every subclass, overriding the open
 * base properties, so callers read the values passed to the subclass while the base copies stay
 * null. A when over ActionState can list all six cases without an else branch.
 */
package com.beldalix.tenup.certificate.ui.vm

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.beldalix.tenup.certificate.ui.R

sealed class ActionState(
    @DrawableRes val detailRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val labelRes: Int?,
    val isWarning: Boolean,
    @StringRes val detailRes2: Int? = null,
    val analyticsTag: String? = null,
    open val primaryAction: (() -> Unit)? = null,
    open val secondaryAction: (() -> Unit)? = null,
) {
    /**
     * AddAttestation and AddCertificate pass identical arguments, so they differ only by type.
     */
    class AddAttestation(
        override val primaryAction: (() -> Unit)? = null,
        override val secondaryAction: (() -> Unit)? = null,
    ) : ActionState(
        R.drawable.a,
        R.string.q,
        R.string.n,
        false,
        null,
        "envoyer_certificat_medical",
    )

    class AddCertificate(
        override val primaryAction: (() -> Unit)? = null,
        override val secondaryAction: (() -> Unit)? = null,
    ) : ActionState(
        R.drawable.a,
        R.string.q,
        R.string.n,
        false,
        null,
        "envoyer_certificat_medical",
    )

    class FunCertificateAdded(
        override val primaryAction: (() -> Unit)? = null,
        override val secondaryAction: (() -> Unit)? = null,
    ) : ActionState(
        R.drawable.a,
        R.string.r,
        R.string.n,
        false,
        null,
        "upgrade_certificat_medical_compet",
    )

    class CertificateAdded(
        override val primaryAction: (() -> Unit)? = null,
        override val secondaryAction: (() -> Unit)? = null,
    ) : ActionState(R.drawable.b, R.string.o, null, false, null, null)

    class CertificateWaitingAdded(
        override val primaryAction: (() -> Unit)? = null,
        override val secondaryAction: (() -> Unit)? = null,
    ) : ActionState(
        R.drawable.b,
        R.string.m,
        null,
        false,
        null,
        "upgrade_certificat_medical_compet",
    )

    /**
     * The only warning state and the only one with a second detail text; error is an extra
     * optional string resource kept alongside them.
     */
    class FailedToSendFile(
        @StringRes val error: Int? = null,
        override val primaryAction: (() -> Unit)? = null,
        override val secondaryAction: (() -> Unit)? = null,
    ) : ActionState(R.drawable.c, R.string.p, null, true, R.string.l, null)
}
