/*
 * Shows the user's clubs in a list fed by a view model scoped to the activity, and sends taps on
 * club detail, court list and club filter entries to other screens. onViewCreated gets the shared
 * view model, starts loading the clubs, and watches its error, loading, cell and toast streams to
 * switch between the progress bar, the error view and the list. Results from the filter screen
 * come back through onActivityResult under REQUEST_CLUB_FILTER and are passed to MainActivity,
 * which shows the matching clubs.
 */
package com.beldalix.tenup.ui.fragment.home.connected

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.beldalix.di.Injectable
import com.beldalix.gone
import com.beldalix.invisible
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.MyClubsAdapter
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.ui.activity.club.ClubFilterActivity
import com.beldalix.tenup.ui.activity.club.message.ClubMessageActivity
import com.beldalix.tenup.ui.activity.court.CourtListActivity
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.viewmodel.FilterLocalizationViewModel
import com.beldalix.visible
import com.ua.evdatix.image.tracking.TrackingPlan
import com.ua.evdatix.image.tracking.TrackingPlan.ClickType.Navigation
import com.ua.evdatix.image.tracking.TrackingPlan.Event
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_myclubs.*
import kotlinx.android.synthetic.main.view_error.*
import kotlinx.android.synthetic.main.view_error.view.*
import timber.log.Timber

class MyClubsFragment: Fragment(), MyClubsFragmentContract.View, Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var trackingPlan: TrackingPlan

    private lateinit var adapter: MyClubsAdapter

    private lateinit var viewModel: MyClubsFragmentViewModel

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK from the filter screen acts. A missing Intent or missing extras fall
        // back to a count of 1, a motivational flag of false and no city.
        if (requestCode == REQUEST_CLUB_FILTER && resultCode == Activity.RESULT_OK) {
            Timber.d("Back from club filter : show club results fragment")

            (activity as MainActivity).showClubResultListFragment(
                data?.getIntExtra("EXTRA_CLUB_FILTER_COUNT", 1) ?: 1,
                data?.getBooleanExtra("EXTRA_CLUB_FILTER_MOTIVATIONAL", false)
                    ?: false
                , data?.getParcelableExtra<FilterLocalizationViewModel.City>("EXTRA_CLUB_FILTER_SELECTED_CITY")
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_myclubs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            // The view model is scoped to the activity, so this fragment shares it with the
            // activity and keeps it when the fragment's view is re-created.
            viewModel = ViewModelProviders.of(it, viewModelFactory)
                .get(MyClubsFragmentViewModel::class.java)

            // The activity and the fragment are passed as WeakReferences so the longer-lived view
            // model does not hold them strongly.
            viewModel.activity = WeakReference(requireActivity())
            viewModel.loadClubs(WeakReference(this))

            observeNonNull(viewModel.errors) {
                when (it) {
                    is MyClubsFragmentViewModel.Error.Toast -> showToast(it.message)
                    is MyClubsFragmentViewModel.Error.View -> showErrorView(it.icon, it.title, it.message)
                }
            }

            observeNonNull(viewModel.loading) {
                setProgressVisible(it)
            }

            // A new list of cells always hides the error layout and shows the list again, undoing
            // showErrorView.
            observeNonNull(viewModel.cells) {
                myClubsRecyclerView.visible()
                errorLayout.gone()
                adapter.clubs = it
            }

            observeNonNull(viewModel.toast) {
                ClubMessageActivity.start(requireContext(), it!!)
                // Resetting the value to null stops a later observer, such as one set up when the
                // view is re-created, from opening the same message screen again.
                viewModel.toast.postValue(null)
            }
        }

        // The first callback logs a tracking event and then opens the club details for the tapped
        // code. The second opens the court list for that code. The third opens the filter screen.
        adapter = MyClubsAdapter(
            { clubCode ->
                trackingPlan.trackEvent(
                    mapOf(
                        Event.Level2 to 1,
                        Event.Chapter to "home_club",
                        Event.Label to "voir_la_fiche_club",
                        Event.Type to Navigation
                    )
                )

                (activity as? MainActivity)?.showClubDetailsFragment(clubCode)
            },
            {
                // The court list is opened for the view model's current date, with the club name
                // looked up from the view model by its code.
                startActivity(
                    CourtListActivity.createIntent(requireContext(), viewModel.date, it, viewModel.getClubNameByCode(it), false)
                )
            },
            {
                startActivityForResult(Intent(context, ClubFilterActivity::class.java), REQUEST_CLUB_FILTER)
            }
        )

        myClubsRecyclerView.run {
            // The qualified this is needed because, inside run, a bare adapter refers to the
            // RecyclerView's own adapter property.
            adapter = this@MyClubsFragment.adapter
        }

        // A fragment built with showFilters true opens the filter screen straight away, using the
        // same request code as the adapter's filter callback.
        if (arguments?.getBoolean(EXTRA_CLUB_FILTERS, false) == true) {
            startActivityForResult(Intent(context, ClubFilterActivity::class.java), REQUEST_CLUB_FILTER)
        }
    }

    private fun setProgressVisible(isProgressVisible: Boolean) {
        if (isProgressVisible) {
            progressBar.visible()
        } else {
            progressBar.gone()
        }
    }

    /**
     * The list is made invisible, not gone, so it keeps its layout space. A null icon leaves the
     * image that was shown before, but null title or message text clears those fields.
     */
    private fun showErrorView(icon: Drawable?, title: String?, message: String?) {
        errorLayout.visible()

        if (icon != null) {
            errorLayout.viewErrorImageView.setImageDrawable(icon)
        }

        errorLayout.viewErrorTitle.text = title
        errorLayout.viewErrorText.text = message
        myClubsRecyclerView.invisible()
        viewErrorText.text = message
    }

    private fun showToast(message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    companion object {
        private const val EXTRA_CLUB_FILTERS = "EXTRA_CLUB_FILTERS"

        /**
         * This request code is shared by both places that launch ClubFilterActivity and by the
         * check in onActivityResult.
         */
        const val REQUEST_CLUB_FILTER = 42

        /**
         * A null showFilters is stored as false, so the filter screen does not open by itself.
         */
        fun newInstance(showFilters: Boolean?) = MyClubsFragment().apply {
            arguments = Bundle().apply {
                putBoolean(EXTRA_CLUB_FILTERS, showFilters ?: false)
            }
        }
    }
}
