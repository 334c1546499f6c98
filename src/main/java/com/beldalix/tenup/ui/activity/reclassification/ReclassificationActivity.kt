/*
 * Collects a reclassification request through a form whose fields change with the chosen request
 * type, and hands loading, uploads and submission to the injected presenter. onCreate wires the
 * views and calls presenter.loadUser. The presenter answers through the View overrides: setIdCrm
 * stores the id, showCurrentClassement shows the current ratings and asks for the types, and
 * showTypeOptions stores them. The type picked in ReclassificationTypeActivity drives
 * updateFormForType and a load of proposed ratings. Every typed change, dialog pick and upload
 * result calls verifyForm, which both enables the submit button and rebuilds the formBody that
 * submit sends. Document uploads go through a chooser dialog, permission checks and
 * activity-result launchers to presenter.onDocumentPicked, and return through showUploadResult,
 * where the secondUpload flag picks the slot.
 */
package com.beldalix.tenup.ui.activity.reclassification

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.beldalix.base.BaseAppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.domain.Assimilation
import com.beldalix.domain.ClassementEtranger
import com.beldalix.domain.FormValidationBody
import com.beldalix.domain.JoueurBlesse
import com.beldalix.domain.model.ForeignRatingItem
import com.beldalix.domain.model.PreposedRatingItem
import com.beldalix.domain.model.UserClassement
import com.beldalix.tenup.R
import com.beldalix.tenup.databinding.ActivityReclassificationBinding
import com.beldalix.tenup.ui.activity.user.addTextChangedCallback
import com.beldalix.tenup.ui.fragment.club.offers.uploads.DocumentUploadContract
import com.beldalix.tenup.ui.utils.showMessageDialog
import com.beldalix.utils.emptyToNull
import com.beldalix.utils.formatIntAmount
import com.beldalix.utils.getReadImagesPermission
import com.beldalix.utils.orZeroInt
import com.beldalix.utils.photos.DialogImageChooser
import com.beldalix.utils.photos.createImageFile
import com.beldalix.utils.toJsonString
import com.beldalix.showView
import com.beldalix.hideView
import com.google.android.material.snackbar.Snackbar
import com.ua.evdatix.image.tracking.TrackingPlan
import java.io.File
import java.io.IOException
import javax.inject.Inject
import timber.log.Timber

/**
 * The View side of ReclassificationActivityContract. The companion-object helpers below take this
 * activity as a parameter and read and write its private state directly.
 */
class ReclassificationActivity : BaseAppCompatActivity(), ReclassificationActivityContract.View, Injectable {

    /**
     * Receives every load, upload and submit request. Its answers come back through the View
     * overrides in this class.
     */
    @Inject
    lateinit var presenter: ReclassificationActivityContract.Presenter

    @Inject
    lateinit var trackingPlan: TrackingPlan

    /**
     * Selects which upload slot the next showUploadResult updates: false is deleteAction and
     * documentRef, true is playerNotification and secondDocumentRef. It is reset to false once a
     * second-slot result arrives.
     */
    private var secondUpload: Boolean = false
    /**
     * Tennis rating label from showCurrentClassement. showPreposedRatingDialog leaves this label
     * out of its list.
     */
    private var maxClassement: String? = null
    /**
     * Tracks the first slot only. It is true only when the last first-slot result was
     * UploadState.Completed. verifyForm requires it while deleteAction is visible.
     */
    private var uploadCompleted = false
    /**
     * URI of the file handed to the camera. onPhotoTakenResult reads it back from here rather than
     * from the result intent.
     */
    private var photoUri: Uri? = null

    /**
     * Reference returned for the first-slot upload. It becomes idJustificatif of the first foreign
     * ranking, or of JoueurBlesse for REPRISE_BLESSURE.
     */
    private var documentRef: String? = null
    /**
     * Reference for the second-slot upload. It is used only in classementEtranger2.
     */
    private var secondDocumentRef: String? = null

    /**
     * Requested classification chosen in showPreposedRatingDialog. It feeds idClassementDemande
     * and the confirmation message in showRequestSent.
     */
    private var selectedPreposedRating: PreposedRatingItem? = null
    /**
     * First foreign rating. Its justificatif decides whether the first slot asks for a URL or a
     * file.
     */
    private var selectedForeignRating: ForeignRatingItem? = null
    /**
     * Optional second foreign rating. While it is null, verifyForm sends no classementEtranger2.
     */
    private var selectedSecondForeignRating: ForeignRatingItem? = null

    /**
     * Stays an empty string until setIdCrm runs. It is passed to loadTypes, loadProposedRatings
     * and onDocumentPicked, and goes into every form body.
     */
    private var idCrm = ""
    /**
     * Rebuilt by each verifyForm call for the four known types. onSubmitClick sends whatever was
     * built last.
     */
    private var formBody = FormValidationBody()

    /**
     * Type chosen in the motif dialog. Only the OTHER form uses it as typeReclassification, in
     * place of selectedTypeOption.id.
     */
    private var selectedTypeId: String? = null

    /**
     * Null until showTypeOptions runs. It feeds both the type picker activity and the OTHER
     * sub-type dialog, and selections are looked up in it.
     */
    private var typeOptions: List<ReclassificationActivityContract.TypeOptions>? = null
    /**
     * The option whose id matches the picker result, or null when no id matches. Its id selects
     * the branch in updateFormForType and verifyForm.
     */
    private var selectedTypeOption: ReclassificationActivityContract.TypeOptions? = null
    lateinit var binding: ActivityReclassificationBinding

    /**
     * All three launchers are registered as property initializers, during construction, because
     * the result API requires registration before the activity is started.
     */
    private val takePhotoLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onPhotoTakenResult(this, result)
    }

    private val selectPhotoLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onPickedImageResult(this, result)
    }

    /**
     * Receives the id chosen in ReclassificationTypeActivity, which onTypeContainerClick launches.
     */
    private var typePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onTypePickerResult(this, result)
    }

    /**
     * Wires listeners and starts the load chain. The form stays empty until the presenter's
     * callbacks arrive.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityReclassificationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.reclassificationToolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // frameLayout2 starts selected and cornerSign unselected. onTypeCardClick and
        // selectRequestTypeI act only when the clicked view is already selected.
        binding.cornerSign.isSelected = false
        binding.frameLayout2.isSelected = true
        binding.frameLayout2.setOnClickListener { view ->
            onTypeCardClick(this, view)
        }

        binding.cornerSign.setOnClickListener { view ->
            selectRequestTypeI(this, view)
        }

        // Default look of the first upload tile. updateFormForType and updateFirstUploadVisibility
        // set it again for each type.
        binding.deleteAction.setImageResource(R.drawable.ic_icon_module)
        binding.deleteAction.setSubTitleText(R.string.upload_invite_reclassif_desc)
        // The presenter's answers arrive later through setIdCrm and showCurrentClassement, which
        // in turn requests the types.
        presenter.loadUser()

        binding.fourthDivider.setOnClickListener { view ->
            onTypeContainerClick(this, view)
        }

        // The chooser only shows a dialog fragment, so the flag is already false here before any
        // picked image can come back.
        binding.deleteAction.setClickListener {
            openImageChooser(this)
            setSecondUpload(this, false)
        }

        // Marks the next upload result for the second slot before the chooser opens.
        binding.playerNotification.setClickListener {
            setSecondUpload(this, true)
            openImageChooser(this)
        }

        // Typing in these four fields re-runs verifyForm, so the submit button and formBody follow
        // their text.
        binding.hiddenDialog.addTextChangedCallback { onFormInputChanged(this) }
        binding.input.addTextChangedCallback { onFormInputChanged(this) }
        binding.holderedittext2.addTextChangedCallback { onFormInputChanged(this) }
        binding.holderedittext.addTextChangedCallback { onFormInputChanged(this) }

        val button = binding.button2
        // Submit sends the formBody from the latest verifyForm call. The button is enabled only
        // when that call's checks passed.
        button.setOnClickListener { view ->
            onSubmitClick(this, view)
        }

    }

    /**
     * Binds both foreign-rating fields to dialogs over the same list, replacing any earlier
     * listener each time a list arrives.
     */
    override fun showForeignRatings(foreignRatings: List<ForeignRatingItem>?, isEmpty: Boolean) {
        binding.textView2.setOnClickListener { view ->
            showFirstForeignRatingDialog(
                foreignRatings,
                this,
                view
            )
        }
        binding.textView3.setOnClickListener { view ->
            showSecondForeignRatingDialog(
                foreignRatings,
                this,
                view
            )
        }
    }

    /**
     * Shows a URL field or an upload tile for the first foreign rating, based on its justificatif.
     * verifyForm reads these visibilities to decide which proof it requires.
     */
    private fun updateFirstUploadVisibility() {
        when (selectedForeignRating?.justificatif) {
            "URL" -> {
                // show text input
                binding.hiddenDialog.setText(null)
                // With semiSecondSign visible and deleteAction hidden, verifyForm requires text in
                // hiddenDialog instead of a completed upload.
                showView(binding.semiSecondSign)
                hideView(binding.deleteAction)
            }
            "Fichier" -> {
                binding.deleteAction.setTitleText(R.string.upload_invite_reclassif_title)
                binding.deleteAction.setImageResource(R.drawable.ic_icon_module)
                binding.deleteAction.setSubTitleText(R.string.upload_invite_reclassif_desc)

                // show upload
                binding.hiddenDialog.setText(null)
                // With deleteAction visible, verifyForm requires uploadCompleted. Clearing
                // hiddenDialog above keeps an earlier URL out of formBody.
                showView(binding.deleteAction)
                hideView(binding.semiSecondSign)

            }
            else -> {
                // Any other justificatif, or no rating, hides both, and verifyForm then requires
                // neither a URL nor an upload.
                hideView(binding.deleteAction)
                hideView(binding.semiSecondSign)
            }
        }
    }

    /**
     * Only stores the id. Later calls such as loadTypes read this field, so it must be set before
     * them.
     */
    override fun setIdCrm(idCrm: String) {
        Timber.d("set idcrm = $idCrm")
        this.idCrm = idCrm
    }


    /**
     * Same scheme as the first slot for the second foreign rating. verifyForm does not check these
     * views, and their values only feed classementEtranger2.
     */
    private fun updateSecondUploadVisibility() {
        when (selectedSecondForeignRating?.justificatif) {
            "URL" -> {
                // show text input
                binding.first_player_doubles.setText(null)
                showView(binding.tertiarySign)
                hideView(binding.playerNotification)
            }
            "Fichier" -> {
                binding.playerNotification.setTitleText(R.string.upload_invite_reclassif_title)
                binding.playerNotification.setImageResource(R.drawable.ic_icon_module)
                binding.playerNotification.setSubTitleText(R.string.upload_invite_reclassif_desc)
                // show upload
                binding.first_player_doubles.setText(null)
                showView(binding.playerNotification)
                hideView(binding.tertiarySign)

            }
            else -> {
                hideView(binding.playerNotification)
                hideView(binding.tertiarySign)

            }
        }
    }

    /**
     * Routes an upload result to one of the two tiles using secondUpload, stores the returned ref,
     * and re-runs verifyForm.
     */
    override fun showUploadResult(result: DocumentUploadContract.UploadState?, ref: String?) {
        if (secondUpload) {
            // Cleared here so the next result without a new flag goes to the first slot.
            secondUpload = false

            if (result != null) {
                binding.playerNotification.setImageResource(result.iconResId)
            }

            result?.title?.let { binding.playerNotification.setTitleText(it) }
            result?.alertMessage?.let { binding.playerNotification.setSubTitleText(it) }
            secondDocumentRef = ref

        } else {
            // Any state other than Completed, including null, sets this false. A later failed
            // upload therefore blocks submission again.
            uploadCompleted = result is DocumentUploadContract.UploadState.Completed
            if (result != null) {
                binding.deleteAction.setImageResource(result.iconResId)
            }
            result?.title?.let { binding.deleteAction.setTitleText(it) }
            result?.alertMessage?.let { binding.deleteAction.setSubTitleText(it) }
            // Stored even when null, replacing any earlier reference.
            documentRef = ref
        }
        // Rebuilds formBody so it carries the new ref.
        verifyForm()
    }

    /**
     * Resets the form and shows the field set of the selected type. A null or unknown id leaves
     * the visibilities unchanged, and verifyForm then disables submit.
     */
    private fun updateFormForType() {
        binding.input3.setText(null)
        // The requested-classification picker does nothing until showProposedRatings binds it again
        // with a non-empty list.
        binding.line.setOnClickListener { view ->
            ignoreClick(view)
        }

        // Drops every typed value and selected rating, so nothing from the previous type reaches
        // formBody. Upload state such as uploadCompleted and documentRef is not touched.
        resetForm()

        when (selectedTypeOption?.id) {
            "REPRISE_COMPET" -> {
                // Resuming competition needs only the requested classification in input3. No
                // upload is shown.
                hideView(binding.tenthInputLayout)
                showView(binding.holderLayout)
                showView(binding.message)
                showView(binding.inputLayout3)
                binding.inputLayout3.hint = getString(R.string.upload_doc_pd)
                hideView(binding.head)
                hideView(binding.inputLayout)
                hideView(binding.passwordLayout)
                hideView(binding.ninthInputLayout)
                hideView(binding.textView4)
                hideView(binding.seventhDivider)
                hideView(binding.deleteAction)
                hideView(binding.semiSecondSign)
                hideView(binding.button)
                hideView(binding.panel)
            }
            "ASSIMILATION" -> {
                // The assimilation field set: a first foreign rating in ninthInput and input, and
                // an optional second one behind button and panel.
                hideView(binding.tenthInputLayout)
                showView(binding.holderLayout)
                showView(binding.inputLayout3)
                binding.inputLayout3.hint = getString(R.string.upload_doc_pd)
                hideView(binding.head)
                showView(binding.inputLayout)
                showView(binding.ninthInputLayout)
                showView(binding.textView4)
                showView(binding.seventhDivider)
                hideView(binding.deleteAction)
                hideView(binding.semiSecondSign)
                showView(binding.button)
                hideView(binding.panel)

                binding.ninthInput.setText(null)
                binding.eighthInput.setText(null)
                // button reveals panel for a second foreign rating, and icon closes it again and
                // clears that rating.
                binding.button.setOnClickListener { view ->
                    onAddMoreDetailsClick(
                        this,
                        view
                    )
                }
                binding.icon.setOnClickListener { view ->
                    onRemoveMoreDetailsClick(
                        this,
                        view
                    )
                }

                // The foreign ratings are loaded whenever ASSIMILATION is chosen.
                presenter.loadForeignRatings()
            }
            "REPRISE_BLESSURE" -> {
                // The injury field set is built around the first upload tile. Because deleteAction
                // is visible here, verifyForm requires uploadCompleted.
                hideView(binding.tenthInputLayout)
                showView(binding.holderLayout)
                showView(binding.message)
                hideView(binding.inputLayout3)
                hideView(binding.head)
                hideView(binding.inputLayout)
                hideView(binding.passwordLayout)
                hideView(binding.ninthInputLayout)
                hideView(binding.textView4)
                hideView(binding.seventhDivider)
                // Uses its own tile title instead of the reclassification upload title.
                binding.deleteAction.setTitleText(R.string.upload_invite_doc)
                binding.deleteAction.setImageResource(R.drawable.ic_icon_module)
                binding.deleteAction.setSubTitleText(R.string.upload_invite_reclassif_desc)
                showView(binding.deleteAction)
                hideView(binding.button)
                hideView(binding.panel)
                hideView(binding.semiSecondSign)
            }
            "OTHER" -> {
                // OTHER also shows tenthInputLayout. verifyForm requires holderedittext3, the
                // sub-type chosen in showTypeOptionsDialog.
                showView(binding.tenthInputLayout)
                showView(binding.holderLayout)
                showView(binding.message)
                showView(binding.inputLayout3)
                binding.inputLayout3.hint = getString(R.string.upload_doc_pd)
                // For OTHER, the requested classification is filled only through the picker bound
                // by showProposedRatings.
                binding.inputLayout3.isEnabled = false
                hideView(binding.head)
                hideView(binding.inputLayout)
                hideView(binding.passwordLayout)
                hideView(binding.ninthInputLayout)
                hideView(binding.textView4)
                hideView(binding.seventhDivider)
                hideView(binding.deleteAction)
                hideView(binding.semiSecondSign)
                hideView(binding.button)
                hideView(binding.panel)

            }
        }

        // Runs after the reset, so the button reflects the now empty form.
        verifyForm()
    }

    /**
     * Bound only once the options exist. This method sets no listener on secondSign before that.
     */
    private fun bindTypeOptionsClick() {
        binding.secondSign.setOnClickListener { view ->
            showTypeOptionsDialog(this, view)
        }
    }

    /**
     * Shows a final dialog built from the chosen classification's label (empty if none) and the
     * given email. Its button closes the activity.
     */
    override fun showRequestSent(email: String) {

        showMessageDialog(
            this,
            getString(R.string.reslassification_error_title),
            getString(R.string.reclassification_error_desc, selectedPreposedRating?.libelle ?: "", email),
            false,
            null,
            getString(R.string.btn_done),
            {
                finish()
            }
        )
    }

    /**
     * Only the toolbar home item is handled, and it acts as back. Any other item returns false
     * without calling super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = false
        val id = item.itemId
        when (id) {
            android.R.id.home -> {
                onBackPressed()
                handled = true
            }
        }
        return handled
    }

    /**
     * Clears all form fields and the three selected ratings. The type selection and upload
     * references are kept.
     */
    private fun resetForm() {
        this.binding.holderedittext3.setText(null)
        this.binding.holderedittext.setText(null)
        this.binding.input3.setText(null)
        this.binding.input.setText(null)
        this.binding.input2.setText(null)
        this.binding.holderedittext2.setText(null)
        this.binding.kSecondSign.setText(null)
        this.binding.ninthInput.setText(null)
        this.binding.eighthInput.setText(null)
        this.binding.hiddenDialog.setText(null)
        this.binding.first_player_doubles.setText(null)

        selectedSecondForeignRating = null
        selectedForeignRating = null
        selectedPreposedRating = null
    }

    /**
     * Stores the list before binding the click, so showTypeOptionsDialog reads the new list.
     */
    override fun showTypeOptions(list: List<ReclassificationActivityContract.TypeOptions>) {
        typeOptions = list
        bindTypeOptionsClick()
    }

    /**
     * Shows a long snackbar with white text on the app's blue_main background.
     */
    override fun showError(message: String) {
        val snackbar = Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)

        val snackbarText = snackbar.view
            .findViewById<View>(com.google.android.material.R.id.snackbar_text) as TextView
        snackbarText.setTextColor(Color.parseColor("#ffffff"))
        snackbar.view.setBackgroundColor(ContextCompat.getColor(snackbar.context, R.color.blue_main))
        snackbar.show()

    }

    /**
     * A null or empty list unbinds the requested-classification picker and clears input3. Since
     * every type except REPRISE_BLESSURE requires input3, submit then stays disabled.
     */
    override fun showProposedRatings(preposedRatings: List<PreposedRatingItem>?) {
        if (preposedRatings.isNullOrEmpty()) {
            binding.line.setOnClickListener(null)
            this.binding.input3.setText(null)
        } else {
            binding.line.setOnClickListener { view ->
                showPreposedRatingDialog(preposedRatings,
                    this,
                    view
                )
            }
        }

        // Re-checks the form, because input3 may have just been cleared.
        verifyForm()
    }


    /**
     * Validates the fields required by the selected type, rebuilds formBody from the current
     * values, and enables button2 only when the checks pass. With no known type, formBody keeps
     * its old value and the button is disabled.
     */
    private fun verifyForm() {
        Timber.d("verifyForm ${selectedTypeOption?.id}")
        var verify = false

        when (selectedTypeOption?.id) {
            "ASSIMILATION" -> {

                // && binds tighter than ||, so each proof clause reads "(filled and visible) or
                // not visible". For example, with a "Fichier" rating, deleteAction is visible and
                // semiSecondSign hidden, so the URL clause is true and the upload clause needs
                // uploadCompleted.
                verify = this.binding.ninthInput.text.toString().isNotEmpty() &&
                        this.binding.input3.text.toString().isNotEmpty() &&
                        this.binding.input.text.toString().isNotEmpty() &&
                        (this.binding.hiddenDialog.text.toString().isNotEmpty() && this.binding.semiSecondSign.visibility == View.VISIBLE || this.binding.semiSecondSign.visibility != View.VISIBLE) &&
                        (uploadCompleted && this.binding.deleteAction.visibility == View.VISIBLE || this.binding.deleteAction.visibility != View.VISIBLE)

                // Built only when a second foreign rating is selected. Otherwise
                // classementEtranger2 is null.
                val secondForeignRanking = if (selectedSecondForeignRating != null) {
                    ClassementEtranger(
                        classementEtranger = this.binding.input2.text.toString().emptyToNull(),
                        idJustificatif = this.secondDocumentRef,
                        idOrigineClassementEtranger = this.selectedSecondForeignRating?.id,
                        nomInstance = this.binding.kSecondSign.text.toString().emptyToNull(),
                        url = this.binding.first_player_doubles.text.toString().emptyToNull()
                    )
                } else {
                    null
                }


                // Always built for ASSIMILATION, even while fields are still empty. The button,
                // not the body, blocks an incomplete request.
                val foreignRanking = ClassementEtranger(
                    classementEtranger = this.binding.input.text.toString().emptyToNull(),
                    idJustificatif = this.documentRef,
                    idOrigineClassementEtranger = this.selectedForeignRating?.id,
                    nomInstance = this.binding.holderedittext2.text.toString().emptyToNull(),
                    url = this.binding.hiddenDialog.text.toString().emptyToNull()
                )

                val assimilation = Assimilation(
                    classementEtranger = foreignRanking,
                    classementEtranger2 = secondForeignRanking,
                )

                // Only ASSIMILATION sends an assimilation block, and only REPRISE_BLESSURE sends
                // joueurBlesse.
                formBody = FormValidationBody(
                    assimilation = assimilation,
                    commentaire = this.binding.holderedittext.text.toString().emptyToNull(),
                    idClassementDemande = this.selectedPreposedRating?.id,
                    idCrm = this.idCrm,
                    joueurBlesse = null,
                    typeReclassement = this.selectedTypeOption?.id
                )
            }
            "REPRISE_COMPET" -> {

                // Only the requested classification is required.
                verify = this.binding.input3.text.toString().isNotEmpty()

                formBody = FormValidationBody(
                    assimilation = null,
                    commentaire = this.binding.holderedittext.text.toString().emptyToNull(),
                    idClassementDemande = this.selectedPreposedRating?.id,
                    idCrm = this.idCrm,
                    joueurBlesse = null,
                    typeReclassement = this.selectedTypeOption?.id
                )
            }
            "REPRISE_BLESSURE" -> {
                // Passes whenever deleteAction is hidden, or when it is visible and the first-slot
                // upload completed.
                verify = (uploadCompleted && this.binding.deleteAction.visibility == View.VISIBLE || this.binding.deleteAction.visibility != View.VISIBLE)

                formBody = FormValidationBody(
                    assimilation = null,
                    commentaire = this.binding.holderedittext.text.toString().emptyToNull(),
                    idClassementDemande = this.selectedPreposedRating?.id,
                    idCrm = this.idCrm,
                    joueurBlesse = JoueurBlesse(
                        idJustificatif = this.documentRef
                    ),
                    typeReclassement = this.selectedTypeOption?.id
                )
            }
            "OTHER" -> {
                // Needs both the requested classification and the OTHER sub-type label.
                verify = this.binding.input3.text.toString().isNotEmpty() && this.binding.holderedittext3.text.toString().isNotEmpty()

                // typeReclassement comes from the sub-type chosen in showTypeOptionsDialog, not
                // from "OTHER".
                formBody = FormValidationBody(
                    assimilation = null,
                    commentaire = this.binding.holderedittext.text.toString().emptyToNull(),
                    idClassementDemande = this.selectedPreposedRating?.id,
                    idCrm = this.idCrm,
                    joueurBlesse = null,
                    typeReclassement = this.selectedTypeId
                )
            }
        }

        Timber.d("verifyForm is done = $verify")
        // The only place that enables or disables submission.
        this.binding.button2.isEnabled = verify

    }

    /**
     * Launches the camera with output directed to a new file shared through FileProvider.
     */
    private fun takePhoto() {
        Timber.d("upload : takePhoto")
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        var photoFile: File? = null
        // If the file cannot be created, the error is logged and the camera is not launched.
        try {
            photoFile = createImageFile()
        } catch (e: IOException) {
            Timber.e(e, "issue creating file")
        }

        if (photoFile != null) {
            // The authority must match the FileProvider declared in the manifest under packageName
            // + ".fileprovider".
            val uri = FileProvider.getUriForFile(
                this, applicationContext?.packageName.toString() + ".fileprovider", photoFile
            )
            photoUri = uri
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            takePhotoLauncher.launch(takePictureIntent)
        }
    }

    /**
     * Opens the system image picker. onPickedImageResult receives the chosen URI.
     */
    private fun selectPhoto() {
        Timber.d("upload : selectPhoto")
        val pickPhoto = Intent(Intent.ACTION_PICK)
        pickPhoto.type = "image/*"
        selectPhotoLauncher.launch(pickPhoto)
    }

    /**
     * The camera opens only when both the image-read permission and CAMERA are granted. Otherwise
     * both are requested together, and this method does not launch the camera.
     */
    private fun takePhotoWithPermissionCheck() {
        Timber.d("upload : takePhotoWithPermissionCheck")
        val hasReadExternal = ContextCompat.checkSelfPermission(this, getReadImagesPermission()) != PackageManager.PERMISSION_DENIED
        val hasCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_DENIED
        if (hasReadExternal && hasCamera) {
            Timber.d("upload : takePhotoWithPermissionCheck yes")
            takePhoto()
        } else {
            Timber.d("upload : takePhotoWithPermissionCheck no")
            ActivityCompat.requestPermissions(
                this,
                arrayOf(getReadImagesPermission(), Manifest.permission.CAMERA),
                171
            )
        }
    }

    /**
     * Opens the picker only when the image-read permission is granted. Otherwise it requests that
     * permission, and this method does not open the picker.
     */
    private fun selectPhotoWithPermissionCheck() {
        Timber.d("selectPhotoWithPermissionCheck")
        val hasReadExternal = ContextCompat.checkSelfPermission(this, getReadImagesPermission()) != PackageManager.PERMISSION_DENIED
        if (hasReadExternal) {
            selectPhoto()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(getReadImagesPermission()),
                17
            )
        }
    }

    /**
     * FromCamera goes to the permission-checked camera path, and any other choice goes to the
     * photo picker.
     */
    private fun displayImageChooserDialog() {
        Timber.d("displayImageChooserDialog")
        val dialog = DialogImageChooser(this) { itemSelected ->
            if (itemSelected == DialogImageChooser.PhotoType.FromCamera) {
                openCamera(this)
            } else {
                openPhotoPicker(this)
            }
        }
        dialog.show(supportFragmentManager, null)
    }

    /**
     * GONE rather than INVISIBLE, so the bar takes no space when hidden.
     */
    override fun setLoading(show: Boolean) {
        binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Shows padel, tennis and beach levels, stores the tennis label as maxClassement, then
     * requests the types.
     */
    override fun showCurrentClassement(userClassement: UserClassement) {
        Timber.d("showClassement: $userClassement")
        val levelBeach = userClassement.beach?.dernierClassementBeatch?.rang?.formatIntAmount()
        val maxLevel =  userClassement.tennis?.classement?.libelle
        val levelPadel = userClassement.padel?.dernierClassementPadel?.rang?.formatIntAmount()

        // A level counts as empty when it is missing anywhere along its chain or formats to an
        // empty string.
        val beachEmpty = levelBeach.isNullOrEmpty()
        val padelEmpty = levelPadel.isNullOrEmpty()
        val tennisEmpty = maxLevel.isNullOrEmpty()
        Timber.d("showClassement ${tennisEmpty}/${padelEmpty}/${beachEmpty}")

        maxClassement = maxLevel

        // Only when all three are empty do all three lines show "NC". Otherwise each line shows
        // only if its own level exists. For example, with only a tennis label, only toolbarTitle
        // is visible.
        if (padelEmpty && tennisEmpty && beachEmpty) {
            Timber.d("showClassement is empty")

            showView(binding.title)
            binding.title.text = getString(R.string.no_service_program, "NC")
            showView(binding.toolbarTitle)
            binding.toolbarTitle.text = getString(R.string.no_service_license, "NC")
            showView(binding.textView5)
            binding.textView5.text = getString(R.string.service_classement, "NC")

        } else {
            if (padelEmpty) {
                hideView(binding.title)
            } else {
                showView(binding.title)
                binding.title.text = getString(R.string.no_service_program, levelPadel)
            }

            if (tennisEmpty) {
                hideView(binding.toolbarTitle)
            } else {
                showView(binding.toolbarTitle)
                binding.toolbarTitle.text = getString(R.string.no_service_license, maxLevel)
            }

            if (beachEmpty) {
                hideView(binding.textView5)
            } else {
                showView(binding.textView5)
                binding.textView5.text = getString(R.string.service_classement, levelBeach)
            }
        }

        // Uses the idCrm stored by setIdCrm, which is still an empty string if that has not run
        // yet.
        presenter.loadTypes(idCrm)
    }

    /**
     * Shows the main content, hides cornerSign so only frameLayout2 stays selected, and reloads
     * the types.
     */
    override fun showSuccess() {
        showView(binding.contentLayout)
        hideView(binding.displayName)
        binding.cornerSign.isSelected = false
        hideView(binding.cornerSign)

        binding.frameLayout2.isSelected = true
        presenter.loadTypes(idCrm)
    }

    /**
     * Helpers kept in the companion take the activity explicitly. Being nested in the class, they
     * can reach its private fields and methods.
     */
    companion object {
        /**
         * Lists the foreign ratings by libelle. A pick sets the first foreign rating, switches the
         * first proof slot, and toggles the instance-name field.
         */
        fun showFirstForeignRatingDialog(foreignRatings: List<ForeignRatingItem>?, activity: ReclassificationActivity, view: View) {
            val ratings = foreignRatings ?: listOf()
            val mList = mutableListOf<String>()
            ratings.forEach {
                mList.add(it.libelle)
            }

            val mBuilder = AlertDialog.Builder(activity).setItems(mList.toTypedArray()) { _, i ->
                val selectedForeignRanking = ratings.firstOrNull { it.libelle == mList[i] }
                // The rating is looked up by label, so with duplicate labels the first match wins.
                activity.selectedForeignRating = selectedForeignRanking
                activity.binding.ninthInput.setText(mList[i])
                activity.updateFirstUploadVisibility()

                // compute [instanceNameContainer]
                when (mList[i]) {
                    // Choosing the label equal to R.string.other reveals passwordLayout, which
                    // holds holderedittext2, the instance name of the first foreign ranking.
                    activity.getString(R.string.other) -> showView(activity.binding.passwordLayout)
                    else -> hideView(activity.binding.passwordLayout)
                }
                // Re-checks the form, since ninthInput and the proof slot have just changed.
                activity.verifyForm()

            }
            val mDialog: AlertDialog? = mBuilder.create()
            mDialog?.show()
        }

        /**
         * Same as the first dialog, but for the optional second rating: eighthInput, the second
         * proof slot and secondSignLayout.
         */
        fun showSecondForeignRatingDialog(foreignRatings: List<ForeignRatingItem>?, activity: ReclassificationActivity, view: View) {
            val ratings = foreignRatings ?: listOf()
            val mList = mutableListOf<String>()
            ratings.forEach {
                mList.add(it.libelle)
            }

            val mBuilder = AlertDialog.Builder(activity).setItems(mList.toTypedArray()) { _, i ->
                activity.binding.eighthInput.setText(mList[i])
                val selectedForeignRanking = ratings.firstOrNull { it.libelle == mList[i] }
                activity.selectedSecondForeignRating = selectedForeignRanking
                activity.updateSecondUploadVisibility()

                // compute [instanceNameContainer2]
                when (mList[i]) {
                    activity.getString(R.string.other) -> showView(activity.binding.secondSignLayout)
                    else -> hideView(activity.binding.secondSignLayout)
                }
                activity.verifyForm()

            }
            val mDialog: AlertDialog? = mBuilder.create()
            mDialog?.show()
        }

        /**
         * Bound by updateFormForType so that the requested-classification line ignores taps until
         * showProposedRatings binds the real picker.
         */
        fun ignoreClick(view: View) {
            // nothing
        }

        /**
         * Reveals the second foreign-rating panel in place of its add button.
         */
        fun onAddMoreDetailsClick(activity: ReclassificationActivity, view: View) {
            showView(activity.binding.panel)
            hideView(activity.binding.button)
        }

        /**
         * Hides the panel and drops the second rating, so verifyForm sends classementEtranger2 as
         * null. secondDocumentRef is left as it is.
         */
        fun onRemoveMoreDetailsClick(activity: ReclassificationActivity, view: View) {
            showView(activity.binding.button)
            hideView(activity.binding.panel)
            activity.selectedSecondForeignRating = null
            activity.binding.eighthInput.setText(null)
            activity.binding.first_player_doubles.setText(null)
            activity.verifyForm()
        }

        /**
         * Lists the OTHER sub-types, those with showInOther and a title, by their resolved title
         * strings. The picked one is stored as selectedTypeId, and its proposed ratings are
         * requested.
         */
        fun showTypeOptionsDialog(activity: ReclassificationActivity, view: View) {
            val options = activity.typeOptions
            val mOtherList = mutableListOf<String>()

            // Titles are string resource ids, so the labels depend on the current locale.
            options?.filter { it.showInOther && it.title != null }?.forEach {
                mOtherList.add(activity.getString(it.title!!))
            }

            val mBuilder = AlertDialog.Builder(activity).setItems(mOtherList.toTypedArray()) { _, i ->
                // save type [id]
                val selectedTypeId = options?.firstOrNull { it.title?.let { t -> activity.getString(t) } == mOtherList[i] }?.id ?: ""

                // This sub-type needs confirmation. Accepting stores it like any other sub-type,
                // and cancelling clears the sub-type and unbinds the proposed-rating picker.
                if (selectedTypeId == "DEMANDE_CLASSEMENT_PRESUME") {
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.alert_message_title))
                        .setMessage(R.string.alert_message_desc)
                        .setPositiveButton(R.string.alert_message_accept) { dialog, _ ->
                            // save type [title]
                            activity.binding.holderedittext3.setText(mOtherList[i])
                            activity.binding.holderedittext3.ellipsize = TextUtils.TruncateAt.END
                            activity.selectedTypeId = selectedTypeId
                            // The proposed ratings arrive later through showProposedRatings, which
                            // also re-runs verifyForm.
                            activity.presenter.loadProposedRatings(activity.idCrm, selectedTypeId)

                        }
                        .setNegativeButton(R.string.alert_message_cancel) { dialog, _ ->
                            // clear
                            activity.binding.holderedittext3.setText(null)
                            activity.selectedTypeId = null
                            // An empty list unbinds the picker and clears input3, so submit stays
                            // disabled.
                            activity.showProposedRatings(listOf())
                        }
                        .show()
                } else {
                    // save type [title]
                    activity.binding.holderedittext3.setText(mOtherList[i])
                    activity.binding.holderedittext3.ellipsize = TextUtils.TruncateAt.END
                    activity.selectedTypeId = selectedTypeId
                    activity.presenter.loadProposedRatings(activity.idCrm, selectedTypeId)

                }

            }
            val mDialog: AlertDialog? = mBuilder.create()
            mDialog?.show()

            // Runs as soon as the dialog is shown, before any choice. Later changes reach
            // verifyForm through showProposedRatings.
            activity.verifyForm()
        }

        /**
         * Acts only when frameLayout2 is already selected, and leaves it selected with cornerSign
         * unselected.
         */
        fun onTypeCardClick(activity: ReclassificationActivity, view: View) {
            if (view.isSelected) {
                activity.binding.cornerSign.isSelected = false
                activity.binding.frameLayout2.isSelected = true
            }
        }

        /**
         * Acts only when cornerSign is already selected, and then moves the selection from
         * frameLayout2 to it.
         */
        fun selectRequestTypeI(activity: ReclassificationActivity, view: View) {
            if (view.isSelected) {
                activity.binding.cornerSign.isSelected = true
                activity.binding.frameLayout2.isSelected = false
            }
        }

        /**
         * Opens the type picker with the options as JSON and the current id. The answer comes back
         * in onTypePickerResult.
         */
        fun onTypeContainerClick(activity: ReclassificationActivity, view: View) {
            Timber.d("on typeContainerClickZone click")
            val intent = Intent(activity, ReclassificationTypeActivity::class.java)
            // If the types have not loaded yet, this extra is null.
            intent.putExtra("EXTRA_LIST_PARAM", activity.typeOptions?.toJsonString())
            intent.putExtra("EXTRA_SELECTED_PARAM", activity.selectedTypeOption?.id)
            activity.typePickerLauncher.launch(intent)
        }

        /**
         * Sends the last formBody built by verifyForm. Nothing is re-validated here.
         */
        fun onSubmitClick(activity: ReclassificationActivity, view: View) {
            activity.presenter.submitForm(activity.formBody)
        }

        /**
         * Ignores cancelled results. Otherwise it looks up the returned id in typeOptions and
         * rebuilds the form for that type.
         */
        fun onTypePickerResult(activity: ReclassificationActivity, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                val selectedId = result.data?.getStringExtra("EXTRA_RESULT_PARAM")
                Timber.d("resultLauncher :selected id = $selectedId")
                // An id missing from typeOptions sets the selection to null. updateFormForType
                // then only clears the form, and verifyForm disables submit.
                activity.selectedTypeOption = activity.typeOptions?.firstOrNull { it.id == selectedId }
                activity.selectedTypeOption?.title?.let {
                    activity.binding.primarySign.setText(it)
                    // Clears the previous type's proposed ratings before new ones are requested.
                    activity.showProposedRatings(emptyList())

                    // OTHER waits for a sub-type. showTypeOptionsDialog makes that request with
                    // selectedTypeId.
                    if (activity.selectedTypeOption?.id != "OTHER") {
                        activity.presenter.loadProposedRatings(activity.idCrm, activity.selectedTypeOption?.id ?: "")
                    }
                }
                // Runs even when the option has no title.
                activity.updateFormForType()

            }
        }

        /**
         * Forwards the picked image only on RESULT_OK with a non-null URI. The result is then
         * shown through showUploadResult.
         */
        fun onPickedImageResult(activity: ReclassificationActivity, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                val imageUri = result.data?.data
                if (imageUri != null) {
                    activity.presenter.onDocumentPicked(imageUri, activity.idCrm)
                }
            }
        }


        /**
         * Lists the proposed ratings except the user's current tennis label. For example, with A,
         * B and C and maxClassement B, the list shows A and C, and picking index 1 sets input3 to
         * C.
         */
        fun showPreposedRatingDialog(preposedRatings: List<PreposedRatingItem>?, activity: ReclassificationActivity, view: View) {
            val ratings = preposedRatings ?: listOf()
            val mList = mutableListOf<String>()
            ratings.forEach {
                // A label equal to maxClassement is skipped. When maxClassement is null, every
                // label is kept.
                if (it.libelle != activity.maxClassement) {
                    mList.add(it.libelle)
                }
            }

            val mBuilder = AlertDialog.Builder(activity).setItems(mList.toTypedArray()) { _, i ->
                activity.binding.input3.setText(mList[i])
                activity.selectedPreposedRating =
                    ratings.firstOrNull { it.libelle == mList[i] }

                activity.verifyForm()
            }
            val mDialog: AlertDialog? = mBuilder.create()
            // When every rating was filtered out, the tap shows nothing.
            if (mList.isNotEmpty()) {
                mDialog?.show()
            }
        }

        /**
         * The camera writes to photoUri, so a successful result with that field set is forwarded
         * to the presenter as the picked document.
         */
        fun onPhotoTakenResult(activity: ReclassificationActivity, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK && activity.photoUri != null) {
                activity.presenter.onDocumentPicked(activity.photoUri!!, activity.idCrm)
            }
        }

        fun openImageChooser(activity: ReclassificationActivity) {
            activity.displayImageChooserDialog()
        }

        fun openPhotoPicker(activity: ReclassificationActivity) {
            activity.selectPhotoWithPermissionCheck()
        }

        /**
         * Must be set before a pick completes, because showUploadResult reads it to choose the
         * slot.
         */
        fun setSecondUpload(activity: ReclassificationActivity, secondUpload: Boolean) {
            activity.secondUpload = secondUpload
        }

        fun openCamera(activity: ReclassificationActivity) {
            activity.takePhotoWithPermissionCheck()
        }

        /**
         * Shared by all four text watchers registered in onCreate.
         */
        fun onFormInputChanged(activity: ReclassificationActivity) {
            activity.verifyForm()
        }
    }
}
