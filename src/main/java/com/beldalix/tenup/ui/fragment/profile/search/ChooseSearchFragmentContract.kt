/*
 * Defines the MVP pair for the choose-search screen. The Presenter receives lifecycle,
 * option-selection, confirmation and activity-result events from the fragment. The View exposes
 * the UI operations the presenter drives in return, such as opening the address or clubs screens,
 * toggling labels and options, and updating the host's validate state.
 */
package com.beldalix.tenup.ui.fragment.profile.search

import android.os.Parcelable
import com.beldalix.domain.usecase.profile.GetUserAddressUseCase
import com.beldalix.domain.usecase.profile.GetUserClubsWithVisibilityUseCase

interface ChooseSearchFragmentContract {
    interface Presenter {
        /**
         * clubRestrictions arrives as an empty list rather than null when the fragment was created
         * through newInstance.
         */
        fun initWithScope(scope: String?, clubRestrictions: ArrayList<String>?)
        fun onFirstOptionSelected()
        fun onSecondOptionSelected()
        fun onThirdOptionSelected()
        fun onSecondOptionConfirmed()
        fun onThirdOptionConfirmed()
        fun onAddressSelected()
        /**
         * clubs is null when the clubs screen returned no data or no "EXTRA_CLUBS" extra.
         */
        fun onClubsSelected(clubs: List<Parcelable>?)
        fun onViewDestroyed()
    }

    interface View {
        fun openProfileAddress(address: GetUserAddressUseCase.UserAddress?)
        fun showUserAddress(userAddressLabel: String)

        fun showClubsScreen(clubsWithVisibility: List<Parcelable>)
        fun showClubsLabel(clubsLabel: String)
        fun hideClubsLabel()

        fun hideOptions()

        /**
         * The default for clubRestrictions applies to calls made through this interface type;
         * label and labels have no default and must always be passed.
         */
        fun setValidateButtonEnable(
            isEnable: Boolean,
            scope: String,
            clubRestrictions: List<GetUserClubsWithVisibilityUseCase.Club> = emptyList(),
            label: String?,
            labels: List<String>?
        )
        /**
         * Leaving text at its null default keeps the button's current label and only changes its
         * visibility.
         */
        fun showOptionalButton(isShow: Boolean, text: String? = null)
        fun selectFirstOption()
        fun selectSecondOption()
        fun selectThirdOption()

        fun showToast(message: String?)
    }
}
