/*
 * Lets the user edit a postal address, acting as the passive View of an injected presenter.
 * onCreate inflates the layout and passes the address from the intent extras to the presenter. It
 * then wires listeners that forward every edit, country choice, city pick and submit to the
 * presenter. The presenter drives the screen back through the View methods: it fills the fields,
 * populates the country spinner and city dropdown, toggles the submit button and progress, and
 * finishes with RESULT_OK. The presenter is detached in onDestroy.
 */
package com.beldalix.tenup.ui.activity.profile.address

import android.app.Activity
import android.content.hideKeyboard
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.user.addTextChangedCallback
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_profile_address.*
import timber.log.Timber

class ProfileAddressActivity : AppCompatActivity(), ProfileAddressActivityContract.View, Injectable {

    @Inject
    lateinit var presenter: ProfileAddressActivityContract.Presenter

    /**
     * Both address properties read and write their text fields directly, with no cached copy.
     */
    override var addressLine1: String
        get() = address.text.toString()
        set(value) {
            address.setText(value)
        }

    override var addressLine2: String
        get() = addressComplement.text.toString()
        set(value) {
            addressComplement.setText(value)
        }

    override fun getPostalCode(): String = postalCode.text.toString()

    override fun setPostalCode(postalCodeLabel: String) {
        postalCode.setText(postalCodeLabel)
    }

    override fun getCity(): String = city.text.toString()

    override fun setCity(cityLabel: String) {
        city.setText(cityLabel)
    }

    /**
     * Spinner positions run one ahead of presenter positions, so selectCountry(0) selects spinner
     * item 1.
     */
    override fun selectCountry(position: Int) {
        spCountries.setSelection(position + 1)
    }

    override fun showCountries(countries: List<String>) {
        val countriesAdapter = ArrayAdapter<String>(this, R.layout.item_spinner_country, countries)
        countriesAdapter.setDropDownViewResource(R.layout.item_autocomplete_city)
        spCountries.setAdapter(countriesAdapter)
        spCountries.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                Timber.d("spCountries selected position:$position")
                // Converts back to presenter positions: spinner item 1 reports 0, and spinner item
                // 0 reports -1.
                presenter.onCountrySelected(spCountries.selectedItemPosition - 1)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        })
    }

    /**
     * Both city methods replace the city field's adapter with a new one built from the given list.
     */
    override fun showCityList(cities: List<String>) {
        val citiesAdapter: ArrayAdapter<String> = ArrayAdapter(this, R.layout.item_autocomplete_city, cities.toTypedArray())
        city.setAdapter(citiesAdapter)
        citiesAdapter.notifyDataSetChanged()
    }

    override fun showCitySuggestions(cities: List<String>) {
        val citiesAdapter: ArrayAdapter<String> = ArrayAdapter(this, R.layout.item_autocomplete_city, cities.toTypedArray())
        city.setAdapter(citiesAdapter)
        citiesAdapter.notifyDataSetChanged()
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        btnValidate.isEnabled = enabled
    }

    override fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showMessage(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun showProgress(show: Boolean) {
        progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_address)
        setSupportActionBar(toolbar)
        setupActionBar()

        // A missing extra arrives as null, which the presenter's nullable parameters accept.
        presenter.loadAddress(
            intent.getStringExtra(EXTRA_COUNTRY),
            intent.getStringExtra(EXTRA_ADDRESS_1),
            intent.getStringExtra(EXTRA_ADDRESS_2),
            intent.getStringExtra(EXTRA_POSTAL_CODE),
            intent.getStringExtra(EXTRA_CITY)
        )
        initListeners()
    }

    override fun onDestroy() {
        // Detaches the presenter before the activity is torn down.
        presenter.detach()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow closes the screen without setting a result, unlike finishWithResult.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initListeners() {
        address.addTextChangedCallback {
            presenter.onAddressChanged()
        }

        addressComplement.addTextChangedCallback {
            presenter.onAddressChanged()
        }

        postalCode.addTextChangedCallback {
            presenter.onPostalCodeChanged()
        }

        city.addTextChangedCallback {
            presenter.onCityChanged(it)
        }

        city.setOnFocusChangeListener { view, b ->
            if (b) {
                // Opening the dropdown on focus shows the current city list before anything is
                // typed.
                city.showDropDown()
            }
        }

        // The index refers to the adapter most recently set by showCityList or
        // showCitySuggestions.
        city.setOnItemClickListener { adapterView, view, i, l ->
            presenter.onCitySelected(i)

            city.dismissDropDown()

            // Hides the keyboard once a city has been picked
            city?.hideKeyboard()
            city.clearFocus()
        }

        btnValidate.setOnClickListener {
            presenter.onSubmit()
        }
    }

    private fun setupActionBar() {
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.vd_close_secondary)
    }

    /**
     * Intent extra keys read in onCreate; whoever starts this screen puts the current address
     * under them.
     */
    companion object {
        internal const val EXTRA_COUNTRY = "EXTRA_COUNTRY"
        internal const val EXTRA_ADDRESS_1 = "EXTRA_ADDRESS_1"
        internal const val EXTRA_ADDRESS_2 = "EXTRA_ADDRESS_2"
        internal const val EXTRA_POSTAL_CODE = "EXTRA_POSTAL_CODE"
        internal const val EXTRA_CITY = "EXTRA_CITY"
    }

}
