/*
 * Pairs a padel search view, which shows loading state and a user, with a presenter that loads and
 * detaches.
 */
package com.beldalix.tenup.ui.fragment.playersearch.padel

import com.beldalix.domain.model.User

interface PlayerSearchPadelFragmentContract {

  interface View {
    fun setLoading(loading : Boolean)
    fun showUser(user: User?)
  }

  interface Presenter {
    fun loadUser()
    fun detach()
  }

}
