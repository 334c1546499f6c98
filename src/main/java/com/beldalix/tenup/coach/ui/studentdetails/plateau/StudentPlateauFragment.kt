/*
 * Shows a student's plateau results as a list, filtered by a millesime chosen in a dropdown. When
 * the activity-scoped details emit, the fragment asks the fragment-scoped plateau view model to
 * load by the person id. That view model then publishes the filtered rows, the distinct millesime
 * names and errors. The observers here push these into the adapter, the spinner, the header text
 * and the error state. Choosing a spinner entry refilters the list in the view model, and every
 * observer is bound to the view lifecycle, so it lives only as long as the current view.
 */
package com.beldalix.tenup.coach.ui.studentdetails.plateau

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.coach.ui.R
import com.beldalix.tenup.coach.ui.studentdetails.StudentDetailsViewModel
import com.beldalix.tenup.coach.ui.studentdetails.plateau.adapter.StudentPlateauAdapter
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.utils.setVisibleOrGone
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject
import javax.inject.Named

class StudentPlateauFragment : Fragment(), StudentPlateauContract.View, Injectable {

  companion object {
    fun newInstance() = StudentPlateauFragment()
  }

  /**
   * The Coach-named factory builds both view models below. It must be injected before either lazy
   * delegate is first read, which happens in onViewCreated.
   */
  @Inject @field:Named("Coach") lateinit var viewModelFactory: ViewModelProvider.Factory
  @Inject lateinit var trackingPlan: TrackingPlan
  private val studentDetailsViewModel by activityViewModels<StudentDetailsViewModel> { viewModelFactory }
  private val studentPlateauViewModel by viewModels<StudentPlateauViewModel> { viewModelFactory }
  /**
   * Created once per fragment instance, so the same adapter survives view recreation and is
   * reattached in onViewCreated.
   */
  private val plateauAdapter by lazy { StudentPlateauAdapter() }
  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.j, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    requireView().findViewById<RecyclerView>(R.id.s0).adapter = plateauAdapter
    // Tapping this container forwards the click to the spinner, which opens its choices.
    requireView().findViewById<ConstraintLayout>(R.id.q0).setOnClickListener {
      requireView().findViewById<Spinner>(R.id.o0).performClick()
    }

    // Every details emission starts a new load for that person, including redelivery when the view
    // is recreated.
    observeNonNull(viewLifecycleOwner, studentDetailsViewModel.details) { entity ->
      studentPlateauViewModel.loadPlateaux(entity.personId)
    }
    observeNonNull(viewLifecycleOwner, studentPlateauViewModel.filteredPlateaux) { plateaux ->
      plateauAdapter.updateItems(plateaux.orEmpty().toMutableList())
    }
    // An empty list leaves the spinner unset. Otherwise the header and selection start at the
    // first name, which matches the view model's initial filter.
    observeNonNull(viewLifecycleOwner, studentPlateauViewModel.spinnerNames) { strings ->
      if (strings.isNotEmpty()) {
        setHeaderText(strings.first())
        setupSpinner(strings, 0)
      }
    }
    observeNonNull(viewLifecycleOwner, studentPlateauViewModel.loading) { loading ->
      val progress = requireView().findViewById<FftProgressBar>(R.id.L)
      if (loading) progress.show()
      else progress.hide()
    }
    observeNonNull(viewLifecycleOwner, studentPlateauViewModel.error) {
      requireView().findViewById<View>(R.id.m).show()
      requireView().findViewById<Spinner>(R.id.o0).setVisibleOrGone(false)
      requireView().findViewById<ConstraintLayout>(R.id.q0).setVisibleOrGone(false)
      // Clearing the value stops LiveData from redelivering this error to an observer attached
      // after view recreation.
      studentPlateauViewModel.error.value = null
    }
  }

  private fun setHeaderText(text: String) {
    requireView().findViewById<TextView>(R.id.r0).text = text
  }

  private fun setupSpinner(strings: List<String>, position: Int) {
    val spinnerAdapter = ArrayAdapter<String>(requireContext(), R.layout.w, strings)
    spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

    val spinner = requireView().findViewById<Spinner>(R.id.o0)
    spinner.adapter = spinnerAdapter
    spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
      override fun onItemSelected(parent: AdapterView<*>?, view: View?, index: Int, id: Long) {
        // The selected string is matched exactly against each plateau's millesime.
        setHeaderText(strings[index])
        studentPlateauViewModel.filterPlateaux(strings[index])
      }

      override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
    spinner.setSelection(position)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
