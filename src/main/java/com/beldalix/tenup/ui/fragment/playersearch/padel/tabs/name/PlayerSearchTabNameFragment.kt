/*
 * Name tab of the padel player search. Two text fields and a button feed the presenter, which
 * calls back to enable the button or to open results. Results open in a separate activity started
 * for a result, and a successful result is passed to the host activity, which then finishes.
 * newInstance stores the given user in the shared companion and puts the anywhere flag and the
 * list in the arguments, which are read back when results open.
 */
package com.beldalix.tenup.ui.fragment.playersearch.padel.tabs.name

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.domain.model.User
import com.beldalix.domain.model.padelplayer.SearchPadelPlayerBody
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.playersearch.result.padel.PlayerSearchPadelResultActivity
import com.beldalix.tenup.ui.activity.user.addTextChangedCallback
import javax.inject.Inject

class PlayerSearchTabNameFragment : Fragment(),
    PlayerSearchTabNameFragmentContract.View, Injectable {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Used only from listener callbacks set in onViewCreated, so injection must be complete before
     * the user can type or tap.
     */
    @Inject
    lateinit var presenter: PlayerSearchTabNameFragmentContract.Presenter

    /**
     * Request code 0 is the results activity started in openResults. On success the result and
     * its extras pass up to the host activity, which then closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and other request codes leave the host activity open and its result
        // unchanged.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 0)) {
            activity?.setResult(Activity.RESULT_OK, Intent().apply {
                // With no data, the host still gets RESULT_OK with an empty Intent.
                if (data != null)
                    putExtras(data);
            });
            activity?.finish();
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,

        ): View? {
        return inflater.inflate(R.layout.fragment_player_search_tab_name, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each change sends the field's text to the presenter, which then re-checks the submit
        // button.
        requireView().findViewById<AppCompatEditText>(R.id.player_search_name_tab_name_input)
            .addTextChangedCallback {
                presenter.setName(it)
            }
        requireView().findViewById<AppCompatEditText>(R.id.player_search_name_tab_firstname_input)
            .addTextChangedCallback {
                presenter.setFirstName(it)
            }
        requireView().findViewById<Button>(R.id.player_search_name_tab_search_button)
            .setOnClickListener {
                presenter.search()
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }




    override fun setSubmitEnabled(enabled: Boolean) {
        // requireView throws when no view exists, so the presenter may only call this between
        // onCreateView and onDestroyView.
        requireView().findViewById<Button>(R.id.player_search_name_tab_search_button).isEnabled = enabled
    }

    override fun openResults(body: SearchPadelPlayerBody) {
        // anywhere and list come from this fragment's arguments.
        PlayerSearchPadelResultActivity.createIntent(requireContext(), anywhere, list, true, body,true)
            ?.let { startActivityForResult(it, 0) }
    }

    /**
     * Defaults to false when there are no arguments. list is null when absent or when newInstance
     * received null.
     */
    private val anywhere get() = arguments?.getBoolean(EXTRA_ANYWHERE) ?: false
    private val list get() = arguments?.getStringArrayList(EXTRA_LIST)

    /**
     * user is shared by every instance; anywhere and list go in each fragment's arguments, so a
     * recreated fragment gets its own back and another instance does not replace them.
     */
    companion object {
       var user: User? = null
       private const val EXTRA_ANYWHERE = "EXTRA_ANYWHERE"
       private const val EXTRA_LIST = "EXTRA_LIST"


        fun newInstance(
            user: User?,
            anywhere: Boolean= false,
            list: ArrayList<String>?
        ): PlayerSearchTabNameFragment {
            val fragment = PlayerSearchTabNameFragment()
            // Overwrites the companion user on every call, so every instance sees the user passed
            // to the most recent call.
            this.user = user
            fragment.arguments = Bundle().apply {
                putBoolean(EXTRA_ANYWHERE, anywhere)
                putStringArrayList(EXTRA_LIST, list)
            }
            return fragment
        }
    }
}
