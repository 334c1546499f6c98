/*
 * Collects the details of one simulated match for a ranking simulation and returns the resulting
 * matches to the screen that launched it. onCreate reads the launch extras, builds the view model,
 * and binds each of its LiveData values to a view. Clicks and switches go back to the view model
 * as setter calls. Every list choice opens SinglePickerActivity under its own request code, and
 * onActivityResult routes the picked cells back by that code. The chosen date lives in three
 * places that must stay in step: selectedDate, the tvDatedDeJeu label, and the view model's ISO
 * Paris string.
 */
package com.beldalix.tenup.ui.activity.rankingsimulation.addmatch

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders

import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.domain.usecase.rankingsimulation.GetUserRankingSimulationUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.SimpleBadgeAdapter
import com.beldalix.tenup.adapter.SingleChoiceAdapter
import com.beldalix.tenup.di.observeWithCallback
import com.beldalix.tenup.ui.activity.picker.single.SinglePickerActivity
import com.beldalix.utils.formatLongDateDefaultZone
import com.beldalix.utils.getParisTimeZone
import com.beldalix.utils.toIsoParisString
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.ua.evdatix.image.tracking.TrackingPlan

import java.lang.ref.WeakReference
import java.util.Calendar

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_add_match_simulation.*

import timber.log.Timber

/**
 * viewModelFactory and trackingPlan are lateinit, so injection must fill them before onCreate
 * reads the factory and before onStart tracks the screen.
 */
class AddMatchSimulationActivity : AppCompatActivity(), Injectable {

    companion object {
        /**
         * These are the intent extra keys. EXTRA_MULTI_CHOICE_CELLS is used in both directions
         * with SinglePickerActivity: it carries the choices out and the picked cells back.
         * EXTRA_SIMULATED_MATCHES is used only for the result sent back on ReturnResult.
         */
        private const val EXTRA_ADD_MATCH_PARAMS = "EXTRA_ADD_MATCH_PARAMS"
        private const val EXTRA_CATEGORIE_AGE_ID = "EXTRA_CATEGORIE_AGE_ID"
        private const val EXTRA_GENDER = "EXTRA_GENDER"
        private const val EXTRA_SIMULATED_MATCHES = "EXTRA_SIMULATED_MATCHES"
        private const val EXTRA_CLASSEMENT_JOUEUR = "EXTRA_CLASSEMENT_JOUEUR"
        private const val NB_MATCHS_ALREADY_CREATED = "NB_MATCHS_ALREADY_CREATED"
        private const val EXTRA_MULTI_CHOICE_CELLS = "EXTRA_MULTI_CHOICE_CELLS"

        /**
         * Each picker has its own request code, and onActivityResult chooses the view model
         * handler by that code. A new picker needs a new unique code and a matching branch there,
         * or its result falls through to super.
         */
        private const val REQUEST_CODE_CATEGORIE_AGE = 1
        private const val REQUEST_CODE_FORMAT = 2
        private const val REQUEST_CODE_MULTI_SELECT_FILTER = 3
        private const val REQUEST_CODE_CONDITION_JEU = 4
        private const val REQUEST_CODE_RANKING_VS = 5
        private const val REQUEST_CODE_RANKING_VS1 = 6
        private const val REQUEST_CODE_RANKING_VS2 = 7
        private const val REQUEST_CODE_PARTNER_RANKING = 8


        /**
         * Builds the launch intent. nbMatchesAlreadyCreated defaults to 0 when the caller leaves
         * it out.
         */
        fun createIntent(
            context: Context,
            addMatchParams: GetUserRankingSimulationUseCase.SimulationV2.AddMatchParams,
            gender: String,
            categorieAgeId: String,
            classementJoueur: String,
            nbMatchesAlreadyCreated: Int = 0
        ): Intent {
            val intent = Intent(context, AddMatchSimulationActivity::class.java)
            intent.putExtra(EXTRA_ADD_MATCH_PARAMS, addMatchParams)
            intent.putExtra(EXTRA_GENDER, gender)
            intent.putExtra(EXTRA_CATEGORIE_AGE_ID, categorieAgeId)
            intent.putExtra(EXTRA_CLASSEMENT_JOUEUR, classementJoueur)
            intent.putExtra(NB_MATCHS_ALREADY_CREATED, nbMatchesAlreadyCreated)
            return intent
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var trackingPlan: TrackingPlan

    lateinit var viewModel: AddMatchSimulationActivityViewModel

    private lateinit var conditionsJeuAdapter: SimpleBadgeAdapter

    /**
     * Holds the chosen day as epoch milliseconds and seeds the date picker's initial day.
     * setupViews, applyPickedDate and the reset observer update it.
     */
    private var selectedDate: Long? = null

    private var addMatchParams: GetUserRankingSimulationUseCase.SimulationV2.AddMatchParams? = null
    private var categorieAgeId: String? = null

    private var gender: String? = null
    private var classementJoueur: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_match_simulation)

        // Any of these extras may be absent. Only classementJoueur falls back to an empty string,
        // which is why the `!!` in the initial view model setup cannot fail on a missing extra.
        addMatchParams = intent?.getParcelableExtra(EXTRA_ADD_MATCH_PARAMS)
        categorieAgeId = intent?.getStringExtra(EXTRA_CATEGORIE_AGE_ID)
        gender = intent?.getStringExtra(EXTRA_GENDER)
        classementJoueur = intent?.getStringExtra(EXTRA_CLASSEMENT_JOUEUR) ?: ""

        // setupViews runs before viewModel is assigned. This works because its listeners only read
        // viewModel when they fire, and by then the assignment below has happened.
        setupViews()
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AddMatchSimulationActivityViewModel::class.java)
        // The view model gets the activity through a WeakReference, so it does not keep the
        // activity alive after the activity is destroyed.
        viewModel.view = WeakReference(this)

        // Inside with(viewModel), the LiveData names below resolve to the view model's members.
        with(viewModel) {
            // Observer loading state
            observeNonNull(loading) { toggleLoading ->
                progressBar.visibility = if (toggleLoading) View.VISIBLE else View.GONE
            }

            // Observer toasts
            observeNonNull(message) { message ->
                Toast.makeText(this@AddMatchSimulationActivity.applicationContext, message, Toast.LENGTH_LONG).show()
            }

            // Observer Homme/Femme
            observeNonNull(isMaleLiveData) { isHomme ->
                btnHomme.isSelected = isHomme == true
                // A null value counts as female here, because btnFemme is selected whenever the
                // value is not exactly true.
                btnFemme.isSelected = isHomme != true
            }

            // Observer Condition Jeu
            observeNonNull(conditionJeuBadgesLiveData) {
                // The badge container stays hidden until the first badge list arrives. A null list
                // is shown as empty.
                container.visibility = View.VISIBLE
                conditionsJeuAdapter.setItems(it.orEmpty())
            }

            // Observer Match Count
            observeNonNull(similarMatchesCountLiveData) { matchCount ->
                tvMatchNombre.text = matchCount.toString()
                // The count is kept between 1 and 10 by disabling the buttons. At 1 only plus is
                // enabled, at 10 only minus, and at 5 both are enabled.
                btnMinusMatch.isEnabled = matchCount!! > 1
                btnPlusMatch.isEnabled = matchCount < 10
            }

            // Observer Save Enabled
            observeNonNull(canValidateLiveData) { saveEnabled ->
                btnSaveAddMatch.isEnabled = saveEnabled == true
            }

            // With true, only btnSingle is selected; with false, only btnDouble. With null,
            // neither is selected: it ?: false gives false and !(it ?: true) also gives false.
            observeWithCallback(resultVictoryLiveData) {
                btnSingle.isSelected = it ?: false
                btnDouble.isSelected = !(it ?: true)
            }

            // Once a ranking result arrives, the compute layout is replaced by the won-ranking
            // label.
            observeWithCallback(userRankingLiveData) {
                layoutRankingCompute.visibility = View.GONE
                tvWonRanking.visibility = View.VISIBLE
                tvWonRanking.text = it?.label
            }

            // Observer Switchs
            observeNonNull(isIncludedLiveData) {
                // Setting isChecked fires the listener in setupViews only when the state actually
                // changes. So a value from the view model can echo back through setIncluded or
                // setPlayerWinner with the same value.
                swithPointAttente.isChecked = it == true
            }
            observeNonNull(isPlayerWinnerLiveData) {
                switchForfeit.isChecked = it == true
            }

            // With no position chosen, the label falls back to the player-one text.
            observeWithCallback(position) { cell ->
                tvPosition.text = cell?.label ?: getString(R.string.position_label_joueur_1)
            }

            // Observer Rankings
            observeWithCallback(selectedPartnerRankingLiveData) { cell ->
                tvPartnerRanking.text = cell?.label
            }
            observeWithCallback(headerRankingVs) { cell ->
                tvHeaderRankingVS.text = cell?.label
            }
            // With no VS ranking chosen, the subheader prompt is shown. Once a ranking is chosen,
            // the subheader is hidden and tvVs shows the chosen label.
            observeWithCallback(selectedRankingVSLiveData) { cell ->
                if (cell != null) {
                    tvSubheaderRankingVS.visibility = View.GONE
                    tvVs.visibility = View.VISIBLE
                    tvVs.text = cell.label
                } else {
                    tvSubheaderRankingVS.visibility = View.VISIBLE
                    tvVs.visibility = View.GONE
                    tvVs.text = ""
                }
            }
            observeWithCallback(selectedRankingVS1LiveData) { cell ->
                tvRkVs1.text = cell?.label
            }
            observeWithCallback(selectedRankingVS2LiveData) { cell ->
                tvRkVs2.text = cell?.label
            }
            observeWithCallback(vs2Ranking) { cell ->
                tvVs2.text = cell?.label
            }

            // Observer navigation
            observeNonNull(gotoLiveData) { goto ->
                when (goto) {
                    is AddMatchSimulationActivityContract.Goto.SinglePickerTypeCompetition -> {
                        // Every picker branch follows this same pattern: the same
                        // SinglePickerActivity, the same EXTRA_MULTI_CHOICE_CELLS key, and a
                        // distinct request code that decides which handler gets the result.
                        val intent = Intent(applicationContext, SinglePickerActivity::class.java)
                        intent.putParcelableArrayListExtra(
                            EXTRA_MULTI_CHOICE_CELLS,
                            goto.list
                        )
                        startActivityForResult(intent, REQUEST_CODE_MULTI_SELECT_FILTER)
                    }
                    is AddMatchSimulationActivityContract.Goto.SinglePickerConditionJeu -> {
                        val intent = Intent(applicationContext, SinglePickerActivity::class.java)
                        intent.putParcelableArrayListExtra(
                            EXTRA_MULTI_CHOICE_CELLS,
                            goto.list
                        )
                        startActivityForResult(intent, REQUEST_CODE_CONDITION_JEU)
                    }
                    is AddMatchSimulationActivityContract.Goto.SinglePickerPartnerRanking -> {
                        val intent = Intent(applicationContext, SinglePickerActivity::class.java)
                        intent.putParcelableArrayListExtra(
                            EXTRA_MULTI_CHOICE_CELLS,
                            goto.list
                        )
                        startActivityForResult(intent, REQUEST_CODE_PARTNER_RANKING)
                    }
                    is AddMatchSimulationActivityContract.Goto.SinglePickerRankingVS -> {
                        val intent = Intent(applicationContext, SinglePickerActivity::class.java)
                        intent.putParcelableArrayListExtra(
                            EXTRA_MULTI_CHOICE_CELLS,
                            goto.list
                        )
                        startActivityForResult(intent, REQUEST_CODE_RANKING_VS)
                    }
                    is AddMatchSimulationActivityContract.Goto.SinglePickerRankingVS1 -> {
                        val intent = Intent(applicationContext, SinglePickerActivity::class.java)
                        intent.putParcelableArrayListExtra(
                            EXTRA_MULTI_CHOICE_CELLS,
                            goto.list
                        )
                        startActivityForResult(intent, REQUEST_CODE_RANKING_VS1)
                    }
                    is AddMatchSimulationActivityContract.Goto.SinglePickerRankingVS2 -> {
                        val intent = Intent(applicationContext, SinglePickerActivity::class.java)
                        intent.putParcelableArrayListExtra(
                            EXTRA_MULTI_CHOICE_CELLS,
                            goto.list
                        )
                        startActivityForResult(intent, REQUEST_CODE_RANKING_VS2)
                    }
                    is AddMatchSimulationActivityContract.Goto.SinglePickerFormatMatch -> {
                        val intent = Intent(applicationContext, SinglePickerActivity::class.java)
                        intent.putParcelableArrayListExtra(
                            EXTRA_MULTI_CHOICE_CELLS,
                            goto.list
                        )
                        startActivityForResult(intent, REQUEST_CODE_FORMAT)
                    }
                    is AddMatchSimulationActivityContract.Goto.SinglePickerCategorieAge -> {
                        val intent = Intent(applicationContext, SinglePickerActivity::class.java)
                        intent.putParcelableArrayListExtra(
                            EXTRA_MULTI_CHOICE_CELLS,
                            goto.list
                        )
                        startActivityForResult(intent, REQUEST_CODE_CATEGORIE_AGE)
                    }
                    is AddMatchSimulationActivityContract.Goto.ReturnResult -> {
                        // Sends back the matches from the view model with RESULT_OK under
                        // EXTRA_SIMULATED_MATCHES, then closes the screen.
                        Timber.i("[fft]goto result")
                        setResult(Activity.RESULT_OK, Intent().apply {
                            putParcelableArrayListExtra(
                                EXTRA_SIMULATED_MATCHES,
                                goto.matches
                            )
                        })
                        finish()
                    }
                    else -> {}
                }
            }

            // Observer Double/Single
            observeNonNull(matchTypeLiveData) {
                // A true value shows the double layout and selects btnSingle2. False or null shows
                // the single layout and selects btnDouble2.
                if (it == true) showDoubleFields() else showSingleFields()
                btnSingle2.isSelected = it == true
                btnDouble2.isSelected = it != true
            }

            // Observer Reset Date
            observeNonNull(hasResetLiveData) {
                // On reset, the date goes back to the current moment in the Paris time zone. The
                // label, selectedDate and the view model are all updated so they stay in step.
                if (it == true) {
                    val calendar: Calendar = Calendar.getInstance(getParisTimeZone())
                    val date = calendar.time
                    selectedDate = date.time
                    tvDatedDeJeu.text = formatLongDateDefaultZone(date)
                    viewModel.setDateMatch(date.toIsoParisString())
                }
            }
        }

        // This is the initial push to the view model: today's date first, then the simulation
        // parameters if present, then the gender if present. categorieAgeId may still be null when
        // passed.
        viewModel.apply {
            val date = Calendar.getInstance(getParisTimeZone()).time.toIsoParisString()
            setDateMatch(date)
            addMatchParams?.let {
                setSimulationParams(it, categorieAgeId, classementJoueur!!)
            }
            gender?.let {
                updateGender(it)
            }
        }
    }

    /**
     * Sets the starting date and wires every control. All actions go to the view model except the
     * date picker, the back arrow and the info dialog.
     */
    private fun setupViews() {
        // The initial date is the current moment in the Paris time zone. selectedDate and the
        // label start from the same instant.
        val c = Calendar.getInstance(getParisTimeZone())
        selectedDate = c.time.time
        tvDatedDeJeu.text = formatLongDateDefaultZone(c.time)

        layoutDate.setOnClickListener {
            showDatePicker()
        }
        imgBack.setOnClickListener {
            onBackPressed()
        }
        btnSaveAddMatch.setOnClickListener { viewModel.submit() }
        btnClearAddMatch.setOnClickListener { viewModel.reset() }
        btnSingle.setOnClickListener { viewModel.setResultVictory(true) }
        btnDouble.setOnClickListener { viewModel.setResultVictory(false) }
        btnSingle2.setOnClickListener { viewModel.setMatchType(true) }
        btnDouble2.setOnClickListener { viewModel.setMatchType(false) }
        btnHomme.setOnClickListener { viewModel.setMale(true) }
        btnFemme.setOnClickListener { viewModel.setMale(false) }

        conditionsJeuAdapter = SimpleBadgeAdapter {
            viewModel.onConditionJeuBadgeClicked(it)
        }
        rvConditionsJeu.apply {
            adapter = conditionsJeuAdapter
            layoutManager = FlexboxLayoutManager(this@AddMatchSimulationActivity).apply {
                setFlexDirection(FlexDirection.ROW)
                setJustifyContent(JustifyContent.FLEX_START)
            }
        }
        swithPointAttente.setOnCheckedChangeListener { _, isChecked -> viewModel.setIncluded(isChecked) }
        switchForfeit.setOnCheckedChangeListener { _, isChecked -> viewModel.setPlayerWinner(isChecked) }
        // This empty listener is replaced by the one set further down, because a view keeps only
        // its last click listener.
        imgInfoWaitingPoints.setOnClickListener {

        }
        // These buttons only send a change of -1 or +1. The 1 to 10 bounds come from the button
        // enabling in the count observer.
        btnMinusMatch.setOnClickListener { viewModel.updateSimilarMatchesCount(-1) }
        btnPlusMatch.setOnClickListener { viewModel.updateSimilarMatchesCount(1) }
        layoutFormatMatch.setOnClickListener { viewModel.gotoFormatMatchPicker() }
        layoutTypeCompetition.setOnClickListener { viewModel.gotoTypeCompetitionPicker() }
        layoutPartnerRanking.setOnClickListener { viewModel.gotoPartnerRankingPicker() }
        layoutRankingVS.setOnClickListener { viewModel.gotoRankingVSPicker() }
        layoutRankingVS1.setOnClickListener { viewModel.gotoRankingVS1Picker() }
        layoutRankingVS2.setOnClickListener { viewModel.gotoRankingVS2Picker() }
        layoutCategorieAge.setOnClickListener { viewModel.gotoCategorieAgePicker() }
        layoutConditionJeu.setOnClickListener { viewModel.gotoConditionJeuPicker() }

        imgInfoWaitingPoints.setOnClickListener {
            // Inflates the shared info layout and fills in its title and message. The icon and the
            // negative button are hidden, so OK is the only way to close it from the layout.
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_info, null)
            // The dialog is created before its buttons are wired, so the OK listener can capture
            // it and dismiss it.
            val dialog = AlertDialog.Builder(this).setView(view).create()
            view.findViewById<TextView>(R.id.title).text = getString(R.string.waiting_points)
            view.findViewById<TextView>(R.id.icon).isVisible = false
            view.findViewById<TextView>(R.id.msg).text = getString(R.string.waiting_points_simulator)
            view.findViewById<Button>(R.id.positive).text = getString(R.string.ok)
            view.findViewById<Button>(R.id.negative).isVisible = false
            view.findViewById<Button>(R.id.positive).setOnClickListener { dialog.dismiss() }
            dialog?.show()
        }
    }

    /**
     * This class is nested, not inner, so it holds no reference to the activity. It reaches its
     * host through `activity` only when a date is set, which lets the fragment manager recreate it
     * on its own.
     */
    class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

        companion object {
            const val EXTRA_DATE = "EXTRA_DATE"
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Use the current date as the default date in the picker
            val c = Calendar.getInstance()
            // The picker opens on the day given in EXTRA_DATE when that key is present, and
            // otherwise on today. This Calendar uses the device's default time zone.
            if (arguments != null && requireArguments().containsKey(EXTRA_DATE)) {
                c.timeInMillis = requireArguments().getLong(EXTRA_DATE)
            }
            val year = c[Calendar.YEAR]
            // Calendar.MONTH is zero-based, as DatePickerDialog expects, so no conversion is
            // needed in either direction.
            val month = c[Calendar.MONTH]
            val day = c[Calendar.DAY_OF_MONTH]

            // Create a new instance of DatePickerDialog and return it
            return DatePickerDialog(requireContext(), R.style.Theme_FFT_DatePicker, this, year, month, day)
        }

        /**
         * Passes the chosen date back to the host activity.
         */
        override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
            Timber.d("on date selected ***")
            val hostActivity = activity
            // When the fragment is hosted by any other activity, the chosen date is ignored.
            if (hostActivity is AddMatchSimulationActivity) {
                hostActivity.applyPickedDate(year, month, day)
            }
        }
    }

    /**
     * Only year, month and day are replaced; the time of day stays at the current clock time in
     * Paris. For example, year 2024, month 2, day 15 becomes 15 March at the current Paris time,
     * because the month is zero-based. The label, the view model and selectedDate are then set
     * from that same instant.
     */
    private fun applyPickedDate(year: Int, month: Int, day: Int) {
        val c = Calendar.getInstance(getParisTimeZone())
        c.set(Calendar.YEAR, year)
        c.set(Calendar.MONTH, month)
        c.set(Calendar.DAY_OF_MONTH, day)

        Timber.d("on date selected = " + formatLongDateDefaultZone(c.time))
        tvDatedDeJeu.text = formatLongDateDefaultZone(c.time)
        viewModel.setDateMatch(c.time.toIsoParisString())
        selectedDate = c.time.time
    }

    private fun showDatePicker() {
        val dialog = DatePickerFragment()
        dialog.arguments = Bundle().apply {
            // When selectedDate is null, 0 is passed, and the picker would open on the epoch day.
            putLong(DatePickerFragment.EXTRA_DATE, selectedDate ?: 0L)
        }
        dialog.show(supportFragmentManager, "onDateSet")
    }

    /**
     * Shows the double-match fields and then hides the single-match fields. The two sets of views
     * do not overlap, so the order of the two steps does not change the result.
     */
    fun showDoubleFields() {
        layoutSwitchPartenaire.visibility = View.VISIBLE
        // Adversaire 1 et 2
        layoutRankingVS1.visibility = View.VISIBLE
        layoutVsHeader2.visibility = View.VISIBLE
        separatorVsHeader2.visibility = View.VISIBLE
        layoutRankingVS2.visibility = View.VISIBLE
        layoutCategorieAge.visibility = View.VISIBLE
        hideSingleFields()
    }

    /**
     * Mirror of showDoubleFields: shows the single-match fields and hides the double-match ones.
     */
    fun showSingleFields() {
        tvCategory.visibility = View.VISIBLE
        layoutConditionJeu.visibility = View.VISIBLE
        layoutHeaderVS.visibility = View.VISIBLE
        separatorVs.visibility = View.VISIBLE
        hideDoubleFields()
    }

    private fun hideSingleFields() {
        tvCategory.visibility = View.GONE
        layoutConditionJeu.visibility = View.GONE
        layoutHeaderVS.visibility = View.GONE
        separatorVs.visibility = View.GONE
    }

    private fun hideDoubleFields() {
        layoutSwitchPartenaire.visibility = View.GONE
        // Adversaire 1 et 2
        layoutRankingVS1.visibility = View.GONE
        layoutVsHeader2.visibility = View.GONE
        separatorVsHeader2.visibility = View.GONE
        layoutRankingVS2.visibility = View.GONE
        layoutCategorieAge.visibility = View.GONE
    }

    /**
     * A result reaches the view model only when the request code matches, the result is RESULT_OK,
     * and the returned cell list is non-null. A cancelled picker falls through to super, and a
     * missing list is silently ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_MULTI_SELECT_FILTER && resultCode == Activity.RESULT_OK) {
            data?.getParcelableArrayListExtra<SingleChoiceAdapter.MultiChoiceCell>(EXTRA_MULTI_CHOICE_CELLS)?.let { cells ->
                viewModel.onTypeCompetitionSelected(cells)
            }
        } else if (requestCode == REQUEST_CODE_CONDITION_JEU && resultCode == Activity.RESULT_OK) {
            data?.getParcelableArrayListExtra<SingleChoiceAdapter.MultiChoiceCell>(EXTRA_MULTI_CHOICE_CELLS)?.let { cells ->
                viewModel.onConditionJeuSelected(cells)
            }
        } else if (requestCode == REQUEST_CODE_PARTNER_RANKING && resultCode == Activity.RESULT_OK) {
            data?.getParcelableArrayListExtra<SingleChoiceAdapter.MultiChoiceCell>(EXTRA_MULTI_CHOICE_CELLS)?.let { cells ->
                viewModel.onPartnerRankingSelected(cells)
            }
        } else if (requestCode == REQUEST_CODE_RANKING_VS1 && resultCode == Activity.RESULT_OK) {
            data?.getParcelableArrayListExtra<SingleChoiceAdapter.MultiChoiceCell>(EXTRA_MULTI_CHOICE_CELLS)?.let { cells ->
                viewModel.onRankingVS1Selected(cells)
            }
        } else if (requestCode == REQUEST_CODE_RANKING_VS2 && resultCode == Activity.RESULT_OK) {
            data?.getParcelableArrayListExtra<SingleChoiceAdapter.MultiChoiceCell>(EXTRA_MULTI_CHOICE_CELLS)?.let { cells ->
                viewModel.onRankingVS2Selected(cells)
            }
        } else if (requestCode == REQUEST_CODE_RANKING_VS && resultCode == Activity.RESULT_OK) {
            data?.getParcelableArrayListExtra<SingleChoiceAdapter.MultiChoiceCell>(EXTRA_MULTI_CHOICE_CELLS)?.let { cells ->
                viewModel.onRankingVSSelected(cells)
            }
        } else if (requestCode == REQUEST_CODE_FORMAT && resultCode == Activity.RESULT_OK) {
            data?.getParcelableArrayListExtra<SingleChoiceAdapter.MultiChoiceCell>(EXTRA_MULTI_CHOICE_CELLS)?.let { cells ->
                viewModel.onFormatMatchSelected(cells)
            }
        } else if (requestCode == REQUEST_CODE_CATEGORIE_AGE && resultCode == Activity.RESULT_OK) {
            data?.getParcelableArrayListExtra<SingleChoiceAdapter.MultiChoiceCell>(EXTRA_MULTI_CHOICE_CELLS)?.let { cells ->
                viewModel.onCategorieAgeSelected(cells)
            }
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Tracks the screen on every onStart, which includes each return from a picker activity, not
     * just the first display.
     */
    override fun onStart() {
        super.onStart()
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 8,
                TrackingPlan.Screen.Page to "ajout_match_simulation"
            )
        )
    }
}
