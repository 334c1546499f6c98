/*
 * Displays a fragment whose layout carries one text view, filled from the "TEXT" argument once the
 * view exists. The presenter is field-injected, and the fragment's only call to it is detach, made
 * as the view is torn down so the presenter stops holding it.
 */
package com.beldalix.tenup.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import javax.inject.Inject

class BlankFragment : Fragment(),
        BlankFragmentContract.View,
        Injectable {

    @Inject
    lateinit var presenter: BlankFragmentContract.Presenter

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_blank, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a missing "TEXT" key give null, which leaves the text view empty.
        requireView().findViewById<TextView>(R.id.np).text = arguments?.getString("TEXT")
    }

    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
    }

    companion object
}
