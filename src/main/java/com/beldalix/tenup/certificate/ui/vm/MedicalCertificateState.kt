/*
 * Describes a medical certificate or attestation card as a sealed set of display states. Each
 * subclass stands for one status and fixes that status's colour, label, title, badge, enabled
 * flag, link and ActionState variant. The caller supplies only the season and pending flag,
 * sometimes active, dismissible or subtitle, and two optional callbacks that pass straight into
 * the chosen ActionState. Every subclass also has a no-argument constructor that builds a
 * placeholder with an empty season, false flags and no-op callbacks.
 */
package com.beldalix.tenup.certificate.ui.vm

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.beldalix.tenup.certificate.ui.R

/**
 * Holds every display field; subclasses pass fixed values for most of them. Unless a subclass
 * overrides them, level is -1, highlighted and pending are false, labelRes and subtitle are null
 * and count is R.string.G.
 */
sealed class MedicalCertificateState(
    val season: String,
    val active: Boolean,
    val dismissible: Boolean,
    val level: Int = -1,
    val highlighted: Boolean = false,
    val pending: Boolean = false,
    @ColorRes val colorRes: Int,
    val enabled: Boolean,
    val showBadge: Boolean,
    @StringRes val labelRes: Int? = null,
    val subtitle: String? = null,
    @StringRes val titleRes: Int,
    @StringRes val count: Int = R.string.G,
    val action: ActionState, // different state to define your behaviour
    val link: String?, // optional weblink to open page web
) {

    /**
     * The caller decides whether it is active, and it is never dismissible. Its label g and title
     * z match AddAttestationValid when that state is built with dismissible set to false.
     */
    class AddAttestation(millesime: String, pending: Boolean, active: Boolean, primaryAction: (() -> Unit)? = null, secondaryAction: (() -> Unit)? = null) : MedicalCertificateState(
        season = millesime,
        active = active,
        dismissible = false,
        pending = pending,
        colorRes = R.color.a,
        enabled = true,
        showBadge = true,
        labelRes = R.string.g,
        titleRes = R.string.z,
        action = ActionState.AddAttestation(primaryAction, secondaryAction),
        link = "https://www.fft.fr/jouer/se-licencier/certificat-medical",
    ) {
        /**
         * Passes empty lambdas rather than null, so the action receives callbacks that do nothing
         * instead of missing ones.
         */
        constructor() : this("", false, false, {}, {})
    }

    /**
     * Has the same colour, flags and link as AddAttestation, but uses label j, title A and the
     * AddCertificate action. That label and title are the ones CertificationWaitingToBeApproved
     * shows.
     */
    class AddCertificate(millesime: String, pending: Boolean, active: Boolean, primaryAction: (() -> Unit)? = null, secondaryAction: (() -> Unit)? = null) : MedicalCertificateState(
        season = millesime,
        active = active,
        dismissible = false,
        pending = pending,
        colorRes = R.color.a,
        enabled = true,
        showBadge = true,
        labelRes = R.string.j,
        titleRes = R.string.A,
        action = ActionState.AddCertificate(primaryAction, secondaryAction),
        link = "https://www.fft.fr/jouer/se-licencier/certificat-medical"
    ) {
        constructor() : this("", false, false, {}, {})
    }

    /**
     * The only adding state whose dismissible flag comes from the caller, and that flag also
     * selects the label.
     */
    class AddAttestationValid(millesime: String, dismissible: Boolean, pending: Boolean, active: Boolean, primaryAction: (() -> Unit)? = null, secondaryAction: (() -> Unit)? = null) : MedicalCertificateState(
        season = millesime,
        active = active,
        dismissible = dismissible,
        pending = pending,
        colorRes = R.color.a,
        enabled = true,
        showBadge = true,
        labelRes = when (dismissible) {
            /**
             * For example, dismissible = false gives R.string.g, the same label as AddAttestation.
             */
            false -> R.string.g
            true -> R.string.f
        },
        titleRes = R.string.z,
        action = ActionState.AddAttestation(primaryAction, secondaryAction),
        link = "https://www.fft.fr/jouer/se-licencier/certificat-medical"
    ) {
        constructor() : this("", false, false, false, {}, {})
    }

    /**
     * Always active, with colour b, no badge and no link. It reuses the AddAttestation action with
     * the given callbacks.
     */
    class RefusedAttestation(millesime: String, dismissible: Boolean, pending: Boolean, primaryAction: (() -> Unit)? = null, secondaryAction: (() -> Unit)? = null) : MedicalCertificateState(
        season = millesime,
        active = true,
        dismissible = dismissible,
        pending = pending,
        colorRes = R.color.b,
        enabled = true,
        showBadge = false,
        labelRes = R.string.h,
        titleRes = R.string.s,
        action = ActionState.AddAttestation(primaryAction, secondaryAction),
        link = null
    ) {
        constructor() : this("", false, false, {}, {})
    }

    /**
     * The only state that carries a subtitle, which may be null. It is never dismissible and
     * reuses the AddCertificate action.
     */
    class RefusedCertificate(millesime: String, subtitle: String?, pending: Boolean, primaryAction: (() -> Unit)? = null, secondaryAction: (() -> Unit)? = null) : MedicalCertificateState(
        season = millesime,
        active = true,
        dismissible = false,
        pending = pending,
        colorRes = R.color.b,
        enabled = true,
        showBadge = false,
        labelRes = R.string.i,
        subtitle = subtitle,
        titleRes = R.string.y,
        action = ActionState.AddCertificate(primaryAction, secondaryAction),
        link = null
    ) {
        /**
         * Passes an empty string as the subtitle, not null.
         */
        constructor() : this("", "", false, {}, {})
    }

    /**
     * Disabled but still badged. It shares label j and title A with AddCertificate, with the
     * CertificateAdded action in its place.
     */
    class CertificationWaitingToBeApproved(millesime: String, pending: Boolean, primaryAction: (() -> Unit)? = null, secondaryAction: (() -> Unit)? = null) : MedicalCertificateState(
        season = millesime,
        active = true,
        dismissible = false,
        pending = pending,
        colorRes = R.color.a,
        enabled = false,
        showBadge = true,
        labelRes = R.string.j,
        titleRes = R.string.A,
        action = ActionState.CertificateAdded(primaryAction, secondaryAction),
        link = "https://www.fft.fr/jouer/se-licencier/certificat-medical",
    ) {
        constructor() : this("", false, {}, {})
    }

    /**
     * Disabled like the certificate waiting state, but uses label k, title z and the
     * CertificateWaitingAdded action.
     */
    class AttestationWaitingToBeApproved(millesime: String, pending: Boolean, primaryAction: (() -> Unit)? = null, secondaryAction: (() -> Unit)? = null) : MedicalCertificateState(
        season = millesime,
        active = true,
        dismissible = false,
        pending = pending,
        colorRes = R.color.a,
        enabled = false,
        showBadge = true,
        labelRes = R.string.k,
        titleRes = R.string.z,
        action = ActionState.CertificateWaitingAdded(primaryAction, secondaryAction),
        link = "https://www.fft.fr/jouer/se-licencier/certificat-medical",
    ) {
        constructor() : this("", false, {}, {})
    }

    /**
     * Disabled and badged, with the CertificateAdded action and the shared link.
     */
    class ApprovedCompetitionCertificate(millesime: String, pending: Boolean, primaryAction: (() -> Unit)? = null, secondaryAction: (() -> Unit)? = null) : MedicalCertificateState(
        season = millesime,
        active = true,
        dismissible = false,
        pending = pending,
        colorRes = R.color.a,
        enabled = false,
        showBadge = true,
        labelRes = R.string.e,
        titleRes = R.string.w,
        action = ActionState.CertificateAdded(primaryAction, secondaryAction),
        link = "https://www.fft.fr/jouer/se-licencier/certificat-medical"
    ) {
        constructor() : this("", false, {}, {})
    }

    /**
     * The only subclass that sets level and highlighted. It stays enabled with no badge and no
     * link and uses the FunCertificateAdded action.
     */
    class ApprovedFunCertificate(millesime: String, pending: Boolean, primaryAction: (() -> Unit)? = null, secondaryAction: (() -> Unit)? = null) : MedicalCertificateState(
        season = millesime,
        active = true,
        dismissible = false,
        level = R.string.B,
        highlighted = true,
        pending = pending,
        colorRes = R.color.a,
        enabled = true,
        showBadge = false,
        labelRes = R.string.a,
        titleRes = R.string.x,
        action = ActionState.FunCertificateAdded(primaryAction, secondaryAction),
        link = null
    ) {
        constructor() : this("", false, {}, {})
    }

    /**
     * An empty companion still lets extension members be declared on
     * MedicalCertificateState.Companion.
     */
    companion object {}
}
