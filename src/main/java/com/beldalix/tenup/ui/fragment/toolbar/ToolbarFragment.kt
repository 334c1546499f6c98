/*
 * Hosts a screen under a shared toolbar. It makes the activity's toolbar the action bar, with a
 * back arrow and the title from its arguments, then places the child content in R.id.content. Only
 * the my-clubs case is handled, and any other argument set throws when the view is created.
 * newInstance builds the arguments bundle that onViewCreated reads.
 */
package com.beldalix.tenup.ui.fragment.toolbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.fragment.home.connected.MyClubsFragment

class ToolbarFragment : Fragment(), Injectable {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_toolbar, container, false)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow acts like the system back button. Other items return false so that other
        // handlers receive them.
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
            return true
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? AppCompatActivity)?.let {
            it.setSupportActionBar(it.findViewById<Toolbar>(R.id.toolbarTerrainsList))
            it.supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setHomeAsUpIndicator(R.drawable.ic_arrow_back)
                title = (arguments?.getString("EXTRA_TITLE"))
            }
        }

        val transaction = childFragmentManager.beginTransaction()
        when {
            // Only the presence of the key is checked, and newInstance stores it, always as true,
            // only when myClubsCase is set. The filters flag falls back to false when it is
            // missing.
            arguments?.containsKey("EXTRA_MY_CLUBS_CASE") == true -> transaction.replace(R.id.content,
                    MyClubsFragment.newInstance(arguments?.getBoolean("EXTRA_OPEN_CLUB_FILTERS") ?: false)
            )
            else -> throw IllegalArgumentException("Should not happen")
        }
        transaction.commit()
    }

    companion object {
        fun newInstance(title: String, myAgendaCase: Boolean = false, myClubsCase: Boolean = false, openClubFilters: Boolean = false): ToolbarFragment {
            val args = Bundle()
            args.putString("EXTRA_TITLE", title)
            if (myAgendaCase)
                args.putBoolean("EXTRA_MY_AGENDA_CASE", true)
            if (myClubsCase)
                args.putBoolean("EXTRA_MY_CLUBS_CASE", true)
            args.putBoolean("EXTRA_OPEN_CLUB_FILTERS", openClubFilters)
            val fragment = ToolbarFragment()
            fragment.arguments = args

            return fragment
        }
    }
}
