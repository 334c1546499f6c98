/*
 * Runs the screen where a user completes sign-up for a club offer's tarif. It reads the offer,
 * tarif, beneficiaries, club code and a members flag from its launch Intent, then builds the views
 * from them. It passes each user action to the injected presenter, which calls back through the
 * View methods to fill adapters, toggle groups and update the price. Document photos come either
 * from the camera, which writes to a FileProvider URI held in photoUri, or from the gallery. Each
 * source sits behind a runtime permission check whose answer re-enters through
 * onRequestPermissionsResult. Screen views and taps are sent to the tracking plan, labelled by
 * whether the tarif needs club validation.
 */
package com.beldalix.tenup.ui.fragment.club.offers.uploads

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.beldalix.di.Injectable
import com.beldalix.hideView
import com.beldalix.showView
import com.beldalix.tenup.R
import com.beldalix.tenup.certificate.ui.fragment.fillform.MedicalFillFormFragment
import com.beldalix.tenup.databinding.ActivityDocumentUploadBinding
import com.beldalix.tenup.ui.activity.basket.CartActivity
import com.beldalix.tenup.ui.activity.webview.WebviewActivity
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract
import com.beldalix.tenup.ui.fragment.club.offers.OfferType
import com.beldalix.utils.formatAmountTwoDecimals
import com.beldalix.utils.orFalse
import com.beldalix.utils.orZeroInt
import com.beldalix.utils.photos.DialogImageChooser
import com.beldalix.utils.photos.createImageFile
import com.beldalix.utils.getReadImagesPermission
import com.google.android.material.snackbar.Snackbar
import com.ua.evdatix.image.tracking.TrackingPlan
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import timber.log.Timber
import java.io.IOException
import javax.inject.Inject

/**
 * Serves as the presenter's View and as the fill-form fragment's check listener, and hands
 * Dagger's fragment injector to fragments attached here.
 */
class DocumentUploadActivity : AppCompatActivity(),
    DocumentUploadContract.View, Injectable, HasSupportFragmentInjector, MedicalFillFormFragment.OnFillCheckListener {

    @Inject
    lateinit var presenter: DocumentUploadContract.Presenter
    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>
    @Inject
    lateinit var trackingPlan: TrackingPlan

    companion object {
        /**
         * Builds the launch Intent. The offer and tarif go in as Parcelables, beneficiaries
         * default to an empty list and fromMembers to false, and onCreate reads every value back
         * under the same keys.
         */
        fun createIntent(
            context: Context,
            offer: OfferListFragmentContract.OfferCell,
            tarif: OfferListFragmentContract.Tarif,
            beneficiaires: ArrayList<OfferListFragmentContract.FamilyMember> = arrayListOf(),
            codeClub: String,
            fromMembers: Boolean = false
        ): Intent = Intent(context, DocumentUploadActivity::class.java).apply {
            putExtra(EXTRA_KEY, offer)
            putExtra(TARIF_EXTRA_KEY, tarif)
            putExtra(BENEFICIAIRES_EXTRA_KEY, beneficiaires)
            putExtra(CLUB_ID_EXTRA_KEY, codeClub)
            putExtra(FROM_MEMBERS_EXTRA_KEY, fromMembers)
        }

        /**
         * These extra keys are shared by createIntent and onCreate, so changing any string here
         * breaks that round trip.
         */
        private const val EXTRA_KEY = "offer_extra"
        private const val TARIF_EXTRA_KEY = "tarif_extra"
        private const val BENEFICIAIRES_EXTRA_KEY = "beneficiaire_extra"
        private const val CLUB_ID_EXTRA_KEY = "extra_club_id"
        private const val FROM_MEMBERS_EXTRA_KEY = "EXTRA_FROM_MEMBERS"

        /**
         * The two request codes tell onRequestPermissionsResult which flow asked, so they must
         * stay distinct.
         */
        private const val RC_GALLERY_PERMISSION = 17
        private const val RC_CAMERA_PERMISSION = 171
    }

    private lateinit var binding: ActivityDocumentUploadBinding

    private var offerCell: OfferListFragmentContract.OfferCell? = null
    private var tarif: OfferListFragmentContract.Tarif? = null
    private var clubCode: String? = null
    private var beneficiaires: List<OfferListFragmentContract.FamilyMember>? = null
    /**
     * Set by takePhoto before the camera launches and read back in onCameraResult, because with
     * EXTRA_OUTPUT the camera result may carry no URI of its own.
     */
    private var photoUri: Uri? = null
    private var fromMembers = false

    /**
     * Both launchers are registered as property initializers, which run during construction,
     * before the activity starts; the result API requires registration before that point.
     */
    private val photoCaptureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onCameraResult(result)
        }

    private val photoPickLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onGalleryResult(result)
        }

    /**
     * A successful capture hands the presenter the URI the camera wrote to; a cancelled capture
     * sends nothing.
     */
    private fun onCameraResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            photoUri?.let(presenter::onFileSelected)
        }
    }

    /**
     * The picked image's URI comes from the result intent's data; if the intent or its URI is
     * missing, nothing reaches the presenter.
     */
    private fun onGalleryResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let(presenter::onFileSelected)
        }
    }

    private fun setMedicalFormDescriptionVisible(visible: Boolean) {
        if (visible) binding.captionText.showView() else binding.captionText.hideView()
    }

    override fun setActionsEnabled(enabled: Boolean) {
        binding.secondLabel.text = getString(R.string.membership_sub_title_cart)
    }

    /**
     * Shows the message inline in infoText and hides that view for a null or blank message. The
     * comment block's button group appears when there is a message or the tarif needs club
     * validation; for example, a blank message with validationParLeClub false hides infoGroup.
     */
    override fun showToast(message: String?) {
        if (message.isNullOrBlank()) {
            binding.infoText.hideView()
        } else {
            binding.infoText.text = message
            binding.infoText.showView()
        }
        val hasButton = !message.isNullOrBlank() || tarif?.validationParLeClub == true
        setCommentBlock(hasButton)
    }

    /**
     * In both branches titleText is reset to the underlined label and messageInput is hidden, so
     * the input starts collapsed until toggleMessageVisibility opens it; showButton only decides
     * infoGroup.
     */
    private fun setCommentBlock(showButton: Boolean) {
        val text = getString(R.string.membership_text_comment)
        val span = SpannableString(text)
        span.setSpan(UnderlineSpan(), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.titleText.text = span
        if (showButton) {
            binding.infoGroup.showView()
            binding.messageInput.hideView()
        } else {
            binding.infoGroup.hideView()
            binding.messageInput.hideView()
        }
    }

    /**
     * Club-validated tarifs are tracked as the pre-registration page, all others as the
     * registration page.
     */
    private fun trackScreen(isPreInscription: Boolean) {
        val pageLabel = if (isPreInscription) "se_preinscrire" else "s_inscrire"
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 6,
                TrackingPlan.Screen.Chapter to "club",
                TrackingPlan.Screen.SubChapter to "offres",
                TrackingPlan.Screen.SubSubChapter to "formulaire",
                TrackingPlan.Screen.Page to pageLabel
            )
        )
    }

    /**
     * Sent from onLicenceInfoClick before the licence web page opens.
     */
    private fun trackLicenceInfoClick() {
        trackingPlan.trackEvent(
            mapOf(
                TrackingPlan.Event.Level2 to 6,
                TrackingPlan.Event.Chapter to "offres",
                TrackingPlan.Event.Label to "tout_savoir_sur_les_licences",
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
            )
        )
    }

    /**
     * The subchapter label tells pre-registration apart from registration; onValidateClick sends
     * it just before submitting.
     */
    private fun trackConfirmClick(isPreInscription: Boolean) {
        val label = if (isPreInscription) "formulaire_preinsicription" else "formulaire_inscription"
        trackingPlan.trackEvent(
            mapOf(
                TrackingPlan.Event.Level2 to 6,
                TrackingPlan.Event.Chapter to "offres",
                TrackingPlan.Event.SubChapter to label,
                TrackingPlan.Event.Label to "confirmer",
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
            )
        )
    }

    /**
     * A member counts only if one of its licenses has a code other than "NO_LICENSE"; two members
     * holding only NO_LICENSE hide the summary. The as? cast yields null when displayLicences
     * never set a LicenseAdapter; the list then stays unchanged while the summary views are still
     * shown.
     */
    override fun showMembers(members: List<DocumentUploadContract.LicenseMember>) {
        Timber.d("displayLicenseMembers=> $members")
        val hasLicenses = members.any { member ->
            member.licenses.any { it.code != "NO_LICENSE" }
        }
        if (hasLicenses) {
            (binding.summaryList.adapter as? LicenseAdapter)?.setMembers(members)
            binding.summaryText.showView()
            binding.summaryGroup.showView()
        } else {
            binding.summaryText.hideView()
            binding.summaryGroup.hideView()
        }
    }

    /**
     * Only a non-empty list has any effect: it sets and shows the summary label and hides
     * footerGroup.
     */
    override fun showLicenses(members: List<String>) {
        if (members.isNotEmpty()) {
            when {
                members.size == 1 && members.first() == "me" -> {
                    binding.summaryLabel.text = getString(R.string.membership_text_add_license_me)
                }
                else -> {
                    binding.summaryLabel.text = getString(R.string.membership_text_add_license_me)
                }
            }
            binding.footerGroup.visibility = View.GONE
            binding.summaryLabel.showView()
        }
    }

    /**
     * The JustificatifAdapter exists only once displayJustificatifBloc has passed its checks;
     * before that, the cast yields null and the items are dropped.
     */
    override fun showJustificatifs(items: List<DocumentUploadContract.JustificatifMember>) {
        val adapter = binding.itemList.adapter as? JustificatifAdapter
        adapter?.setItems(items)
    }

    /**
     * An empty state opens the camera-or-gallery chooser directly instead of showing a
     * placeholder.
     */
    override fun showEmptyState() {
        showImageChooserDialog()
    }

    /**
     * Each call builds a fresh adapter, with pos used as the maximum quantity per member and each
     * change sent back as presenter.onResourceUploaded(id, count). An empty list keeps whatever
     * adapter was there before.
     */
    override fun showItemAt(items: List<DocumentUploadContract.QuantityForMember>, pos: Int) {
        if (items.isNotEmpty()) {
            binding.attachmentList.adapter = QuantitySelectionAdapter(
                quantityForMembers = items,
                onQuantityUpdated = { id, count -> presenter.onResourceUploaded(id, count) },
                maxQuantity = pos,
                showMemberInfo = fromMembers
            )
        }
    }

    override fun showUploadedDocuments(
        certificates: List<DocumentUploadContract.MedicalCertificateMember>,
        needsValidation: Boolean,
        requiresFill: Boolean
    ) {
        Timber.d("displayMedicalForm $certificates")
        // The footer shows only when there is at least one certificate and no form still needs
        // filling; only then does needsValidation decide the caption. The adapter is updated in
        // every case.
        if (certificates.isNotEmpty() && !requiresFill) {
            binding.footerGroup.visibility = View.VISIBLE
            setMedicalFormDescriptionVisible(needsValidation)
        } else {
            setMedicalFormDescriptionVisible(false)
            binding.footerGroup.visibility = View.GONE
        }
        (binding.optionList.adapter as? MedicalCertificateAdapter)?.setMembers(certificates)
    }

    /**
     * Total is basePrice plus the tarif price times quantity; for example, basePrice 30.0, prix
     * 12.5 and quantity 2 give 55.0, shown with two decimals. With no tarif the item price counts
     * as 0.
     */
    override fun showProgress(basePrice: Double, quantity: Int) {
        val itemPrice = tarif?.prix ?: 0.0
        val total = basePrice + itemPrice * quantity
        binding.subtitleText.text = getString(
            R.string.membership_begin_sub_title_second_subscription,
            total.formatAmountTwoDecimals()
        )
    }

    override fun setUploadEnabled(enabled: Boolean) {
        binding.submitButton.isEnabled = enabled
    }

    /**
     * Opens the cart and finishes this screen, so Back from the cart does not return here.
     */
    override fun navigateBack() {
        val intent = Intent(this, CartActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        binding.progressBar.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * Forwards the fill-form fragment's answer to the presenter, which decides what follows.
     */
    override fun onFormValidated(success: Boolean) {
        presenter.onMedicalFormAnswered(success)
    }

    override fun showAlert(idCrm: String) {
        // Needs offerCell; the !! throws if the activity was launched without the offer extra. The
        // offer's adhesion year goes to the form.
        showMedicalFillFormFragment(idCrm, offerCell!!.anneeAdhesion)
    }

    override fun hideLoading() {
        showSnackbar("Echec lors de l'ajout au panier")
    }

    private fun takePhotoWithPermissionCheck() {
        Timber.d("upload : takePhotoWithPermissionCheck")
        // Any state other than PERMISSION_DENIED counts as granted. The camera path needs both the
        // read-images and camera permissions; if either is missing, both are requested under
        // RC_CAMERA_PERMISSION and the flow resumes in onRequestPermissionsResult.
        val hasGallery = ContextCompat.checkSelfPermission(
            this, getReadImagesPermission()
        ) != PackageManager.PERMISSION_DENIED
        val hasCamera = ContextCompat.checkSelfPermission(
            this, Manifest.permission.CAMERA
        ) != PackageManager.PERMISSION_DENIED
        if (hasGallery && hasCamera) {
            Timber.d("upload : takePhotoWithPermissionCheck yes")
            takePhoto()
        } else {
            Timber.d("upload : takePhotoWithPermissionCheck no")
            ActivityCompat.requestPermissions(
                this,
                arrayOf(getReadImagesPermission(), Manifest.permission.CAMERA),
                RC_CAMERA_PERMISSION
            )
        }
    }

    private fun takePhoto() {
        Timber.d("upload : takePhoto")
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If the image file cannot be created, the error is logged and no capture is launched, so
        // the user sees nothing happen.
        val file = try {
            createImageFile()
        } catch (ex: IOException) {
            Timber.e(ex, "issue creating file")
            null
        }
        file?.let { photoFile ->
            val uri = FileProvider.getUriForFile(
                this,
                "${applicationContext?.packageName}.fileprovider",
                photoFile
            )
            photoUri = uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            photoCaptureLauncher.launch(intent)
        }
    }

    private fun selectPhotoWithPermissionCheck() {
        Timber.d("selectPhotoWithPermissionCheck")
        // The gallery path needs only the read-images permission; if it is missing, it is
        // requested under RC_GALLERY_PERMISSION.
        val hasPermission = ContextCompat.checkSelfPermission(
            this, getReadImagesPermission()
        ) != PackageManager.PERMISSION_DENIED
        if (hasPermission) {
            selectPhoto()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(getReadImagesPermission()),
                RC_GALLERY_PERMISSION
            )
        }
    }

    private fun selectPhoto() {
        Timber.d("upload : selectPhoto")
        // ACTION_PICK limited to image MIME types; the result comes back in onGalleryResult.
        val intent = Intent(Intent.ACTION_PICK).apply {
            type = "image/*"
        }
        photoPickLauncher.launch(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The granted list is built only for the log line; the branches below read grantResults
        // directly.
        val booleans = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
        Timber.d("onRequestPermissionsResult $requestCode $booleans")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            RC_GALLERY_PERMISSION -> {
                // For the gallery, any granted entry is enough. An empty result, as when the
                // request is interrupted, does nothing.
                val granted = grantResults.isNotEmpty() &&
                    grantResults.any { it == PackageManager.PERMISSION_GRANTED }
                if (granted) selectPhoto()
            }
            RC_CAMERA_PERMISSION -> {
                // Only the CAMERA grant is checked here, located by its index in permissions. If
                // CAMERA is absent, indexOf gives -1 and getOrNull gives null, so nothing runs.
                // With permissions [read, CAMERA] and grants [DENIED, GRANTED], takePhoto still
                // runs.
                val cameraIndex = permissions.indexOf(Manifest.permission.CAMERA)
                val granted = grantResults.getOrNull(cameraIndex) == PackageManager.PERMISSION_GRANTED
                if (granted) takePhoto()
            }
        }
    }

    private fun showImageChooserDialog() {
        // FromCamera goes through the camera check; every other photo type goes to the gallery
        // check.
        val dialog = DialogImageChooser(this) { photoType ->
            if (photoType == DialogImageChooser.PhotoType.FromCamera) {
                takePhotoWithPermissionCheck()
            } else {
                selectPhotoWithPermissionCheck()
            }
        }
        dialog.show(supportFragmentManager, null)
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> =
        fragmentInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDocumentUploadBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Any extra may be absent, leaving its field null; later steps mostly fall back to
        // defaults, but onValidateClick and showAlert require the offer, tarif and club code.
        offerCell = intent?.getParcelableExtra(EXTRA_KEY)
        tarif = intent?.getParcelableExtra(TARIF_EXTRA_KEY)
        fromMembers = intent?.getBooleanExtra(FROM_MEMBERS_EXTRA_KEY, false) ?: false
        beneficiaires = intent?.getParcelableArrayListExtra(BENEFICIAIRES_EXTRA_KEY)
        clubCode = intent?.getStringExtra(CLUB_ID_EXTRA_KEY)
        // The extras must be read before setupViews, because every setup step reads tarif,
        // offerCell and beneficiaires.
        setupViews()
        trackScreen(tarif?.validationParLeClub.orFalse())
        // Runs after all views and adapters exist and passes the offer's adhesion year, or null
        // without an offer.
        presenter.onItemRemoved(offerCell?.anneeAdhesion)
    }

    private fun setupViews() {
        // Missing offer or tarif values appear as the text "null" in the status line.
        binding.statusText.text = "${offerCell?.title} - ${tarif?.nom}"
        setupClickListeners()
        updateToolbarTitle()
        updateMembershipLabel()
        displayJustificatifBloc()
        setupMedicalCertificateAdapter()
        displayLicences()
        // The presenter is called only after the justificatif, medical and license adapters are in
        // place, because the show* callbacks cast the current adapters and skip the update when
        // one is missing.
        loadPresenterData()
        requestAnimationPriceCalculation()
    }

    private fun setupClickListeners() {
        binding.toolbar.setNavigationOnClickListener { onBackClick(it) }
        binding.submitButton.setOnClickListener { onValidateClick(it) }
        binding.hintText.setOnClickListener { onLicenceInfoClick(it) }
        binding.titleText.setOnClickListener { toggleMessageVisibility(it) }
        binding.iconView.setOnClickListener { toggleMessageVisibility(it) }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onValidateClick(view: View) {
        // Needs tarif, offerCell and clubCode; each !! throws if that extra was missing. The free
        // text typed in inputField is sent with the offer.
        trackConfirmClick(tarif!!.validationParLeClub.orFalse())
        presenter.onOfferSelected(offerCell!!, tarif!!, clubCode!!, binding.inputField.text.toString())
    }

    private fun onLicenceInfoClick(view: View) {
        trackLicenceInfoClick()
        openLicenceInfoWebview()
    }

    private fun openLicenceInfoWebview() {
        val url = getString(R.string.membership_select_license_url)
        val title = getString(R.string.membership_link_more_information_on_licenses)
        startActivity(WebviewActivity.createIntent(this, url, title))
    }

    private fun setupMedicalCertificateAdapter() {
        // Removal, reset and form-opening taps go to the presenter, while adapter errors appear as
        // a snackbar.
        binding.optionList.adapter = MedicalCertificateAdapter(
            uploadListener = { presenter.onMedicalCertificateRemoved(it) },
            resetListener = { presenter.onMedicalCertificateReset(it) },
            medicalFormListener = { member -> presenter.onMedicalCertificateClicked(member) },
            errorMessageListener = { showSnackbar(it) }
        )
    }

    private fun loadPresenterData() {
        presenter.onContinueClicked()
    }

    private fun requestAnimationPriceCalculation() {
        val cell = offerCell
        // Applies only to Animation offers whose price, truncated to an integer, is above 0; prix
        // 9.99 becomes 9 and proceeds, while prix 0.5 becomes 0 and is skipped. Without tarif
        // values, the start quantity defaults to 1 and the maximum to 15.
        if (cell?.type is OfferType.Animation) {
            val price = tarif?.prix?.toInt().orZeroInt()
            if (price > 0) {
                val start = tarif?.quantity ?: 1
                val count = tarif?.quantiteMaxParPersonne ?: 15
                presenter.onUploadResult(start, count, beneficiaires ?: emptyList())
            }
        }
    }

    private fun displayJustificatifBloc() {
        val tarifValue = tarif ?: return
        // The block appears only when the tarif both needs club validation and asks for a
        // justificatif; in any other case the attachment views keep their layout visibility.
        if (tarifValue.validationParLeClub != true || !tarifValue.justificatif) {
            return
        }
        binding.attachmentGroup.showView()
        // The counter text changes only for more than one beneficiary; with one or none, the
        // layout's text stays.
        if (beneficiaires.orEmpty().size > 1) {
            binding.counterText.text = getString(R.string.membership_begin_second_subscription)
        }
        val infoText = tarifValue.justificatifDescription
        if (!infoText.isNullOrBlank()) {
            var builder = SpannableStringBuilder()
            // The request sentence is followed by the description in bold, then a reminder line.
            builder = builder.append("Le club demande le justificatif suivant : ")
            builder = builder.append(
                tarifValue.justificatifDescription,
                StyleSpan(Typeface.BOLD),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder = builder.append("\nAssurez-vous qu'il soit lisible.")
            binding.attachmentLabel.text = builder
            binding.attachmentLabel.showView()
        } else {
            binding.attachmentLabel.hideView()
        }
        // The adapter is created before presenter.onLicensesLoaded, so the presenter's
        // showJustificatifs callback finds it.
        binding.itemList.adapter = JustificatifAdapter(
            uploadListener = { presenter.onJustificatifRemoved(it) },
            resetListener = { presenter.onJustificatifReset(it) },
            errorMessageListener = { showSnackbar(it) }
        )
        binding.attachmentLayout.showView()
        // The description is shown again here only when it is not blank, so the blank-label branch
        // above keeps it hidden.
        if (!infoText.isNullOrBlank()) binding.attachmentLabel.showView()
        binding.itemList.showView()
        presenter.onLicensesLoaded(beneficiaires ?: emptyList())
    }

    private fun displayLicences() {
        val tarifValue = tarif ?: return
        // Keeps the proposed licenses whose idCrm matches a beneficiary. With beneficiaries A and
        // B and licenses proposed for B and C, only B's remain.
        val memberIds = beneficiaires.orEmpty().map { it.idCrm }.toMutableList()
        offerCell?.proposedLicenses?.forEach { Timber.d("*/// $it") }
        val ids = offerCell?.proposedLicenses?.filter { it.idCrm in memberIds }.orEmpty()
        // With no match, no LicenseAdapter is set and the summary group is left as it was, so
        // showMembers can later fill nothing.
        if (ids.isNotEmpty()) {
            Timber.d("availableLicenses $ids")
            binding.summaryGroup.showView()
            binding.summaryValue.text = resources.getQuantityText(
                R.plurals.mumberships_member_count,
                beneficiaires.orEmpty().size
            )
            if (offerCell?.licenceObligatoire.orFalse()) {
                binding.summaryText.text = getString(R.string.membership_text_add_license)
            } else {
                binding.summaryText.text = getString(R.string.membership_other_license_message)
            }
            binding.summaryList.adapter = LicenseAdapter(
                licenseSelectedListener = { license, memberIdCrm ->
                    presenter.onLicenseSelected(license, memberIdCrm)
                },
                preselect = offerCell?.licenceObligatoire.orFalse()
            )
            val hintText = getString(R.string.membership_link_more_information_on_licenses)
            val span = SpannableString(hintText)
            span.setSpan(UnderlineSpan(), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.hintText.text = span
        }
        // The button shows under club validation or when a license is optional, so a mandatory
        // license without validation hides infoGroup. showToast later recomputes this from its own
        // message.
        val hasButton = tarifValue.validationParLeClub.orFalse() || !offerCell?.licenceObligatoire.orFalse()
        setCommentBlock(hasButton)
        // The presenter is told even when no license matched, receiving an empty list.
        presenter.onSubmit(ids, offerCell?.licenceObligatoire.orFalse(), beneficiaires ?: emptyList())
    }

    private fun toggleMessageVisibility(view: View) {
        // Any visibility other than GONE counts as open, so the next tap hides the input and flips
        // the chevron back down.
        if (binding.messageInput.visibility == View.GONE) {
            binding.messageInput.showView()
            binding.iconView.setImageResource(R.drawable.ic_chevron_up)
        } else {
            binding.messageInput.hideView()
            binding.iconView.setImageResource(R.drawable.ic_chevron_down_cart)
        }
    }

    private fun showMedicalFillFormFragment(eventId: String, millesimeValue: Int) {
        Timber.d("displayMedicalFillFormFragment millesime = $millesimeValue")
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // The transaction is put on the back stack before show commits it, so Back dismisses the
        // form and returns here.
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.setCustomAnimations(
            R.anim.anim_slide_in_from_right,
            R.anim.anim_slide_out_to_left
        )
        val fragment = MedicalFillFormFragment.newInstance(eventId, millesimeValue, false)
        fragment.show(fragmentTransaction, "dialog")
    }

    private fun updateMembershipLabel() {
        // The subtitle follows the same validation flag as the toolbar title and tracking labels.
        val isPreInscription = tarif?.validationParLeClub.orFalse()
        binding.descriptionText.text = getString(
            if (isPreInscription) R.string.membership_text_sub_title_pre_cart
            else R.string.membership_text_sub_title
        )
    }

    private fun updateToolbarTitle() {
        Timber.i("beneficiaires : $beneficiaires")
        // Both branches use the plural text only when the list is non-empty and its size is not 1;
        // null, empty or a single beneficiary gives the "me" text. For example, three
        // beneficiaries under club validation give the preregister title.
        val title = when {
            tarif?.validationParLeClub == true -> {
                val beneficiaireCount = beneficiaires.orEmpty().size
                when {
                    !beneficiaires.isNullOrEmpty() && beneficiaireCount != 1 -> {
                        getString(R.string.membership_text_preregister)
                    }
                    else -> getString(R.string.membership_text_preregister_me)
                }
            }
            else -> {
                val beneficiaireCount = beneficiaires.orEmpty().size
                when {
                    !beneficiaires.isNullOrEmpty() && beneficiaireCount != 1 -> {
                        getString(R.string.membership_text_add_second_subscription)
                    }
                    else -> getString(R.string.membership_text_add_me)
                }
            }
        }
        binding.toolbar.title = title
    }

    private fun showSnackbar(message: String) {
        // The long snackbar gets white text, found by the Material snackbar_text id, on the
        // daynight black background.
        val snackbar = Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
        val sbView = snackbar.view
        val textView = sbView.findViewById<TextView>(R.id.snackbar_text)
        textView.setTextColor(Color.parseColor("#ffffff"))
        snackbar.view.setBackgroundColor(
            ContextCompat.getColor(snackbar.context, R.color.daynight_black_400)
        )
        snackbar.show()
    }
}
