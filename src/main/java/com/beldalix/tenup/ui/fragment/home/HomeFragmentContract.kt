/*
 * Declares the home screen's view/presenter pair: the fragment implements View and calls Presenter
 * to load the user, hand over picked photos and release resources.
 */
package com.beldalix.tenup.ui.fragment.home

import com.beldalix.domain.model.User
import java.io.File

interface HomeFragmentContract {
    interface View {
        fun setViewPager(idCrm: String, codeGesta: String?, idPuce: Boolean?, page: Int?)

        fun fillUserInformations(name: String, club: String, url: String?, codeClub: String)

        fun showToast(message: String?)

        fun refreshPicture(path: String?)
    }

    interface Presenter {
        val user: User?
        fun release()
        fun loadUser()

        fun onPhotoPicked(file: File)
    }
}
