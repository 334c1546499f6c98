/*
 * Shows one season of a student's match record: a list of matches, a season label with previous
 * and next arrows, a match-format dropdown, ascending and descending sort filters, and a way to
 * open a match's stats screen. Student details come from the activity-scoped
 * StudentDetailsViewModel and are pushed into the fragment's own StudentPalmaresViewModel through
 * setMillesimes. The fragment observes that view model's LiveData to redraw the list, texts and
 * buttons, and sends user actions back to it. The selected-match and loading streams are set back
 * to null after they are handled, so the same event is not handled twice.
 */
package com.beldalix.tenup.coach.ui.studentdetails.palmares

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.hide
import com.beldalix.makeInvisible
import com.beldalix.show
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.coach.ui.R
import com.beldalix.tenup.coach.ui.studentdetails.StudentDetailsViewModel
import com.beldalix.tenup.coreui.adapter.MatchRecordAdapter
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.tenup.coreui.view.FilterItemView
import com.beldalix.tenup.navigation.IntentKey
import com.beldalix.tenup.navigation.Navigator
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject
import javax.inject.Named

class StudentPalmaresFragment : Fragment(), StudentPalmaresContract.View, Injectable {

    companion object {
        fun newInstance(): StudentPalmaresFragment {
            return StudentPalmaresFragment()
        }
    }

    /**
     * One factory named "Coach" builds both view models below.
     */
    @Inject
    @field:Named("Coach")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var trackingPlan: TrackingPlan

    /**
     * This view model is scoped to this fragment, while studentDetailsViewModel is scoped to the
     * host activity, so the details are shared with whatever else that activity hosts.
     */
    private val viewModel: StudentPalmaresViewModel by viewModels { viewModelFactory }
    private val studentDetailsViewModel: StudentDetailsViewModel
            by activityViewModels { viewModelFactory }

    /**
     * Built lazily once per fragment instance, so the same adapter is attached again if the view
     * is recreated.
     */
    private val matchRecordAdapter: MatchRecordAdapter by lazy {
        MatchRecordAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_student_palmares, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The visible fake spinner opens the real one
        view.findViewById<ConstraintLayout>(R.id.spinnerFake).setOnClickListener {
            view.findViewById<Spinner>(R.id.formatSpinner).performClick()
        }

        // The arrows only ask the view model to move between seasons. Whether they are visible is
        // driven by hasNextLiveData and hasPreviousLiveData further down.
        view.findViewById<ImageView>(R.id.nextButton).setOnClickListener {
            viewModel.selectNextMillesime()
        }

        view.findViewById<ImageView>(R.id.previousButton).setOnClickListener {
            viewModel.selectPreviousMillesime()
        }

        // Fills the texts of the shared empty-state layout that is shown when a season has no
        // matches.
        view.findViewById<View>(R.id.noPalmares).findViewById<TextView>(R.id.emptyTitle)
            .setText(R.string.palmares_empty_title)

        view.findViewById<View>(R.id.noPalmares).findViewById<TextView>(R.id.emptyDescription)
            .setText(R.string.palmares_empty_description)

        // Hands the activity-scoped view model to the fragment's view model before any observer is
        // registered.
        viewModel.bindViewModel(studentDetailsViewModel)
        view.findViewById<RecyclerView>(R.id.palmaresList).adapter = matchRecordAdapter

        // Each new details value sends the season year and the last, current and next year records
        // to the view model, which then picks the one to show.
        observeNonNull(studentDetailsViewModel.details) {
            viewModel.setMillesimes(
                year = it.millesime,
                last = it.lastYearPalmares,
                current = it.currentYearPalmares,
                next = it.nextYearPalmares
            )
        }

        // The progress bar is hidden on the first list emission, even an empty one. An empty list
        // shows the empty state instead of the list.
        observeNonNull(viewModel.palmaresLiveData) { list ->
            view.findViewById<FftProgressBar>(R.id.progressBar).hide()
            matchRecordAdapter.setItems(list)
            if (list.isNotEmpty()) {
                view.findViewById<View>(R.id.noPalmares).hide()
            } else {
                view.findViewById<View>(R.id.noPalmares).show()
            }
        }

        // The season is shown as a span ending at the given year. For example, year 2024 formats
        // palmares_season with "2023" and "2024".
        observeNonNull(viewModel.millesimeLiveData) {
            view.findViewById<TextView>(R.id.millesimeText)
                .text = getString(
                R.string.palmares_season,
                (it!!.year - 1).toString(),
                it.year.toString()
            )
        }

        // The second flag is always the negation of the first, so exactly one sort filter ends up
        // enabled: true enables ascending, false enables descending.
        observeNonNull(viewModel.scoreSortingLiveData) {
            updateFilterButtons(it.first, !it.first)
        }

        observeNonNull(viewModel.filtersFormatLiveData) {
            setMatchFormatsSpinner(it)
        }

        observeNonNull(viewModel.messageLiveData) {
            view.findViewById<TextView>(R.id.messageText).text = it
        }

        // Only counts above one use the plural string. A count of 0 or 1 takes the singular one,
        // so 0 reads with the singular form.
        observeNonNull(viewModel.matchCountLiveData) { count ->
            if (count > 1) {
                view.findViewById<TextView>(R.id.matchCountText)
                    .text = getString(R.string.palmares_match_count_plural, count.toString())
            } else {
                view.findViewById<TextView>(R.id.matchCountText)
                    .text = getString(R.string.palmares_match_count_singular, count.toString())
            }
        }

        // Opens the stats screen for the tapped match. Player fields come from the current student
        // details and become empty strings when the details are missing. Missing first names of
        // the partner and opponents are replaced by the anonymous label.
        observeNonNull(viewModel.selectedMatchLiveData) { match ->
            startActivity(
                navigator.resolveIntent(
                    context = requireContext(),
                    key = IntentKey.StatsMatchKey(
                        playerIdCrm = studentDetailsViewModel.details.value?.idCrm.orEmpty(),
                        playerFirstname = studentDetailsViewModel.details.value?.firstName.orEmpty(),
                        playerLastname = studentDetailsViewModel.details.value?.name.orEmpty(),
                        playerRanking = studentDetailsViewModel.details.value?.ranking?.label
                            .orEmpty(),
                        partnerIdCrm = match.partnerIdCrm?.toString(),
                        partnerFirstname = match.partnerFirstName
                            ?: getString(R.string.general_anonymous_firstName),
                        partnerLastname = match.partnerName,
                        partnerAnonym = match.partnerIdCrm?.let {
                            // partnerAnonym is null when there is no partner id. Otherwise it is
                            // true when the partner has no first name. opponent2Anonym follows the
                            // same rule, while opponent1Anonym depends on the first name alone.
                            match.partnerFirstName == null
                        },
                        partnerRanking = match.partnerRanking?.label,
                        opponent1IdCrm = match.challengerIdCrm.toString(),
                        opponent1Firstname = match.challengerFirstName
                            ?: getString(R.string.general_anonymous_firstName),
                        opponent1Lastname = match.challengerName.orEmpty(),
                        opponent1Anonym = match.challengerFirstName == null,
                        opponent1Ranking = match.challengerRanking?.label.orEmpty(),
                        opponent2IdCrm = match.challengerIdCrm2?.toString(),
                        opponent2Firstname = match.challengerFirstName2
                            ?: getString(R.string.general_anonymous_firstName),
                        opponent2Lastname = match.challengerName2,
                        opponent2Anonym = match.challengerIdCrm2?.let {
                            match.challengerFirstName2 == null
                        },
                        opponent2Ranking = match.challengerRanking2?.label,
                        isPlayerWinner = match.hasWon,
                        score = match.score.orEmpty(),
                        libelle = match.label,
                        gameConditions = match.gameConditions,
                        matchDate = match.date.time,
                        isOtherPlayer = true,
                        playerLevel = studentDetailsViewModel.details.value?.mainLevel?.id,
                        partnerLevel = match.partnerLevel?.id,
                        opponent1Level = match.challengerLevel?.id,
                        opponent2Level = match.challengerLevel2?.id
                    )
                )
            )
            // Clears the event after navigating, so a later re-observation does not open the stats
            // screen again.
            viewModel.selectedMatchLiveData.value = null
        }

        // Any non-null value shows the error view, and the value is cleared at once, so a reset
        // does not hide the error again.
        observeNonNull(viewModel.loadingLiveData) {
            view.findViewById<View>(R.id.error).show()
            viewModel.loadingLiveData.value = null
        }

        // A missing next or previous season hides its arrow with makeInvisible, not hide.
        observeNonNull(viewModel.hasNextLiveData) {
            if (it) view.findViewById<ImageView>(R.id.nextButton).show()
            else view.findViewById<ImageView>(R.id.nextButton).makeInvisible()
        }

        observeNonNull(viewModel.hasPreviousLiveData) {
            if (it) view.findViewById<ImageView>(R.id.previousButton).show()
            else view.findViewById<ImageView>(R.id.previousButton).makeInvisible()
        }
    }

    private fun setMatchFormatsSpinner(items: List<StudentPalmaresViewModel.FormatMatchSpinnerItem>) {
        requireView().findViewById<ConstraintLayout>(R.id.spinnerFake).show()
        val spinnerArrayAdapter =
            object : ArrayAdapter<String>(
                requireContext(),
                R.layout.item_format_spinner,
                android.R.id.text1,
                items.map { getString(it.format) }
            ) {

                override fun getDropDownView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    // Uses getView, not the default drop-down view, so dropdown rows use
                    // item_format_spinner. The root of that layout must be a CheckedTextView, or
                    // this cast throws.
                    val view = super.getView(position, convertView, parent) as CheckedTextView
                    view.isChecked = items[position].isSelected
                    return view
                }
            }

        // The listener is attached before setSelection. indexOfFirst returns -1 when no item is
        // flagged as selected.
        requireView().findViewById<Spinner>(R.id.formatSpinner).apply {
            adapter = spinnerArrayAdapter
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    i: Int,
                    l: Long
                ) {
                    // Guards against positions outside the list before indexing items.
                    if (i > -1 && i < items.size) {
                        // Exactly one item keeps isSelected, and notifyDataSetChanged redraws the
                        // dropdown check marks from these flags before the view model applies the
                        // format.
                        items.forEach { it.isSelected = false }
                        items[i].isSelected = true
                        spinnerArrayAdapter.notifyDataSetChanged()
                        viewModel.selectFormat(requireContext(), items[i].format)
                    }
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }
        }.setSelection(items.indexOfFirst { it.isSelected })
    }

    /**
     * Sets which sort filter looks enabled and attaches the click handlers again. When neither
     * flag is true, both filters are disabled.
     */
    private fun updateFilterButtons(isFirstChecked: Boolean, isSecondChecked: Boolean) {
        when {
            isFirstChecked -> {
                requireView().findViewById<FilterItemView>(R.id.ascendingSortFilter).setFilterEnabled(true)
                requireView().findViewById<FilterItemView>(R.id.descendingSortFilter).setFilterEnabled(false)
            }
            isSecondChecked -> {
                requireView().findViewById<FilterItemView>(R.id.ascendingSortFilter).setFilterEnabled(false)
                requireView().findViewById<FilterItemView>(R.id.descendingSortFilter).setFilterEnabled(true)
            }
            else -> {
                requireView().findViewById<FilterItemView>(R.id.ascendingSortFilter).setFilterEnabled(false)
                requireView().findViewById<FilterItemView>(R.id.descendingSortFilter).setFilterEnabled(false)
            }
        }

        // Each call replaces the previous listener, so a filter never has more than one handler.
        // Tapping the filter that is already enabled does nothing. Otherwise the two states are
        // swapped locally before the view model re-sorts.
        requireView().findViewById<FilterItemView>(R.id.ascendingSortFilter).setOnClickListener {
            if (!requireView().findViewById<FilterItemView>(R.id.ascendingSortFilter).getIsFilterEnabled()) {
                requireView().findViewById<FilterItemView>(R.id.ascendingSortFilter)
                    .setFilterEnabled(true)
                requireView().findViewById<FilterItemView>(R.id.descendingSortFilter)
                    .setFilterEnabled(false)

                viewModel.setAscendingSort()
            }
        }

        // Mirrors the ascending handler: descending is enabled, ascending is disabled, and the
        // view model is asked to sort in descending order.
        requireView().findViewById<FilterItemView>(R.id.descendingSortFilter).setOnClickListener {
            if (!requireView().findViewById<FilterItemView>(R.id.descendingSortFilter).getIsFilterEnabled()) {
                requireView().findViewById<FilterItemView>(R.id.ascendingSortFilter)
                    .setFilterEnabled(false)
                requireView().findViewById<FilterItemView>(R.id.descendingSortFilter)
                    .setFilterEnabled(true)

                viewModel.setDescendingSort()
            }
        }
    }

    /**
     * Only the base teardown runs here. Views are always looked up through findViewById, so the
     * fragment holds no view references that would need clearing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
