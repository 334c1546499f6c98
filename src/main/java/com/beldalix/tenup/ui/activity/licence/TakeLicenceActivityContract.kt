package com.beldalix.tenup.ui.activity.licence

import android.net.Uri
import com.beldalix.domain.model.licenceWeb.Classement
import com.beldalix.domain.model.licenceWeb.OrigineClassement
import com.beldalix.domain.repository.LicenceRepository
import java.io.InputStream
import java.lang.ref.WeakReference
import java.text.ParseException

/**
 * Declares both sides of the licence form. The View renders fields, lists, photo previews and
 * progress. The Presenter keeps address and country codes as properties and reacts to selections,
 * uploads and submission. The presenter gets the activity only through a weak reference and is
 * detached again, so it does not keep the screen in memory.
 */
interface TakeLicenceActivityContract {
    interface View {
        fun showError(message: String?)
        fun setButtonEnabled(enabled: Boolean)
        /**
         * selectCategories defaults to false, so callers may pass just the list, which may itself
         * be null.
         */
        fun showCategories(categories: List<OrigineClassement>?, selectCategories: Boolean = false)
        fun showCitySuggestions(cities: List<String>)
        fun showZipCities(cities: List<String>)
        fun showNationalityPosition(position: Int)
        fun showExpiryDate(expiryDate: String?)
        fun showOriginHint(list: List<Classement>?)
        fun showNextStep()
        fun setCountriesAndNationalitiesList(ratings: List<LicenceRepository.Country>)
        fun setCategories(rankings: List<LicenceRepository.Country>)
        fun showAddressLine1(value: String?)
        fun showGender(value: String?)
        fun showPostalCode(value: String?)
        /**
         * Implementations may throw ParseException for a value that does not parse, and the
         * annotation makes this visible to Java callers.
         */
        @Throws(ParseException::class)
        fun showBirthDate(value: String?)
        fun showAddressLine2(value: String?)
        fun setProgressVisible(visible: Boolean)
        fun hideKeyboard()
        fun showPhoto(isPdf: Boolean, size: Long, uri: Uri, byteCount: Int, mimeType: String?)
        fun showPhone(value: String?)
        fun showCity(value: String?)
        fun showAddress(value: String?)
        fun showCountryPosition(rankingPosition: Int)
        fun showSubject(s: String?)
        fun showDone()
        fun showSubmitting()
    }

    interface Presenter {
        var address: String?
        var addressComplement: String?
        var postalCode: String?
        var city: String?
        var selectedCountryCode: String?
        var nationalityCode: String?
        fun attach(activity: WeakReference<TakeLicenceActivity>)
        fun detach()
        fun setNationalityPosition(position: Int)
        fun onCityChanged(value: String)
        fun onCitySelected(position: Int)
        fun loadReclassementList(selectedType: String)
        fun onCountrySelected(index: Int, fromUser: Boolean, initial: Boolean)
        fun onInternationalLicenceChanged(checked: Boolean)
        fun setConsent(value: Boolean)
        fun validate(allowed: Boolean)
        fun onNationalitySelected(index: Int, eligible: Boolean)
        /**
         * The stream comes already opened, together with the Uri it was read from and its
         * extension.
         */
        fun uploadDocument(
            metadata: String,
            inputStream: InputStream,
            uri: Uri,
            extension: String,
            requestId: Long,
            index: Int
        )
        fun submit()

    }
}
