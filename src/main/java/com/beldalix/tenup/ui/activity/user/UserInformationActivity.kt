/*
 * Edits the user's profile through UserInformationActivityViewModel. Each field shows a LiveData
 * of the view model and sends every change back through a setter, so the view model holds the
 * state and the views only mirror it. Typed city text goes to the view model and comes back as
 * suggestion lists; the country spinner and the honour-check form are filled the same way. A photo
 * from the camera or the gallery ends up in a File handed to uploadPicture. Save calls save(), and
 * an account-updated value of true closes the screen.
 */
package com.beldalix.tenup.ui.activity.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProviders
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.user.UserInformationActivityViewModel.TriStateBoolean
import com.beldalix.tenup.ui.fragment.home.AddPictureBottomSheetDialogFragment
import com.beldalix.tenup.ui.view.honorability.HonorabilityFormView
import com.beldalix.utils.DidomiUtils
import com.beldalix.utils.copyUriToFile
import com.beldalix.utils.createPickedImageFile
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ua.evdatix.image.tracking.TrackingPlan
import java.io.File
import javax.inject.Inject

/** My personal information: photo, contacts, address, visibility and newsletters, birth data when the honour check asks for it; the way to delete the account. */
class UserInformationActivity : AppCompatActivity(), UserInformationActivityContract.View, Injectable {

    @Inject lateinit var trackingPlan: TrackingPlan
    @Inject lateinit var viewModelFactory: ViewModelFactory
    @Inject lateinit var didomiUtils: DidomiUtils

    /**
     * Set in onCreate before any listener is attached; every listener and observer below reads it.
     */
    private lateinit var viewModel: UserInformationActivityViewModel
    /**
     * The file given to the camera by takePhoto, kept until onActivityResult uploads or deletes
     * it; null while no capture is pending.
     */
    private var photoFile: File? = null

    companion object {
        /**
         * Request codes that let onActivityResult tell a gallery pick (42) from a camera capture
         * (43), so they must differ.
         */
        private const val PICK_IMAGE_REQUEST = 42
        private const val CAMERA_CAPTURE_REQUEST = 43

        fun createIntent(context: Context) = Intent(context, UserInformationActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_info)
        // Obtained through ViewModelProviders, so the view model survives a rotation and its
        // LiveData replay their last values into the new views.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[UserInformationActivityViewModel::class.java]

        // Each edit call binds one EditText both ways: loaded values fill the field and typed text
        // goes to the matching setter.
        edit(R.id.userInfoEmail, viewModel.getEmailLiveData()) { viewModel.setEmail(it) }
        edit(R.id.userInfoMobile, viewModel.getMobilePhoneLiveData()) { viewModel.setMobilePhone(it) }
        edit(R.id.userInfoPhone, viewModel.getPhoneLiveData()) { viewModel.setPhone(it) }
        edit(R.id.userInfoAddress, viewModel.getAddressLiveData()) { viewModel.setAddress(it) }
        edit(R.id.userInfoAddressComplement, viewModel.getAddressComplementLiveData()) { viewModel.setAddressComplement(it) }
        edit(R.id.userInfoPostalCode, viewModel.getPostalCodeLiveData()) { viewModel.setPostalCode(it) }
        observeNonNull(this, viewModel.getIdentifierLiveData()) { viewModel.setIdentifier(it) } // the login, shown nowhere
        val city = findViewById<AutoCompleteTextView>(R.id.userInfoCity)
        // Typed text goes to onCityChanged and a tapped suggestion's position to onCitySelected,
        // so that position refers to whichever list the two observers below set last.
        edit(R.id.userInfoCity, viewModel.getCityLiveData()) { viewModel.onCityChanged(it) }
        city.setOnItemClickListener { _, _, position, _ -> viewModel.onCitySelected(position) }
        // Two sources replace the suggestion list, a plain list of names or a pair whose first
        // part is the name list; the later emission wins.
        observeNonNull(this, viewModel.getCityNamesLiveData()) { city.setAdapter(ArrayAdapter(this, android.R.layout.simple_list_item_1, it)) }
        observeNonNull(this, viewModel.getCitiesPairLiveData()) { city.setAdapter(ArrayAdapter(this, android.R.layout.simple_list_item_1, it.first)) }

        val country = findViewById<Spinner>(R.id.userInfoCountry)
        // The pair is the names and an optional index; a null or negative index, e.g. (names, -1),
        // only refills the list and makes no setSelection call.
        observeNonNull(this, viewModel.getCountriesLiveData()) { (names, position) ->
            country.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, names)
            position?.takeIf { it >= 0 }?.let { country.setSelection(it) }
        }
        country.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Android also calls this when the spinner lays out its first selection after a new
            // adapter, so the view model gets a position without a tap.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = viewModel.setCountryPosition(position)
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Visibility is three-state in the view model, but the switch can only send True or False,
        // and the observer below checks it only for True, so any third state shows as unchecked.
        switch(R.id.userInfoVisible) { viewModel.setVisibleToOtherUsers(if (it) TriStateBoolean.True else TriStateBoolean.False) }
        switch(R.id.userInfoNewsFft) { viewModel.setNewsLetterFft(it) }
        switch(R.id.userInfoNewsPartners) { viewModel.setNewsLetterPartners(it) }
        observeNonNull(this, viewModel.getVisibleToOthersLiveData()) { check(R.id.userInfoVisible, it == TriStateBoolean.True) }
        // These two use plain observe, so null reaches the observer and shows unchecked through
        // the == true test.
        viewModel.getNewsLetterFftLiveData().observe(this) { check(R.id.userInfoNewsFft, it == true) }
        viewModel.getNewsLetterPartnersLiveData().observe(this) { check(R.id.userInfoNewsPartners, it == true) }

        val honorability = findViewById<HonorabilityFormView>(R.id.userInfoHonorability)
        // Every change in the form goes to setHonorability; the form is visible only while
        // birthDataAvailableView is true.
        honorability.onValueChanged = { viewModel.setHonorability(it) }
        observeNonNull(this, viewModel.birthDataAvailableView) { honorability.visibility = if (it) View.VISIBLE else View.GONE }
        observeNonNull(this, viewModel.countryPairView) { honorability.setCountries(it.first, it.second, true) }
        // Only non-null birth name and city are written, so a null leaves whatever the user typed.
        observeNonNull(this, viewModel.honorabiliyView) { data ->
            data.birthName?.let { honorability.setBirthNameEditText(it) }
            data.birthCity?.let { honorability.setBithCityEditText(it) }
        }

        observeNonNull(this, viewModel.getFullNameLiveData()) { findViewById<TextView>(R.id.userInfoName).text = it }
        observeNonNull(this, viewModel.getBirthDateLiveData()) { findViewById<TextView>(R.id.userInfoBirthDate).text = it }
        val picture = findViewById<ImageView>(R.id.userInfoPicture)
        // Not cached: a new photo keeps the link of the old one.
        observeNonNull(this, viewModel.getPictureUrlLiveData()) {
            Glide.with(this).load(it).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .placeholder(R.drawable.ic_user_place_holder).into(picture)
        }
        // The sheet gets both photo sources as function references; either one starts an activity
        // whose answer arrives in onActivityResult.
        picture.setOnClickListener { AddPictureBottomSheetDialogFragment.newInstance(::takePhoto, ::pickPhoto).show(supportFragmentManager, null) }
        observeNonNull(this, viewModel.getLoadingLiveData()) { findViewById<View>(R.id.userInfoProgress).visibility = if (it) View.VISIBLE else View.GONE }
        observeNonNull(this, viewModel.getErrorLiveData()) { Toast.makeText(this, it, Toast.LENGTH_LONG).show() }
        observeNonNull(this, viewModel.getPictureErrorLiveData()) { Toast.makeText(this, it, Toast.LENGTH_LONG).show() }
        val save = findViewById<View>(R.id.userInfoSave)
        save.setOnClickListener { viewModel.save() }
        observeNonNull(this, viewModel.getSaveEnabledLiveData()) { save.isEnabled = it }
        // Finishing here also makes isFinishing true in onDestroy, which then clears the picked
        // images.
        observeNonNull(this, viewModel.getAccountUpdatedLiveData()) { if (it) finish() }
        findViewById<View>(R.id.userInfoDeleteAccount).setOnClickListener { startActivity(DeleteAccountActivity.getStartIntent(this)) }
    }

    /** The camera writes into a file of the app, handed to it through the FileProvider. */
    private fun takePhoto() {
        // The file is kept in photoFile for the result. getUriForFile needs a FileProvider
        // registered under the authority packageName + ".fileprovider" whose paths cover this
        // file.
        val file = createPickedImageFile().also { photoFile = it }
        val output = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output), CAMERA_CAPTURE_REQUEST)
    }

    /**
     * Asks any image picker for one image; the chosen Uri comes back in data.data.
     */
    private fun pickPhoto() = startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), PICK_IMAGE_REQUEST)

    /** A picked image is copied into the app's files, so that the upload reads a File; a cancelled capture leaves none. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Both checks are needed: a cancelled pick comes back without data or without
            // RESULT_OK, and either way nothing is uploaded.
            PICK_IMAGE_REQUEST -> data?.data?.takeIf { resultCode == Activity.RESULT_OK }?.let { viewModel.uploadPicture(copyUriToFile(it)) }
            CAMERA_CAPTURE_REQUEST -> {
                // RESULT_OK uploads the prepared file and any other result deletes it; photoFile
                // is cleared in both cases, so a later result cannot reuse it.
                photoFile?.let { if (resultCode == Activity.RESULT_OK) viewModel.uploadPicture(it) else it.delete() }
                photoFile = null
            }
        }
    }

    /** The copies of the pictures go with the screen. */
    override fun onDestroy() {
        // Only when the activity is really closing; a rotation also destroys it, and deleting then
        // would remove files still in use. deleteRecursively removes the folder and all its
        // content.
        if (isFinishing) File(filesDir, "pickedImages").deleteRecursively()
        super.onDestroy()
    }

    /** Shows the loaded value (unless already shown, so the watcher does not loop) and reports each edit. */
    private fun edit(id: Int, value: androidx.lifecycle.LiveData<String>, onEdit: (String) -> Unit) {
        val field = findViewById<EditText>(id)
        // A null value compares as "". Without this test setText would fire the text callback,
        // whose setter would post the same value again; with "75001" shown and "75001" loaded,
        // nothing is written.
        value.observe(this) { if (field.text.toString() != it.orEmpty()) field.setText(it) }
        field.addTextChangedCallback(onEdit)
    }

    private fun switch(id: Int, onChecked: (Boolean) -> Unit) =
        findViewById<CompoundButton>(id).setOnCheckedChangeListener { _, checked -> onChecked(checked) }

    /**
     * Setting isChecked fires the listener installed by switch when the state changes, so a loaded
     * value is also sent back to the view model's setter.
     */
    private fun check(id: Int, checked: Boolean) {
        findViewById<CompoundButton>(id).isChecked = checked
    }
}
