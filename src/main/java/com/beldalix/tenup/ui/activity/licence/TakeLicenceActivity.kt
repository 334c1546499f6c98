/*
 * Runs a licence application form that collects address, nationality and country, an optional
 * medical certificate and an optional reclassement request, then passes the result on to the
 * payment step. The companion's static fields are filled by createIntent before launch and read
 * later by onCreate, showDone and showNextStep. Input callbacks push values into the injected
 * presenter, which answers through the View methods such as showCity, showZipCities, showPhoto and
 * showNextStep. Nearly every callback ends in showDone, which rebuilds paymentBody and passes a
 * validity flag to presenter.validate. Uploads use request codes 100, 200 and 300 for picked files
 * and the same codes plus one for camera shots. Those codes route each result to one of three
 * CertificateActionView slots and their path fields.
 */
package com.beldalix.tenup.ui.activity.licence

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.hideKeyboard
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.tenup.databinding.ActivityTakeLicenceBinding
import com.beldalix.tenup.ui.activity.licence.type.TakeLicenceTypeActivity
import com.beldalix.tenup.ui.activity.payment.ConfirmationPaymentActivity
import com.beldalix.tenup.ui.activity.user.addTextChangedCallback
import com.beldalix.tenup.ui.view.ImmediateAutoCompleteTextView
import com.beldalix.tenup.certificate.ui.view.CertificateActionView
import com.beldalix.domain.model.licence.Assimilation
import com.beldalix.domain.model.licence.Fichier
import com.beldalix.domain.model.licence.InfosMedicales
import com.beldalix.domain.model.licence.LicencesDispo
import com.beldalix.domain.model.licence.ProfilUrl
import com.beldalix.domain.model.licence.Reclassement
import com.beldalix.domain.model.licence.UrlPaymentLicenceBody
import com.beldalix.domain.model.licenceWeb.Classement
import com.beldalix.domain.model.licenceWeb.OrigineClassement
import com.beldalix.domain.repository.LicenceRepository
import com.beldalix.utils.emptyToNull
import com.beldalix.utils.getReadImagesPermission
import com.beldalix.utils.photos.DialogImageChooser
import com.beldalix.utils.photos.createImageFile
import com.beldalix.gone
import com.beldalix.isNotFrenchCountry
import com.beldalix.normalizeLabel
import com.beldalix.visible
import com.beldalix.di.Injectable
import com.ua.evdatix.image.tracking.TrackingPlan
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import fr.ganfra.materialspinner.MaterialSpinner
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

/**
 * Implements the presenter's View contract and hands out the Dagger fragment injector for
 * fragments hosted here.
 */
class TakeLicenceActivity: AppCompatActivity(), TakeLicenceActivityContract.View, HasSupportFragmentInjector, Injectable {


    /**
     * Launch arguments live in process-wide static fields instead of Intent extras, so every
     * instance shares them. They keep the values from the last createIntent call, and stay null if
     * it was never called.
     */
    companion object {
        var licencesDispo: LicencesDispo? = null
        var certificateRequired: Boolean? = null
        var categoryId: Int?=null

        const val questionnaireUrl = "https://cdn.example/health-questionnaire.pdf"

        /**
         * Stores the three arguments on the companion, then returns an Intent with no extras. The
         * activity reads the stored values directly instead of unpacking them from the Intent.
         */
        fun createIntent(context: Context, licencesDispo: LicencesDispo?, certificateRequired: Boolean?, categoryId: Int?): Intent {
            this.licencesDispo = licencesDispo
            this.certificateRequired = certificateRequired
            this.categoryId = categoryId
            return Intent(context, TakeLicenceActivity::class.java)
        }

        const val genderMale = "M"
    }

    lateinit var binding: ActivityTakeLicenceBinding
    /**
     * Set by showCountryPosition just before it moves the country spinner. The spinner's
     * item-selected callback passes it to presenter.onCountrySelected and then clears it, so only
     * that one selection is reported with true.
     */
    private var countryPreselected: Boolean = false

    /**
     * Set only from the type picker's result. While it is null and the reclassement switch is on,
     * showDone reports the form as invalid.
     */
    private var reclassementType: TypeReclassement? = null

    /**
     * Any classement whose libelle equals this value is left out of the classement dialog.
     */
    private var currentClassementName: String? = null
    /**
     * Picked in the classement dialog. Its id goes into every Reclassement that showDone builds,
     * and it is null when nothing is picked.
     */
    private var selectedClassement: Classement? = null
    /**
     * The first assimilation origin, picked in showOriginDialog. Its justificatif decides whether
     * the URL field or the second upload view is shown.
     */
    private var originClassement: OrigineClassement? = null
    /**
     * The second origin, set only from showSecondOriginDialog and cleared by
     * onRemoveMoreDetailsClick and resetForm. While it is non-null, showDone adds a second
     * Assimilation.
     */
    private var secondOriginClassement: OrigineClassement? = null


    /**
     * Server-side names that showPhoto stores for the medical, identity and classification slots
     * (codes 100/101, 200/201, 300/301). Null means nothing is uploaded, and showDone treats that
     * as missing when the slot is required.
     */
    private var medicalUploadPath: String? = null
    private var identityUploadPath: String? = null
    private var classificationUploadPath: String? = null

    /**
     * Local copy of the medical certificate, filled only for codes 100 and 101 and sent inline
     * inside InfosMedicales. clearUploadPath resets all three medical fields together.
     */
    private var medicalFileBase64 : String?=null
    private var medicalFileName : String?=null
    private var medicalMimeType : String?=null

    /**
     * Backing map for findViewCached, keyed by view id.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * photoUri is the FileProvider uri that the camera writes into, and it is read back in
     * onActivityResult. photoPath holds only that file's extension as text and is passed on as the
     * document's file type.
     */
    private var photoUri: Uri?=null
    private var photoPath: String = ""

    /**
     * Rebuilt on every showDone call and handed to ConfirmationPaymentActivity in showNextStep.
     */
    private var paymentBody: UrlPaymentLicenceBody = UrlPaymentLicenceBody()

    /**
     * Starts with no file and the code "A". showDone replaces it with a file-bearing value and the
     * code "C" whenever the with-certificate radio is checked.
     */
    private var medicalInfos: InfosMedicales = InfosMedicales(null, "A")
    /**
     * Built by showDone from the selected type while the switch is on, and null until then.
     */
    private var reclassement: Reclassement? = null

    @Inject
    lateinit var presenter: TakeLicenceActivityContract.Presenter

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTakeLicenceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Colours and default texts are applied to all three upload views before any click handler
        // can change their state.
        styleUploadView(binding.secondCertificateActionView)
        styleUploadView(binding.thirdCertificateActionView)
        styleUploadView(binding.firstCertificateActionView)

        setUploadDefaults(binding.firstCertificateActionView)
        setUploadDefaults(binding.secondCertificateActionView)
        setUploadDefaults(binding.thirdCertificateActionView)


        findViewCached<Button>(R.id.submit_button).setOnClickListener(::onSubmitClick)

        // Builds the medical description text, whose clickable part opens the health
        // questionnaire.
        setupLegalText()

        setupRadioGroup()
        findViewCached<ImageView>(R.id.back_button).setOnClickListener(::onBackClick)
        // The address fields only update presenter properties. showDone later reads them back from
        // the presenter into ProfilUrl, not from these widgets.
        findViewCached<AppCompatEditText>(R.id.input_adresse).addTextChangedCallback{presenter.address = it }
        findViewCached<AppCompatEditText>(R.id.input_adresse2).addTextChangedCallback{presenter.addressComplement = it }
        findViewCached<AppCompatEditText>(R.id.input_code_postal).addTextChangedCallback{
            Timber.d("input_code_postal changed $it")
            presenter.postalCode = it }
        // City text goes through presenter.onCityChanged. The suggestion lists that come back
        // through showCitySuggestions or showZipCities replace this field's adapter.
        findViewCached<ImmediateAutoCompleteTextView>(R.id.input_ville).addTextChangedCallback { presenter.onCityChanged(it) }

        findViewCached<ImmediateAutoCompleteTextView>(R.id.input_ville).setOnFocusChangeListener(::onCityFocusChange)
        findViewCached<ImmediateAutoCompleteTextView>(R.id.input_ville).setOnClickListener(::onCityClick)
        findViewCached<ImmediateAutoCompleteTextView>(R.id.input_ville).setOnItemClickListener(::onCityItemClick)

        // Attached before the showDone call at the end of onCreate, which calls presenter.validate
        // and reads presenter fields. The presenter gets the view only as a WeakReference, and
        // onDestroy detaches it.
        presenter.attach(WeakReference(this))

        // Handlers pour les switches
        findViewCached<SwitchCompat>(R.id.switch_reclassement).setOnCheckedChangeListener(::onSwitchChecked)

        // Handler pour le sélecteur de type
        findViewCached<View>(R.id.reclassement_type_container).setOnClickListener(::onTypeSelectClick)

        // Handlers pour les uploads
        binding.firstCertificateActionView.setClickListener {
            // Each upload view toggles. In the success state a click resets the view and clears
            // its stored path; otherwise it starts the permission check and source chooser with
            // the slot's base request code.
            if (binding.firstCertificateActionView.isSuccessState) {
                resetUpload(binding.firstCertificateActionView)
                clearUploadPath(100)
            } else {
                checkPermissionsAndChoose(100)
            }
        }
        // Identity slot: base code 200, so a camera shot uses 201 and the result lands in
        // identityUploadPath.
        binding.secondCertificateActionView.setClickListener {
            if (binding.secondCertificateActionView.isSuccessState) {
                resetUpload(binding.secondCertificateActionView)
                clearUploadPath(200)
            } else {
                checkPermissionsAndChoose(200)
            }
        }
        // Classification slot: base code 300, so a camera shot uses 301 and the result lands in
        // classificationUploadPath.
        binding.thirdCertificateActionView.setClickListener {
            if (binding.thirdCertificateActionView.isSuccessState) {
                resetUpload(binding.thirdCertificateActionView)
                clearUploadPath(300)
            } else {
                checkPermissionsAndChoose(300)
            }
        }
        // Only an explicit true shows the medical section. Null or false leaves the section at its
        // layout-defined visibility.
        if(certificateRequired == true){
            showMedicalSection()
        }

        // Handlers pour les TextWatchers
        binding.eleventhEditText.addTextChangedCallback { showDone() }
        // Every text field that showDone checks for validity re-runs it on each change, so the
        // submit state follows typing.
        binding.twelfthEditText.addTextChangedCallback { showDone() }
        binding.firstEditText.addTextChangedCallback { showDone() }
        binding.secondEditText.addTextChangedCallback { showDone() }
        binding.sixthEditText.addTextChangedCallback { showDone() }
        binding.seventhEditText.addTextChangedCallback { showDone() }
        binding.inputEditText.addTextChangedCallback { showDone() }

        // Runs once at startup so that paymentBody and the validity flag reflect the initial,
        // empty form.
        showDone()
    }

    override fun onDestroy() {
        // Pairs with the attach in onCreate. It runs before super.onDestroy, while the views still
        // exist.
        presenter.detach()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        // Reported on every start, including on return from the type picker or the payment screen.
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 4,
                TrackingPlan.Screen.Page to "formulaire_licence"
            )
        )
    }

    override fun onBackPressed() {
        // super runs first, so the close event is tracked after back handling has begun. The
        // on-screen back arrow reaches this same path through onBackClick.
        super.onBackPressed()
        trackingPlan.trackEvent(
            mapOf(
                TrackingPlan.Event.Level2 to 4,
                TrackingPlan.Event.Chapter to "licence",
                TrackingPlan.Event.Label to "formulaire_fermer",
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
            )
        )
    }


    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onCityFocusChange(v: View, hasFocus: Boolean) {
        // Skipped while the activity is finishing, so no dropdown is opened on a closing window.
        if (hasFocus && !isFinishing) findViewCached<ImmediateAutoCompleteTextView>(R.id.input_ville).showDropDown()
    }

    private fun onCityClick(v: View) {
        findViewCached<ImmediateAutoCompleteTextView>(R.id.input_ville).showDropDown()
    }



    private fun onCityItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        Timber.d("setOnItemClickListener")
        // The position is an index into the adapter last set on the city field, so the presenter
        // must resolve it against the list it supplied.
        presenter.onCitySelected(position)
        findViewCached<ImmediateAutoCompleteTextView>(R.id.input_ville).dismissDropDown()
        findViewCached<ImmediateAutoCompleteTextView>(R.id.input_ville).hideKeyboard()
    }

    /**
     * The switch both reveals the reclassement layout and tells the presenter. While it is off,
     * showDone counts the reclassement part as satisfied.
     */
    private fun onSwitchChecked(buttonView: CompoundButton?, isChecked: Boolean) {
        findViewCached<ConstraintLayout>(R.id.reclassement_layout).isVisible = isChecked
        presenter.onInternationalLicenceChanged(isChecked)
        showDone()
    }

    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity starts, as the Activity Result API requires.
     */
    private val typeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // A missing extra gives null, and the nullable cast accepts it, which leaves
            // reclassementType null.
            val selectedType = data?.getSerializableExtra("EXTRA_RESULT_PARAM") as TypeReclassement?
            reclassementType = selectedType

            if (selectedType != null) {
                findViewCached<AppCompatEditText>(R.id.reclassement_type).setText(selectedType.label)
                // Clears the classement choice and its dialog handler before the presenter loads
                // the list for the new type. The type is passed by enum name, or as "" when null.
                showOriginHint(emptyList())
                presenter.loadReclassementList(reclassementType?.name?: "")

            }

            // Runs even when no type came back. That still resets the form fields, while a null
            // type leaves section visibility unchanged.
            updateFormForType()
        }
    }

    private fun onTypeSelectClick( view: View) {
        val intent = Intent(this, TakeLicenceTypeActivity::class.java)
        // Passes the current type so the picker can preselect it. The result returns through
        // typeLauncher.
        intent.putExtra("EXTRA_SELECTED_PARAM", reclassementType)
        typeLauncher.launch(intent)
    }

    /**
     * The with-certificate radio shows the medical upload view and sends consent true; the
     * without-certificate radio hides it and sends false. Any other id changes nothing but still
     * re-validates.
     */
    fun onRadioChecked(group: RadioGroup?, checkedId: Int) {
        if (checkedId == findViewCached<RadioButton>(R.id.radio_without_certificate).id) {
            setMedicalVisible(false)
            presenter.setConsent(false)
        } else if (checkedId == findViewCached<RadioButton>(R.id.radio_with_certificate).id) {
            setMedicalVisible(true)
            presenter.setConsent(true)
        }
        this.showDone()
    }

    /**
     * Clears the form, then shows or hides sections for the chosen type. REPRISE_COMPET and
     * DEMANDE_CLASSEMENT_PRESUME show the same sections. ASSIMILATION also shows the origin fields
     * and the add-details button, and wires the add and remove handlers. A null type gets only the
     * reset.
     */
    fun updateFormForType() {
        binding.secondAutoCompleteTextView.text = null
        // Replaces any earlier click handler on thirdView with one that does nothing.
        binding.thirdView.setOnClickListener(::onNoOpClick)
        // resetForm clears the selections and texts, and it also calls showDone, so validity is
        // recomputed before visibility changes below.
        resetForm()
        when (reclassementType) {
            TypeReclassement.REPRISE_COMPET -> {
                binding.fourthInputLayout.visible()
                binding.secondTextView.visible()
                binding.eleventhInputLayout.visible()
                binding.eleventhInputLayout.hint = getString(R.string.take_licence_hint)

                // Masquer les autres sections
                binding.firstTextView.gone()
                binding.fifthInputLayout.gone()
                binding.seventhInputLayout.gone()
                binding.ninthInputLayout.gone()
                binding.thirdTextView.gone()
                binding.secondCertificateActionView.gone()
                binding.firstButton.gone()
                binding.thirdConstraintLayout.gone()
                binding.thirteenthInputLayout.gone()
            }

            TypeReclassement.ASSIMILATION -> {
                binding.fourthInputLayout.visible()
                binding.eleventhInputLayout.visible()
                binding.eleventhInputLayout.hint = getString(R.string.take_licence_hint)

                binding.firstTextView.gone()
                binding.fifthInputLayout.visible()
                binding.ninthInputLayout.visible()
                binding.thirdTextView.visible()
                binding.secondCertificateActionView.gone()
                binding.thirteenthInputLayout.gone()
                binding.firstButton.visible()
                binding.thirdConstraintLayout.gone()
                binding.eighthEditText.text = null
                binding.ninthEditText.text = null
                // The add and remove buttons are wired only for this type, so they stay without
                // handlers until ASSIMILATION is chosen.
                binding.firstButton.setOnClickListener(::onAddMoreDetailsClick)
                binding.secondButton.setOnClickListener(::onRemoveMoreDetailsClick)
            }

            TypeReclassement.DEMANDE_CLASSEMENT_PRESUME -> {
                binding.fourthInputLayout.visible()
                binding.secondTextView.visible()
                binding.eleventhInputLayout.visible()
                binding.eleventhInputLayout.hint = getString(R.string.take_licence_hint)

                binding.firstTextView.gone()
                binding.fifthInputLayout.gone()
                binding.seventhInputLayout.gone()
                binding.ninthInputLayout.gone()
                binding.thirdTextView.gone()
                binding.secondCertificateActionView.gone()
                binding.firstButton.gone()
                binding.thirdConstraintLayout.gone()
                binding.thirteenthInputLayout.gone()
            }

            null -> { }
        }

    }

    private fun onNoOpClick(view: View) {
        // Rien ne se passe ici
    }

    /**
     * Reveals the second origin block. From then on, showDone requires its fields because
     * thirdConstraintLayout is visible.
     */
    private fun onAddMoreDetailsClick(view: View) {
        binding.thirdConstraintLayout.visible()
        binding.firstButton.gone()
        this.showDone()
    }

    /**
     * Hides the block and clears the second origin and two of its texts. showDone then stops
     * adding a second Assimilation and stops requiring the block's fields.
     */
    private fun onRemoveMoreDetailsClick(view: View) {
        binding.firstButton.visible()
        binding.thirdConstraintLayout.gone()
        secondOriginClassement = null
        binding.ninthEditText.text = null
        binding.twelfthEditText.text = null
        this.showDone()
    }

    /**
     * Lists every libelle except currentClassementName. The chosen label is written to
     * classement_input and mapped back to the first Classement with that libelle, so duplicate
     * labels resolve to the first. When every entry is filtered out, no dialog is shown.
     */
    fun showClassementDialog(list: List<Classement>, activity: TakeLicenceActivity, view: View) {
        val mList = mutableListOf<String>()
        list.forEach {
            if (it.libelle != currentClassementName) {
                mList.add(it.libelle)
            }
        }

        val builder = AlertDialog.Builder(activity)
        builder.setItems(mList.toTypedArray()) { dialog, which ->
            findViewCached<ImmediateAutoCompleteTextView>(R.id.classement_input).setText(mList[which])
            selectedClassement = list.firstOrNull { it.libelle == mList[which] }
            this.showDone()
        }
        val dialog: Dialog? = builder.create()

        if (mList.isNotEmpty()) {
            dialog?.show()
        }
    }

    /**
     * Picking an entry stores the first OrigineClassement with that libelle, and
     * updateOriginFields then switches the proof widget. A label equal to take_licence_text also
     * reveals seventhInputLayout.
     */
    private fun showOriginDialog(list: List<OrigineClassement>?, activity: TakeLicenceActivity, view: View) {
        val mList = mutableListOf<String>()
        list?.forEach {
            mList.add(it.libelle)
        }

        val builder = AlertDialog.Builder(activity)
        builder.setItems(mList.toTypedArray()) { dialog, which ->
            originClassement = list?.firstOrNull { it.libelle == mList[which] }
            binding.eighthEditText.setText(mList[which])
            updateOriginFields()

            if(mList[which] == getString(R.string.take_licence_text))
                binding.seventhInputLayout.visible()
            else
                binding.seventhInputLayout.gone()

            this.showDone()
        }
        val dialog: Dialog? = builder.create()
        dialog?.show()
    }

    /**
     * Mirror of showOriginDialog for the second origin. Here a label equal to take_licence_text
     * reveals eighthInputLayout instead.
     */
    private fun showSecondOriginDialog(list: List<OrigineClassement>?, activity: TakeLicenceActivity, view: View) {
        val mList = mutableListOf<String>()
        list?.forEach {
            mList.add(it.libelle)
        }

        val builder = AlertDialog.Builder(activity)
        builder.setItems(mList.toTypedArray()) { dialog, which ->
            binding.ninthEditText.setText(mList[which])
            secondOriginClassement = list?.firstOrNull { it.libelle == mList[which] }
            updateSecondOriginFields()

            if(mList[which] == getString(R.string.take_licence_text))
                binding.eighthInputLayout.visible()
            else
                binding.eighthInputLayout.gone()
            this.showDone()
        }
        val dialog: Dialog? = builder.create()
        dialog?.show()
    }

    /**
     * Chooses the proof widget from justificatif. "URL" shows the thirteenth text field and hides
     * the second upload view; "Fichier" resets the upload view's texts and shows it; any other
     * value, or no origin, hides both. showDone counts hidden proof widgets as satisfied, so this
     * decides which proof is required.
     */
    fun updateOriginFields() {
        when (originClassement?.justificatif) {
            "URL" -> {
                binding.eleventhEditText.text=null
                binding.thirteenthInputLayout.visible()
                binding.secondCertificateActionView.gone()
            }
            "Fichier" -> {
                binding.secondCertificateActionView.setTitleText(R.string.take_licence_set_title_text)
                binding.secondCertificateActionView.setImageResource(R.drawable.ic_upload)
                binding.secondCertificateActionView.setSubTitleText(R.string.take_licence_set_sub_title_text)
                binding.eleventhEditText.text=null
                binding.secondCertificateActionView.visible()
                binding.thirteenthInputLayout.gone()
            }
            else -> {
                binding.secondCertificateActionView.gone()
                binding.thirteenthInputLayout.gone()
            }
        }
    }

    /**
     * Same switch for the second origin. It drives the fourteenth text field and the third upload
     * view, which showDone checks only while the extra block is visible.
     */
    fun updateSecondOriginFields() {
        when (secondOriginClassement?.justificatif) {
            "URL" -> {
                binding.twelfthEditText.text=null
                binding.fourteenthInputLayout.visible()
                binding.thirdCertificateActionView.gone()
            }
            "Fichier" -> {
                binding.thirdCertificateActionView.setTitleText(R.string.take_licence_set_title_text)
                binding.thirdCertificateActionView.setImageResource(R.drawable.ic_upload)
                binding.thirdCertificateActionView.setSubTitleText(R.string.take_licence_set_sub_title_text)
                binding.twelfthEditText.text=null
                binding.thirdCertificateActionView.visible()
                binding.fourteenthInputLayout.gone()
            }
            else -> {
                binding.thirdCertificateActionView.gone()
                binding.fourteenthInputLayout.gone()
            }
        }
    }

    /**
     * Only logs; nothing on screen changes.
     */
    override fun showSubmitting() {

        Timber.d("onFranceSelected")
    }

    /**
     * Only logs; the keyboard is not touched here.
     */
    override fun hideKeyboard() {
        Timber.d("onFranceNotSelected")
    }

    override fun setButtonEnabled(enable: Boolean) {
        findViewCached<Button>(R.id.submit_button).setEnabled(enable)
    }

    override fun setProgressVisible(visible: Boolean) {
        findViewCached<FftProgressBar>(R.id.progress_bar).isVisible = visible
    }

    /**
     * Builds a new adapter on each call, with black item text, and replaces the city field's
     * previous suggestions.
     */
    override fun showCitySuggestions(cities: List<String>) {
        Timber.d("updateCitySuggestions :cities=$cities")
        val adapter = object : ArrayAdapter<String>(
            this@TakeLicenceActivity,
            android.R.layout.simple_list_item_1,
            android.R.id.text1,
            cities.toTypedArray()
        ) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val textView = super.getView(position, convertView, parent) as TextView
                textView.setTextColor(ContextCompat.getColor(context, android.R.color.black))
                return textView
            }
        }
        findViewCached<ImmediateAutoCompleteTextView>(R.id.input_ville).setAdapter(adapter)
        adapter.notifyDataSetChanged()
    }

    /**
     * Marks the next country selection as programmatic before setSelection, because the spinner
     * reports it through the same listener as a user's choice.
     */
    override fun showCountryPosition(rankingPosition: Int) {
        Timber.d("setCountryPosition = $rankingPosition")
        countryPreselected=true
        findViewCached<MaterialSpinner>(R.id.spinner_country).setSelection(rankingPosition)
        this.showDone()
    }

    private fun onSubmitClick(view: View) {
        presenter.submit()
    }

    /**
     * A null or empty list clears classement_input and removes the container's click handler, so
     * no classement can be picked. Otherwise each click opens the dialog over this list.
     */
    override fun showOriginHint(list: List<Classement>?) {
        if(list == null || list.isEmpty()) {
            findViewCached<View>(R.id.classement_container).setOnClickListener(null)
            findViewCached<ImmediateAutoCompleteTextView>(R.id.classement_input).setText(null)
        }else {
            findViewCached<View>(R.id.classement_container).setOnClickListener {
                showClassementDialog(list, this@TakeLicenceActivity, it)
            }

        }
        this.showDone()
    }

    override fun showError(e: String?) {
        Toast.makeText(this,e, Toast.LENGTH_LONG).show()
    }
    /**
     * Turns year-month-day text with dashes into day/month/year with slashes, using the default
     * locale for both formats.
     */
    override fun showExpiryDate(expiryDate: String?) {
        val originalFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val targetFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val date = originalFormat.parse(expiryDate)
        val formattedDate = targetFormat.format(date)
        findViewCached<AppCompatTextView>(R.id.text_expiry_date).text = formattedDate
        this.showDone()
    }
    override fun showAddress(address: String?) {
        findViewCached<AppCompatTextView>(R.id.text_address).text = address
        this.showDone()
    }

    override fun showBirthDate(birthDate: String?) {
        findViewCached<AppCompatTextView>(R.id.text_birth_date).text = birthDate
        this.showDone()
    }

    override fun showGender(gender: String?) {
        // Only an exact match on genderMale picks the first label. Any other value, null included,
        // picks the second.
        val genderText = if (gender.equals(genderMale)) getString(R.string.take_licence_gender_text) else getString(R.string.take_licence_gender_text_2)
        findViewCached<AppCompatTextView>(R.id.text_gender).text = genderText
        this.showDone()
    }

    override fun showAddressLine1(addressLine1: String?) {
        findViewCached<AppCompatEditText>(R.id.input_adresse).setText(addressLine1)
        this.showDone()
    }

    override fun showAddressLine2(addressLine2: String?) {
        findViewCached<AppCompatEditText>(R.id.input_adresse2).setText(addressLine2)
        this.showDone()
    }

    override fun showCity(city: String?) {
        findViewCached<ImmediateAutoCompleteTextView>(R.id.input_ville).setText(city)
        this.showDone()
    }

    override fun showPhone(phone: String?) {
        // A null or empty phone is shown as "NC" inside the formatted phone text.
        val displayPhone = if (phone.isNullOrEmpty()) "NC" else phone
        findViewCached<TextView>(R.id.phone_not_defined).isVisible = displayPhone == "ND"
        findViewCached<TextView>(R.id.text_phone).text = getString(R.string.take_licence_text_phone, displayPhone)
    }

    /**
     * Both origin pickers receive the same category list. Each click opens a dialog built from it,
     * so a later call swaps in a new list.
     */
    override fun showCategories(categories: List<OrigineClassement>?, selectCategories: Boolean) {

        binding.firstView.setOnClickListener {
            showOriginDialog(categories, this@TakeLicenceActivity, it)
        }
        binding.secondView.setOnClickListener {
            showSecondOriginDialog(categories, this@TakeLicenceActivity, it)
        }


    }

    /**
     * showDone runs first so that paymentBody matches the form at this moment. licencesDispo is
     * the companion value from createIntent.
     */
    override fun showNextStep() {
        showDone()
        startActivity(
            ConfirmationPaymentActivity.createIntent(
                this@TakeLicenceActivity,
                licencesDispo,
                paymentBody)
        )
    }

    override fun showNationalityPosition(position: Int) {
        findViewCached<MaterialSpinner>(R.id.spinner_nationality).setSelection(position)
        this.showDone()
    }

    /**
     * Routes every radio change in the certificate group to onRadioChecked.
     */
    fun setupRadioGroup() {
        findViewCached<RadioGroup>(R.id.radio_group_certificate)
            .setOnCheckedChangeListener { group, checkedId ->
                onRadioChecked(group, checkedId) }
    }

    /**
     * Divides by 1,048,576 and rounds to three decimals. For example, 1,572,864 bytes gives 1.5,
     * and 1,000,000 bytes gives 0.95367…, which rounds to 0.954.
     */
    fun bytesToMegabytes(bytes: Long): Double {
        val megabytes = bytes / (1024.0 * 1024.0)
        return Math.round(megabytes * 1000) / 1000.0
    }

    /**
     * With more than one city, the list becomes the city dropdown. With one or none, the field
     * gets an empty adapter and its dropdown is closed, so a single match offers no suggestion
     * list.
     */
    override fun showZipCities(cities: List<String>) {
        Timber.d("updateCitiesSuggestions")
        val adapter = ArrayAdapter(
            this,
            R.layout.item_spinner_dropdown_text,
            cities.toTypedArray()
        )

        if (cities.size > 1) {
            findViewCached<ImmediateAutoCompleteTextView>(R.id.input_ville).setAdapter(adapter)
            adapter.notifyDataSetChanged()
        } else {
            findViewCached<ImmediateAutoCompleteTextView>(R.id.input_ville).setAdapter(ArrayAdapter<String>(this, R.layout.item_spinner_dropdown_text, emptyList<String>()))
            adapter.notifyDataSetChanged()
            findViewCached<ImmediateAutoCompleteTextView>(R.id.input_ville).dismissDropDown()
        }
    }

    /**
     * One list feeds both spinners: nationality labels on one and country libelle on the other. A
     * position in either spinner therefore indexes the same ratings entry. The boolean sent to the
     * presenter is the negation of isNotFrenchCountry for that entry.
     */
    override fun setCountriesAndNationalitiesList(ratings: List<LicenceRepository.Country>) {
        val port = ratings.map { it.nationality }
        val adapter = ArrayAdapter<String>(this, R.layout.item_spinner_text, port)
        adapter.setDropDownViewResource(R.layout.item_spinner_dropdown_text)
        findViewCached<MaterialSpinner>(R.id.spinner_nationality).adapter = adapter
        findViewCached<MaterialSpinner>(R.id.spinner_nationality).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                 // A negative position is treated as no nationality, and the presenter is told -1.
                 if(position > -1){
                     presenter.onNationalitySelected(position, !ratings.get(position).isNotFrenchCountry)
                 }else {
                     presenter.setNationalityPosition(-1)
                 }
                this@TakeLicenceActivity.showDone()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        val clubs = ratings.map { it.libelle }
        val clubAdapter = ArrayAdapter<String>(this, R.layout.item_spinner_text, clubs)
        clubAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown_text)
        findViewCached<MaterialSpinner>(R.id.spinner_country).adapter = clubAdapter
        findViewCached<MaterialSpinner>(R.id.spinner_country).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A negative position still reaches the presenter, with the flag false.
                if (position > -1) {
                    val selectedClub = ratings.get(position)
                    Timber.i(" $selectedClub")
                    presenter.onCountrySelected(position, !selectedClub.isNotFrenchCountry, countryPreselected)
                } else {
                    presenter.onCountrySelected(position, false, countryPreselected)
                }
                // Cleared after every selection, so only the first selection after
                // showCountryPosition carries the preselected flag.
                countryPreselected = false
                this@TakeLicenceActivity.showDone()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Creates the target file first. If creation throws, the error is logged and no camera is
     * launched. The camera writes into the FileProvider uri (package name plus ".fileprovider"),
     * and the result returns to onActivityResult under typeCallback, which is the slot's base code
     * plus one.
     */
    private fun takePhoto(typeCallback: Int) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        var file: File? = null
        try {
            file = createImageFile()
        } catch (e: IOException) {
            Timber.e(e, "issue creating file")
        }
        photoPath = "${file?.extension}"
        if (file != null) {
            photoUri = FileProvider.getUriForFile(this, "${applicationContext?.packageName}.fileprovider", file)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            startActivityForResult(intent, typeCallback)
        }
    }

    private fun openQuestionnaire() {
        // Opens the questionnaire document through ACTION_VIEW, which lets the system pick a
        // viewer.
        val openBrowserIntent = Intent(Intent.ACTION_VIEW)
            .setData(Uri.parse(questionnaireUrl))
        startActivity(openBrowserIntent)
    }

    /**
     * Reads the whole stream into memory in 1 KB chunks and returns Base64 without line breaks. A
     * null stream or any read error gives null, and closing the stream is left to the caller. For
     * example, 2,500 bytes are read as 1024, 1024 and 452 and encode to 3,336 characters.
     */
    fun encodeStreamBase64(inputStream: InputStream?): String? {
        if (inputStream == null) {
            return null
        }
        val buffer = ByteArray(1024)
        var len : Int
        val output = ByteArrayOutputStream()
        try {
            while (true) {
                len = inputStream.read(buffer)
                if(len != -1){
                    output.write(buffer, 0, len)
                }else{
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        return Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP)
    }

    /**
     * Routes upload results by request code. Codes 100, 200 and 300 are picked documents, and the
     * MIME type chooses the extension passed to uploadDocument. Codes 101, 201 and 301 are camera
     * shots read back from photoUri. Every slot uses the same document kind string, and only the
     * medical slot also keeps a local Base64 copy.
     */
    override fun onActivityResult(

        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        when(requestCode){
            100, 200, 300 -> {
                if(resultCode == Activity.RESULT_OK && data != null){
                    val fileUri = data.data
                    if (fileUri != null) {
                        val contentResolver = contentResolver
                        val mimeType = contentResolver.getType(fileUri)
                        val inputStream = contentResolver.openInputStream(fileUri)
                        when {
                            // PDF must match exactly, while the image branches accept any MIME
                            // type containing the image type. A type that matches none of them
                            // closes the stream and shows a toast.
                            mimeType == "application/pdf" -> {

                                if (inputStream != null) {
                                    presenter.uploadDocument(
                                        "certificat_medical_licence_web",
                                        inputStream,
                                        fileUri,
                                        "pdf",
                                        getFileSize(fileUri, inputStream),
                                        requestCode
                                    )
                                }
                            }

                            mimeType != null && mimeType.contains("image/jpeg") -> {

                                if (inputStream != null) {
                                    presenter.uploadDocument(
                                        "certificat_medical_licence_web",
                                        inputStream,
                                        fileUri,
                                        "jpg",
                                        getFileSize(fileUri, inputStream),
                                        requestCode
                                    )
                                }
                            }

                            mimeType != null && mimeType.contains("image/png") -> {
                                if (inputStream != null) {
                                    presenter.uploadDocument(
                                        "certificat_medical_licence_web",
                                        inputStream,
                                        fileUri,
                                        "png",
                                        getFileSize(fileUri, inputStream),
                                        requestCode
                                    )
                                }
                            }

                            else -> {
                                // Format de fichier non pris en charge
                                inputStream?.close()
                                Toast.makeText(
                                    this,
                                    "Unsupported file type",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        // For the medical slot, the MIME type and full content are kept so that
                        // showDone can embed them in InfosMedicales. A fresh stream is used
                        // because the first one went to uploadDocument.
                        if(requestCode == 100){

                            medicalMimeType= mimeType
                            medicalFileBase64 = contentResolver.openInputStream(fileUri)?.use { encodeStreamBase64(it) }

                        }

                    }
                }
            }
            101, 201, 301 ->{
                if(resultCode == Activity.RESULT_OK){
                    // A camera result carries its image at photoUri, the uri set in takePhoto, not
                    // in the returned Intent. The extension comes from photoPath.
                    val inputStream = photoUri?.let { contentResolver.openInputStream(it) }
                    if(requestCode==101) {

                        medicalMimeType= photoUri?.let { contentResolver.getType(it) }
                        // Separate stream so the upload below still gets the full content
                        medicalFileBase64 = photoUri?.let { contentResolver.openInputStream(it) }?.use { encodeStreamBase64(it) }
                    }
                    if (inputStream != null && photoUri != null) {
                        presenter.uploadDocument(
                            "certificat_medical_licence_web",
                            inputStream, photoUri!!, photoPath,getFileSize(photoUri!!, inputStream),
                            requestCode
                        )
                    }
                }
            }
        }
    }

    /**
     * Shows the outcome of an upload in one slot and stores the returned name as that slot's path,
     * which showDone checks. typeCallback selects the slot, whether it is a base or a camera code.
     * The path is overwritten even when show is false, so a null fileName clears it.
     */
    override fun showPhoto(show: Boolean, lenght: Long, uri: Uri, typeCallback: Int, fileName: String?) {
        val imageResId: Int
        imageResId = if (show) R.drawable.ic_eye_visible else R.drawable.ic_eye_hidden


        val contentResolver: ContentResolver = contentResolver
        val displayName = getFileName(contentResolver, uri)
        if( typeCallback==100 || typeCallback==101){
            medicalFileName = displayName
        }
        // A name longer than 15 characters becomes its first 12 characters plus "...".
        val truncatedFileName = displayName?.let { truncateText(it, 15) }

        val titleText = if (show) {
            getString(R.string.take_licence_text_2, truncatedFileName)
        } else {
            getString(R.string.take_licence_text_3)
        }

        val subtitleText = if (show) {
            getString(R.string.take_licence_text_4, bytesToMegabytes(lenght))
        } else {
            getString(R.string.take_licence_set_sub_title_text)
        }

        val uploadView: CertificateActionView? = when (typeCallback) {
            100, 101 -> binding.firstCertificateActionView
            200, 201 -> binding.secondCertificateActionView
            300, 301 -> binding.thirdCertificateActionView
            else -> null
        }

        when (typeCallback) {
            100, 101 -> medicalUploadPath = fileName
            200, 201 -> identityUploadPath = fileName
            300, 301 -> classificationUploadPath = fileName
        }

        // Since uploadView can only be one of the three views or null, this amounts to show plus a
        // known slot. In the else branch, only the reset control is hidden and the state is not
        // changed.
        if (show && (uploadView == binding.secondCertificateActionView || uploadView == binding.thirdCertificateActionView || uploadView == binding.firstCertificateActionView)) {
            uploadView?.setResetVisibility(true)
            uploadView?.state = CertificateActionView.Companion.STATE.SUCCESS
        } else {
            uploadView?.setResetVisibility(false)
        }
        uploadView?.setImageResource(imageResId)
        uploadView?.setTitleText(titleText)
        uploadView?.setSubTitleText(subtitleText)
        this.showDone()

    }

    /**
     * Texts up to maxLength are kept as they are. Longer ones become the first maxLength-3
     * characters plus "...", so the result is exactly maxLength long; a 20-character name with
     * maxLength 15 keeps 12 characters.
     */
    fun truncateText(text: String, maxLength: Int): String {
        return if (text.length <= maxLength) text else "${text.substring(0, maxLength - 3)}..."
    }

    /**
     * Queries the provider's DISPLAY_NAME for the uri. It returns null when the cursor is null or
     * empty or lacks the column, and use closes the cursor even on the early return.
     */
    fun getFileName(contentResolver: ContentResolver, uri: Uri): String? {
        val cursor = contentResolver.query(uri, null, null, null, null)
        cursor?.use {
            val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (it.moveToFirst() && nameIndex != -1) {
                return it.getString(nameIndex)
            }
        }
        return null
    }

    /**
     * Prefers the provider's SIZE column. When it is missing or null, this falls back to
     * inputStream.available(), which counts only the bytes readable without blocking.
     */
    private fun getFileSize(uri: Uri, inputStream: InputStream): Long {
        contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use {
            val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
            if (it.moveToFirst() && sizeIndex != -1 && !it.isNull(sizeIndex)) {
                return it.getLong(sizeIndex)
            }
        }
        return inputStream.available().toLong()
    }

    /**
     * Returns a slot view to the waiting state with its default texts. The stored path is cleared
     * separately by clearUploadPath, which the click handlers call right after.
     */
    private fun resetUpload(view: CertificateActionView) {
        view.state = CertificateActionView.Companion.STATE.WAITING
        view.setResetVisibility(false)
        setUploadDefaults(view)
    }

    private fun pickFile(reqCode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("application/pdf", "image/png", "image/jpeg"))
        startActivityForResult(Intent.createChooser(intent, "Select a file"), reqCode)
    }

    /**
     * Both the image-read permission and CAMERA are needed. If either is denied, both are
     * requested with code 17, and the chooser is not opened in this call.
     */
    private fun checkPermissionsAndChoose(reqCode: Int) {
        val permissionRead = getReadImagesPermission()
        if ((ContextCompat.checkSelfPermission(applicationContext, permissionRead) == PackageManager.PERMISSION_DENIED) || (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED)) {
            ActivityCompat.requestPermissions(this, arrayOf(permissionRead, Manifest.permission.CAMERA), 17)
        } else {
            displayImageChooserDialog(reqCode)
        }
    }

    /**
     * The camera choice uses reqCode+1 (101, 201 or 301), so results can be told apart from picked
     * files. Any other choice opens the file picker with the base code.
     */
    fun displayImageChooserDialog(reqCode: Int) {
        DialogImageChooser(this) { selectedOption ->
            if (selectedOption == DialogImageChooser.PhotoType.FromCamera) {
                this@TakeLicenceActivity.takePhoto(reqCode + 1)
            } else {
                this@TakeLicenceActivity.pickFile(reqCode)
            }
        }.show(supportFragmentManager, null)
    }

    /**
     * Accepts either a base or a camera code. The medical slot also drops its MIME type, name and
     * Base64 copy, so showDone stops embedding them.
     */
    fun clearUploadPath(requestCode: Int) {
        when (requestCode) {
            100, 101 -> {
                medicalUploadPath = null

                medicalMimeType = null
                medicalFileName = null
                medicalFileBase64 = null
            }
            200, 201 -> identityUploadPath = null
            300, 301 -> classificationUploadPath = null
        }
        this@TakeLicenceActivity.showDone()
    }

    /**
     * Only the medical upload view is toggled, and any stored path survives hiding. showDone
     * checks the medical path only while the with-certificate radio is checked.
     */
    fun setMedicalVisible(isVisible: Boolean) {
        binding.firstCertificateActionView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setCategories(rankings: List<LicenceRepository.Country>) {
        val adapter = ArrayAdapter(this@TakeLicenceActivity,
            R.layout.item_spinner_text, rankings)
        adapter.setDropDownViewResource(R.layout.item_spinner_dropdown_text)

    }

    override fun showPostalCode(postalCode: String?) {
        findViewCached<AppCompatEditText>(R.id.input_code_postal).setText(postalCode)
        this.showDone()
    }

    /**
     * Splits the legal string at the first separator. The part before it stays plain; the rest
     * goes through normalizeLabel and becomes bold, white and clickable, opening the
     * questionnaire. The parts are joined by one space, so each span starts at
     * upperCaseString.length + 1: a 5-character prefix and a 20-character rest give spans from 6
     * to 26. With no separator, the rest is empty and the spans cover nothing.
     */
    fun setupLegalText() {
        val licenceLegalText = getString(R.string.take_licence_licence_legal_text)
        val separator = getString(R.string.take_licence_separator)
        val firstSpaceIndex = licenceLegalText.indexOf(separator)
        val upperCaseString = if (firstSpaceIndex != -1) {
            licenceLegalText.substring(0, firstSpaceIndex).trim()
        } else {
            licenceLegalText
                .trim()
        }

        val normalLowerCaseString = normalizeLabel(
            licenceLegalText.substringAfter(upperCaseString)
                .trim()
        )
        val spannableStringBuilder = SpannableString("$upperCaseString $normalLowerCaseString"
        )
        spannableStringBuilder.setSpan(
            StyleSpan(Typeface.BOLD),
            upperCaseString.length + 1,
            upperCaseString.length + 1 + normalLowerCaseString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openQuestionnaire()
                }
            },
            upperCaseString.length + 1,
            upperCaseString.length + 1 + normalLowerCaseString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(Color.WHITE),
            upperCaseString.length + 1,
            upperCaseString.length + 1 + normalLowerCaseString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewCached<AppCompatTextView>(R.id.medical_description).text = spannableStringBuilder
        // A ClickableSpan only receives taps when the TextView has LinkMovementMethod.
        findViewCached<AppCompatTextView>(R.id.medical_description).movementMethod= LinkMovementMethod.getInstance()
    }

    override fun showSubject(s: String?) {
    }

    /**
     * Clears every text field and selection that showDone reads, then re-validates. Upload paths
     * and section visibility are not touched here; paths are cleared only through clearUploadPath.
     */
    fun resetForm() {
        binding.inputEditText.text = null
        binding.secondAutoCompleteTextView.text = null

        binding.firstEditText.text=null
        binding.secondEditText.text=null
        binding.sixthEditText.text=null
        binding.seventhEditText.text=null

        binding.eighthEditText.text = null
        binding.ninthEditText.text = null
        binding.eleventhEditText.text = null
        binding.twelfthEditText.text = null

        secondOriginClassement = null
        originClassement = null
        selectedClassement = null
        showDone()
    }


     /**
      * Recomputes validity and rebuilds paymentBody from the current widget state; the input
      * handlers call it, and showNextStep calls it again, so the body handed to the payment step
      * holds the fields as submitted (the address fields only reach the presenter).
      */
     override fun showDone() {
        Timber.d("verifyForm ${reclassementType}")
         var dispoPresent: Boolean
         val certificateRadio = findViewCached<RadioButton>(R.id.radio_with_certificate)
         // With the certificate radio checked, a stored medical path is required. When it is
         // unchecked, the certificate imposes no condition.
         val pathCertificateRequiredOK = (certificateRadio.isChecked && medicalUploadPath != null) || !certificateRadio.isChecked
         // Rebuilds the medical info from the current local copy with the code "C". Its fields are
         // null when nothing has been uploaded to the medical slot.
         if(certificateRadio.isChecked){
             medicalInfos = InfosMedicales(
                 Fichier(medicalFileBase64, medicalFileName, medicalMimeType),
                 "C")
         }
         // With the switch off, dispoPresent is true and reclassement is not rebuilt.
         if(findViewCached<SwitchCompat>(R.id.switch_reclassement).isChecked){
             when (reclassementType) {
                 TypeReclassement.REPRISE_COMPET -> {
                     // REPRISE_COMPET requires only secondAutoCompleteTextView to be filled.
                     // inputEditText is sent as null when it is empty.
                     reclassement = Reclassement(TypeReclassement.REPRISE_COMPET.name, selectedClassement?.id, binding.inputEditText.text.toString().emptyToNull(), null)
                     dispoPresent = binding.secondAutoCompleteTextView.text.toString().isNotEmpty()
                 }

                 TypeReclassement.ASSIMILATION -> {
                     // The first Assimilation is always built for this type. The second one is
                     // added only while secondOriginClassement is set.
                     val listAssii = mutableListOf<Assimilation>(
                         Assimilation(originClassement?.id, binding.sixthEditText.text.toString().emptyToNull(),binding.firstEditText.text.toString().emptyToNull(),binding.eleventhEditText.text.toString().emptyToNull(),identityUploadPath))
                     secondOriginClassement?.let {listAssii.add(Assimilation(it.id, binding.seventhEditText.text.toString().emptyToNull(),binding.secondEditText.text.toString().emptyToNull(),binding.twelfthEditText.text.toString().emptyToNull(),classificationUploadPath)) }

                     reclassement = Reclassement(TypeReclassement.ASSIMILATION.name, selectedClassement?.id, binding.inputEditText.text.toString().emptyToNull(), listAssii)

                     // Each proof widget is required only while visible, and the extra block only
                     // while thirdConstraintLayout is visible. For example, an origin with
                     // justificatif "Fichier" shows the second upload view, so identityUploadPath
                     // must be non-null. With "URL", eleventhEditText must be filled instead. The
                     // eighth, first and secondAutoComplete texts are always required.
                     val fragmentationOK = binding.eighthEditText.text.toString().isNotEmpty()&&
                             binding.secondAutoCompleteTextView.text.toString().isNotEmpty()&&binding.firstEditText.text.toString().isNotEmpty()&&((binding.eleventhEditText.text.toString().isNotEmpty() && binding.thirteenthInputLayout.isVisible) || !binding.thirteenthInputLayout.isVisible)&&
                             ((identityUploadPath!=null&&binding.secondCertificateActionView.isVisible) || !binding.secondCertificateActionView.isVisible) &&
                             (!binding.thirdConstraintLayout.isVisible || (binding.thirdConstraintLayout.isVisible && binding.ninthEditText.text.toString().isNotEmpty() && binding.secondEditText.text.toString().isNotEmpty() && ((binding.twelfthEditText.text.toString().isNotEmpty() && binding.fourteenthInputLayout.isVisible) || !binding.fourteenthInputLayout.isVisible)&&((binding.thirdCertificateActionView.isVisible && classificationUploadPath!=null )||!binding.thirdCertificateActionView.isVisible)))

                     dispoPresent = fragmentationOK
                 }

                 TypeReclassement.DEMANDE_CLASSEMENT_PRESUME -> {
                     reclassement = Reclassement(TypeReclassement.DEMANDE_CLASSEMENT_PRESUME.name, selectedClassement?.id, binding.inputEditText.text.toString().emptyToNull(), null)
                     dispoPresent = binding.secondAutoCompleteTextView.text.isNotEmpty()
                 }

                 else -> {
                     // The switch is on but no type is chosen, so the form is never valid.
                     dispoPresent = false
                 }
             }
         }else dispoPresent=true
         // The address comes from the presenter, categoryId comes from the companion, and the year
         // comes from the companion's licencesDispo.
         val paymentLicence = UrlPaymentLicenceBody(
             ProfilUrl(
                 presenter.nationalityCode,
                 categoryId,
                 presenter.address,
                 presenter.addressComplement,
                 presenter.postalCode,
                 presenter.city,
                 presenter.selectedCountryCode
         ),
         licencesDispo?.millesime,
        medicalInfos,
         reclassement,
         "http://mat")

         paymentBody = paymentLicence

         // This code does not enable the submit button itself; presenter.validate receives the
         // combined flag.
         val enable =  dispoPresent && pathCertificateRequiredOK
         presenter.validate(enable)
     }

    /**
     * Serves the injector supplied by Dagger to fragments shown in this activity.
     */
    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return fragmentInjector
    }

    fun styleUploadView(view: CertificateActionView?) {
        view?.setTextColor(R.color.unselected_content)
        view?.setBackgroundColor(ContextCompat.getColor(this, R.color.card_default_background))
    }

    /**
     * The first (medical) view gets its own title, and the other two share the generic one. State
     * is also forced to WAITING.
     */
    fun setUploadDefaults(view: CertificateActionView) {
        view.setTitleText(if (view == binding.firstCertificateActionView) R.string.take_licence_set_title_text_2 else R.string.take_licence_set_title_text)
        view.setImageResource(R.drawable.ic_upload)
        view.setSubTitleText(R.string.take_licence_set_sub_title_text)
        view.state = CertificateActionView.Companion.STATE.WAITING
    }

    fun showMedicalSection() {
        findViewCached<ConstraintLayout>(R.id.medical_section).isVisible=true
    }

    /**
     * Looks in viewCache first, then calls findViewById. Only found views are stored, so an id
     * that is not in the layout is searched again on every call.
     */
    private fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * T is reified, so the cast is checked at runtime: a view of a different class throws
     * ClassCastException at the call site.
     */
    private inline fun <reified T : View> findViewCached(id: Int): T {
        return findCachedView(id) as T
    }

}
