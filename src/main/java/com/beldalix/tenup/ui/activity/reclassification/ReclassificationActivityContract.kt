/*
 * Declares the two-way contract for the reclassification screen: a presenter that loads types,
 * ratings and the user, uploads picked documents and submits the form, and a view that shows
 * loading, results, success and errors.
 */
package com.beldalix.tenup.ui.activity.reclassification

import android.net.Uri
import androidx.annotation.StringRes
import com.beldalix.domain.FormValidationBody
import com.beldalix.domain.model.ForeignRatingItem
import com.beldalix.domain.model.PreposedRatingItem
import com.beldalix.domain.model.UserClassement
import com.beldalix.tenup.ui.fragment.club.offers.uploads.DocumentUploadContract

interface ReclassificationActivityContract {

    interface Presenter {

        fun submitForm(form: FormValidationBody)

        fun loadTypes(idCrm: String)

        fun onDocumentPicked(uri: Uri, idCrm: String, readyToReupload: Boolean = false)

        fun loadForeignRatings()

        fun loadProposedRatings(idCrm: String, selectedType: String)

        fun loadUser()
    }

    interface View {

        fun showUploadResult(result: DocumentUploadContract.UploadState?, ref: String?)

        fun showRequestSent(email: String)

        fun showTypeOptions(typeOptions: List<TypeOptions>)

        /**
         * The list is nullable and isEmpty defaults to false, so a null list and the empty flag
         * are separate signals.
         */
        fun showForeignRatings(foreignRatings: List<ForeignRatingItem>?, isEmpty: Boolean = false)

        fun showProposedRatings(preposedRatings: List<PreposedRatingItem>?)

        fun setLoading(loading: Boolean)

        fun showSuccess()

        fun setIdCrm(idCrm: String)

        fun showError(message: String)

        fun showCurrentClassement(userClassement: UserClassement)
    }

    /**
     * title is a nullable string resource id, and showOption and showInOther are independent
     * flags, so an option may be set for either, both or neither.
     */
    data class TypeOptions(
        val showOption: Boolean,
        val showInOther: Boolean,
        @StringRes val title: Int?,
        val id: String
    )
}
