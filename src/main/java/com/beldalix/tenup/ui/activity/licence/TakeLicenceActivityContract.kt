package com.beldalix.tenup.ui.activity.licence

import android.net.Uri
import com.beldalix.domain.model.licence.LicencesDispo
import java.io.InputStream
import java.lang.ref.WeakReference
import java.text.ParseException

/**
 * Contract for the multi-step licence form: the presenter keeps the entered values and pushes
 * steps, choices and errors to the view.
 */
interface TakeLicenceActivityContract {
    interface View {
        fun showError(errors: List<LicenceError>)
        fun showError(message: String)
        fun setButtonEnabled(enabled: Boolean)
        fun setForeignRating(categories: List<LicenceCategories>, showSearch: Boolean = false)
        fun showSteps(steps: Int)
        fun showDocuments(documents: List<Document?>)
        fun showStep(step: Int)
        fun showExpiryDate(expiryDate: String)
        fun showRatings(value: List<LicenceRatings>)
        fun showNextStep()
        fun showLicences(value: List<LicencesDispo>)
        fun showCategories(categories: List<LicenceCategories>)
        fun showNationality(value: String)
        fun showFirstName(value: String)
        fun showLastName(value: String)
        /**
         * Implementations may throw when the value cannot be parsed as a date.
         */
        @Throws(ParseException::class)
        fun showBirthDate(value: String)
        fun showClubName(value: String)
        fun setProgressVisible(visible: Boolean)
        fun hideKeyboard()
        /**
         * isPdf, size, byteCount and mimeType describe the uploaded file so the view can render
         * either a document or an image preview.
         */
        fun showPhoto(isPdf: Boolean, size: Long, uri: Uri, byteCount: Int, mimeType: String?)
        fun showPhone(value: String)
        fun showEmail(value: String)
        fun showAddress(value: String)
        fun showCity(value: String)
        fun showDone()
        fun showSubmitting()
    }

    interface Presenter {
        val lastName: String
        val firstName: String?
        val email: String
        val address: String
        val city: String
        val phone: String
        /**
         * The view is held weakly so the presenter does not keep a finished activity alive.
         */
        fun attachView(weakReference: WeakReference<View>)
        fun detach()
        fun setStep(page: Int)
        /**
         * uncheck set to true clears the document choice instead of selecting it.
         */
        fun setDocument(licenceDocument: Int, uncheck: Boolean)
        fun setDocumentRequired(required: Boolean)
        fun setCategory(category: Int)
        /**
         * isMandatory and allRatings together decide whether the chosen rating is enough to enable
         * continuing.
         */
        fun setRating(ratingNumber: Int, isMandatory: Boolean, allRatings: Boolean)
        fun uploadPhoto(
            fileName: String,
            inputStream: InputStream?,
            photoUri: Uri,
            mimeType: String?,
            size: Long,
            category: Int
        )
        fun setFirstName(firstName: String?)
        fun setLastName(lastName: String?)
        fun setPhone(phone: String)
        fun setEmail(email: String)
        fun setForeign(foreign: Boolean)
        fun setCity(city: String)
        fun setConsent(consent: Boolean)
        fun submit()

    }
}
