/*
 * Hosts the player search form, which has a player name, a first name, an optional choice between
 * two modes, a validate button and a discover card, and keeps the form state in
 * PlayerSearchFragmentViewModel. Text input and mode taps write into the view model's LiveData,
 * and the observers here recompute whether validating is allowed and redraw the mode views.
 * Validating or tapping the discover card asks the view model to check for a current user, and its
 * stageResult answer then opens the result screen, the filter screen or the login screen. A
 * successful login comes back through onActivityResult and reruns the same step. A successful
 * result screen closes the host activity and passes that result on.
 */
package com.beldalix.tenup.ui.fragment.playersearch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.tenup.R
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.di.observeWithCallback
import com.beldalix.tenup.navigation.RootNavigation
import com.beldalix.tenup.ui.activity.auth.connection.ConnectionActivity
import com.beldalix.tenup.ui.activity.playersearch.filter.PlayerSearchFilterActivity
import com.beldalix.tenup.ui.activity.playersearch.result.PlayerSearchResultActivity
import com.beldalix.tenup.ui.activity.user.addTextChangedCallback
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_player_search.*
import timber.log.Timber

class PlayerSearchFragment : Fragment(), Injectable {

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var viewModel: PlayerSearchFragmentViewModel

    /**
     * Runs the same user check as the filter path, so without a signed-in user the login screen
     * opens before the filter screen.
     */
    fun onDiscoverClicked(view: View) {
        Timber.i("onDiscoverButtonClicked clicked")
        openFilter()
    }

    /**
     * selectedMode has three states: true means mode1 is chosen, false means mode2, and null means
     * neither. Tapping mode1 while it is already chosen clears the choice; otherwise it selects
     * mode1.
     */
    private fun onModeOneClicked(view: View) {
        if (viewModel.selectedMode.value == true) {
            // The view is deselected directly here, as well as through the selectedMode observer
            // that receives the null value.
            mode1.setSelectedMode(false)
            viewModel.selectedMode.value = null
        } else {
            viewModel.selectedMode.value = true
        }
    }

    /**
     * Works like onModeOneClicked for the false value: tapping mode2 while selectedMode is false
     * clears it to null, and otherwise sets it to false.
     */
    private fun onModeTwoClicked(view: View) {
        if (viewModel.selectedMode.value == false) {
            mode2.setSelectedMode(false)
            viewModel.selectedMode.value = null
        } else {
            viewModel.selectedMode.value = false
        }
    }

    /**
     * Sends a click tracking event, then starts the user check for a search. The button is enabled
     * only while canValidate is true, which requires both names to be non-empty.
     */
    private fun onValidateClicked(view: View) {
        trackingPlan.trackEvent(
            mapOf(
                TrackingPlan.Event.Level2 to 7,
                TrackingPlan.Event.Chapter to "recherche_joueur",
                TrackingPlan.Event.SubChapter to "filtres",
                TrackingPlan.Event.Label to "valider",
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation
            )
        )
        Timber.i("onValidateButtonClicked clicked")
        startSearch()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, so a cancelled login or result screen leaves this screen
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // A login started from a search succeeded, so the search is retried through a
                // fresh user check rather than by opening the results directly.
                RC_SEARCH_PARTNERS -> {
                    startSearch()
                }
                RC_FILTER_PARTNERS -> {
                    openFilter()
                }
                // The result screen finished successfully. Its extras, if any, are copied into a
                // new Intent that becomes the host activity's result, and then the host activity
                // is closed.
                RC_RESULT_OK -> {
                    activity?.apply {
                        val intent = Intent()
                        data?.let { intent.putExtras(it) }
                        setResult(Activity.RESULT_OK, intent)
                    }
                    activity?.finish()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_player_search, container, false)
    }

    override fun onStart() {
        super.onStart()
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 7,
                TrackingPlan.Screen.Page to "recherche_de_joueur"
            )
        )
        trackingPlan.trackWonderPushScreen(TrackingPlan.WonderPushTrackingScreen.SearchPlayer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the caller asked to hide the discover section, the app bar and every discover view
        // are hidden. A false or missing argument keeps them visible.
        if (arguments?.getBoolean(ARG_HIDE_DISCOVER) == true) {
            appBar.isVisible = false
            discoverDescription.isVisible = false
            discoverButton1.isVisible = false
            discoverButton1Text.isVisible = false
            discoverCard.isVisible = false
        }

        // Order matters: initObservers assigns the lateinit viewModel that initViews writes to, so
        // running initViews first would throw on first access.
        initObservers()
        initViews()
    }

    private fun openFilter() {
        viewModel.checkCurrentUser(PlayerSearchFragmentViewModel.StageType.FilterPartners)
    }

    private fun startSearch() {
        viewModel.checkCurrentUser(PlayerSearchFragmentViewModel.StageType.SearchPartners)
    }

    private fun initObservers() {
        // The view model is scoped to this fragment, so the same instance and its LiveData outlive
        // view recreation while the fragment exists.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[PlayerSearchFragmentViewModel::class.java]

        observeNonNull(viewModel.playerName) {
            viewModel.updateCanValidate()
        }

        observeNonNull(viewModel.firstName) {
            viewModel.updateCanValidate()
        }

        // At most one mode view is selected: true selects mode1, false selects mode2, and null
        // deselects both.
        observeWithCallback(viewModel.selectedMode) {
            mode1.setSelectedMode(it == true)
            mode2.setSelectedMode(it == false)
        }

        observeNonNull(viewModel.canValidate) { canValidate ->
            validate.isEnabled = canValidate
        }

        // stageResult is a (stage, hasUser) pair that the view model sets after each user check.
        observeNonNull(viewModel.stageResult) { (stageType, hasUser) ->
            when {
                stageType == PlayerSearchFragmentViewModel.StageType.SearchPartners -> {
                    when (hasUser) {
                        true -> {
                            val firstName = viewModel.firstName.value
                            val playerName = viewModel.playerName.value
                            val selectedMode = viewModel.selectedMode.value
                            val context = context
                            val from: RootNavigation.From? = arguments?.getParcelable(ARG_FROM)
                            // If the fragment is detached or either name is null or empty, nothing
                            // opens and no feedback is shown.
                            if (isAdded && context != null && !firstName.isNullOrEmpty() && !playerName.isNullOrEmpty()) {
                                // hasFromChallenge stays null when there are no arguments, while
                                // showOnlyEligibleRanking falls back to false.
                                val hasFromChallenge = arguments?.getBoolean(ARG_FROM_CHALLENGE)
                                val selectedPlayers = arguments?.getStringArrayList(ARG_SELECTED_PLAYERS)
                                val showOnlyEligibleRanking = arguments?.getBoolean(ARG_SHOW_ONLY_ELIGIBLE_RANKING, false) == true
                                startActivityForResult(
                                    PlayerSearchResultActivity.createIntent(
                                        context,
                                        from,
                                        firstName,
                                        playerName,
                                        selectedMode,
                                        hasFromChallenge,
                                        selectedPlayers,
                                        showOnlyEligibleRanking
                                    ),
                                    RC_RESULT_OK
                                )
                            }
                        }
                        // There is no user, or the lookup failed. The login screen opens, and its
                        // RESULT_OK comes back as RC_SEARCH_PARTNERS, which reruns startSearch.
                        false -> {
                            startActivityForResult(ConnectionActivity.createIntent(requireContext()), RC_SEARCH_PARTNERS)
                        }
                    }
                }
                stageType == PlayerSearchFragmentViewModel.StageType.FilterPartners -> {
                    when (hasUser) {
                        true -> {
                            // The filter screen starts without a request code, so nothing it
                            // returns reaches onActivityResult.
                            startActivity(PlayerSearchFilterActivity.createIntent(requireContext()))
                        }
                        false -> {
                            startActivityForResult(ConnectionActivity.createIntent(requireContext()), RC_FILTER_PARTNERS)
                        }
                    }
                }
            }
        }
    }

    /**
     * Each text change pushes the new text into the view model, and the observers on playerName
     * and firstName then recompute canValidate.
     */
    private fun initViews() {
        playerNameInput.addTextChangedCallback { text ->
            viewModel.playerName.value = text
        }

        playerFirstNameInput.addTextChangedCallback { text ->
            viewModel.firstName.value = text
        }

        mode1.setOnClickListener(::onModeOneClicked)
        mode2.setOnClickListener(::onModeTwoClicked)

        // The mode choice resets to none each time the view is created, while the typed names
        // remain held by the view model.
        viewModel.selectedMode.value = null

        validate.setOnClickListener(::onValidateClicked)

        discoverCard.setOnClickListener(::onDiscoverClicked)
    }

    companion object {
        private const val ARG_FROM_CHALLENGE: String = "ARG_FROM_CHALLENGE"
        private const val ARG_HIDE_DISCOVER: String = "ARG_HIDE_DISCOVER"
        private const val ARG_SELECTED_PLAYERS: String = "ARG_SELECTED_PLAYERS"
        private const val ARG_SHOW_ONLY_ELIGIBLE_RANKING: String = "ARG_SHOW_ONLY_ELIGIBLE_RANKING"
        private const val ARG_FROM: String = "FROM"

        // Request codes: result screen, and login before searching / before filtering
        private const val RC_RESULT_OK: Int = 0
        private const val RC_SEARCH_PARTNERS: Int = 124
        private const val RC_FILTER_PARTNERS: Int = 125

        /**
         * Every argument is stored, including a null selectedPlayers or from. onViewCreated and
         * the stageResult observer read them back under the same keys.
         */
        fun newInstance(
            fromChallenge: Boolean = false,
            selectedPlayers: ArrayList<String>? = null,
            showOnlyEligibleRanking: Boolean = false,
            hideDiscover: Boolean = false,
            from: RootNavigation.From? = null
        ): PlayerSearchFragment {
            val fragment = PlayerSearchFragment()
            val args = Bundle()
            args.putBoolean(ARG_FROM_CHALLENGE, fromChallenge)
            args.putBoolean(ARG_HIDE_DISCOVER, hideDiscover)
            args.putStringArrayList(ARG_SELECTED_PLAYERS, selectedPlayers)
            args.putBoolean(ARG_SHOW_ONLY_ELIGIBLE_RANKING, showOnlyEligibleRanking)
            args.putParcelable(ARG_FROM, from)
            fragment.arguments = args
            return fragment
        }
    }
}
