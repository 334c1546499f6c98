/*
 * Inflates the main screen layout and hosts an injected presenter. Its only interaction is
 * detaching that presenter in onDestroyView, before the superclass tears the view down.
 */
package com.beldalix.tenup.ui.fragment.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import javax.inject.Inject

class MainFragment : Fragment(), MainFragmentContract.View, Injectable {

    @Inject
    lateinit var presenter: MainFragmentContract.Presenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun onDestroyView() {
        // Detaching first clears the presenter's view reference and subscriptions while the view
        // still exists.
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {

    }
}
