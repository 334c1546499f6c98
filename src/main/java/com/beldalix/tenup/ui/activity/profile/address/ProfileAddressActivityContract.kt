/*
 * Defines the two-way contract for the address screen. The View exposes field values and display
 * commands, while the Presenter receives lifecycle and user-input events and answers through the
 * View.
 */
package com.beldalix.tenup.ui.activity.profile.address

interface ProfileAddressActivityContract {
    interface View {
        var addressLine1: String
        var addressLine2: String

        fun getPostalCode(): String
        fun setPostalCode(postalCodeLabel: String)

        fun getCity(): String
        fun setCity(cityLabel: String)


        fun finishWithResult()

        /**
         * The position is the presenter's index; the activity shifts it by one against its
         * spinner.
         */
        fun selectCountry(position: Int)

        fun showCountries(countries: List<String>)

        fun showCityList(cities: List<String>)
        fun showCitySuggestions(cities: List<String>)

        fun setSubmitEnabled(enabled: Boolean)

        fun showMessage(message: String?)
        fun showProgress(show: Boolean)
    }

    interface Presenter {
        fun detach()

        fun loadAddress(country: String?,
                        addressLine1: String?,
                        addressLine2: String?,
                        postalCode: String?,
                        city: String?)

        fun onAddressChanged()

        fun onPostalCodeChanged()

        /**
         * The position indexes the city list the View showed most recently.
         */
        fun onCitySelected(position: Int)

        fun onCountrySelected(position: Int)

        fun onCityChanged(city: String)

        fun onSubmit()
    }
}
