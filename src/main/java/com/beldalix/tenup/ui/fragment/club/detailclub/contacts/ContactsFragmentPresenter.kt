/*
 * Turns the fragment's clicks into view actions. Link clicks go straight back as openLink. The
 * contact click waits for the user and the user's club list, builds a ContactClubInfo and opens
 * the contact screen. A phone click stores the number so a later call without one can dial it
 * again. Subscriptions are held until detachView clears them.
 */
package com.beldalix.tenup.ui.fragment.club.detailclub.contacts

import com.beldalix.addToDisposables
import com.beldalix.domain.model.User
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.myclub.MyClubWithoutLocationUseCase
import com.beldalix.tenup.ui.fragment.club.contact.ContactClubInfo
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class ContactsFragmentPresenter @Inject constructor(
    private var view: ContactsFragmentContract.View?,
    private val getUserUseCase: GetUserUseCase,
    private val myClubWithoutLocationUseCase: MyClubWithoutLocationUseCase
) : ContactsFragmentContract.Presenter {

    private var pendingPhone: String? = null
    private val disposables = CompositeDisposable()

    override fun openFacebook(facebook: String) {
        view?.openLink(facebook)
    }

    override fun openWebsite(website: String) {
        view?.openLink(website)
    }

    override fun loadContactInfo(clubCode: String, clubName: String) {
        // Each source falls back on error, an empty User or an empty club list, so one failed
        // lookup still lets the screen open with partial data.
        Single.zip(
            getUserUseCase.execute().onErrorReturn { User() },
            myClubWithoutLocationUseCase.execute().onErrorReturn { emptyList() },
            { user, clubs -> user to clubs }
        ).subscribe(
            { (user, clubs) ->
                val profil = user.profilGdi
                // The mobile number is preferred and the other one is the fallback. isAdherent
                // holds when any club id equals clubCode: ids ["A","B"] with clubCode "B" give
                // true, and an empty list gives false.
                val contactClubInfo = ContactClubInfo(
                    codeClub = clubCode,
                    nom = profil?.nom,
                    prenom = profil?.prenom,
                    email = profil?.email,
                    telephone = profil?.telephonePortable ?: profil?.telephoneDomicle,
                    offerId = null,
                    isAdherent = clubs.any { it.id == clubCode }
                )
                view?.openContactClub(contactClubInfo, clubName)
            },
            {
                // If the combined Single still fails, the screen opens anyway with only the club
                // code and a non-member flag.
                val contactClubInfo = ContactClubInfo(
                    codeClub = clubCode,
                    nom = null,
                    prenom = null,
                    email = null,
                    telephone = null,
                    offerId = null,
                    isAdherent = false
                )
                view?.openContactClub(contactClubInfo, clubName)
            }
        ).addToDisposables(disposables)
    }

    override fun openInstagram(instagram: String) {
        view?.openLink(instagram)
    }

    override fun clickPhone(phone: String?) {
        // A non-empty number replaces the stored one; null or "" keeps it. For example,
        // clickPhone("0102") stores and dials, and a later clickPhone() dials "0102" again. If
        // nothing was ever stored, nothing happens.
        if (!phone.isNullOrEmpty()) {
            pendingPhone = phone
        }
        pendingPhone?.let { view?.dialPhone(it) }
    }

    /**
     * Clearing cancels a pending lookup, so no late callback reaches the destroyed view; the next
     * view's clicks work again.
     */
    override fun detachView() {
        disposables.clear()
    }
}
