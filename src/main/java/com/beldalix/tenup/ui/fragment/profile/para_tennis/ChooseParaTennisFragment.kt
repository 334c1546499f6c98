/*
 * Shows a list of para-tennis status cards, lets the user pick one, and hands the choice back to
 * EnrichProfileActivity along with the practice details it was created with. newInstance packs the
 * inputs into arguments and onCreate unpacks them into fields. onViewCreated then gets
 * ChooseParaTennisViewModel, replays any preset status into it, and builds the list and the
 * button. Card taps go to the view model, whose cards LiveData refreshes the adapter. The button
 * reports the view model's two status flags rather than the fields, so the latest card selection
 * is what gets sent.
 */
package com.beldalix.tenup.ui.fragment.profile.para_tennis

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.domain.model.para_tennis.ParaTennisStatus
import com.beldalix.tenup.adapter.para_tennis.ChooseParaTennisAdapter
import com.beldalix.tenup.coreui.manager.Theme
import com.beldalix.tenup.databinding.FragmentChooseParaTennisBinding
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.ui.activity.profile.enrich.EnrichProfileActivity
import com.beldalix.utils.trueToBooleanOrNull
import java.util.Locale
import javax.inject.Inject

class ChooseParaTennisFragment : Fragment(), Injectable {
    private var _binding: FragmentChooseParaTennisBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    /**
     * These are defaults for a fragment with no arguments; when arguments exist, onCreate
     * overwrites all six of these fields.
     */
    private var mainPractice = true
    private var practice: String? = ""
    private var proficiency: String? = ""
    private var ranked: Boolean? = false
    private var disabled = false
    private var deafHardOfHearing = false
    lateinit var adapter: ChooseParaTennisAdapter

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var viewModel: ChooseParaTennisViewModel

    companion object {
        private const val ARG_PRACTICE = "ARG_PRACTICE"
        private const val ARG_PROFICIENCY = "ARG_PROFICIENCY"
        private const val ARG_MAIN_PRACTICE = "ARG_MAIN_PRACTICE"
        private const val ARG_RANKED = "ARG_RANKED"
        private const val ARG_DISABLE = "ARG_DISABLE"
        private const val ARG_DEAF_HARD_OF_HEARING = "ARG_DEAF_HARD_OF_HEARING"

        fun newInstance(
            practice: String?,
            proficiency: String?,
            mainPractice: Boolean,
            ranked: Boolean?,
            disabled: Boolean?,
            deafHardOfHearing: Boolean?,
        ) =
            ChooseParaTennisFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PRACTICE, practice)
                    putString(ARG_PROFICIENCY, proficiency)
                    putBoolean(ARG_MAIN_PRACTICE, mainPractice)
                    // A null ranked is left out of the bundle, so onCreate reads it back as null.
                    ranked?.let { putBoolean(ARG_RANKED, it) }
                    // disabled is stored only when trueToBooleanOrNull returns non-null; otherwise
                    // onCreate falls back to false for it. deafHardOfHearing below follows the
                    // same rule.
                    disabled?.trueToBooleanOrNull()?.let { putBoolean(ARG_DISABLE, it) }
                    deafHardOfHearing?.trueToBooleanOrNull()?.let {
                        putBoolean(
                            ARG_DEAF_HARD_OF_HEARING,
                            it
                        )
                    }
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mainPractice = it.getBoolean(ARG_MAIN_PRACTICE, false)
            // getString without a default returns null when the key is missing or when newInstance
            // stored a null.
            practice = it.getString(ARG_PRACTICE)
            proficiency = it.getString(ARG_PROFICIENCY,  "")
            // containsKey keeps the three-state value: a missing key means null, and a present key
            // gives back the stored true or false.
            ranked = if (it.containsKey(ARG_RANKED)) it.getBoolean(ARG_RANKED) else null
            disabled = it.getBoolean(ARG_DISABLE, false)
            deafHardOfHearing  = it.getBoolean(ARG_DEAF_HARD_OF_HEARING, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentChooseParaTennisBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold the destroyed view hierarchy; binding must not be
        // read after this point.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first so the lateinit viewModel exists before applyInitialStatus uses it and before
        // the adapter callback built in initList can reach it.
        initObservables()
        initList()
        initClickListeners()
    }

    private fun initList() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        adapter = ChooseParaTennisAdapter {
            // The adapter hands back an untyped item, and this cast throws if it is anything other
            // than a ParaTennisStatus.
            viewModel.selectStatus(it as ParaTennisStatus)
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.invalidateItemDecorations()
    }

    private fun initClickListeners() {
        binding.button.setOnClickListener {
            // The host activity must be EnrichProfileActivity; any other host makes this cast
            // throw.
            val activity = activity as EnrichProfileActivity
            // Falls back to the tennis label when no practice was given
            val practice = this.practice ?: Theme.TENNIS.label.uppercase(Locale.ROOT)
            activity.onParaTennisSelected(
                practice,
                proficiency,
                mainPractice,
                ranked,
                viewModel.isDisabled,
                viewModel.isDeafHardOfHearing
            )
        }
    }

    private fun initObservables() {
        viewModel = ViewModelProviders.of(
            this,
            viewModelFactory
        ).get(ChooseParaTennisViewModel::class.java)
        applyInitialStatus()
        observeNonNull(viewModel.cards) {
            adapter.updateItems(it)
        }
    }

    private fun applyInitialStatus() {
        // When both flags are true, the second call wins: selectStatus deselects every other card,
        // and applyStatus leaves only isDeafHardOfHearing true.
        if (disabled) viewModel.selectStatus(ParaTennisStatus.DISABLE)
        if (deafHardOfHearing) viewModel.selectStatus(ParaTennisStatus.DEAF_HARD_OF_HEARING)
    }
}
