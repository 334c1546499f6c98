/*
 * Builds the account screen: it fills licence, certificate, coach and officer cards from the
 * presenter's user info and wires every menu entry to its own screen or action. The presenter
 * drives the view through the contract callbacks, and onViewCreated attaches it only after all the
 * static click listeners are set. Each resume asks the presenter for the user again, so
 * showUserInfo can run many times on the same views. Downloaded licence and certificate files
 * reach openLicencePdf, which hands them to an external PDF viewer and falls back to a dialog
 * pointing to the store.
 */
package com.beldalix.tenup.ui.fragment.account

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.domain.model.licence.FormulateLicenceResult
import com.beldalix.domain.repository.LicenceRepository.LicenseState
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.R
import com.beldalix.tenup.certificate.domain.model.CertificateEntity
import com.beldalix.tenup.certificate.domain.model.CertificateType
import com.beldalix.tenup.certificate.domain.model.DocumentTypeEntity
import com.beldalix.tenup.certificate.domain.model.Status
import com.beldalix.tenup.certificate.ui.activity.MedicalCertificateActivity
import com.beldalix.tenup.certificate.ui.activity.mapper.toCertificateKey
import com.beldalix.tenup.coach.ui.card.ProfessionalCardActivity
import com.beldalix.tenup.coach.ui.exercises.MyExercisesActivity
import com.beldalix.tenup.coach.ui.groups.CoachMyGroupsActivity
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.navigation.RootNavigation
import com.beldalix.tenup.ui.activity.basket.CartActivity
import com.beldalix.tenup.ui.activity.licence.request.LicenceRequestActivity
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.activity.match.free.MatchFreeActivity
import com.beldalix.tenup.ui.activity.match.userchallenges.UserChallengesActivity
import com.beldalix.tenup.ui.activity.notification.NotificationsActivity
import com.beldalix.tenup.ui.activity.parameters.AccountProfileSettingsActivity
import com.beldalix.tenup.ui.activity.profile.enrich.EnrichProfileActivity
import com.beldalix.tenup.ui.activity.rating.openStoreListing
import com.beldalix.tenup.ui.activity.rating.sendSupportEmail
import com.beldalix.tenup.ui.activity.reclassification.ReclassificationActivity
import com.beldalix.tenup.ui.activity.user.UserInformationActivity
import com.beldalix.tenup.ui.activity.userpayments.UserPaymentsActivity
import com.beldalix.tenup.ui.activity.webview.WebviewActivity
import com.beldalix.tenup.ui.fragment.home.NotificationsBadgeViewModel
import com.beldalix.tenup.ui.viewmodel.FilterLocalizationViewModel
import com.beldalix.utils.DidomiUtils
import com.beldalix.utils.orZeroInt
import com.beldalix.utils.setTextOrGone
import com.beldalix.utils.setVisibleOrGone
import com.ua.evdatix.image.tracking.TrackingPlan
import kotlinx.android.synthetic.main.dialog_confirm_skill_choice.view.*
import kotlinx.android.synthetic.main.fragment_account.*
import timber.log.Timber
import java.io.File
import java.lang.ref.WeakReference
import javax.inject.Inject

class AccountFragment : Fragment(), AccountFragmentContract.View, Injectable {

    @Inject
    lateinit var presenter: AccountFragmentContract.Presenter

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var didomiUtils: DidomiUtils

    @Inject
    lateinit var trackingPlan: TrackingPlan

    companion object {
        fun newInstance(): AccountFragment = AccountFragment()
    }

    /**
     * Maps a certificate to the defaultSeason flag passed to MedicalCertificateActivity. A valid
     * competition CERTIFICATE or any valid ATTESTATION gives 1. An ATTESTATION with another
     * status, or a valid CERTIFICATE of another certificateType, gives 0.
     */
    fun certificateStatusCode(certificate: CertificateEntity): Int {
        return when {
            certificate.type == DocumentTypeEntity.CERTIFICATE
                    && certificate.certificateType == CertificateType.COMPETITION
                    && certificate.status == Status.VALID -> 1 // Competition certificate valid
            certificate.type == DocumentTypeEntity.ATTESTATION
                    && certificate.status == Status.VALID -> 1 // Attestation valid
            else -> 0 // all other cases
        }
    }

    /**
     * Fills the screen from one UserInfo snapshot. Inside with(userInfo) bare names resolve to
     * userInfo properties, so fragment members that share a name need the this@AccountFragment
     * qualifier.
     */
    override fun showUserInfo(userInfo: AccountFragmentContract.UserInfo) {
        with(userInfo) {
            // This only shows the medical-certificate entry. A later call for someone aged 18 or
            // over does not hide it here.
            if (age < 18)
                medicalCertificateInformations.show()

            banner_faq.setOnClickListener {
                val intent =  WebviewActivity.createIntent(requireContext(), getString(R.string.account_detail_contact_url), getString(R.string.account_detail_contact))
                startActivity(intent)
            }

            // The ViewModel is scoped to this fragment through the injected factory, so later
            // calls get the same instance back.
            val notificationsBadgeViewModel = ViewModelProviders.of(this@AccountFragment, viewModelFactory)[NotificationsBadgeViewModel::class.java]
            // A user without a main club code still triggers a load, with an empty string as the
            // code.
            notificationsBadgeViewModel.loadBadgeCount(mainClubCode ?: "")
            // The two badge counts go to different rows: thirdCount feeds the match-free
            // subscriptions row and secondCount feeds the golf subscriptions row.
            this@AccountFragment.observeNonNull(notificationsBadgeViewModel.thirdCount) { count -> view_match_free_subscriptions.setnbOption(count) }
            this@AccountFragment.observeNonNull(notificationsBadgeViewModel.secondCount) { count -> view_golf_subscriptions.setnbOption(count) }

            // Three licence states each set their own mix of cards. Valid shows the licensee group
            // and card. InvalidAndOpen shows only the "not yet licensed" card. InvalidAndClosed
            // hides all four views. Any other value leaves these views as they were.
            if (licenseState == LicenseState.Valid) {
                licence_name.text = userName
                licence_number.text = licenseNumber
                // An empty end-of-validity date hides the text view instead of showing a blank
                // line.
                if (licenseEndValidityDate.isNotEmpty()) {
                    tv_licence_end_validity_date.text = licenseEndValidityDate
                }else{
                    tv_licence_end_validity_date.visibility = View.GONE
                }
                licenseeGroup.show()
                notLicenseeCard.hide()
                if (licenseState != LicenseState.Valid) {
                    playerReclassification.hide()
                    licenseeCard.hide()
                } else {
                    playerReclassification.show()
                    licenseeCard.show()
                }
            } else if(licenseState == LicenseState.InvalidAndOpen){
                licenseeGroup.hide()
                licenseeCard.hide()
                playerReclassification.hide()
                notLicenseeCard.show()   //switch to "pas encore licencie"
            } else if(licenseState == LicenseState.InvalidAndClosed){
                licenseeGroup.hide()
                licenseeCard.hide()
                notLicenseeCard.hide()
                playerReclassification.hide()
            }

            // Offers a licence for the following season only to a valid licensee with no upcoming
            // licence and more than one open season. For example, millesime 7 with two open
            // seasons labels the button with "8". A null millesime becomes 0 through orZeroInt,
            // giving "1".
            if (!licenceAVenir && userInfo.nbrMillesimesOuvert > 1 && licenseState == LicenseState.Valid) {
                showTakeLicenceYear((millesime.orZeroInt() + 1).toString())
            }

            // The qualified name is the price view, and the bare licenceTarif is the UserInfo
            // text. setTextOrGone is expected to hide the view when the text is absent.
            this@AccountFragment.licenceTarif.setTextOrGone(licenceTarif)
            if (nbClubs > 0L) nbClubs
            // The club-member group appears only when the user belongs to at least one club.
            clubMemberGroup.setVisibleOrGone(nbClubs > 0L)
            availableOptinCnilGroup.setVisibleOrGone(true)
            authorizedCompetitionLabel.setVisibleOrGone(isCompetitionAuthorized)

            // A tap does nothing when UserInfo carries no certificate. Otherwise it opens the
            // certificate screen with a null idCrm passed as an empty string.
            medicalCertificateInformations.setOnClickListener {
                userInfo.certificateInfo
                    ?.let { certificateInfo ->
                        MedicalCertificateActivity.start(
                            context = requireContext(),
                            idPerson = userInfo.idPersonne,
                            idCrm = userInfo.idCrm.orEmpty(),
                            millesime = userInfo.millesime,
                            defaultSeason = certificateStatusCode(certificateInfo),
                            certificate = certificateInfo.toCertificateKey()
                        )
                    }
            }

            //check if display professional card
            if (userInfo.displayProfessionalCardEntry) {
                professionalCard.show()
                professionalCard.setOnClickListener {
                    //open new page for professional card
                    ProfessionalCardActivity.start(requireContext(), userInfo.idCrm.orEmpty())
                }
            }
            // These four coach-related views share one visibility flag. The extra entries below
            // are shown and wired only for coaches, and nothing here hides them again.
            studentGroups.setVisibleOrGone(showCoachSettings)
            studentGroupsDivider.setVisibleOrGone(showCoachSettings)
            studentGroupsImage.setVisibleOrGone(showCoachSettings)
            handleMyGroup.setVisibleOrGone(showCoachSettings)
            if (showCoachSettings) {
                newTag.setVisibleOrGone(showNewTagCoachSettings)
                handleMyGroup.setOnClickListener {
                    // A tap is ignored when idCrm is null or the fragment is detached. A missing
                    // licence season is passed as -1.
                    if(idCrm!=null){
                        context?.let { context -> CoachMyGroupsActivity.start(context, idCrm, mainClubCode, licenseMillesime ?: -1) }
                    }
                }
                handleExercises.show()
                handleExercises.setOnClickListener {
                    MyExercisesActivity.start(requireContext())
                }

                handleMatchFree.show()
                handleMatchFree.setOnClickListener {
                    MatchFreeActivity.start(requireContext(), RootNavigation.From.MyAccount)
                }
            }

            if (userInfo.displayProfessionalCardEntry) {
                professionalCard.show()
                professionalCard.setOnClickListener {
                    //open new page for professional card
                    ProfessionalCardActivity.start(requireContext(), userInfo.idCrm.orEmpty())
                }
            }

            // The officer card downloads through the presenter and records a download event, but
            // only when the CRM id is known. Without it the user gets a long toast and nothing is
            // tracked.
            if (userInfo.isDirigeant) {
                dirigeantCard.show()
                dirigeantCard.setOnClickListener {
                    if (userInfo.idCrm != null) {
                        presenter.getDirigeantCard(userInfo.idCrm, userInfo.millesime)

                        val eventData = mapOf(
                            TrackingPlan.Event.Level2 to 3,
                            TrackingPlan.Event.Chapter to "menu_compte",
                            TrackingPlan.Event.Label to "carte_dirigeant",
                            TrackingPlan.Event.Type to TrackingPlan.ClickType.Download
                        )
                        trackingPlan.trackEvent(eventData)
                    } else {
                        Toast.makeText(requireContext(), "Identifiant de l'utilisateur non reconnu", Toast.LENGTH_LONG).show()
                    }
                }
            }
            // Follows the same flow as the officer card above, with the president card request and
            // its own tracking label.
            if (userInfo.isPresident) {
                presidentCard.show()
                presidentCard.setOnClickListener {
                    if (userInfo.idCrm != null) {
                        presenter.getPresidentCard(userInfo.idCrm, userInfo.millesime)
                        val eventData = mapOf(
                            TrackingPlan.Event.Level2 to 3,
                            TrackingPlan.Event.Chapter to "menu_compte",
                            TrackingPlan.Event.Label to "carte_president",
                            TrackingPlan.Event.Type to TrackingPlan.ClickType.Download
                        )
                        trackingPlan.trackEvent(eventData)
                    } else {
                        Toast.makeText(requireContext(), "Identifiant de l'utilisateur non reconnu", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    /**
     * Called once from onViewCreated. The take-a-licence button records its own tracking label,
     * then starts the same presenter.load() flow as the not-licensee card.
     */
    fun setupLicenceClicks() {
        btn_take_a_licence.setOnClickListener {
            val eventData = mapOf(
                TrackingPlan.Event.Level2 to 3,
                TrackingPlan.Event.Chapter to "menu_compte",
                TrackingPlan.Event.Label to "pas_encore_de_licence_millésime",
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation
            )
            trackingPlan.trackEvent(eventData)
            presenter.load()
        }
    }

    /**
     * The button starts hidden or visible according to the layout. This makes it visible with the
     * season number put into the string resource.
     */
    fun showTakeLicenceYear(year: String) {
        btn_take_a_licence.setText(getString(R.string.account_detail_take_licence_year, year))
        btn_take_a_licence.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        notLicenseeCard.show()
    }

    override fun showError(message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    override fun setLoading(loading: Boolean) {
        progressBar.setVisibleOrGone(loading)
    }

    /**
     * Licence files and certificate files both open in the external PDF viewer through
     * openLicencePdf.
     */
    override fun showLicenceFile(license: File) {
        openLicencePdf(license)
    }

    override fun showCertificate(file: File) {
        openLicencePdf(file)
    }

    override fun showLicence(userFullName: String, isMale: Boolean, licenceFormToProcess: FormulateLicenceResult?) {
        startActivity(LicenceRequestActivity.createIntent(requireContext(), userFullName, isMale, true, licenceFormToProcess))
    }

    override fun setCompetitionVisible(show: Boolean) {
        licenseProgressBar.setVisibleOrGone(show)
    }

    /**
     * Handles the result of the club filter screen, identified by request code 15. The unchecked
     * cast requires MainActivity as host. A missing Intent or missing extras fall back to a count
     * of 1, non-motivational and no selected city.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // back from the club filter screen
            15 -> {
                if (resultCode == Activity.RESULT_OK) {
                    Timber.d("Back from club filter : show club results fragment")
                    (activity as MainActivity).showClubFilterResults(
                            data?.getIntExtra("EXTRA_CLUB_FILTER_COUNT", 1) ?: 1,
                            data?.getBooleanExtra("EXTRA_CLUB_FILTER_MOTIVATIONAL", false) ?: false,
                            data?.getParcelableExtra<FilterLocalizationViewModel.City>("EXTRA_CLUB_FILTER_SELECTED_CITY")
                    )
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_account, container, false)
    }

    /**
     * The presenter is released before the fragment finishes its own teardown.
     */
    override fun onDestroy() {
        presenter.release()
        super.onDestroy()
    }

    /**
     * Reloading on every resume refreshes the cards after the user returns from any of the screens
     * opened here.
     */
    override fun onResume() {
        super.onResume()
        presenter.loadUser()
    }

    /**
     * Records a screen view on every start, including returns from other activities.
     */
    override fun onStart() {
        super.onStart()
        val eventData = mapOf(
            TrackingPlan.Screen.Level2 to 3,
            TrackingPlan.Screen.Page to "menu_compte"
        )
        trackingPlan.trackScreen(eventData)
    }

    /**
     * Opens a local file in whatever app handles PDFs. FileProvider turns the File into a content
     * URI whose authority is the package name plus ".fileprovider", so a provider with that
     * authority must cover the file's directory.
     */
    fun openLicencePdf(licence: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        val file =
            FileProvider.getUriForFile(
                requireContext(),
                context?.applicationContext?.packageName + ".fileprovider",
                licence
            )
        intent.setDataAndType(file, "application/pdf")
        // Assigning flags replaces any earlier ones, so the read grant is added afterwards.
        // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        // The external viewer can only open the content URI with this temporary read permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showNoPdfReaderDialog()
        }
    }

    /**
     * The host must be an AppCompatActivity, because the toolbar is installed as its action bar
     * with the drawer icon as the home indicator. Some click handlers below also cast the host to
     * MainActivity.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).let { appCompatActivity ->
            appCompatActivity.setSupportActionBar(toolbar)
        }
        (activity as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_drawer)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        fab_back.setEnabled(false)
        fab_refresh.setEnabled(false)
        setupLicenceClicks()
        // Not-licensee and licensee cards each record a navigation event before handing off to the
        // presenter, with load() for the first and onResume() for the second.
        notLicenseeCard.setOnClickListener {
            val eventData = mapOf(
                TrackingPlan.Event.Level2 to 3,
                TrackingPlan.Event.Chapter to "menu_compte",
                TrackingPlan.Event.Label to "pas_encore_de_licence",
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation
            )
            trackingPlan.trackEvent(eventData)
            presenter.load()
        }
        licenseeCard.setOnClickListener {
            val eventData = mapOf(
                TrackingPlan.Event.Level2 to 3,
                TrackingPlan.Event.Chapter to "menu_compte",
                TrackingPlan.Event.Label to "licence",
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation
            )
            trackingPlan.trackEvent(eventData)
            presenter.onResume()
        }
        playerReclassification.setOnClickListener {
        startActivity(Intent(context, ReclassificationActivity::class.java))
        }
        view_agenda.setOnClickListener {
            (activity as MainActivity).showMyAgenda()
        }
        view_challenger.setOnClickListener { (activity as MainActivity).showTournamentRegistrations() }
        view_match_free_subscriptions.setOnClickListener {
            startActivity(NotificationsActivity.createIntent(requireActivity()))
        }
        view_challenges.setOnClickListener {
            startActivity(UserChallengesActivity.newIntent(requireActivity()))
        }
        view_club_filters.setOnClickListener { (activity as MainActivity).showClubFilters() }
        view_pending_orders.setOnClickListener {
            startActivity(CartActivity.createIntent(requireContext()))
        }
        view_profile.setOnClickListener {
            startActivity(Intent(context, EnrichProfileActivity::class.java))
        }
        view_account_informations.setOnClickListener {
            startActivity(UserInformationActivity.createIntent(requireContext()))
        }
        view_account_settings.setOnClickListener {
            startActivity(AccountProfileSettingsActivity.newIntent(requireActivity()))
        }
        view_privacy_settings.setOnClickListener {
            // The privacy preferences open only while the fragment is attached to an activity.
            activity?.let { it1 ->
                didomiUtils.showPreferences(it1)
            }
        }
        view_general_conditions.setOnClickListener {
            // The terms page is a bundled HTML asset loaded into the in-app web view. The other
            // pages use URLs from string resources.
            val intent =  WebviewActivity.createIntent(requireContext(), "file:///android_asset/CGU_MentionsLegales.html", getString(R.string.webview_legal_mentions))
            startActivity(intent)
        }
        view_contact_resources.setOnClickListener {
            val intent =  WebviewActivity.createIntent(requireContext(), getString(R.string.account_detail_privacy_url), getString(R.string.account_detail_privacy))
            startActivity(intent)
        }
        view_contact_assistance.setOnClickListener { requireContext().sendSupportEmail() }
        view_rate_app.setOnClickListener { requireContext().openStoreListing() }
        view_disconnect.setOnClickListener {
            val eventData = mapOf(
                TrackingPlan.Event.Level2 to 3,
                TrackingPlan.Event.Chapter to "menu_compte",
                TrackingPlan.Event.Label to "deconnexion",
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
            )
            trackingPlan.trackEvent(eventData)
            presenter.disconnect()
        }
        view_golf_subscriptions.setOnClickListener { startActivity(Intent(requireContext(), UserPaymentsActivity::class.java)) }
        // The presenter gets a weak reference to the activity, so it does not keep the activity
        // alive past its lifecycle.
        presenter.attachView(WeakReference(requireActivity()))
    }

    /**
     * The presenter's title value is sent as the visitor id with category 2, only when it is
     * non-null. MainActivity.logout then receives the show flag.
     */
    override fun setCoachVisible(show: Boolean) {
        val me = presenter.getTitle()

        me?.let {
            trackingPlan.trackVisitor(mapOf(TrackingPlan.Visitor.Id to me, TrackingPlan.Visitor.Category to 2))
        }

        (activity as MainActivity).logout(show)
    }

    /**
     * Opens the store listing of a PDF reader through a plain VIEW intent on its web URL.
     */
    fun openAdobeReaderStore() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.adobe.reader")))
    }

    /**
     * Reuses the skill-choice dialog layout: title, category block and skip button are hidden, the
     * text becomes the reader-install message, and btn_uncertain acts as the install button. It
     * dismisses the dialog before leaving for the store.
     */
    fun showNoPdfReaderDialog() {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_skill_choice, null)
        val dialog = AlertDialog.Builder(context).setView(dialogView).create()
        dialogView.dialog_title.visibility = View.GONE
        dialogView.cl_category_selected.visibility = View.GONE
        dialogView.dialog_text.text = getString(R.string.adobe_reader_install_message)
        dialogView.btn_skip.visibility = View.GONE
        dialogView.btn_uncertain.setOnClickListener {
            dialog.dismiss()
            openAdobeReaderStore()
        }

        dialog?.show()
    }
}
