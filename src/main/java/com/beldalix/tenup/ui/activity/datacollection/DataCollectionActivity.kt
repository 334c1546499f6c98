/*
 * Shows a form where a member confirms contact details, an address with postal code and city
 * lookup, visibility to others, main and secondary practices, para-tennis status and padel level.
 * When the launching intent asks for them, it also shows an insurance consent row and an
 * honorability block. onCreate wires input listeners, then adapters, then LiveData observers that
 * obtain the view model, then the intent-driven UI. Every widget edit goes to
 * DataCollectionViewModel and every view model state comes back into widgets, often in a loop
 * where an observer sets a widget and its listener pushes the value back. A successful save
 * returns RESULT_OK and closes the screen.
 */
package com.beldalix.tenup.ui.activity.datacollection

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.hideKeyboard
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.domain.model.para_tennis.ParaTennisStatus
import com.beldalix.makeHidden
import com.beldalix.makeVisible
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.ImageTextVerticalAdapter
import com.beldalix.tenup.adapter.PadelLevelAdapter
import com.beldalix.tenup.adapter.PadelLevelDialogAdapter
import com.beldalix.tenup.constants.padelLevels
import com.beldalix.tenup.databinding.ActivityDataCollectionBinding
import com.beldalix.tenup.databinding.FftDialogBinding
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.ui.activity.datacollection.adapter.CardParaTennisAdapter
import com.beldalix.tenup.ui.activity.datacollection.new_account.scrollToBottom
import com.beldalix.tenup.ui.activity.user.UserInformationActivityViewModel.TriStateBoolean
import com.beldalix.tenup.ui.activity.user.addTextChangedCallback
import com.beldalix.tenup.ui.view.honorability.HonorabilityFormView
import com.beldalix.utils.orZeroInt
import com.beldalix.utils.setVisibleOrGone

import javax.inject.Inject

import timber.log.Timber

/**
 * viewModelFactory must be filled before initObservables runs, because that is where the view
 * model is obtained from it.
 */
class DataCollectionActivity : AppCompatActivity(), DataCollectionActivityContract.View, Injectable {

    /**
     * Inflated first in onCreate; every init method reads it, so none of them may run earlier.
     */
    private lateinit var binding: ActivityDataCollectionBinding

    /**
     * Used only in initObservables to obtain the view model, so it has to be set before onCreate
     * reaches that call.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Assigned in initObservables. Callbacks registered earlier in initListeners and initAdapters
     * only reach it when text changes or the user acts, which happens after the assignment. initUI
     * calls it directly and so must run last.
     */
    private lateinit var viewModel: DataCollectionViewModel

    /**
     * One instance serves both para-tennis recycler views, so a single submitList refreshes both
     * lists and a tap in either reports through the same callback.
     */
    private lateinit var cardParaTennisAdapter: com.beldalix.tenup.ui.activity.datacollection.adapter.CardParaTennisAdapter

    /**
     * Shared by both padel level layouts, so one setLevels or selectLevel call shows up in both of
     * them.
     */
    private lateinit var padelLevelAdapter: PadelLevelAdapter
    /**
     * Fills the padel level explanation dialog; its items come from the padelLevels constant, not
     * from the view model.
     */
    private lateinit var padelLevelDialogAdapter: PadelLevelDialogAdapter


    /**
     * Obtains the view model and subscribes to its LiveData streams. Must run after initAdapters,
     * because the paraTennisCards, padelLevels and padellevelSelected observers use the adapters
     * created there.
     */
    private fun initObservables() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(DataCollectionViewModel::class.java)
        observeNonNull(viewModel.error) { showToast(it!!) }
        observeNonNull(viewModel.loading) { showProgress(it) }
        // Prefills the form. Each setText fires the matching TextWatcher from initListeners, so
        // the view model receives these values back through its setters. radioGroup.check fires
        // the radio listener while initCase is still true, so a stored False selects the first
        // button without the confirmation dialog.
        observeNonNull(viewModel.initialDataLive) { initialData ->
            binding.thirdEditText.setText(initialData.email)
            binding.fourthEditText.setText(initialData.mobile)
            binding.firstEditText.setText(initialData.address)
            binding.secondEditText.setText(initialData.complement)
            binding.fifthEditText.setText(initialData.postalCode)
            // NA has no radio button of its own, so it is turned into True in the view model and
            // shown as the second button.
            binding.radioGroup.check(
                when (initialData.visibility) {
                    TriStateBoolean.False -> binding.firstRadioButton.id
                    TriStateBoolean.NA -> {
                        viewModel.setVisibleToOthers(TriStateBoolean.True)
                        binding.secondRadioButton.id
                    }

                    TriStateBoolean.True -> binding.secondRadioButton.id
                }
            )
        }
        // Writing the code into the postal code field fires that field's watcher, which passes it
        // on to onZipCodeChanged.
        observeNonNull(viewModel.selectedCityCode) { cityCode ->
            binding.fifthEditText.setText(cityCode)
        }
        // Builds a dropdown adapter with black item text from the city names just received.
        observeNonNull(viewModel.cityNamesLive) { cityNames ->
            val adapter: ArrayAdapter<String> = object : ArrayAdapter<String>(
                this,
                android.R.layout.simple_list_item_1,
                android.R.id.text1,
                cityNames.toTypedArray(),
            ) {
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                    val textView: TextView = super.getView(position, convertView, parent) as TextView
                    textView.setTextColor(ContextCompat.getColor(context, android.R.color.black))
                    return textView
                }
            }

            // The dropdown only appears for two or more names. With exactly one or none, an empty
            // adapter replaces it and any open dropdown is closed, so a single city gives nothing
            // to pick.
            if (cityNames.size > 1) {
                binding.autoCompleteView.setAdapter(adapter)
                adapter.notifyDataSetChanged()
            } else {
                binding.autoCompleteView.setAdapter(ArrayAdapter<String>(this, R.layout.dropdown_menu_popup_item, emptyList()))
                adapter.notifyDataSetChanged()
                binding.autoCompleteView.dismissDropDown()
            }
        }
        observeNonNull(viewModel.cityLive) { city ->
            binding.autoCompleteView.setText(city)
        }
        // The submit button's enabled state is driven only by this stream; the click handler
        // itself checks nothing.
        observeNonNull(viewModel.canSave) { canSave ->
            binding.submitButton.isEnabled = canSave
        }
        // After a successful save the caller receives RESULT_OK and the screen closes; this is the
        // only place here that finishes the activity.
        observeNonNull(viewModel.updateSuccess) {
            Toast.makeText(this, getString(R.string.profile_updated), Toast.LENGTH_LONG).show()
            setResult(RESULT_OK)
            finish()
        }
        // Main practice cells are rebound to the four fixed cards on each emission, so selection
        // styling always follows the view model.
        observeNonNull(viewModel.practicesChoicesViewModel.cells) { list ->
            updatePractices(list!!)
        }
        observeNonNull(viewModel.practicesChoicesViewModel.secondaryCells) { list ->
            updateSecondaryPractices(list!!)
        }
        // If the value differs from the current state, setting isChecked fires the checkbox
        // listener, which passes the same value back to setDisabled.
        observeNonNull(viewModel.profileValue) { value ->
            binding.secondCheckBox.isChecked = value!!
        }
        // Shows or hides the first para-tennis list; when it appears, the scroll view moves to the
        // bottom so the new section is in sight.
        observeNonNull(viewModel.tennisSelected) { value ->
            if (value) {
                binding.padelLevelsRecyclerView.visibility = View.VISIBLE
                binding.scrollView.scrollToBottom()
            } else {
                binding.padelLevelsRecyclerView.visibility = View.GONE
            }
        }
        // Same handling for the second para-tennis list, driven by the opt-in flag instead of the
        // selection.
        observeNonNull(viewModel.tennisOptin) { value ->
            if (value) {
                binding.secondPadelLevelsRecyclerView.visibility = View.VISIBLE
                binding.scrollView.scrollToBottom()
            } else {
                binding.secondPadelLevelsRecyclerView.visibility = View.GONE
            }
        }
        observeNonNull(viewModel.paraTennisCards) { list ->
            cardParaTennisAdapter.submitList(list)
        }
        // Reads the adapter back from the first padel layout; because both layouts share
        // padelLevelAdapter, the selection shows in both.
        observeNonNull(viewModel.padellevelSelected) { level ->
            val adapter = binding.padelLevelsLayout.recyclerView.adapter as PadelLevelAdapter
            adapter.selectLevel(level)
        }
        // Padel level section for the main practice; revealing it scrolls to the bottom like the
        // para-tennis lists.
        observeNonNull(viewModel.padelSelectedLive) { selected ->
            if (selected) {
                binding.padelLevelsLayout.root.visibility = View.VISIBLE

                binding.scrollView.scrollToBottom()
            } else {
                binding.padelLevelsLayout.root.visibility = View.GONE
            }
        }
        observeNonNull(viewModel.padelOptinLive) { isOptin ->
            if (isOptin) {
                binding.secondPadelLevelsLayout.root.visibility = View.VISIBLE

                binding.scrollView.scrollToBottom()
            } else {
                binding.secondPadelLevelsLayout.root.visibility = View.GONE
            }
        }
        // One setLevels call fills both padel level layouts, since they share the adapter.
        observeNonNull(viewModel.padelLevels) { list ->
            padelLevelAdapter.setLevels(list)
        }
        // The pair carries the residence country names first and the preselection index second.
        observeNonNull(viewModel.residenceCountryListWithIndex) { residenceCountries ->
            val countryNames = residenceCountries.first
            val countryIndex = residenceCountries.second
            val countriesAdapter = ArrayAdapter(this, R.layout.spinner_item_country_list, countryNames)
            countriesAdapter.setDropDownViewResource(R.layout.spinner_item_country_list)
            binding.spinner.adapter = countriesAdapter

            // The listener is attached before setSelection below, so the preselected row is also
            // reported to onCountrySelected.
            binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Recolours the row shown in the closed spinner. The cast expects
                    // spinner_item_country_list to inflate a plain TextView as its first child.
                    val textView = parent?.getChildAt(0) as TextView
                    textView.setTextColor(
                        ContextCompat.getColor(
                            textView.context, R.color.colorPrimary
                        )
                    )

                    if (position >= 0) viewModel.onCountrySelected(position)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

            // A value of -1 means no preselection. Otherwise the spinner row is one past countryIndex,
            // so countryIndex 0 selects row 1. onCountrySelected then receives the spinner row, not
            // countryIndex.
            if (countryIndex != -1) {
                binding.spinner.setSelection(countryIndex + 1)
            }
        }
        // Only non-null fields are written, so a missing birth name or city leaves whatever the
        // honorability form already shows.
        observeNonNull(viewModel.honorabilityLive) { honorabilityData ->
            honorabilityData.birthName?.let { birthName ->
                binding.honorabilityForm.setBirthNameEditText(birthName)
            }
            honorabilityData.birthCity?.let { birthCity ->
                binding.honorabilityForm.setBithCityEditText(birthCity)
            }
        }
        // Forwards the birth countries and the position to preselect to the honorability form.
        observeNonNull(viewModel.countryListWithIndex) { birthData ->
            val countriesList = birthData.first
            val countryPosition = birthData.second
            binding.honorabilityForm.setCountries(countriesList, countryPosition, true)
        }
    }

    /**
     * Builds one AlertDialog holding the padel level list and makes the label in each padel layout
     * open it. Both labels share this dialog and its adapter, so items loaded later by
     * loadPadelLevelDialogItems appear whenever it is shown.
     */
    private fun showPadelLevelDialog(padelLevelDialogAdapter: PadelLevelDialogAdapter) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_rv_padel_level, null)
        dialogView.findViewById<RecyclerView>(R.id.padel_levels_dialog_list).adapter = padelLevelDialogAdapter
        dialogView.findViewById<RecyclerView>(R.id.padel_levels_dialog_list).layoutManager = LinearLayoutManager(this)

        val alertDialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .create()


        // Underlining marks the label as tappable. The close button handler is set again on each
        // tap, but it always targets the same dialog, so repeated taps only replace it.
        binding.padelLevelsLayout.textView1.apply {
            this.paintFlags = this.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener { v ->
                dialogView.findViewById<ImageView>(R.id.close_dialog).setOnClickListener {
                    alertDialog.dismiss()
                }
                alertDialog?.show()
            }
        }

        // The second padel layout gets the same underlined label, opening the same dialog.
        binding.secondPadelLevelsLayout.textView1.apply {
            this.paintFlags = this.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener { v ->
                dialogView.findViewById<ImageView>(R.id.close_dialog).setOnClickListener {
                    alertDialog.dismiss()
                }

                alertDialog?.show()
            }
        }
    }

    /**
     * Applies the intent extras written by newIntent. It calls the view model directly, so
     * onCreate must run it after initObservables has assigned viewModel.
     */
    private fun initUI() {
        binding.toolbarLayout.imageView.makeHidden()
        // A missing year gives 0, which keeps the layout's default title.
        val year = intent.getIntExtra("MILLESIME", 0).orZeroInt()

        // For a year Y the inserted season text reads (Y - 1) - Y, placed into the
        // data_collection_millesime string.
        if (year != 0) {
            binding.titleText.text = String.format("%s", "${year - 1} - $year").let {
                getString(R.string.data_collection_millesime, it)
            }
        }

        binding.cardsFooterText.text = " - ${getString(R.string.data_collection_optin_text_4)}"

        // When insurance consent applies, the checkbox row is shown with a label whose legal part
        // opens the conditions link through ACTION_VIEW.
        intent.getBooleanExtra("INSURANCE_SHOWN", false).let {
            if (it) {
                binding.checkBoxLayout.makeVisible()
                val legalLabel = getString(R.string.data_collection_legal)
                val url = getString(R.string.cga_link)
                val builder = SpannableStringBuilder()
                builder.append(getString(R.string.the) + " ")
                builder.append(getString(R.string.fft) + " ")
                val boldSpan = StyleSpan(Typeface.BOLD)
                // startIndex and endIndex are both read after the prefix and before the legal
                // label is appended, so the bold and clickable spans cover the same range. For
                // example, an 8-character prefix and a 20-character label give both spans the
                // range 8 to 28.
                val startIndex = builder.length
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(v: View) {
                        val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(i)
                    }

                    override fun updateDrawState(textPaint: TextPaint) {
                        super.updateDrawState(textPaint)
                        // Overrides the link colour set by the super call with the primary colour,
                        // while keeping the rest of the default link styling.
                        textPaint.color =
                            ContextCompat.getColor(this@DataCollectionActivity, R.color.colorPrimary)
                    }
                }
                val endIndex = builder.length
                builder.append(legalLabel)
                builder.setSpan(clickableSpan, endIndex, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.setSpan(boldSpan, startIndex, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                // LinkMovementMethod is what lets the ClickableSpan react to taps on the checkbox
                // text.
                val spannedString = SpannedString(builder)
                binding.checkBoxText.text = spannedString
                binding.checkBoxText.movementMethod = LinkMovementMethod.getInstance()
            }
            // The flag is passed on whether or not the row is shown, so the view model always
            // learns if the consent row is part of the form.
            viewModel.setCgaChanged(it)
        }

        // The honorability form is only ever made visible here, never hidden again; the flag
        // reaches the view model in both cases.
        intent.getBooleanExtra("CONTROLE_HONORABILITE_SHOWN", false).let {
            if (it) {
                binding.honorabilityForm.setVisibility(View.VISIBLE)
            }
            viewModel.setBirthDataChanged(it)
        }
    }

    /**
     * Selected cards get a grey icon and dark grey text on light blue; unselected cards get a
     * primary-colour icon and grey text on white. Both branches set all three properties, so a
     * card never keeps styling from its previous state.
     */
    private fun updatePracticeCardStyle(isSelected: Boolean, card: CardView, icon: ImageView, label: TextView) {
        if (isSelected) {
            icon.setColorFilter(ContextCompat.getColor(this, R.color.colorTextGrayBtn), PorterDuff.Mode.SRC_IN)
            label.setTextAppearance(this, R.style.TextSize12Regular_DarkGrey)
            card.setCardBackgroundColor(ContextCompat.getColor(this, R.color.lightBlue))
        } else {
            icon.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN)
            label.setTextAppearance(this, R.style.TextSize12Regular_Grey)
            card.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white))
        }
    }
    /**
     * Binds the first four main practice cells to the four fixed cards. A non-empty list must hold
     * at least four cells, since indexes 0 to 3 are read without checks; an empty list leaves the
     * cards as they are. A tap sends the cell id, then its lowercased label as the theme. The card
     * is only restyled when the view model emits new cells.
     */
    private fun updatePractices(list: List<ImageTextVerticalAdapter.Cell>) {
        if (list.isNotEmpty()) {
            binding.firstImage.setImageResource(list[0].image)
            binding.firstCardText.text = list[0].label
            val isSelected0 = list[0].selected
            updatePracticeCardStyle(isSelected0, binding.firstCard, binding.firstImage, binding.firstCardText)

            // The handler captures this list and is replaced on the next emission, so a tap always
            // uses the latest bound cells.
            binding.firstCard.setOnClickListener {
                viewModel.onMainPracticeSelected(list[0].id)
                viewModel.onThemeSelected(list[0].label.lowercase())
            }

            binding.secondImage.setImageResource(list[1].image)
            binding.secondCardText.text = list[1].label
            val isSelected1 = list[1].selected
            updatePracticeCardStyle(isSelected1, binding.secondCard, binding.secondImage, binding.secondCardText)

            binding.secondCard.setOnClickListener {
                viewModel.onMainPracticeSelected(list[1].id)
                viewModel.onThemeSelected(list[1].label.lowercase())
            }

            binding.thirdImage.setImageResource(list[2].image)
            binding.thirdCardText.text = list[2].label
            val isSelected2 = list[2].selected
            updatePracticeCardStyle(isSelected2, binding.thirdCard, binding.thirdImage, binding.thirdCardText)

            binding.thirdCard.setOnClickListener {
                viewModel.onMainPracticeSelected(list[2].id)
                viewModel.onThemeSelected(list[2].label.lowercase())
            }

            binding.fourthImage.setImageResource(list[3].image)
            binding.fourthCardText.text = list[3].label
            val isSelected3 = list[3].selected
            updatePracticeCardStyle(isSelected3, binding.fourthCard, binding.fourthImage, binding.fourthCardText)

            binding.fourthCard.setOnClickListener {
                viewModel.onMainPracticeSelected(list[3].id)
                viewModel.onThemeSelected(list[3].label.lowercase())
            }
        }
    }

    /**
     * Loads the static padelLevels into the dialog adapter; showPadelLevelDialog has already
     * attached that adapter, so the list is there when the dialog opens.
     */
    private fun loadPadelLevelDialogItems(padelLevelDialogAdapter: PadelLevelDialogAdapter) {
        padelLevelDialogAdapter.setLevels(padelLevels.toList())
    }

    /**
     * Binds the secondary practices to the fifth to eighth cards and reveals that section. Like
     * updatePractices, a non-empty list needs at least four cells. The first card always reports
     * opt-in false. The others pass the cell's selected state as it was when the card was bound,
     * that is, before the tap changes it.
     */
    private fun updateSecondaryPractices(list: List<ImageTextVerticalAdapter.Cell>) {
        Timber.d("updateTypePratique")
        // Runs before the empty check: none on an empty list is true, so an empty list also resets
        // the selections.
        onPracticesChanged(list)
        if (list.isNotEmpty()) {
            binding.cardsLayout.makeVisible()
            binding.cardsText.makeVisible()
            binding.cardsFooterText.makeVisible()
            binding.dividerView.makeVisible()
            binding.fifthImage.setImageResource(list[0].image)
            binding.fifthCardText.text = list[0].label
            val isSelected0 = list[0].selected
            updatePracticeCardStyle(isSelected0, binding.fifthCard, binding.fifthImage, binding.fifthCardText)
            binding.fifthCard.setOnClickListener {
                viewModel.onSecondaryPracticeSelected(list[0].id)
                viewModel.setPracticeOptin(list[0].label, false)
            }


            binding.sixthCard.setVisibleOrGone(true)

            binding.sixthImage.setImageResource(list[1].image)
            binding.sixthCardText.text = list[1].label
            val isSelected1 = list[1].selected
            updatePracticeCardStyle(isSelected1, binding.sixthCard, binding.sixthImage, binding.sixthCardText)
            binding.sixthCard.setOnClickListener {
                viewModel.onSecondaryPracticeSelected(list[1].id)
                viewModel.setPracticeOptin(list[1].label, list[1].selected)
            }

            binding.seventhImage.setImageResource(list[2].image)
            binding.seventhCardText.text = list[2].label
            val isSelected2 = list[2].selected
            updatePracticeCardStyle(isSelected2, binding.seventhCard, binding.seventhImage, binding.seventhCardText)
            binding.seventhCard.setOnClickListener {
                viewModel.onSecondaryPracticeSelected(list[2].id)
                viewModel.setPracticeOptin(list[2].label, list[2].selected)
            }

            binding.eighthImage.setImageResource(list[3].image)
            binding.eighthCardText.text = list[3].label
            val isSelected3 = list[3].selected
            updatePracticeCardStyle(isSelected3, binding.eighthCard, binding.eighthImage, binding.eighthCardText)
            binding.eighthCard.setOnClickListener {
                viewModel.onSecondaryPracticeSelected(list[3].id)
                viewModel.setPracticeOptin(list[3].label, list[3].selected)
            }
        }
    }

    /**
     * Resets the practice selections in the view model whenever no secondary cell is selected.
     */
    private fun onPracticesChanged(list: List<ImageTextVerticalAdapter.Cell>) {
        if (list.none { it.selected }) {
            viewModel.resetPracticeSelections()
        }
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    private fun showProgress(show: Boolean) {
        if (show) binding.progressBar.makeVisible()
        else binding.progressBar.makeHidden()
    }

    // Back navigation is blocked: the user has to complete the form
    override fun onBackPressed() {
        // Only the result is set and super is not called, so the screen stays; a later finish
        // after a successful save replaces this with RESULT_OK.
        Timber.i("[fft you are not allowed to leave]")
        setResult(RESULT_CANCELED, intent)
    }

    /**
     * Listeners come before observers, so values written by observers are forwarded to the view
     * model. Adapters come before the observers that feed them, and initUI comes last because it
     * calls the view model directly.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDataCollectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initListeners()
        initAdapters()
        initObservables()
        initUI()
    }

    /**
     * Each para-tennis list gets its own horizontal layout manager, since a RecyclerView cannot
     * share one; the two lists share the adapter instead.
     */
    private fun initAdapters() {
        val layoutManagerPropositions = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        val layoutManagerPropositionsForS = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        // The adapter's callback value is cast to ParaTennisStatus, so the adapter must pass
        // values of that type.
        cardParaTennisAdapter = CardParaTennisAdapter { viewModel.onParaTennisSelected(it as ParaTennisStatus) }
        binding.padelLevelsRecyclerView.layoutManager = layoutManagerPropositions
        binding.padelLevelsRecyclerView.invalidateItemDecorations()
        binding.padelLevelsRecyclerView.adapter = cardParaTennisAdapter
        binding.secondPadelLevelsRecyclerView.layoutManager = layoutManagerPropositionsForS
        binding.secondPadelLevelsRecyclerView.invalidateItemDecorations()
        binding.secondPadelLevelsRecyclerView.adapter = cardParaTennisAdapter

        padelLevelAdapter = PadelLevelAdapter { viewModel.onPadelLevelSelected(it) }
        binding.padelLevelsLayout.recyclerView.adapter = padelLevelAdapter
        binding.secondPadelLevelsLayout.recyclerView.adapter = padelLevelAdapter
        // The dialog adapter is attached to the dialog before its items are loaded; either order
        // works, because the dialog is only shown on a tap.
        padelLevelDialogAdapter = PadelLevelDialogAdapter(this)
        showPadelLevelDialog(padelLevelDialogAdapter)
        loadPadelLevelDialogItems(padelLevelDialogAdapter)
    }

    /**
     * Forwards every input to the view model. These callbacks are registered before the observers,
     * so values written by observers also pass through them.
     */
    private fun initListeners() {
        // Stays true until the user picks a visibility, so restoring the state shows no dialog
        var initCase = true
        binding.fifthEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The view model stores the code and looks up its cities as the country allows.
                viewModel.onZipCodeChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Typed city text goes to onCityChanged; picking an item afterwards reports its position
        // instead.
        binding.autoCompleteView.addTextChangedCallback {
            viewModel.onCityChanged(it)
        }

        binding.autoCompleteView.apply {
            // The position indexes the city names the current dropdown adapter was built from.
            setOnItemClickListener { parent, view, position, id ->
                viewModel.onCitySelected(position)
                dismissDropDown()
                hideKeyboard()
            }
            // The dropdown opens on focus and on click; the isFinishing check keeps a popup from
            // opening while the activity is closing.
            setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus && !isFinishing) {
                    showDropDown()
                }
            }
            setOnClickListener {
                showDropDown()
            }
        }
        // Every edit in the honorability form is passed on as a single value object.
        binding.honorabilityForm.onValueChanged = { honorabilityData -> viewModel.setHonorability(honorabilityData) }

        binding.secondCheckBox.setOnCheckedChangeListener { _, isChecked -> viewModel.setDisabled(isChecked) }
        binding.checkBox.setOnCheckedChangeListener { _, isChecked -> viewModel.setInsuranceChecked(isChecked) }

        binding.fourthEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.setMobile(s.toString())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })
        // The email is forwarded only when Patterns.EMAIL_ADDRESS matches. Otherwise the field
        // shows an error and the view model gets null, so an empty field also counts as invalid.
        binding.thirdEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val str = s.toString()
                val isValidEmail = Patterns.EMAIL_ADDRESS.matcher(str).matches()
                if (!isValidEmail) {
                    binding.thirdInputLayout.error = getString(R.string.invalid_email)
                    viewModel.setEmail(null)
                } else {
                    binding.thirdInputLayout.error = null
                    viewModel.setEmail(str)
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })
        binding.secondEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.setComplement(s.toString())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })
        binding.firstEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.setAddress(s.toString())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        // The outcome of the save is only seen through the loading, error and updateSuccess
        // observers.
        binding.submitButton.setOnClickListener {
            viewModel.saveProfile()
        }

        // The second button means True and the first means False. A cleared group arrives as
        // checkedId -1 and falls into the last branch, which means NA.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            Timber.d("visibleToOtherUsersRadioGroup OnCheckedChangeListener $checkedId == ${binding.secondRadioButton.id == checkedId}")
            if (checkedId == binding.secondRadioButton.id) {
                initCase = false
                viewModel.setVisibleToOthers(TriStateBoolean.True)
            } else if (checkedId == binding.firstRadioButton.id) {
                // Moving to False after a user choice asks for confirmation; during prefill
                // initCase is still true, so the value is set directly. OK confirms False. Cancel
                // restores the stored state.
                if (binding.firstRadioButton.isChecked && !initCase) {
                    val dialogBinding = FftDialogBinding.inflate(LayoutInflater.from(this))
                    val alertDialog = AlertDialog.Builder(this)
                        .setView(dialogBinding.root)
                        .create()
                    dialogBinding.textView3.makeHidden()
                    dialogBinding.textView1.makeHidden()
                    dialogBinding.textView2.text = getString(R.string.enable_honorability_dialog_message)
                    dialogBinding.button2.text = getString(R.string.ok)
                    dialogBinding.button1.text = getString(R.string.cancel)
                    dialogBinding.button2.setOnClickListener {
                        viewModel.setVisibleToOthers(TriStateBoolean.False)
                        alertDialog.dismiss()
                    }
                    dialogBinding.button1.setOnClickListener {
                        // With True stored, re-checking the second button fires this listener
                        // again and sets True once more. Otherwise clearCheck sends -1, which sets
                        // NA and ends the init case.
                        if (viewModel.getVisibleToOthers() == TriStateBoolean.True) {
                            binding.radioGroup.check(binding.secondRadioButton.id)
                        } else {
                            binding.radioGroup.clearCheck()
                        }
                        alertDialog.dismiss()
                    }
                    alertDialog.show()
                } else viewModel.setVisibleToOthers(TriStateBoolean.False)
            } else {
                initCase = false
                viewModel.setVisibleToOthers(TriStateBoolean.NA)
            }
        }
    }

    companion object {
        /**
         * Builds the launch intent; the three keys must stay identical to the ones initUI reads.
         */
        fun newIntent(context: Context, millesime: Int?, insuranceShown: Boolean, honorabilityShown: Boolean): Intent {
            val intent = Intent(context, DataCollectionActivity::class.java)
            intent.putExtra("MILLESIME", millesime)
            intent.putExtra("INSURANCE_SHOWN", insuranceShown)
            intent.putExtra("CONTROLE_HONORABILITE_SHOWN", honorabilityShown)
            return intent
        }
    }
}
