/*
 * Drives a search-visibility chooser with three options: hidden ("HIDDEN"), address-based
 * ("GLOBAL") and club-based ("CLUB"). initWithScope subscribes to the search-infos use case, and
 * its success handler caches the address and club list, shows the formatted address, restores the
 * caller's club selection, reselects an option and refreshes the clubs label. The option callbacks
 * then read these cached fields to enable the validate button and show or hide the optional
 * button. All subscriptions share one CompositeDisposable, which onViewDestroyed disposes while
 * clearing the view, so later view calls do nothing.
 */
package com.beldalix.tenup.ui.fragment.profile.search

import android.content.Context
import android.os.Parcelable
import com.beldalix.addTo
import com.beldalix.domain.usecase.profile.GetProfileSearchInfosUseCase
import com.beldalix.domain.usecase.profile.GetUserAddressUseCase
import com.beldalix.domain.usecase.profile.GetUserClubsWithVisibilityUseCase
import com.beldalix.tenup.R
import com.beldalix.utils.toErrorMessage
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class ChooseSearchFragmentPresenter @Inject constructor(
    private var view: ChooseSearchFragmentContract.View?,
    private val getProfileSearchInfosUseCase: GetProfileSearchInfosUseCase,
    private val context: Context
) : ChooseSearchFragmentContract.Presenter {

    private val disposables = CompositeDisposable()
    private var address: GetUserAddressUseCase.UserAddress? = null
    private var clubs: List<GetUserClubsWithVisibilityUseCase.Club>? = null
    private var visibility: String? = null
    /**
     * Holds the code of every loaded club, selected or not, and is passed unchanged to the view as
     * labels.
     */
    private var selectedClubIds: List<String>? = null

    override fun initWithScope(currentVisibility: String?, selectedIds: java.util.ArrayList<String>?) {
        // The saved visibility is also the option to reselect once loading finishes.
        fetchSearchInfos(currentVisibility, selectedIds, currentVisibility)
    }

    private fun fetchSearchInfos(currentVisibility: String?, selectedIds: java.util.ArrayList<String>?, option: String?) {
        val disposable = getProfileSearchInfosUseCase.execute().subscribe(
            { infos -> handleSearchInfos(currentVisibility, selectedIds, infos, option) },
            { e -> handleSearchError(e) }
        )
        disposable.addTo(disposables)
    }

    override fun onViewDestroyed() {
        disposables.dispose()
        view = null
    }

    override fun onFirstOptionSelected() {
        // The hidden option needs neither an address nor a club, so it is always valid.
        view?.setValidateButtonEnable(true, "HIDDEN", label = visibility, labels = selectedClubIds)
    }

    override fun onSecondOptionSelected() {
        val isValid = address != null &&
                address!!.addressLine1.isNotEmpty() &&
                address!!.postalCode.isNotEmpty() &&
                address!!.city.isNotEmpty() &&
                address!!.country.isNotEmpty()

        // With no loaded address the safe call gives null, so the address text, not the no-address
        // text, is shown.
        view?.showOptionalButton(
            true,
            if (address?.addressLine1?.isEmpty() == true) {
                context.getString(R.string.search_visibility_no_address)
            } else {
                context.getString(R.string.search_visibility_address)
            }
        )

        view?.setValidateButtonEnable(isValid, "GLOBAL", label = visibility, labels = selectedClubIds)
    }

    override fun onThirdOptionSelected() {
        view?.let { nonNullView ->
            clubs?.let { nonNullViewClubs ->
                if (nonNullViewClubs.size > 1) {
                    nonNullView.showOptionalButton(true, context.getString(R.string.search_visibility_clubs_selected))
                } else {
                    nonNullView.showOptionalButton(false)
                }
            }
            // Enabled only when at least one club is selected; null clubs gives false and an empty
            // list.
            nonNullView.setValidateButtonEnable(
                clubs?.any { it.isSelected } ?: false,
                "CLUB",
                clubs ?: listOf(),
                visibility,
                selectedClubIds
            )
        }
    }

    override fun onAddressSelected() {
        // Fetches the search infos again so an address edited in the editor is reloaded; the saved
        // visibility and the club selection are kept, and the address option, from which the
        // editor was opened, is reported again with the new address.
        val selectedIds = clubs?.filter { it.isSelected }?.map { it.code }?.let { ArrayList(it) }
        fetchSearchInfos(visibility, selectedIds, "GLOBAL")
    }

    override fun onClubsSelected(clubs: List<Parcelable>?) {
        if (clubs != null) {
            // Items that are not Club are dropped; a null argument leaves the state untouched.
            this.clubs = clubs.filterIsInstance<GetUserClubsWithVisibilityUseCase.Club>()
            updateClubsTitle(this.clubs!!)
            view?.setValidateButtonEnable(
                this.clubs?.any { it.isSelected } ?: false,
                "CLUB",
                this.clubs ?: emptyList(),
                visibility,
                selectedClubIds
            )
        }
    }

    override fun onSecondOptionConfirmed() {
        view?.openProfileAddress(address)
    }

    override fun onThirdOptionConfirmed() {
        // Clubs stay null until a fetch succeeds, so a generic error is shown instead.
        clubs?.let {
            view?.showClubsScreen(it)
        } ?: run {
            view?.showToast(context.getString(R.string.unexpected_error))
        }
    }

    private fun handleSearchInfos(
        currentVisibility: String?,
        selectedIds: java.util.ArrayList<String>?,
        infos: GetProfileSearchInfosUseCase.ProfileSearchInfos,
        option: String?
    ) {
        Timber.i("getProfileSearchInfosUseCase onSuccess $infos")

        address = infos.userAddress
        clubs = infos.clubsWithVisibility
        // Codes of every club, not only the selected ones.
        selectedClubIds = clubs?.map { it.code }

        view?.let { nonNullView ->
            nonNullView.showUserAddress(
                if (infos.userAddress.addressLine1.isEmpty()) {
                    context.getString(R.string.search_visibility_no_address_label)
                } else if (infos.userAddress.addressLine2.isNotEmpty()) {
                    infos.userAddress.addressLine1 + " " +
                            infos.userAddress.addressLine2 + ", " +
                            infos.userAddress.postalCode + " " + infos.userAddress.city
                } else {
                    infos.userAddress.addressLine1 + ", " + infos.userAddress.postalCode + " " + infos.userAddress.city
                }
            )
        }

        visibility = currentVisibility

        // Restores the club selection passed in by the caller
        if (!selectedIds.isNullOrEmpty()) {
            clubs?.forEach { club ->
                club.isSelected = selectedIds.any { it == club.code }
            }
        }

        // A null or unknown option selects nothing.
        when (option) {
            "HIDDEN" -> view?.selectFirstOption()
            "GLOBAL" -> view?.selectSecondOption()
            "CLUB" -> view?.selectThirdOption()
        }

        // This is the same list assigned to clubs, so the restored flags are reflected.
        updateClubsTitle(infos.clubsWithVisibility)
    }

    private fun handleSearchError(e: Throwable) {
        Timber.e(e, "getProfileSearchInfosUseCase onError")
        view?.showToast(e.toErrorMessage(context))
    }

    /**
     * An empty list hides the options and no selection hides the label. A full selection shows the
     * single club's name or the all-clubs text. Otherwise the selected names are joined, so
     * selecting A and B out of A, B and C gives "A, B".
     */
    private fun updateClubsTitle(clubs: List<GetUserClubsWithVisibilityUseCase.Club>) {
        view?.apply {
            if (clubs.isEmpty()) {
                hideOptions()
            } else if (!clubs.any { it.isSelected }) {
                hideClubsLabel()
            } else if (clubs.all { it.isSelected }) {
                if (clubs.size == 1) {
                    showClubsLabel(clubs[0].name)
                } else {
                    showClubsLabel(context.getString(R.string.profile_partner_all_my_clubs))
                }
            } else if (clubs.any { !it.isSelected }) {
                var title = ""
                clubs.filter { it.isSelected }.forEach { club ->
                    title += if (title.isNotEmpty()) {
                        ", " + club.name
                    } else {
                        club.name
                    }
                }
                showClubsLabel(title)
            }
        }
    }
}
