/*
 * Runs the medical certificate screen for one person. The caller passes launch values as intent
 * extras through `createIntent` or `start`, and the lazy properties read them back, falling back
 * to the view model's current values. `onCreate` first hands the default season to the view model,
 * then observes its LiveData streams. These streams rebuild the ViewPager2 pages and tabs, fill
 * the season spinner, switch tabs, set a document label and open the fill-form dialog. The spinner
 * listener writes `selectedMillesime`, which both `displayFormFragment` and `onFormValidated` then
 * read; until the spinner reports a selection, both use the launch millesime instead.
 */
package com.beldalix.tenup.certificate.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.beldalix.di.Injectable
import com.beldalix.tenup.certificate.domain.model.CertificateType
import com.beldalix.tenup.certificate.domain.model.DocumentTypeEntity
import com.beldalix.tenup.certificate.domain.model.Status
import com.beldalix.tenup.certificate.ui.CustomViewPagerAdapter
import com.beldalix.tenup.certificate.ui.R
import com.beldalix.tenup.certificate.ui.observeViewModel
import com.beldalix.tenup.certificate.ui.observer
import com.beldalix.tenup.certificate.ui.source
import com.beldalix.tenup.certificate.ui.activity.mapper.toCertificateEntity
import com.beldalix.tenup.certificate.ui.fragment.certificate.MedicalCertificateFragment
import com.beldalix.tenup.certificate.ui.fragment.fillform.MedicalFillFormFragment
import com.beldalix.tenup.certificate.ui.fragment.form.MedicalFormFragment
import com.beldalix.tenup.certificate.ui.vm.CertificateTypeViewModel
import com.beldalix.tenup.certificate.ui.vm.FragmentType
import com.beldalix.tenup.certificate.ui.vm.TabSelected
import com.beldalix.tenup.certificate.ui.vm.TabState
import com.google.android.material.tabs.TabLayoutMediator
import com.ua.evdatix.image.tracking.TrackingPlan
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject
import javax.inject.Named
import kotlinx.android.parcel.Parcelize
import kotlinx.android.synthetic.main.activity_medical_certificate.*
import timber.log.Timber

/**
 * Implements `MedicalFillFormFragment.OnFillCheckListener` so that the fill-form dialog opened by
 * `displayFormFragment` can call back into `onFormValidated`.
 */
class MedicalCertificateActivity : AppCompatActivity(), HasSupportFragmentInjector, Injectable, MedicalFillFormFragment.OnFillCheckListener {

    @Inject lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    @Inject lateinit var trackingPlan: TrackingPlan

    @Inject
    @field:Named("Certificate")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily through the injected "Certificate" factory, so `viewModelFactory` must be
     * injected before the first access; otherwise the lateinit property throws
     * `UninitializedPropertyAccessException`.
     */
    private val viewModel: MedicalCertificateActivityViewModel by viewModels { viewModelFactory }

    /**
     * Set in `onCreate` from the `DEFAULT_SEASON` extra, or 0 when that extra is absent.
     */
    private var season: Int = 0
    /**
     * Stays null until the spinner listener fires; every reader falls back to the launch
     * `millesime` while it is null.
     */
    private var selectedMillesime: Int? = null
    /**
     * Kept so that a later `TwoTabs` state can detach the previous mediator before a new one is
     * attached to the replaced adapter.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentInjector

    companion object {
        fun newIntent(context: Context) = Intent(context, MedicalCertificateActivity::class.java)
        private const val EXTRA_ID_PERSON = "EXTRA_ID_PERSON"
        private const val EXTRA_ID_CRM = "EXTRA_ID_CRM"
        private const val EXTRA_ID_MILLESIME = "EXTRA_ID_MILLESIME"
        private const val EXTRA_CERTIFICATE = "EXTRA_CERTIFICATE"
        private const val EXTRA_FROM_DIALOG = "EXTRA_FROM_DIALOG"
        private const val DEFAULT_SEASON = "DEFAULT_SEASON"

        /**
         * Stores all six launch values as extras under the private keys; the matching getters
         * below read each one back with its own default.
         */
        fun createIntent(
            context: Context,
            idPerson: String,
            idCrm: String,
            millesime: Int,
            defaultSeason: Int,
            certificate: CertificateKey,
            fromDialog: Boolean
        ): Intent {
            val intent = Intent(context, MedicalCertificateActivity::class.java)
            intent.putExtra(EXTRA_CERTIFICATE, certificate)
            intent.putExtra(EXTRA_ID_PERSON, idPerson)
            intent.putExtra(EXTRA_ID_CRM, idCrm)
            intent.putExtra(EXTRA_FROM_DIALOG, fromDialog)
            intent.putExtra(DEFAULT_SEASON, defaultSeason)
            intent.putExtra(EXTRA_ID_MILLESIME, millesime)
            return intent
        }

        /**
         * Returns null when no key was passed, for example after a launch through `newIntent`; the
         * `certificate` property then falls back to the view model.
         */
        fun getCertificateKey(intent: Intent): CertificateKey? {
            return intent.getParcelableExtra(
                EXTRA_CERTIFICATE
            )
        }

        fun getIdPerson(intent: Intent): String? {
            return intent.getStringExtra(EXTRA_ID_PERSON)
        }

        fun getIdCrm(intent: Intent): String? {
            return intent.getStringExtra(EXTRA_ID_CRM)
        }

        /**
         * Returns 2021 when the extra is missing; unlike the other values, this has no view model
         * fallback.
         */
        fun getMillesime(intent: Intent): Int {
            return intent.getIntExtra(EXTRA_ID_MILLESIME, 2021)
        }

        fun getFromDialog(intent: Intent): Boolean {
            return intent.getBooleanExtra(EXTRA_FROM_DIALOG, false)
        }

        fun getDefaultSeason(intent: Intent): Int {
            return intent.getIntExtra(DEFAULT_SEASON, 0)
        }

        fun start(
            context: Context,
            idPerson: String,
            idCrm: String,
            millesime: Int,
            defaultSeason: Int,
            certificate: CertificateKey,
            fromDialog: Boolean = false) {
            context.startActivity(
                createIntent(
                    context,
                    idPerson,
                    idCrm,
                    millesime,
                    defaultSeason,
                    certificate,
                    fromDialog
                )
            )
        }

        /**
         * Parcelable so it can travel as an intent extra; the `certificate` property converts it
         * with `toCertificateEntity`.
         */
        @Parcelize
        data class CertificateKey(
            val type: DocumentTypeEntity,
            val certificateType: CertificateType,
            val status: Status,
            val message: String?,
            val id: Int?,
            val millesime: Int?
        ) : Parcelable
    }

    /**
     * Each of these reads the intent only on first access, then keeps the result for the life of
     * the activity.
     */
    private val certificate by lazy {
        (getCertificateKey(intent)?.toCertificateEntity() ?: viewModel.currentCertificate)
    }
    private val idPerson by lazy { getIdPerson(intent) ?: viewModel.currentIdPerson }
    private val idCrm by lazy { getIdCrm(intent) ?: viewModel.currentIdCrm }
    private val millesime by lazy { getMillesime(intent) }
    private val fromDialog by lazy { getFromDialog(intent) }

    /**
     * Uses the last spinner selection, or the launch millesime when no season has been picked yet.
     */
    override fun onFormValidated(valid: Boolean) {

        viewModel.selectMilesime(selectedMillesime ?: millesime)
    }

    /**
     * The back-stack entry means back dismisses the dialog; the fragment is tagged "dialog" and
     * receives `idCrm` together with the given millesime.
     */
    private fun displayFormFragment(millesime: Int) {
        Timber.d("displayFormFragment => millesime = $millesime")
        val transaction = supportFragmentManager.beginTransaction()
        transaction.addToBackStack(null)
        transaction.setCustomAnimations(R.anim.dialog_enter, R.anim.dialog_exit)
        val newFragment: MedicalFillFormFragment =
            MedicalFillFormFragment.newInstance(idCrm, millesime, true)
        // show() commits the transaction itself
        newFragment.show(transaction, "dialog")
    }

    /**
     * `labels` and `milesime` are indexed by the same spinner position, so `milesime` needs at
     * least as many entries as `labels`; `selection` must be a valid label index.
     */
    private fun setupSpinner(labels: List<String>, milesime: List<CertificateTypeViewModel.Milesime>, selection: Int) {
        val adapter = ArrayAdapter(this, R.layout.spinner_item, labels)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        spinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                    // Builds the text sent to the view model, for example the season label
                    // followed by "2021 - 2022" plus the suffix.
                    val spinnerText: String
                    if (position == 0) {
                        spinnerText = getString(R.string.season_label) + " " + labels[position]
                    } else {
                        spinnerText = getString(R.string.season_label) + " " + labels[position]
                    }

                    // Stored before `createCertificate` is called so that a dialog opened later,
                    // and `onFormValidated`, use this same choice.
                    selectedMillesime = milesime[position].millesime

                    viewModel.createCertificate(
                        spinnerText,
                        milesime[position].millesime,
                        position
                    )
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        // A Spinner reports its initial selection to the listener after layout, so the preselected
        // entry also reaches `createCertificate`.
        spinner.setSelection(selection)
    }

    /**
     * Every event carries Level2 3 and the same chapter; only the sub-chapter and page vary.
     */
    private fun trackScreen(subChapter : String, page : String){
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 3,
                TrackingPlan.Screen.Chapter to "mon_certificat_medical",
                TrackingPlan.Screen.SubChapter to subChapter,
                TrackingPlan.Screen.Page to page,
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_medical_certificate)

        toolbar.setNavigationOnClickListener { onBackPressed() }

        // The season must reach the view model before the millesimes observer reads
        // `viewModel.selectedSeason` to build its label.
        season = getDefaultSeason(intent)
        viewModel.setSelectedSeason(season)

        observeViewModel<TabState> {
            source(viewModel.sendStatusLiveData)
            observer { tabState ->
                if (tabState is TabState.TwoTabs) {
                    // A new adapter is created on every `TwoTabs` emission, with the form at
                    // position 0 and the certificate at position 1, matching the indexes that the
                    // `datesLiveData` observer selects.
                    viewPager2.adapter = CustomViewPagerAdapter(
                        listOf(
                            MedicalFormFragment(),
                            MedicalCertificateFragment()
                        ),
                                        listOf(
                                            getString(tabState.tab1Name),
                                            getString(tabState.tab2Name)),
                        supportFragmentManager,
                        lifecycle
                    )
                    tabLayout.visibility = View.VISIBLE

                    tabLayoutMediator?.detach()
                    // The configuration callback runs while the mediator fills in the tabs, not
                    // when the user picks a tab. Screen tracking therefore fires during that fill,
                    // and the position-1 event is gated on the tab count.
                    tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager2) { tab, position ->
                        val tabTitle = listOf(getString(tabState.tab1Name), getString(tabState.tab2Name))
                        tab.text = tabTitle[position]
                        when (position) {
                            0 -> trackScreen("formulaire_de_sante", "renouvellement_certificat_medical")

                            1 -> if(tabLayout.tabCount == 2) {
                                trackScreen("certificat_medical", "renouvellement_certificat_medical")}
                        }
                    }.apply { attach() }
                    (tabLayout?.getChildAt(0) as? ViewGroup)?.getChildAt(0)?.isEnabled = tabState.tab1Enabled
                    (tabLayout?.getChildAt(0) as? ViewGroup)?.getChildAt(1)?.isEnabled = tabState.tab2Enabled

                } else if (tabState is TabState.NoTabs) {
                    tabLayout.visibility = View.GONE
                    val fragmentList = if (tabState.fragmentType == FragmentType.Questionnaire) {
                        listOf(MedicalFormFragment())
                    } else {
                        listOf(MedicalCertificateFragment())
                    }
                    trackingPlan.trackScreen(
                        mapOf(
                            TrackingPlan.Screen.Level2 to 3,
                            TrackingPlan.Screen.Chapter to "mon_certificat_medical",
                            TrackingPlan.Screen.Page to "certificat_medical_obligatoire",
                        )
                    )
                    // A single empty title is passed because no tab is shown for the lone page.
                    viewPager2.adapter =
                        CustomViewPagerAdapter(fragmentList, listOf(""), supportFragmentManager, lifecycle)
                    (viewPager2.adapter as CustomViewPagerAdapter).notifyDataSetChanged()
                }
            }
        }

        observeViewModel {
            source(viewModel.dialogLiveData)
            observer {
                // Opens the form for the spinner's millesime, or the launch millesime if nothing
                // has been picked yet. The value is then reset so that the last event is not
                // replayed to a new observer.
                displayFormFragment(selectedMillesime ?: millesime)
                viewModel.dialogLiveData.postValue(null)
            }
        }

        observeViewModel {
            source(viewModel.datesLiveData)
            // Only `Form` and `Certificate` move the selection, to tabs 0 and 1; any other value
            // leaves the current tab as it is.
            observer { tabSelected ->
                if (tabSelected == TabSelected.Form) {
                    tabLayout.getTabAt(0)?.select()
                } else if (tabSelected == TabSelected.Certificate) {
                    tabLayout.getTabAt(1)?.select()
                }
            }
        }

        observeViewModel {
            source(viewModel.documentLiveData)
            observer { text ->
                Base_Name.text = text.toString()
            }
        }

        observeViewModel<CertificateTypeViewModel.MilesimmeViewObject> {
            source(viewModel.milesimesLiveData)
            // Builds one or two spinner labels. For example, with season 2022 and millesimes 2021
            // and 2022, the labels are "2021 - 2022" followed by the season suffix, then "2021 -
            // 2022" followed by the millesime suffix. Only the first two millesimes are used, and
            // `milesimes.season` becomes the selected index.
            observer { milesimes ->
                val selectedSeason = viewModel.selectedSeason
                val seasonText = (selectedSeason - 1).toString() + " - " +
                        selectedSeason + " " + getString(R.string.season_suffix)
                val millesimeList: List<String>
                if(milesimes.listOfMilesimes.size > 1) {
                    millesimeList = listOf(seasonText,
                        milesimes.listOfMilesimes[0].millesime
                            .toString() + " - " +
                                milesimes.listOfMilesimes[1].millesime
                                    .toString() + " " + getString(R.string.millesime_suffix))
                }else{
                    millesimeList = listOf(seasonText)
                }

                setupSpinner(millesimeList, milesimes.listOfMilesimes, milesimes.season)
            }
        }

        // The separate `select_season` view opens the spinner's dropdown, as if the spinner itself
        // were tapped.
        select_season.setOnClickListener {
            spinner.performClick()
        }
    }
}
