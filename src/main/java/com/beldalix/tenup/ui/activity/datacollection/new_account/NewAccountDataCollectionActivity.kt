/*
 * Collects extra profile data for a new account: postal code and city, visibility to other users,
 * main and secondary practices, para-tennis status, padel level, an optional insurance consent and
 * an optional honorability form. Everything is sent through NewAccountDataCollectionViewModel when
 * the user saves. onCreate runs listeners, adapters, observers and static UI setup in that order.
 * User input goes from widget listeners into the view model, and the view model's observable
 * values come back through observers that redraw the widgets. Several observers write into widgets
 * whose own listeners call the view model again, so a pushed value can return as an input event.
 */
package com.beldalix.tenup.ui.activity.datacollection.new_account

import android.app.Activity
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
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.domain.model.para_tennis.ParaTennisStatus
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.ImageTextVerticalAdapter
import com.beldalix.tenup.adapter.PadelLevelAdapter
import com.beldalix.tenup.adapter.PadelLevelDialogAdapter
import com.beldalix.tenup.constants.padelLevels
import com.beldalix.tenup.databinding.ActivityNewAccountDataCollectionBinding
import com.beldalix.tenup.databinding.FftDialogBinding
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.ui.activity.datacollection.adapter.CardParaTennisAdapter
import com.beldalix.tenup.ui.activity.user.UserInformationActivityViewModel
import com.beldalix.tenup.ui.activity.user.addTextChangedCallback
import com.beldalix.utils.setVisibleOrGone
import timber.log.Timber
import javax.inject.Inject

class NewAccountDataCollectionActivity :
    AppCompatActivity(),
    NewAccountDataCollectionActivityContract.View,
    Injectable {
    /**
     * Back navigation ends the screen as cancelled; the only place that returns RESULT_OK is the
     * accountUpdatedView observer.
     */
    override fun onBackPressed() {
        // setResult comes before super.onBackPressed, so it is set before finishing; the intent
        // is returned unchanged as the result data.
        setResult(Activity.RESULT_CANCELED, intent)
        super.onBackPressed()
        Timber.i("[fft you are not allowed to leave]")
    }

    /**
     * Inflated first in onCreate, because every init step after it reads views from it.
     */
    private lateinit var binding: ActivityNewAccountDataCollectionBinding

    /**
     * The adapter instances are shared. paraTennisAdapter feeds both para-tennis lists and
     * padelLevelAdapter feeds both padel level lists, so one submitList or selection shows in both
     * places.
     */
    private lateinit var paraTennisAdapter: CardParaTennisAdapter
    private lateinit var padelLevelAdapter: PadelLevelAdapter
    private lateinit var padelLevelDialogAdapter: PadelLevelDialogAdapter

    /**
     * Must be injected before onCreate reaches initObservables, since reading an unset lateinit
     * field throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var viewModel: NewAccountDataCollectionViewModel
    /**
     * Read once from the launching intent; it hides or shows the honorability layout and is passed
     * to the view model through updateHasBirthData.
     */
    private var controleHonorabiliteShown: Boolean = false

    /**
     * The order matters. initUI calls viewModel directly, so it must come after initObservables
     * creates the view model. The padelLevelView observer casts the adapter that initAdapters
     * sets, so adapters come before observers. Listener lambdas only reach viewModel when they
     * fire, which is after this setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityNewAccountDataCollectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        controleHonorabiliteShown = intent.getBooleanExtra("CONTROLE_HONORABILITE_SHOWN", false)

        initListeners()
        initAdapters()
        initObservables()
        initUI()
    }

    /**
     * Creates the view model, then registers one observer per view model output, all tied to this
     * activity's lifecycle.
     */
    fun initObservables() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(NewAccountDataCollectionViewModel::class.java)

        with(viewModel) {
            // Must run before the observers below so the view model knows from the start whether
            // birth data is expected.
            updateHasBirthData(controleHonorabiliteShown)

            observeNonNull(this@NewAccountDataCollectionActivity, errorView) {
                showToast(it!!)
            }

            observeNonNull(this@NewAccountDataCollectionActivity, loadingView) {
                showProgress(it)
            }

            // Casting the first list's adapter reaches the shared padelLevelAdapter, so the
            // selected level is marked in both padel lists.
            observeNonNull(this@NewAccountDataCollectionActivity, padelLevelView) {
                (
                    binding.padelLevelsFirst.recyclerView.adapter as PadelLevelAdapter
                ).selectLevel(it)
            }

            observeNonNull(this@NewAccountDataCollectionActivity, initialDataView) { initialData ->
                with(binding) {
                    // setText fires editText's TextWatcher, so loading initial data also sends
                    // this postal code to onZipCodeChanged.
                    editText.setText(initialData!!.postalCode)

                    // True and False check the matching radio button; NA clears the radio group.
                    when (initialData.visibility) {
                        // The radio check fires the radioGroup listener. initCase is still true
                        // the first time, so a False loaded here reaches onVisibilityChanged
                        // without the confirmation dialog.
                        UserInformationActivityViewModel.TriStateBoolean.False -> {
                            Timber.d("UserInformationActivityViewModel.TriStateBoolean => false")
                            radioGroup.check(firstRadioButton.id)
                        }

                        UserInformationActivityViewModel.TriStateBoolean.True -> {
                            Timber.d("UserInformationActivityViewModel.TriStateBoolean => true")
                            radioGroup.check(secondRadioButton.id)
                        }

                        else -> {
                            Timber.d("UserInformationActivityViewModel.TriStateBoolean => NA")
                            radioGroup.clearCheck()
                        }
                    }
                }
            }

            observeNonNull(this@NewAccountDataCollectionActivity, selectedCityCodeView) {
                // Like the initial postal code, this write goes back through the TextWatcher to
                // onZipCodeChanged.
                binding.editText.setText(it)
            }

            observeNonNull(this@NewAccountDataCollectionActivity, honorabilityView) {
                // Only non-null fields are pushed, so a null birth name or city leaves the form's
                // current text as it is.
                it.birthName?.let { binding.honorabilityForm.setBirthNameEditText(it) }
                it.birthCity?.let { binding.honorabilityForm.setBithCityEditText(it) }
            }

            observeNonNull(this@NewAccountDataCollectionActivity, countryPairView) { (cities, index) ->
                binding.honorabilityForm.setCountries(cities, index, true)
            }

            observeNonNull(this@NewAccountDataCollectionActivity, cityNamesView) { cities ->
                Timber.d("updateCitySuggestions :cities=$cities")

                // Rows are forced to black text in getView so they stay readable against the
                // dropdown background.
                val citiesArray = cities.toTypedArray()
                val adapter =
                    object : ArrayAdapter<String?>(
                        this@NewAccountDataCollectionActivity,
                        android.R.layout.simple_list_item_1,
                        android.R.id.text1,
                        citiesArray,
                    ) {
                        override fun getView(
                            position: Int,
                            view: View?,
                            parent: ViewGroup,
                        ): View {
                            val tv =
                                super.getView(position, view, parent) as TextView
                            tv.setTextColor(ContextCompat.getColor(context, android.R.color.black))
                            return tv
                        }
                    }

                // A dropdown appears only for two or more cities. For example, a list of one city
                // installs an empty adapter and closes any open dropdown, and so does an empty
                // list.
                if (cities.size > 1) {
                    binding.autoCompleteInput.setAdapter(adapter)
                    adapter.notifyDataSetChanged()
                } else {
                    binding.autoCompleteInput.setAdapter((ArrayAdapter<String?>(this@NewAccountDataCollectionActivity, R.layout.row_dropdown_item, listOf())))
                    adapter.notifyDataSetChanged()
                    binding.autoCompleteInput.dismissDropDown()
                }
            }

            observeNonNull(this@NewAccountDataCollectionActivity, cityView) {
                binding.autoCompleteInput.setText(it)
            }

            // Each of the four section observers below shows its block and calls scrollToBottom so
            // the newly shown block comes into view, or removes the block with GONE.
            observeNonNull(this@NewAccountDataCollectionActivity, tennisSelectedView) {
                if (it) {
                    binding.firstRecyclerView.visibility = View.VISIBLE
                    binding.scrollView.scrollToBottom()
                } else {
                    binding.firstRecyclerView.visibility = View.GONE
                }
            }

            observeNonNull(this@NewAccountDataCollectionActivity, tennisFlagView) {
                if (it) {
                    binding.secondRecyclerView.visibility = View.VISIBLE
                    binding.scrollView.scrollToBottom()
                } else {
                    binding.secondRecyclerView.visibility = View.GONE
                }
            }

            // One submitList updates both para-tennis RecyclerViews because they share this
            // adapter.
            observeNonNull(this@NewAccountDataCollectionActivity, paraTennisView) {
                paraTennisAdapter.submitList(it)
            }

            observeNonNull(this@NewAccountDataCollectionActivity, padelSelectedView) {
                if (it) {
                    binding.padelLevelsFirst.root.visibility = View.VISIBLE
                    binding.scrollView.scrollToBottom()
                } else {
                    binding.padelLevelsFirst.root.visibility = View.GONE
                }
            }

            observeNonNull(this@NewAccountDataCollectionActivity, padelFlagView) {
                if (it) {
                    binding.padelLevelsSecond.root.visibility = View.VISIBLE
                    binding.scrollView.scrollToBottom()
                } else {
                    binding.padelLevelsSecond.root.visibility = View.GONE
                }
            }

            observeNonNull(this@NewAccountDataCollectionActivity, padelLevelsView) { levels ->
                padelLevelAdapter.setLevels(levels)
            }

            observeNonNull(this@NewAccountDataCollectionActivity, saveEnabledView) { isEnabled ->
                binding.submitButton.isEnabled = isEnabled
            }

            // Shows a confirmation toast and closes the screen with RESULT_OK, with no result
            // data.
            observeNonNull(this@NewAccountDataCollectionActivity, accountUpdatedView) {
                Toast.makeText(this@NewAccountDataCollectionActivity, getString(R.string.activator_registered), Toast.LENGTH_LONG).show()
                setResult(Activity.RESULT_OK)
                finish()
            }

            // Cells are redrawn on every emission, and the click listeners are rebuilt each time
            // around the new list.
            observeNonNull(this@NewAccountDataCollectionActivity, practicesChoicesViewModel.cells) {
                updatePracticeTypes(it!!)
            }

            observeNonNull(this@NewAccountDataCollectionActivity, practicesChoicesViewModel.secondaryCells) {
                updateSecondaryPractices(it!!)
            }

            // CompoundButton only notifies its listener when the state really changes, so a
            // differing value also calls updateDisabled through secondCheckBox's listener.
            observeNonNull(this@NewAccountDataCollectionActivity, isDisabledView) {
                binding.secondCheckBox.isChecked = it!!
            }

            observeNonNull(this@NewAccountDataCollectionActivity, countriesPairView) { (positions, initialPosition) ->
                ArrayAdapter<String>(
                    this@NewAccountDataCollectionActivity,
                    R.layout.row_dropdown_text_item_view,
                    positions,
                ).apply {
                    setDropDownViewResource(R.layout.row_dropdown_text_item_view)
                }
            }
        }
    }

    /**
     * Builds one dialog with the full padel level list and opens it from the underlined label in
     * either padel section. The close button listener is set again on each open, on the same
     * dialog view.
     */
    fun setupPadelLevelDialog(adapter: PadelLevelDialogAdapter) {
        val dialogView =
            LayoutInflater
                .from(
                    this,
                ).inflate(R.layout.padel_levels_dialog, null)
        val recyclerView: RecyclerView = dialogView.findViewById(R.id.padelLevelsDialogRecyclerView)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        val dialog =
            AlertDialog.Builder(this)
                .setView(dialogView)
                .create()
        with(binding) {
            // Adds the underline flag to the existing paint flags, so other flags on the label are
            // kept.
            padelLevelsFirst.textView1.paintFlags = padelLevelsFirst.textView1.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            padelLevelsFirst.textView1.setOnClickListener {
                dialogView.findViewById<ImageView>(R.id.closeButton).setOnClickListener {
                    dialog.dismiss()
                }
                dialog.show()
            }

            padelLevelsSecond.textView1.paintFlags = padelLevelsSecond.textView1.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            padelLevelsSecond.textView1.setOnClickListener {
                dialogView.findViewById<ImageView>(R.id.closeButton).setOnClickListener {
                    dialog.dismiss()
                }
                dialog.show()
            }
        }
    }

    /**
     * Applies setup that depends on the launch extras. It runs last because it calls the view
     * model.
     */
    fun initUI() {
        binding.toolbarLayout.imageView.hide()

        // When insurance is shown, the checkbox text is built as header, introduction, then a bold
        // clickable word that opens the disclaimer link in a viewer app.
        intent.getBooleanExtra("INSURANCE_SHOWN", false).let {
            if (it) {
                binding.firstCheckBoxLayout.show()
                val link = getString(R.string.new_account_data_collection_disclaimer_link)
                val word = getString(R.string.new_account_data_collection_disclaimer)

                val builder = SpannableStringBuilder()
                builder.append(getString(R.string.new_account_data_collection_disclaimer_header) + " ")
                builder.append(getString(R.string.new_account_data_collection_disclaimer_introduction) + " ")
                val boldSpan = StyleSpan(Typeface.BOLD)
                // The start is taken before anything else is appended, so boldStart equals
                // linkStart and both spans cover exactly the appended word.
                val boldStart = builder.length
                val clickableSpan =
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                            startActivity(intent)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            // The parent call applies the default link styling first; then only
                            // the color is replaced.
                            ds.color = ContextCompat.getColor(this@NewAccountDataCollectionActivity, R.color.hyperlink1)
                        }
                    }

                val linkStart = builder.length
                builder.append(word)
                // Worked case: if header plus space plus introduction plus space is 40 characters
                // and the word is 12, both spans run from 40 to 52.
                builder.setSpan(clickableSpan, linkStart, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.setSpan(boldSpan, boldStart, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                val spannedString = SpannedString(builder)
                binding.firstCheckBoxText.text = spannedString
                // ClickableSpan only receives taps when the TextView has a LinkMovementMethod.
                binding.firstCheckBoxText.movementMethod = LinkMovementMethod.getInstance()
                // Tells the view model that consent is required, presumably so that it affects
                // whether saving is allowed; this is only called when the insurance layout is
                // shown.
                viewModel.updateInsuranceMandatory(true)
            }
        }

        // With no honorability check the form is GONE, so it takes no space in the layout.
        this.binding.honorabilityLayout.visibility = if (!controleHonorabiliteShown) View.GONE else View.VISIBLE
    }

    /**
     * Two fixed looks for a practice card. Selected uses a white icon tint, white text style and
     * blue background. Unselected uses a link-colored tint, blue text and a white background.
     */
    fun styleCard(
        isSelected: Boolean,
        card: CardView,
        image: ImageView,
        text: TextView,
    ) {
        if (isSelected) {
            image.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN)

            text.setTextAppearance(this, R.style.small_white_condensed_light)
            card.setCardBackgroundColor(ContextCompat.getColor(this, R.color.blue_new_bt))
        } else {
            image.setColorFilter(ContextCompat.getColor(this, R.color.hyperlink1), PorterDuff.Mode.SRC_IN)
            text.setTextAppearance(this, R.style.h8_blue_condensed_light)
            card.setCardBackgroundColor(ContextCompat.getColor(this, R.color.background_white))
        }
    }

    /**
     * Draws the four main practice cards from cells 0 to 3, so any non-empty list needs at least
     * four cells. A click reports both the cell id and its label in lowercase.
     */
    fun updatePracticeTypes(data: List<ImageTextVerticalAdapter.Cell>) {
        Timber.d("updateTypePratique")
        // An empty list leaves the cards and their old click listeners unchanged.
        if (data.isNotEmpty()) {
            binding.firstIconOne.setImageResource(data[0].image)
            binding.firstLabelOne.setText(data[0].label)
            styleCard(data[0].selected, binding.firstCardOne, binding.firstIconOne, binding.firstLabelOne)
            binding.firstCardOne.setOnClickListener {
                viewModel.onMainPracticeSelected(data[0].id)
                viewModel.onPracticeSelected(data[0].label.lowercase())
            }

            binding.firstIconTwo.setImageResource(data[1].image)
            binding.firstLabelTwo.setText(data[1].label)
            styleCard(data[1].selected, binding.firstCardTwo, binding.firstIconTwo, binding.firstLabelTwo)
            binding.firstCardTwo.setOnClickListener {
                viewModel.onMainPracticeSelected(data[1].id)
                viewModel.onPracticeSelected(data[1].label.lowercase())
            }

            binding.firstIconThree.setImageResource(data[2].image)
            binding.firstLabelThree.setText(data[2].label)
            styleCard(data[2].selected, binding.firstCardThree, binding.firstIconThree, binding.firstLabelThree)
            binding.firstCardThree.setOnClickListener {
                viewModel.onMainPracticeSelected(data[2].id)
                viewModel.onPracticeSelected(data[2].label.lowercase())
            }

            binding.firstIconFour.setImageResource(data[3].image)
            binding.firstLabelFour.setText(data[3].label)
            styleCard(data[3].selected, binding.firstCardFour, binding.firstIconFour, binding.firstLabelFour)
            binding.firstCardFour.setOnClickListener {
                viewModel.onMainPracticeSelected(data[3].id)
                viewModel.onPracticeSelected(data[3].label.lowercase())
            }
        }
    }

    fun fillPadelLevels(adapter: PadelLevelDialogAdapter) {
        adapter.setLevels(padelLevels.toList())
    }

    /**
     * Same four-card layout for secondary practices, but it also shows the section header and
     * divider the first time data arrives.
     */
    fun updateSecondaryPractices(data: List<ImageTextVerticalAdapter.Cell>) {
        Timber.d("updateTypePratique")
        // Runs before drawing, so if no cell is selected the view model clears its practice flags
        // before the cards show the cleared state.
        resetIfNoneSelected(data)
        if (data.isNotEmpty()) {
            binding.secondSectionLayout.show()
            binding.secondSectionTitle.show()
            binding.secondSectionText.show()
            binding.dividerView.show()

            binding.secondIconOne.setImageResource(data[0].image)
            binding.secondLabelOne.setText(data[0].label)
            styleCard(data[0].selected, binding.secondCardOne, binding.secondIconOne, binding.secondLabelOne)
            // Each card passes its own cell's selected value.
            binding.secondCardOne.setOnClickListener {
                viewModel.onSecondaryPracticeSelected(data[0].id)
                viewModel.onPracticeFlagChanged(data[0].label, data[0].selected)
            }
            // Only the second card is forced visible here; the other cards keep their layout
            // visibility.
            binding.secondCardTwo.setVisibleOrGone(true)
            binding.secondIconTwo.setImageResource(data[1].image)
            binding.secondLabelTwo.setText(data[1].label)
            styleCard(data[1].selected, binding.secondCardTwo, binding.secondIconTwo, binding.secondLabelTwo)
            binding.secondCardTwo.setOnClickListener {
                viewModel.onSecondaryPracticeSelected(data[1].id)
                viewModel.onPracticeFlagChanged(data[1].label, data[1].selected)
            }

            binding.secondIconThree.setImageResource(data[2].image)
            binding.secondLabelThree.setText(data[2].label)
            styleCard(data[2].selected, binding.secondCardThree, binding.secondIconThree, binding.secondLabelThree)
            binding.secondCardThree.setOnClickListener {
                viewModel.onSecondaryPracticeSelected(data[2].id)
                viewModel.onPracticeFlagChanged(data[2].label, data[2].selected)
            }

            binding.secondIconFour.setImageResource(data[3].image)
            binding.secondLabelFour.setText(data[3].label)
            styleCard(data[3].selected, binding.secondCardFour, binding.secondIconFour, binding.secondLabelFour)
            binding.secondCardFour.setOnClickListener {
                viewModel.onSecondaryPracticeSelected(data[3].id)
                viewModel.onPracticeFlagChanged(data[3].label, data[3].selected)
            }
        }
    }

    /**
     * Checks every cell; an empty list also counts as none selected and triggers the reset.
     */
    fun resetIfNoneSelected(list: List<ImageTextVerticalAdapter.Cell>) {
        val noneSelected = list.none { it.selected }

        if (noneSelected) {
            viewModel.resetPracticeFlags()
        }
    }

    private fun showToast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show()
    }

    /**
     * Shows or hides the progress bar from the loading flag.
     */
    private fun showProgress(show: Boolean) {
        if (show) {
            binding.progressBar.show()
        } else {
            binding.progressBar.hide()
        }
    }

    /**
     * Wires the para-tennis and padel lists and fills the padel level dialog.
     */
    fun initAdapters() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.setOrientation(RecyclerView.HORIZONTAL)

        // A second LayoutManager is needed because one LayoutManager instance can serve only one
        // RecyclerView.
        val layoutManager_2 = LinearLayoutManager(this)
        layoutManager_2.setOrientation(RecyclerView.HORIZONTAL)

        // The adapter hands back an untyped selection, which is cast to ParaTennisStatus before
        // reaching the view model.
        paraTennisAdapter =
            CardParaTennisAdapter { selected ->
                viewModel.onParaTennisSelected(selected as ParaTennisStatus)
            }
        binding.firstRecyclerView.setLayoutManager(layoutManager)
        binding.firstRecyclerView.invalidateItemDecorations()
        binding.firstRecyclerView.setAdapter(paraTennisAdapter)

        binding.secondRecyclerView.setLayoutManager(layoutManager_2)
        binding.secondRecyclerView.invalidateItemDecorations()
        binding.secondRecyclerView.setAdapter(paraTennisAdapter)

        padelLevelAdapter =
            PadelLevelAdapter { level ->
                viewModel.onPadelLevelSelected(level)
            }
        binding.padelLevelsFirst.recyclerView.setAdapter(padelLevelAdapter)
        binding.padelLevelsSecond.recyclerView.setAdapter(padelLevelAdapter)

        // The dialog adapter is attached to the dialog's list before it is filled with the fixed
        // padelLevels constant.
        padelLevelDialogAdapter = PadelLevelDialogAdapter(this)
        setupPadelLevelDialog(padelLevelDialogAdapter)
        fillPadelLevels(padelLevelDialogAdapter)
    }

    /**
     * Connects every input widget to the view model. These listeners may only fire after
     * initObservables has set viewModel.
     */
    fun initListeners() {
        // The first selection of the radio group does not ask for confirmation
        var initCase = true
        // Underlines the whole help text so it looks like a link, without a ClickableSpan.
        val spannableHelpLink = SpannableString(getString(R.string.new_account_data_collection_help_link))
        spannableHelpLink.setSpan(UnderlineSpan(), 0, spannableHelpLink.length, 0)
        binding.hintText.text = spannableHelpLink

        // The help text toggles the padel help block between shown and hidden.
        binding.hintText.setOnClickListener {
            if (binding.firstPadelLayout.visibility == View.VISIBLE) {
                binding.firstPadelLayout.hide()
            } else {
                binding.firstPadelLayout.show()
            }
        }

        // Tapping the insurance row always closes the padel help block.
        binding.firstCheckBoxLayout.setOnClickListener {
            binding.firstPadelLayout.hide()
        }

        binding.editText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // The view model stores the code and looks up its cities as the country
                    // allows.
                    viewModel.onZipCodeChanged(s.toString())
                }
            },
        )

        // Free typing in the city field goes to the view model so it can update the city
        // suggestions.
        binding.autoCompleteInput.addTextChangedCallback {
            viewModel.onCityTextChanged(it)
        }

        // The view model gets the index in the current suggestion list, not the text, so that list
        // must still match the one in the adapter.
        binding.autoCompleteInput.setOnItemClickListener { _, _, position, _ ->
            viewModel.onCitySelected(position)
            binding.autoCompleteInput.dismissDropDown()
            binding.autoCompleteInput.hideKeyboard()
        }

        // Focusing the city field opens the suggestions right away instead of waiting for typed
        // text.
        binding.autoCompleteInput.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.autoCompleteInput.showDropDown()
            }
        }

        binding.autoCompleteInput.setOnClickListener {
            binding.autoCompleteInput.showDropDown()
        }

        binding.secondCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updateDisabled(isChecked)
        }

        binding.firstCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updateInsurance(isChecked)
        }

        binding.honorabilityForm.onValueChanged = {
            viewModel.updateHonorability(it)
        }

        binding.submitButton.setOnClickListener { viewModel.onSaveClicked() }

        // Maps the checked button to the visibility value: the second button means True, the first
        // means False, and no selection means NA.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            Timber.d("visibleToOtherUsersRadioGroup OnCheckedChangeListener $checkedId == ${binding.secondRadioButton.id == checkedId}")
            when (checkedId) {
                // Choosing visible also ends the initial phase, so later choices of the first
                // button ask for confirmation.
                binding.secondRadioButton.id -> {
                    initCase = false
                    viewModel.onVisibilityChanged(UserInformationActivityViewModel.TriStateBoolean.True)
                }

                binding.firstRadioButton.id -> {
                    // After the initial phase, choosing not visible opens a confirm dialog. OK
                    // commits False; the back button restores the radio group from the view
                    // model's current visibility.
                    if (binding.firstRadioButton.isChecked && !initCase) {
                        val dialogBinding: FftDialogBinding = FftDialogBinding.inflate(LayoutInflater.from(this))
                        val dialog = AlertDialog.Builder(this).setView(dialogBinding.root).create()

                        dialogBinding.textView3.hide()
                        dialogBinding.textView1.hide()
                        dialogBinding.textView2.text = getString(R.string.confirm)
                        dialogBinding.button2.text = getString(R.string.global_ok)
                        dialogBinding.button1.text = getString(R.string.global_go_back)

                        dialogBinding.button2.setOnClickListener {
                            viewModel.onVisibilityChanged(UserInformationActivityViewModel.TriStateBoolean.False)
                            dialog.dismiss()
                        }
                        // Restoring fires this listener again. Checking the second button resends
                        // True, and clearCheck reports -1, which sends NA.
                        dialogBinding.button1.setOnClickListener {
                            when (viewModel.currentVisibility) {
                                UserInformationActivityViewModel.TriStateBoolean.True -> {
                                    binding.radioGroup.check(binding.secondRadioButton.id)
                                }

                                else -> {
                                    binding.radioGroup.clearCheck()
                                }
                            }
                            dialog.dismiss()
                        }
                        dialog.show()
                    } else {
                        // Initial phase: False is applied at once and initCase stays true, so the
                        // next first-button choice is also unconfirmed until another branch runs.
                        viewModel.onVisibilityChanged(UserInformationActivityViewModel.TriStateBoolean.False)
                    }
                }

                else -> {
                    // Reached with -1 after clearCheck; it also ends the initial phase.
                    initCase = false
                    viewModel.onVisibilityChanged(UserInformationActivityViewModel.TriStateBoolean.NA)
                }
            }
        }
    }

    companion object {
        /**
         * Builds the launch intent. The two extra keys must match the ones read in onCreate and
         * initUI, or the screen falls back to false for both.
         */
        fun newIntent(
            context: Context,
            insuranceShown: Boolean,
            controleHonorabilite: Boolean,
        ): Intent {
            val intent = Intent(context, NewAccountDataCollectionActivity::class.java)
            intent.putExtra("INSURANCE_SHOWN", insuranceShown)
            intent.putExtra("CONTROLE_HONORABILITE_SHOWN", controleHonorabilite)
            return intent
        }
    }
}
