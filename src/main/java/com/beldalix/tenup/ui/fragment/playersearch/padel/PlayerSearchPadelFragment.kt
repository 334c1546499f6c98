/*
 * Shows the padel player search screen: a sport spinner plus a two-tab pager that is built only
 * once a user result arrives. When the view is created, the fragment asks the injected presenter
 * to load the user. The presenter switches the progress bar through setLoading and then calls
 * showUser, which stores the user and builds the tabs. Choosing any sport other than padel hands
 * control back to MainActivity. Destroying the view detaches the presenter so that a pending
 * result is dropped.
 */
package com.beldalix.tenup.ui.fragment.playersearch.padel

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import com.beldalix.di.Injectable
import com.beldalix.domain.model.User
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.ClubDetailsAdapter
import com.beldalix.tenup.adapter.SpinnerHideSelectedAdapter
import com.beldalix.tenup.coreui.manager.Theme
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.fragment.playersearch.padel.tabs.free.PlayerSearchTabFreeFragment
import com.beldalix.tenup.ui.fragment.playersearch.padel.tabs.name.PlayerSearchTabNameFragment
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_player_search_padel.*

class PlayerSearchPadelFragment : Fragment(), PlayerSearchPadelFragmentContract.View, Injectable {

  companion object {
    fun newInstance(): PlayerSearchPadelFragment {
      return PlayerSearchPadelFragment()
    }
  }

  @Inject
  lateinit var presenter: PlayerSearchPadelFragmentContract.Presenter

  // Set only by showUser and passed to both tabs in setupTabs; it stays null until the presenter
  // delivers a user.
  var user: User? = null

  // Swaps the progress bar and the pager so that exactly one of them is visible at a time.
  override fun setLoading(loading: Boolean) {
    if (loading) {
      progressBar.visibility = View.VISIBLE
      viewPager.visibility = View.GONE
    } else {
      progressBar.visibility = View.GONE
      viewPager.visibility = View.VISIBLE
    }
  }

  // The presenter calls this on success, and each call rebuilds the pager with new tab fragments
  // for this user.
  override fun showUser(user: User?) {
    this.user = user
    setupTabs()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_player_search_padel, container, false)
  }

  // Clearing the presenter's subscriptions before the view goes away stops a late result from
  // calling showUser against views that no longer exist.
  override fun onDestroyView() {
    presenter.detach()
    super.onDestroyView()
  }

  @SuppressLint("SetTextI18n")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Loading starts only after the view exists, because the presenter's callbacks write to the
    // progress bar and the pager.
    presenter.loadUser()

    // Index 0 holds padel, the sport this screen serves, and each label has only its first letter
    // upper-cased for display.
    val sports = arrayOf("", "", "", "")
    sports[0] = Theme.PADEL.label.replaceFirstChar { it.uppercase() }
    sports[1] = Theme.TENNIS.label.replaceFirstChar { it.uppercase() }
    sports[2] = Theme.BEACH.label.replaceFirstChar { it.uppercase() }
    sports[3] = Theme.PICKLE.label.replaceFirstChar { it.uppercase() }

    //setup adapter
    val adapter = SpinnerHideSelectedAdapter(requireContext(), sports)
    // Marks index 0, padel, as the adapter's hidden position at startup.
    adapter.setHiddenPosition(0)
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    spinnerSports.adapter = adapter
    spinnerSports.setPadding(0, 0, 0, 0)
    spinnerSports.setOnItemSelectedEvenIfUnchangedListener(object : AdapterView.OnItemSelectedListener {
      override fun onNothingSelected(parent: AdapterView<*>?) {

      }
      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The spinner position is mapped back to an index in sports, so both the lookup and the
        // new hidden position use the original order.
        val originalPosition = adapter.getOriginalPosition(position)
        adapter.setHiddenPosition(originalPosition)
        // The label is lowercased to compare with Theme labels; any sport except padel switches
        // MainActivity to its general player search, so the host must be MainActivity.
        val sportSelected = sports[originalPosition]?.lowercase()
        if (sportSelected != Theme.PADEL.label) {
          (activity as MainActivity).showPlayerSearch()
        }
      }
    })

    // Tapping the practice label opens the spinner dropdown, so the label acts as the spinner's
    // control.
    View.OnClickListener {
      spinnerSports.performClick()
    }.let { listenerData ->
      tvPractice.setOnClickListener(listenerData)
    }
  }

  // Builds the name tab and then the free tab, each given the current user, and adds titles in the
  // same order so the adapter pairs them by index.
  private fun setupTabs() {
    val tabs = mutableListOf<androidx.fragment.app.Fragment>()
    val tabsTitles = mutableListOf<String>()

    // tab name
    tabs.add(PlayerSearchTabNameFragment.newInstance(user, list = ArrayList()))
    val titleName = getString(R.string.player_search_tab_name)
    tabsTitles.add(titleName)

    // tab free
    tabs.add(PlayerSearchTabFreeFragment.newInstance(user))
    val titleDash = getString(R.string.player_search_tab_free)
    tabsTitles.add(titleDash)

    // Setup VIEW PAGER
    viewPager.adapter = ClubDetailsAdapter(tabs, tabsTitles, childFragmentManager)
    // With two tabs, a limit of 2 keeps both tab fragments alive while the user swipes.
    viewPager.offscreenPageLimit = 2

    // Give the TabLayout the ViewPager
    tabLayout.setupWithViewPager(viewPager)
  }
}
