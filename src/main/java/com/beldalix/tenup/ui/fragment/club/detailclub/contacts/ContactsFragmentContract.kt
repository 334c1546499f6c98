/*
 * Defines the two sides of the contacts screen. The view reacts to outcomes by opening links,
 * dialling or launching the contact screen, and the presenter receives the user's clicks.
 */
package com.beldalix.tenup.ui.fragment.club.detailclub.contacts

import com.beldalix.tenup.ui.fragment.club.contact.ContactClubInfo

interface ContactsFragmentContract {
    interface View {
        fun openLink(website: String)
        fun openContactClub(contactClubInfo: ContactClubInfo, clubName: String)
        fun dialPhone(phone: String)
    }

    interface Presenter {
        fun openFacebook(facebook: String)
        fun openWebsite(website: String)
        fun loadContactInfo(clubCode: String, clubName: String)
        fun openInstagram(instagram: String)
        fun detachView()
        fun clickPhone(phone: String? = null)
    }
}
