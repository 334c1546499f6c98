/*
 * Shows one group's students in a list, using a view model shared with the host activity. The
 * fragment registers three LiveData observers. The students pair sets the toolbar title and fills
 * the adapter. The loading flag toggles the progress bar. Navigation events open either student
 * details or a player profile. Writing null back into shared LiveData acts as a signal: the back
 * button clears the students, and each handled navigation event is cleared so it is consumed once.
 */
package com.beldalix.tenup.coach.ui.students

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.show
import com.beldalix.tenup.coach.ui.R
import com.beldalix.tenup.coach.ui.groups.CoachMyGroupsViewModel
import com.beldalix.tenup.coach.ui.groups.students.adapter.CoachStudentsAdapter
import com.beldalix.tenup.coach.ui.studentdetails.StudentDetailsActivity
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.tenup.navigation.IntentKey
import com.beldalix.tenup.navigation.Navigator
import com.beldalix.utils.setVisibleOrGone
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject
import javax.inject.Named

class CoachGroupStudentsFragment :
    Fragment(),
    CoachStudentsContract.View,
    Injectable {

    /**
     * Factory qualified as "Coach"; activityViewModels reads it lazily on first viewModel access,
     * so it must be injected before onViewCreated touches viewModel.
     */
    @Inject
    @field:Named("Coach")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var navigator: Navigator

    /**
     * Activity-scoped, so any fragment of the same activity requesting this type gets this same
     * instance and its LiveData.
     */
    val viewModel: CoachMyGroupsViewModel by activityViewModels { viewModelFactory }

    /**
     * Created once per fragment object, so a recreated view reattaches the same adapter with the
     * students it already holds.
     */
    val adapter: CoachStudentsAdapter by lazy { CoachStudentsAdapter() }

    companion object {
        fun newInstance() = CoachGroupStudentsFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_coach_group_students, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back)
        // The back icon does not pop anything itself; its only action is to set the shared
        // students value to null.
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            viewModel.studentsLiveData.value = null
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // The value is a pair: first becomes the toolbar title and second is the list given to the
        // adapter; a screen view is logged on every new non-null value, not once per view.
        observeNonNull(viewModel.studentsLiveData) {
            requireView().findViewById<Toolbar>(R.id.toolbar).title = it.first

            trackingPlan.trackScreen(
                mapOf(
                    TrackingPlan.Screen.Level2.to(13),
                    TrackingPlan.Screen.Chapter.to("module_enseignants"),
                    TrackingPlan.Screen.Page.to("Liste_eleves")

                )
            )
            adapter.updateStudents(it.second)
        }

        observeNonNull(viewModel.loadingLiveData) {
            // The bar is shown when true and set gone when false, so it takes no layout space
            // while idle.
            if (it) {
                requireView().findViewById<FftProgressBar>(R.id.loaderGroup).show()
            } else {
                requireView().findViewById<FftProgressBar>(R.id.loaderGroup).setVisibleOrGone(false)
            }
        }

        observeNonNull(viewModel.navigationLiveData) {
            // Only Student and Player items are acted on; any other item, or a fragment with no
            // attached activity, is skipped, but the event is still cleared below.
            activity?.let { activity ->
                if (it is CoachMyGroupsViewModel.NavigationItem.Student) {
                    // Opens details with a shared-element transition starting from the view
                    // carried in the event.
                    StudentDetailsActivity.startWithSharedElement(
                        activity,
                        it.toStudentDetailsArgs(),
                        it.transitionView
                    )
                } else if (it is CoachMyGroupsViewModel.NavigationItem.Player) {
                    // idCrm is passed as a string, ranking is null when rank is missing, and sexe
                    // is left unset.
                    startActivity(
                        navigator.resolveIntent(
                            requireContext(),
                            IntentKey.PlayerProfileKey(
                                idCrm = it.idCrm.toString(),
                                ranking = it.rank?.label,
                                fromCoach = true,
                                sexe = null
                            )
                        )
                    )
                }
            }
            // LiveData re-delivers its last value to new observers, so clearing it stops the same
            // navigation replaying when the view is recreated.
            viewModel.navigationLiveData.value = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
