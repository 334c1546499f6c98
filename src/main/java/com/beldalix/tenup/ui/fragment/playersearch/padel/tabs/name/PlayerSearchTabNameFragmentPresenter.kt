/*
 * Keeps the typed name and first name. After each change it enables submit only when both have at
 * least two characters. search sends them as nom and prenom with size 20.
 */
package com.beldalix.tenup.ui.fragment.playersearch.padel.tabs.name

import com.beldalix.domain.model.padelplayer.SearchPadelPlayerBody
import javax.inject.Inject

class PlayerSearchTabNameFragmentPresenter @Inject constructor(
        private var view: PlayerSearchTabNameFragmentContract.View?
) : PlayerSearchTabNameFragmentContract.Presenter {
    private var nickname: String? = null
    private var name: String = ""
    private var firstName: String = ""

    override fun search() {
        val body = SearchPadelPlayerBody(nom = name, prenom = firstName, size = 20)
        view?.openResults(body)
    }

    override fun setName(value: String) {
        this.name = value
        updateSubmitButton()
    }

    override fun setFirstName(value: String) {
        this.firstName = value
        updateSubmitButton()
    }

    private fun updateSubmitButton() {
        // For example, "ab" and "cd" enable the button, while "ab" and "c" keep it disabled.
        view?.setSubmitEnabled(name.length >= 2 && firstName.length >= 2)
    }
}
