/*
 * Implements the logged-out home's Presenter role; Dagger builds it with the view and a Context.
 */
package com.beldalix.tenup.ui.fragment.home.notconnected

import android.content.Context
import javax.inject.Inject

class HomeNotConnectedFragmentPresenter @Inject constructor(
    private var view: HomeNotConnectedFragmentContract.View?,
    private val context: Context
) : HomeNotConnectedFragmentContract.Presenter
