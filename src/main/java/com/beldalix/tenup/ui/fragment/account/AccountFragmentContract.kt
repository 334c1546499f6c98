/*
 * Declares the account screen's view and presenter roles and the UserInfo record passed between
 * them. The view role receives results as show, hide and set calls. The presenter role exposes
 * lifecycle and loading entry points, and it takes the host activity only through a WeakReference.
 */
package com.beldalix.tenup.ui.fragment.account

import com.beldalix.domain.model.licence.FormulateLicenceResult
import com.beldalix.domain.repository.LicenceRepository
import com.beldalix.tenup.certificate.domain.model.CertificateEntity
import java.io.File
import java.lang.ref.WeakReference

interface AccountFragmentContract {
  interface View {
    fun showCertificate(file: File)

    fun showUserInfo(userInfo: UserInfo)

    fun hideProgress()

    fun showError(message: String?)

    fun setLoading(loading: Boolean)

    fun showLicence(
      millesime: String,
      isLicenceAVenir: Boolean,
      licence: FormulateLicenceResult?,
    )

    fun setCompetitionVisible(isCompetitionAuthorized: Boolean)

    fun setCoachVisible(showCoachSettings: Boolean)

    fun showLicenceFile(file: File)
  }

  interface Presenter {
    fun release()

    fun getTitle(): String?

    fun load()

    /**
     * Held weakly so the presenter's reference does not by itself keep the activity alive; any
     * Activity subclass is accepted.
     */
    fun attachView(view: WeakReference<out android.app.Activity>)

    fun disconnect()

    fun onResume()

    fun loadUser()

    fun getDirigeantCard(
      idPersonne: String,
      millesime: Int,
    )

    fun getPresidentCard(
      idPersonne: String,
      millesime: Int,
    )
  }

  /**
   * Every field is fixed except certificateInfo, which starts null and may be assigned after
   * construction. As a constructor property it still takes part in equals and hashCode, so setting
   * it changes equality.
   */
  data class UserInfo(
    val millesime: Int,
    val idPersonne: String,
    val idCrm: String?,
    val licenseState: LicenceRepository.LicenseState,
    val licenseMillesime: Int?,
    val licenseNumber: String,
    val nbClubs: Long,
    val licenceTarif: String?,
    val userName: String,
    val name: String,
    val firstName: String,
    val email: String?,
    val licenseEndValidityDate: String,
    val isOptinCnilAvailable: Boolean,
    val isCompetitionAuthorized: Boolean,
    val mainClubCode: String?,
    val age: Int,
    val isMaleUser: Boolean,
    var certificateInfo: CertificateEntity? = null,
    val displayProfessionalCardEntry: Boolean,
    val showCoachSettings: Boolean,
    val showNewTagCoachSettings: Boolean,
    val diplomes: List<*>?,
    val isDirigeant: Boolean,
    val isPresident: Boolean,
    val licenceAVenir: Boolean,
    val nbrMillesimesOuvert: Int
  )
}
