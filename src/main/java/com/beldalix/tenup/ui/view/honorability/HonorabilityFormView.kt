/*
 * A form view that collects a birth name, a birth country chosen from a spinner and a birth city
 * typed into an autocomplete field. It keeps the values in one HonorabilityData snapshot, which
 * each edit replaces through copy(), and it hands the snapshot to onValueChanged and redraws the
 * error state after each change while the view is visible. When the country code is "FRA", typing
 * a city runs AutoCompleteSearchUseCase. The results fill both the cities list and the dropdown,
 * and picking a suggestion stores a formatted name and its INSEE code. The use case is injected in
 * init before the listeners are wired, and setCountries provides the spinner entries.
 */
package com.beldalix.tenup.ui.view.honorability

import android.app.AlertDialog
import android.content.Context
import android.content.hideKeyboard
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import com.beldalix.addTo
import com.beldalix.domain.model.HonorabilityData
import com.beldalix.domain.model.user.CitiesResponse
import com.beldalix.domain.repository.LicenceRepository
import com.beldalix.domain.usecase.autocomplete.AutoCompleteSearchUseCase
import com.beldalix.tenup.MainApplication
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.user.addTextChangedCallback
import com.beldalix.tenup.ui.view.ImmediateAutoCompleteTextView
import com.beldalix.utils.orFalse
import com.google.android.material.textfield.TextInputLayout
import fr.ganfra.materialspinner.MaterialSpinner
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import timber.log.Timber
import java.util.Locale
import javax.inject.Inject

class HonorabilityFormView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set by the application component inside init. Reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var autoCompleteSearchUseCase: AutoCompleteSearchUseCase

    /**
     * Holds the city search subscription. It is public so the host can clear it and stop a pending
     * search.
     */
    val disposables = CompositeDisposable()
    /**
     * Receives the whole current snapshot after each change, but only while this view is visible.
     */
    var onValueChanged: ((HonorabilityData) -> Unit)? = null
    private var data = HonorabilityData()
    /**
     * The latest search. It is removed from disposables before a new search starts, and
     * CompositeDisposable.remove also disposes it, so results from an older query are dropped.
     */
    private var searchDisposable: Disposable? = null

    private lateinit var titleView: TextView
    private lateinit var infoIcon: ImageView
    private lateinit var subtitleView: TextView
    private lateinit var errorView: TextView
    private lateinit var countriesSpinner: MaterialSpinner
    private lateinit var birthNameLayout: TextInputLayout
    private lateinit var birthNameEditText: AppCompatEditText
    private lateinit var birthCityLayout: TextInputLayout
    private lateinit var birthCityView: ImmediateAutoCompleteTextView
    /**
     * Set by a suggestion click so that the text change caused by its own setText does not start
     * another search. The next city text change clears it again.
     */
    private var citySelected = false
    /**
     * Results of the last search, or null before any search. Used for exact-match checks and for
     * finding the picked suggestion.
     */
    private var cities: List<CitiesResponse>? = null
    // Skips the next text change when the city is set programmatically
    private var ignoreCityChange = false

    /**
     * The layout is inflated first because every findViewById below depends on it.
     */
    init {
        inflate(context, R.layout.view_honorability_form, this)
        titleView = findViewById(R.id.controle_honorabilite_title)
        infoIcon = findViewById(R.id.controle_honorabilite_info)
        subtitleView = findViewById(R.id.controle_honorabilite_subtitle)
        errorView = findViewById(R.id.controle_honorabilite_error)
        countriesSpinner = findViewById(R.id.controle_honorabilite_spCountries)
        birthNameLayout = findViewById(R.id.controle_honorabilite_birthname_container)
        birthNameEditText = findViewById(R.id.birth_name)
        birthCityLayout = findViewById(R.id.controle_honorabilite_birthcity_container)
        birthCityView = findViewById(R.id.birthCity)

        (context.applicationContext as MainApplication).appComponent.injectHonorabilityFormView(this)
        setListeners()
    }

    /**
     * When birth info is invalid, every hint gets a trailing asterisk and each empty text field
     * gets a one-space error. A space is non-empty, so TextInputLayout shows its error state with
     * no visible message, while an empty string clears it.
     */
    private fun setErrorLayout(data: HonorabilityData) {
        try {
            if (data.isBirthInfoValid()) {
                errorView.visibility = View.GONE
                val hint = context?.getString(R.string.your_country)
                countriesSpinner.hint = hint
                // While nothing is selected, the spinner's first child shows the hint text, so
                // that text is rewritten to match the new hint.
                if (countriesSpinner.selectedItem == null && countriesSpinner.childCount > 0) {
                    (countriesSpinner.getChildAt(0) as TextView).text = hint
                }
                birthNameLayout.hint = context?.getString(R.string.your_birth_name)
                birthCityLayout.hint = context?.getString(R.string.your_birth_city)
                countriesSpinner.error = null
                birthNameLayout.error = ""
                birthCityLayout.error = ""
            } else {
                errorView.visibility = View.VISIBLE
                birthNameLayout.hint = "${context?.getString(R.string.your_birth_name)}*"
                birthNameLayout.error = if (data.birthName.isNullOrEmpty()) " " else ""
                birthCityLayout.hint = "${context?.getString(R.string.your_birth_city)}*"
                birthCityLayout.error = if (data.birthCity.isNullOrEmpty()) " " else ""
                val hint = "${context?.getString(R.string.your_country)}*"
                countriesSpinner.hint = hint
                if (countriesSpinner.selectedItem == null && countriesSpinner.childCount > 0) {
                    (countriesSpinner.getChildAt(0) as TextView).text = hint
                }

                // An empty birth country sets an empty-string error on the spinner, and a filled
                // one clears it with null.
                countriesSpinner.error =
                    if (data.birthCountry.isNullOrEmpty()) "" else null
            }
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    private fun notifyValueChanged() {
        // A hidden form neither reports values nor redraws errors. The callback runs before the
        // error layout is refreshed.
        if (visibility == View.VISIBLE) {
            onValueChanged?.invoke(data)
            setErrorLayout(data)
        }
    }

    /**
     * The search result arrives on the main thread. It replaces cities and the dropdown adapter,
     * then notifies listeners.
     */
    private fun fetchCitySuggestions(text: String) {
        searchDisposable?.let { disposables.remove(it) }
        searchDisposable = autoCompleteSearchUseCase
            .execute(AutoCompleteSearchUseCase.Param(text))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Timber.i("cityAutoComplete onNext input=${it.input}")
                // cities keeps the same labels as the suggestion strings, so onItemClick finds the
                // picked city by its label.
                cities = it.predictions.map { place ->
                    CitiesResponse(
                        place.label.toString(),
                        place.googleLabel,
                        place.placeId
                    )
                }
                // Built from the same predictions in the same order as cities, so position and
                // label line up.
                val suggestions = it.predictions.map { place -> place.label.toString() }
                showListOfCities(suggestions)
                notifyValueChanged()
            }, {
                Timber.e(it, "cityAutoComplete onError: ")
            }, {
                Timber.d("cityAutoComplete onComplete")
            })
        // Registers the new search so that clearing disposables also stops it.
        searchDisposable?.addTo(disposables)
    }

    // Keeps the part before the first comma, upper-cased, without numeric words
    private fun formatCity(cityLabel: String?): String {
        if (cityLabel.isNullOrEmpty()) {
            return ""
        }

        // Locale.ROOT keeps the upper-casing the same whatever the device language is.
        val withoutRegion = cityLabel.split(",").first().uppercase(Locale.ROOT)
        val wordsWithoutNumbers = withoutRegion.split(" ").filter { word ->
            word.toIntOrNull() == null
        }
        return wordsWithoutNumbers.joinToString(" ")
    }

    private fun onCityTextChanged(birthCity: String) {
        if (ignoreCityChange) {
            ignoreCityChange = false
            return
        }

        val isFrance = data.birthCountry == "FRA"
        if (isFrance) {
            // True when the typed text equals a label from the last results, which avoids
            // searching again for a label already shown. With no results yet, orFalse() turns null
            // into false.
            val exactCityMatch = cities?.map { it.ville }?.contains(birthCity).orFalse()
            // Example: "Ly" is too short to search, while "Lyo" starts a search unless a
            // suggestion was just picked.
            if (birthCity.length >= 3 && !citySelected && !exactCityMatch) {
                fetchCitySuggestions(birthCity)
            }
            if (citySelected) {
                citySelected = false
            }

            // The text is stored up to its first comma and upper-cased, but numeric words are
            // kept, so "Lyon 3, Rhône" gives "LYON 3". The typed value is marked as not coming
            // from a selection.
            data =
                data.copy(birthCity = birthCity.split(",").first().uppercase(Locale.ROOT),
                    setCityFromSelection = false)
        } else {
            // Outside "FRA" no suggestions are offered, and the text is stored exactly as typed.
            birthCityView.setAdapter(null)
            data = data.copy(birthCity = birthCity, setCityFromSelection = false)
        }
        notifyValueChanged()
    }

    /**
     * Re-applies the text colours and the info icon drawable from the current context resources.
     */
    fun applyTextColors() {
        titleView.setTextColor(getColor(context, R.color.color_text))
        subtitleView.setTextColor(getColor(context, R.color.color_text))
        birthNameEditText.setTextColor(getColor(context, R.color.color_text))
        birthCityView.setTextColor(getColor(context, R.color.color_text))
        infoIcon.setImageDrawable(getDrawable(context, R.drawable.ic_round_info_24))
    }

    /**
     * selectedPosition indexes countries, and -1 means nothing is preselected. sameAsUser switches
     * the colour of the shown selection.
     */
    fun setCountries(countries: List<LicenceRepository.Country>,
        selectedPosition: Int,
        sameAsUser: Boolean) {
        val countriesList = countries.map { it.libelle }
        val countriesAdapter =
            ArrayAdapter(context, R.layout.item_licence_type, countriesList)

        countriesAdapter.setDropDownViewResource(R.layout.item_licence_type)
        countriesSpinner.adapter = countriesAdapter

        countriesSpinner.setOnItemSelectedListener(object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long,
            ) {
                // The adapter's first child is the view showing the current selection, and it is
                // recoloured on each pick.
                val textView = parent?.getChildAt(0) as TextView
                textView.setTextColor(
                    getColor(textView.context,
                        if (sameAsUser) R.color.color_celeri else R.color.color_text)
                )

                // A negative position clears the country. Otherwise the country's codeFov value is
                // stored.
                data = if (position >= 0) {
                    val countryCode = countries[position].codeFov
                    data.copy(birthCountry = countryCode)
                } else {
                    data.copy(birthCountry = null)
                }
                notifyValueChanged()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        })

        if (selectedPosition != -1) {
            val countryCode = countries[selectedPosition].codeFov
            // Once true, setCityFromSelection stays true. It also becomes true when the country is
            // "FRA" and a city is already stored, for example one set earlier through
            // setBithCityEditText.
            val setCityFromSelection = data.setCityFromSelection.orFalse() ||
                (countryCode == "FRA" && !data.birthCity.isNullOrEmpty())
            data = data.copy(birthCountry = countries[selectedPosition].codeFov,
                setCityFromSelection = setCityFromSelection)
            // The spinner's first entry is its hint
            countriesSpinner.setSelection(selectedPosition + 1)
            // Notifies right away with the preselected country, without waiting for the spinner's
            // selection callback.
            notifyValueChanged()
        }
    }

    private fun setListeners() {
        infoIcon.setOnClickListener {
            val builder = AlertDialog.Builder(context)
            builder.setMessage(R.string.infos_honorability)
            builder.setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }

            val alertDialog = builder.create()
            alertDialog.setOnShowListener {
                val textColor = getColor(context, R.color.color_text)
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(textColor)
            }
            alertDialog.show()
        }

        // Each edit of the name replaces birthName and notifies.
        birthNameEditText.addTextChangedCallback {
            data = data.copy(birthName = it)
            notifyValueChanged()
        }

        birthCityView.addTextChangedCallback {
            onCityTextChanged(it)
        }

        birthCityView.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long) {
                // Must be set before the setText below, so the text change it triggers skips the
                // search.
                citySelected = true
                val label = parent?.getItemAtPosition(position) as? String
                // The picked label is matched against cities. With no match, city is null,
                // formatCity gives "" and the INSEE code is null.
                val city = cities?.firstOrNull { it.ville == label }
                val birthCity = formatCity(city?.ville)
                val codeInsee = city?.codeInsee
                birthCityView.setText(birthCity)
                // The setText above has already stored data with setCityFromSelection false. This
                // copy runs after it, so the formatted name, the INSEE code and the selection flag
                // are what remain.
                data =
                    data.copy(birthCity = birthCity,
                        birthCityInseeCode = codeInsee,
                        setCityFromSelection = true)

                notifyValueChanged()
                birthCityView.dismissDropDown()
                birthCityView.hideKeyboard()
            }
        }

        // The dropdown opens only for "FRA", both on focus and on click.
        birthCityView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && data.birthCountry == "FRA") {
                birthCityView.showDropDown()
            } else {
                birthCityView.dismissDropDown()
            }
        }

        birthCityView.setOnClickListener {
            if (data.birthCountry == "FRA") {
                birthCityView.showDropDown()
            } else {
                birthCityView.dismissDropDown()
            }
        }
    }

    fun setInfoVisible(visible: Boolean) {
        infoIcon.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Each suggestion is shown in black text whatever the theme colour is.
     */
    private fun showListOfCities(cities: List<String>) {
        Timber.d("updateCitySuggestions :cities=$cities")
        val items: Array<String> = cities.toTypedArray<String>()
        val suggestAdapter: ArrayAdapter<String> =
            object : ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_1,
                android.R.id.text1,
                items) {
                override fun getView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup,
                ): View {
                    val textView = super.getView(position, convertView, parent) as TextView
                    textView.setTextColor(getColor(context, android.R.color.black))
                    return textView
                }
            }
        // Only two or more suggestions open a list. With zero or one, the field gets an empty
        // adapter and the dropdown closes, so a single match is never offered.
        if (cities.size > 1) {
            birthCityView.setAdapter(suggestAdapter)
            suggestAdapter.notifyDataSetChanged()
        } else {
            birthCityView.setAdapter(ArrayAdapter(
                context,
                R.layout.item_city_suggestion,
                emptyList<String>()
            ))
            suggestAdapter.notifyDataSetChanged()
            birthCityView.dismissDropDown()
        }
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    /**
     * setText also fires the text callback, so birthName is stored again and listeners are
     * notified twice with the same value.
     */
    fun setBirthNameEditText(birthName: String) {
        data = data.copy(birthName = birthName)
        birthNameEditText.setText(birthName)
        notifyValueChanged()
    }

    fun setBithCityEditText(birthCity: String) {
        // The flag makes the callback from the setText below return early. The text is kept
        // exactly as given, with setCityFromSelection true and no search.
        ignoreCityChange = true
        data = data.copy(birthCity = birthCity, setCityFromSelection = true)
        birthCityView.setText(birthCity)
        notifyValueChanged()
    }


}
