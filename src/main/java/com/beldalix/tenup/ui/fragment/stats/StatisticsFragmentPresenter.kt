/*
 * Presenter for a player statistics screen: it loads the list of practices, reacts to page changes
 * and pushes homologated, leisure, ranking and palmares data to a nullable view. bindView must run
 * first, because it sets idCrm and activity and loads the practice names that every later index
 * lookup uses. Each page change sets the practice key, loads homologated and leisure statistics
 * together, and for tennis goes on to load the palmares. practiceNames, practiceIcons and
 * typesPratique are shared lists read by position, and selectedPosition indexes the first two.
 * Every subscription goes into one CompositeDisposable, which release disposes.
 */
package com.beldalix.tenup.ui.fragment.stats

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import com.beldalix.domain.model.Millesime
import com.beldalix.domain.model.User
import com.beldalix.domain.model.UserClassement
import com.beldalix.domain.model.licence.FormulateLicenceResult
import com.beldalix.domain.model.profile.Competiteur
import com.beldalix.domain.model.tournoi.PalmaresResponse
import com.beldalix.domain.repository.FiltersRepository.PracticeEnum
import com.beldalix.domain.repository.FiltersRepository.TypePratique
import com.beldalix.domain.repository.LicenceRepository
import com.beldalix.domain.usecase.GetUserClassementUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.licence.GetLicenceFormulateUseCase
import com.beldalix.domain.usecase.player.GetPlayersPhotoUrlUseCase
import com.beldalix.domain.usecase.profile.GetCompetiteurInfoUseCase
import com.beldalix.domain.usecase.statistics.GetHomologatedStatisticsUseCase
import com.beldalix.domain.usecase.statistics.GetHomologatedStatisticsUseCase.Statistics
import com.beldalix.domain.usecase.statistics.GetLeisureStatisticsUseCase
import com.beldalix.domain.usecase.statistics.GetLeisureStatisticsUseCase.LeisureStatistics
import com.beldalix.domain.usecase.statistics.GetPracticesSortedUseCase
import com.beldalix.domain.usecase.statistics.GetStatsPalmaresUseCase
import com.beldalix.domain.usecase.statistics.GetUserCurrentPalmaresUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.RankAdapter
import com.beldalix.tenup.coreui.manager.Theme
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.utils.computeAge
import com.beldalix.utils.toErrorMessage
import com.beldalix.utils.formatCountLabel
import com.beldalix.utils.toDate
import com.beldalix.utils.toDisplayDate
import com.ua.evdatix.image.tracking.TrackingPlan
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import java.lang.ref.WeakReference
import javax.inject.Inject
import timber.log.Timber

/**
 * The view is a nullable var so that release can drop it; every view call uses ?. so results that
 * arrive after release are ignored.
 */
class StatisticsFragmentPresenter @Inject constructor(
    private var view: StatisticsFragmentContract.View?,
    private val getHomologatedStatisticsUseCase: GetHomologatedStatisticsUseCase,
    private val getPracticesSortedUseCase: GetPracticesSortedUseCase,
    private val getLeisureStatisticsUseCase: GetLeisureStatisticsUseCase,
    private val getUserCurrentPalmaresUseCase: GetUserCurrentPalmaresUseCase,
    private val getPlayersPhotoUrlUseCase: GetPlayersPhotoUrlUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val getUserClassementUseCase: GetUserClassementUseCase,
    private val getStatsPalmaresUseCase: GetStatsPalmaresUseCase,
    private val getLicenceFormulateUseCase: GetLicenceFormulateUseCase,
    private val getCompetiteurInfoUseCase: GetCompetiteurInfoUseCase,
    private val fftErrorManager: NetModule.FftErrorManager,
    private val trackingPlan: TrackingPlan,
    private val context: Context
) : StatisticsFragmentContract.Presenter {

    /**
     * Index of the current page in practiceNames and practiceIcons; it starts at 0 and changes
     * only in onPageChanged.
     */
    private var selectedPosition = 0
    /**
     * Set only by bindView; reading it earlier throws UninitializedPropertyAccessException, which
     * makes bindView a precondition for onTabSelected, onPageChanged and the level loaders.
     */
    lateinit var idCrm: String
    private var photo: String? = null
    private var isOtherPlayer = false
    /**
     * Practice key from onPageChanged, with every beach variant turned into "beach"; it stays ""
     * until the first page change, and in that state updatePracticeRanking matches no branch.
     */
    var practice: String = ""
    /**
     * Ranking label taken from userClassement for padel or beach; it keeps its previous value when
     * the matching echelon is null.
     */
    var practiceCode: String = ""
    /**
     * Weak reference passed to fftErrorManager by each error handler; it is lateinit, so it also
     * depends on bindView.
     */
    private lateinit var activity: WeakReference<*>
    private val disposables = CompositeDisposable()
    /**
     * Handle of the latest statistics request, kept so that loadLeisureStats can cancel it before
     * it starts a new one.
     */
    private var statsDisposable: Disposable? = null
    private val practiceNames: MutableList<String> = mutableListOf()
    private var practiceIcons: MutableList<Drawable?> = mutableListOf()
    private var sexe = ""
    private var categorie = ""
    /**
     * Keeps the first page change from being tracked; release resets it so the next first
     * selection is skipped too.
     */
    private var firstSelection = true
    private var typesPratique: MutableList<TypePratique> = mutableListOf()
    private var homologatedStats: GetHomologatedStatisticsUseCase.HomologatedStats? = null
    /**
     * Last leisure statistics, read by the simple/double format handlers; those handlers do
     * nothing while it is null.
     */
    private var leisureStatistics: LeisureStatistics? = null
    private var leisureFormat: StatisticsFragmentContract.LeisureFormat = StatisticsFragmentContract.LeisureFormat.SIMPLE
    private var rankCells = mutableListOf<RankAdapter.Cell>()
    private var userClassement: UserClassement? = null
    var pyramidRanks = mutableListOf<Any?>()
    var shouldHideRankingButton: Boolean = true
    /**
     * Set together with shouldHideRankingButton in onStatsLoaded for tennis, before onTabSelected
     * runs; onPalmaresLoaded shows the ranking row only when this is true and that one is false,
     * so the defaults hide it.
     */
    var canSimulateRanking = false
    var millesime: Millesime? = null

    /**
     * After dispose the CompositeDisposable stays disposed, so RxJava disposes on add any
     * subscription started later on this presenter.
     */
    override fun release() {
        disposables.dispose()
        firstSelection = true
        view = null
    }

    /**
     * Both requests must succeed for onUserLoaded to run; if either fails, the zip emits that
     * error to onUserError, and the progress indicator is hidden either way.
     */
    override fun onRefresh() {
        Single
            .zip(
                getUserUseCase.execute(),
                getLicenceFormulateUseCase.execute(),
                BiFunction<User, FormulateLicenceResult, Pair<User, FormulateLicenceResult>> { user, formulaire -> Pair(user, formulaire) }
            )
            .doOnSubscribe {
                view?.showProgress(true)
            }
            .doFinally {
                view?.showProgress(false)
            }
            .subscribe(
                { onUserLoaded(it) },
                { onUserError(it) }
            )
            .apply { disposables.add(this) }
    }

    /**
     * Loads the palmares for idCrm; the loader is hidden through onPalmaresFinished, which matches
     * loadLeisureStats skipping that step for tennis.
     */
    override fun onTabSelected() {
        Timber.d("getTennisStats")
        getStatsPalmaresUseCase.execute(
            GetStatsPalmaresUseCase.Param(idCrm, true, true, true)
        ).doFinally {
            onPalmaresFinished()
        }
            .doOnSubscribe {
                view?.showProgress(true)
            }
            .subscribe(
                { onPalmaresLoaded(it) },
                { onPalmaresError(it) }
            )
            .apply {
                disposables.add(this)
            }
    }

    override fun bindView(
        activity: WeakReference<*>,
        idCrm: String,
        photo: String?,
        isOtherPlayer: Boolean,
        sexe: String?,
        categorie: String?
    ) {
        // Fields are stored before any request starts, because the callbacks read idCrm, activity,
        // sexe and categorie.
        this.activity = activity
        this.idCrm = idCrm
        this.photo = photo
        this.isOtherPlayer = isOtherPlayer
        // A null sexe or categorie becomes "", so onSimulateRankingClicked always passes non-null
        // strings.
        this.sexe = sexe ?: ""
        this.categorie = categorie ?: ""
        getPracticesSortedUseCase.execute(
            GetPracticesSortedUseCase.Param(idCrm)
        ).doOnSubscribe {
            view?.showProgress(true)
        }.doFinally {
            view?.showProgress(false)
        }
        .subscribe(
            { onPracticesLoaded(it) },
            { onPracticesError(it) }
        ).apply { disposables.add(this) }

        // The classement request runs at the same time as the practices request; its result is
        // applied to whatever practice is current when it arrives.
        loadUserClassement(this.idCrm)
    }

    override fun onSimulateRankingClicked() {
        // A non-numeric idCrm makes toLongOrNull return null, so the click does nothing.
        idCrm.toLongOrNull()?.let { view?.showCompetitionDetails(it, sexe, categorie) }
    }

    override fun onPyramidClicked() {
        // Only padel and the beach variants have a pyramid link. Any other practice opens no
        // page.
        if (practice.lowercase().equals("padel", true)) {
            view?.openPyramidPage(context.resources.getString(R.string.ranking_pyramid_padel_url))
        } else if (practice.lowercase().startsWith("beach", true)) {
            view?.openPyramidPage(context.resources.getString(R.string.ranking_pyramid_beach_url))
        }
    }

    /**
     * getOrNull gives null before the practices load or when the position is out of range, so this
     * never throws.
     */
    override fun getTitle(): String? = practiceNames.getOrNull(selectedPosition)

    /**
     * Returns the practice key, e.g. "beach" for any beach variant, or "" before the first page
     * change.
     */
    override fun getCurrentYear(): String? = practice

    /**
     * Returns idCrm, so it throws like any other read of idCrm if bindView has not run.
     */
    override fun getSelectedYear(): String? = idCrm

    /**
     * Null until onStatsLoaded has stored a millesime for tennis.
     */
    override fun getSelectedCategory(): String? = millesime?.dateFin

    override fun onPageChanged(position: Int) {
        selectedPosition = position
        // The position must be within practiceNames; practiceIcons is read at the same index, and
        // onPracticesLoaded keeps the two lists the same length.
        val practiceName = practiceNames[position]
        // Every beach variant is reduced to the single "beach" key
        practice = if (practiceName.contains("beach", true)) practiceName.replace(practiceName, "beach") else practiceName
        updatePracticeRanking(practice)
        view?.apply {
            // The third argument is true only when the name, uppercased, is exactly "TENNIS".
            showAvatar(practiceNames[position],
                practiceIcons[position],
                practiceNames[position].uppercase() == "TENNIS")
        }
        if (!firstSelection) {
            trackingPlan.trackEvent(
                mapOf(
                    TrackingPlan.Event.Level2 to 1,
                    TrackingPlan.Event.Chapter to "home_stats",
                    TrackingPlan.Event.SubChapter to "switch_sport",
                    TrackingPlan.Event.Label to practiceNames[position].lowercase().replace(" ", "_"),
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                )
            )
        }
        firstSelection = false
        // The raw name is passed on, not the normalized key, so the pyramid receives the displayed
        // label.
        loadLeisureStats(practiceNames[selectedPosition])
        // The uppercased name is compared with the enum constant's name, so "Padel" or "padel"
        // both match PADEL.
        if (practiceNames[selectedPosition].uppercase() == Theme.PADEL.name) {
            // Without an idCrm the level comes from the no-argument call; otherwise idCrm is used
            // as the license id.
            if (idCrm.isEmpty()) loadPadelLevel() else loadCompetiteurLevel(idCrm)
        } else {
            view?.hideRanking()
        }
    }

    override fun onSimpleFormatSelected() {
        leisureStatistics?.apply {
            // Choosing the format that is already active does nothing, so the view is not redrawn
            // again.
            if (leisureFormat != StatisticsFragmentContract.LeisureFormat.SIMPLE) {
                leisureFormat = StatisticsFragmentContract.LeisureFormat.SIMPLE
                view?.showSimpleFormatSelected()
                // victories.first is passed as the earlier year and victories.second as the
                // current one, following updateLeisureViews' parameter order.
                updateLeisureViews(
                    victories.first,
                    victories.second,
                    totalMatchesCount + totalMatchesDoubleCount
                )
            }
        }
    }

    override fun onDoubleFormatSelected() {
        leisureStatistics?.apply {
            // Double is ignored when no double victories were loaded; onStatsLoaded also disables
            // the filter in that case.
            if (leisureFormat != StatisticsFragmentContract.LeisureFormat.DOUBLE &&
                victoriesDouble != null
            ) {
                leisureFormat = StatisticsFragmentContract.LeisureFormat.DOUBLE
                view?.showDoubleFormatSelected()
                updateLeisureViews(
                    victoriesDouble!!.first,
                    victoriesDouble!!.second,
                    totalMatchesCount + totalMatchesDoubleCount
                )
            }
        }
    }

    override fun getCurrentLicenceId(): String {
        // Returns actualRank of the first TennisRank cell in rankCells, or "" when there is none.
        return rankCells.firstOrNull { it is RankAdapter.Cell.TennisRank }
            ?.let {
                (it as? RankAdapter.Cell.TennisRank)?.actualRank
            }
            .orEmpty()
    }

    private fun onUserLoaded(pair: Pair<User, FormulateLicenceResult>) {
        // The !! operators throw when the profile or birth date is missing; since the throw
        // happens inside the success consumer, onUserError does not handle it.
        val age = pair.first.profilGdi?.dateNaissance!!.computeAge()
        Timber.d("is minor =>${age < 18} => date = ${pair.first.profilGdi?.dateNaissance}")
        // Only a user under 18 whose country is FRA (compared after uppercasing) has the content
        // hidden; a minor from another country still sees the licence.
        if (age < 18 && pair.first.profilGdi?.country?.uppercase() == "FRA") {
            view?.hideContent()
            return
        }
        view?.apply {
            // The second argument is true for any sexe other than "F", including null.
            showLicenceResult(
                "${pair.first.profilGdi?.prenom!!} ${pair.first.profilGdi?.nom!!}",
                pair.first.profilGdi?.sexe != "F",
                pair.second
            )
        }
    }

    private fun onUserError(throwable: Throwable) {
        // handleError returns true when it dealt with the error; only otherwise does the view fall
        // back to its no-data state.
        if (!fftErrorManager.handleError(throwable, activity, "getUserUseCase&&getLicenceFormulateUseCase")) {
            view?.showNoData()
        }
    }

    private fun onPracticesLoaded(practices: Pair<List<String?>, List<TypePratique>>) {
        val (names, types) = practices
        Timber.d("getPracticesSortedUseCase onSuccess $names / $types")
        // Null names are dropped, and entries are appended rather than replacing earlier ones.
        practiceNames.addAll(names.filterNotNull())
        // Only types whose uppercased code equals the TENNIS, PADEL or BEACH enum name are kept;
        // the order of the kept entries decides the icon mapping below.
        typesPratique.addAll(types.filter { it.code.uppercase()
            .equals(PracticeEnum.TENNIS.name) || it.code.uppercase()
            .equals(PracticeEnum.PADEL.name) || it.code.uppercase().equals(PracticeEnum.BEACH.name)})
        // An icon is added for a name that matches one of the first three labels. Any unmatched
        // name gets a null icon, so practiceIcons stays the same length as practiceNames.
        practiceNames.forEach { practiceName ->
            when (practiceName) {
                // The drawable follows the position of the matching label in typesPratique, not
                // its code; if two labels are equal, the first branch in this when wins.
                typesPratique.getOrNull(0)?.label -> practiceIcons.add(
                    AppCompatResources.getDrawable(context, R.drawable.ic_tennis)
                )
                typesPratique.getOrNull(1)?.label -> practiceIcons.add(
                    AppCompatResources.getDrawable(context, R.drawable.ic_padel)
                )
                typesPratique.getOrNull(2)?.label -> practiceIcons.add(
                    AppCompatResources.getDrawable(context, R.drawable.ic_beach)
                )
                else -> practiceIcons.add(null)
            }
        }
        // The list is shown with selectedPosition, which is still 0 at this point unless a page
        // change came first.
        view?.showStatisticsList(practiceNames, selectedPosition)
    }

    private fun onPracticesError(throwable: Throwable) {
        if (!fftErrorManager.handleError(throwable, activity, "getPracticesSortedUseCase")) {
            view?.showNoData()
        }
    }

    private fun onPalmaresLoaded(response: PalmaresResponse) {
        // Missing ranks become "", and hasNoRank below is true only when both ranks are null or
        // empty.
        val actualRank = response.classements?.dernierClassementTennis ?: ""
        val bestRank = response.classements?.meilleurClassementTennis ?: ""
        val isRanked = response.identite.classementNd ?: false
        // The licence year counts as current only for the user's own profile with classementNd
        // true; toIntOrNull turns a non-numeric millesimeLicence into null before it is compared
        // with the stored millesime.
        val isCurrentMillesime = if ((response.identite.classementNd ?: false) && !isOtherPlayer) {
            response.identite.millesimeLicence?.toIntOrNull() == millesime?.millesime
        } else {
            false
        }
        // True as soon as there is at least one single or double match, e.g. 0 singles and 1
        // double gives true.
        val hasTournaments = (response.matchSimpleList.size + response.matchDoubleList.size) > 0
        val showGalaxyLevel = response.afficherNiveauGalaxie ?: false
        val hasNoRank = response.classements?.dernierClassementTennis.isNullOrEmpty() && response.classements?.meilleurClassementTennis.isNullOrEmpty()
        // The two lambdas are the cell's actions: one shows the no-data state and the other the
        // network error, both through the current view.
        val tennisRankCell = RankAdapter.Cell.TennisRank(
            actualRank,
            bestRank,
            hasTournaments,
            showGalaxyLevel,
            null,
            false,
            hasNoRank,
            isRanked,
            isCurrentMillesime,
            {
                view?.showNoData()
            },
            {
                view?.showNetworkError()
            }
        )
        Timber.d("**millesime = ${millesime?.millesime}//${response.identite.millesimeLicence}")
        view?.showSearchHint(response.identite.niveauGalaxie, response.afficherNiveauGalaxie)
        view?.showTennisRank(tennisRankCell)

        // A match counts as a victory when its sens, uppercased, starts with "V"; with sens values
        // "V", "d", "v" the count is 2 of 3.
        val singleVictories = response.matchSimpleList.filter { it.sens.uppercase().startsWith("V") }.size
        val singleCount = response.matchSimpleList.size
        val doubleCount = response.matchDoubleList.size
        val doubleVictories = response.matchDoubleList.filter { it.sens.uppercase().startsWith("V") }.size
        // The row needs both flags stored by onStatsLoaded; otherwise the no-stats title is shown
        // and the chart is hidden.
        if (canSimulateRanking && !shouldHideRankingButton) {
            view?.showRankingRow(response.prochainCalcul, doubleCount, doubleVictories, singleCount, singleVictories)
        } else {
            showNoHomologatedStats()
        }

        val perf = response.synthesePalmares?.meilleurePerf
        if (perf != null) {
            // The top performance is shown at once without a photo and shown again once the photo
            // URL request finishes.
            view?.showTopPerformance(
                StatisticsFragmentContract.TopPerf(
                    1,
                    perf.dateMatch.toDate(false).toDisplayDate(),
                    null,
                    "${perf.prenom ?: context.getString(R.string.top_perf_anonymous_player_firstname)}\n" +
                        (perf.nom ?: context.getString(R.string.top_perf_anonymous_player_name)),
                    "",
                    perf.libelle
                )
            )
            // A failed photo request becomes an empty list, so the second showTopPerformance still
            // runs, with a null photo; the first pair's second value is used as the URL.
            getPlayersPhotoUrlUseCase.execute(GetPlayersPhotoUrlUseCase.Params(listOf(perf.id.toString())))
                .onErrorReturn { emptyList() }
                .subscribe(
                    { photos ->
                        view?.showTopPerformance(
                            StatisticsFragmentContract.TopPerf(
                                1,
                                perf.dateMatch.toDate(false).toDisplayDate(),
                                photos.getOrNull(0)?.second,
                                "${perf.prenom ?: context.getString(R.string.top_perf_anonymous_player_firstname)}\n" +
                                    (perf.nom ?: context.getString(R.string.top_perf_anonymous_player_name)),
                                "",
                                perf.libelle
                            )
                        )
                    },
                    { Timber.e(it) }
                )
                .apply { disposables.add(this) }
        }
    }

    private fun showNoHomologatedStats() {
        // Own profile and other player get different titles; both hide the chart.
        if (!isOtherPlayer) {
            view?.showTitle(context.getString(R.string.approved_stats_no_licence))
        } else {
            view?.showTitle(context.getString(R.string.player_stats_no_stats))
        }
        view?.setChartVisible(false)
    }

    private fun onPalmaresError(throwable: Throwable) {
        // Fallback cell with empty ranks, no tournaments and hasNoRank set; its actions are empty,
        // so taps do nothing.
        val tennisRankCell = RankAdapter.Cell.TennisRank(
            "",
            "",
            false,
            false,
            null,
            true,
            true,
            false,
            false,
            {},
            {}
        )
        view?.showTennisRank(tennisRankCell)
        Timber.e(throwable, "getTennisStats error ==>")
    }

    private fun onPalmaresFinished() {
        view?.showProgress(false)
    }

    private fun updateLeisureViews(
        oneYearAgo: GetLeisureStatisticsUseCase.Stats,
        currentYear: GetLeisureStatisticsUseCase.Stats,
        totalMatches: Int
    ) {
        // Years above 2019 get win ratios, older ones only a match count; this assumes year
        // converts to an Int.
        if (currentYear.year.toInt() > 2019) {
            // Float division: 3 victories of 4 matches gives 75f, passed as 0.75 with the label
            // "75%". With 0 matches, 0/0 gives NaN, and NaN.toInt() prints "0%".
            val currentWinRatio = currentYear.victories.toFloat() * 100 / currentYear.matches
            val oneYearAgoWinRatio = oneYearAgo.victories.toFloat() * 100 / oneYearAgo.matches

            view?.showLeisureStats(
                StatisticsFragmentContract.LeisureMatches(
                    "${currentYear.year} \u2022 " +
                        formatCountLabel(
                            currentYear.victories,
                            context.getString(R.string.player_stats_his_victories_single),
                            context.getString(R.string.player_stats_his_victories)
                        ) + " / " +
                        formatCountLabel(
                            currentYear.matches,
                            context.getString(R.string.player_stats_his_matches_single),
                            context.getString(R.string.player_stats_his_matches)
                        ),
                    currentWinRatio / 100,
                    "${currentWinRatio.toInt()}%",
                    currentYear.matches
                ),
                StatisticsFragmentContract.LeisureMatches(
                    "${oneYearAgo.year} \u2022 " +
                        formatCountLabel(
                            oneYearAgo.victories,
                            context.getString(R.string.player_stats_his_victories_single),
                            context.getString(R.string.player_stats_his_victories)
                        ) + " / " +
                        formatCountLabel(
                            oneYearAgo.matches,
                            context.getString(R.string.player_stats_his_matches_single),
                            context.getString(R.string.player_stats_his_matches)
                        ),
                    oneYearAgoWinRatio / 100,
                    "${oneYearAgoWinRatio.toInt()}%",
                    oneYearAgo.matches
                )
            )
        } else {
            // The bar is the older count divided by the current count when the current year has
            // more matches, e.g. 2 and 8 give 0.25; otherwise it is full at 1f.
            val currentYearProgress: Float = when {
                oneYearAgo.matches < currentYear.matches -> oneYearAgo.matches.toFloat() / currentYear.matches
                else -> 1f
            }

            view?.showMatches(
                StatisticsFragmentContract.Matches(
                    oneYearAgo.year,
                    oneYearAgo.matches.toString(),
                    currentYearProgress
                )
            )
        }
    }

    private fun loadUserClassement(idCrm: String) {
        // No progress indicator is tied to this request; a failure only goes through the error
        // manager and the log.
        getUserClassementUseCase.execute(GetUserClassementUseCase.Param(idCrm))
            .subscribe(
                { onUserClassementLoaded(it) },
                { onUserClassementError(it) }
            )
            .apply {
                disposables.add(this)
            }
    }

    private fun onUserClassementLoaded(userClassement: UserClassement) {
        // Stored before updatePracticeRanking so that the padel or beach label can be read from
        // it.
        this.userClassement = userClassement
        updatePracticeRanking(practice)
        Timber.d("### getUserClassement  onSuccess $userClassement")
    }

    private fun onUserClassementError(throwable: Throwable) {
        if (!fftErrorManager.handleError(throwable, activity, "getPracticesSortedUseCase")) {
            Timber.e("### getUserClassement  error $throwable")
        }
    }

    private fun updatePracticeRanking(practice: String) {
        when {
            practice.lowercase().equals("padel", true) -> {
                // The label changes only when an echelon exists; toString on a null libelle gives
                // the text "null".
                if (userClassement?.padel?.classement?.echelon != null) {
                    practiceCode = userClassement?.padel?.classement?.libelle.toString()
                }
                // Padel and beach show the ranking block and set refreshing to true; tennis clears
                // both; any other key, including "", changes nothing.
                view?.setRefreshing(true)
                view?.setRankingVisible(true)
            }
            practice.lowercase().equals("tennis", true) -> {
                view?.setRefreshing(false)
                view?.setRankingVisible(false)
            }
            practice.lowercase().startsWith("beach", true) -> {
                if (userClassement?.beach?.classement?.echelon != null) {
                    practiceCode = userClassement?.beach?.classement?.libelle.toString()
                }
                view?.setRefreshing(true)
                view?.setRankingVisible(true)
            }
        }
    }

    private fun loadLeisureStats(typePractice: String) {
        // CompositeDisposable.remove also disposes the removed request, so a slower earlier page
        // cannot overwrite the newly selected one.
        statsDisposable?.let { disposables.remove(it) }
        Single.zip(
            getHomologatedStatisticsUseCase
                .execute(GetHomologatedStatisticsUseCase.Param(practiceNames, selectedPosition, idCrm, isOtherPlayer, typesPratique))
                .onErrorReturn {
                    GetHomologatedStatisticsUseCase.Statistics(
                        true, false, false, LicenceRepository.LicenseState.InvalidAndClosed,
                        emptyList(), false,
                        GetHomologatedStatisticsUseCase.HomologatedStats(
                            GetHomologatedStatisticsUseCase.Stats(
                                "",
                                "",
                                "",
                                ""
                            ) to GetHomologatedStatisticsUseCase.Stats("", "", "", ""),
                            null,
                            null
                        ),
                        GetHomologatedStatisticsUseCase.LeisureStats(null),
                        null, false, false, 0, Millesime()
                    )
                },
            getLeisureStatisticsUseCase.execute(
                GetLeisureStatisticsUseCase.Param(idCrm,
                    listOf("BEACH", "PADEL", "TENNIS").indexOf(typesPratique.firstOrNull { item -> item.label == practiceNames[selectedPosition] }?.code?.uppercase()))
            ),
            { stats: Statistics, leisureStats: LeisureStatistics ->
                stats to leisureStats
            }
        )
        .doOnSubscribe { view?.showProgress(true) }
        .doFinally {
            // Tennis hides the loader once its palmares request ends
            if (practiceNames[selectedPosition].lowercase() != "tennis") {
                // Any other practice hides the loader here, because onTabSelected, which hides it
                // later, runs only for tennis.
                view?.showProgress(false)
            }
        }
        .subscribe(
            { onStatsLoaded(it, typePractice) },
            { onStatsError(it) }
        )
        .apply {
            statsDisposable = this
            disposables.add(this)
        }
    }

    private fun onStatsLoaded(
        pair: Pair<Statistics,
            LeisureStatistics>,
        typePratice: String
    ) {
        val (homologatedStats, leisureStats) = pair
        Timber.d("getHomologatedStatisticsUseCase onSuccess $homologatedStats")
        Timber.d("getLeisureStatisticsUseCase onSuccess $leisureStats")
        // The inner homologated stats are kept on the field; the local name below shadows it.
        this.homologatedStats = homologatedStats.homologatedStats

        val statsPair = homologatedStats.homologatedStats.victories
        // The two year values are added, but only when the first is not blank: "3" and "" give 3,
        // while "" and "5" give 0. A non-numeric value throws in toInt.
        val homologatedSinceYears = if (statsPair.first.year.isBlank()) {
            0
        } else {
            statsPair.first.year.toInt() +
                (if (statsPair.second.year.isBlank()) {
                    0
                } else {
                    statsPair.second.year.toInt()
                })
        }
        // Same rule for matches: "10" and "4" give 14, and a blank first value gives 0.
        val homologatedSinceMatches = if (statsPair.first.matches.isBlank()) {
            0
        } else {
            statsPair.first.matches.toInt() +
                (if (statsPair.second.matches.isBlank()) {
                    0
                } else {
                    statsPair.second.matches.toInt()
                })
        }

        view?.showRankingPyramid(
            photo,
            typePratice,
            homologatedStats.homologatedStats.pyramidRankings
        )

        // Another player's page gets plain counts; the user's own page gets the tab position view
        // with the same numbers.
        if (isOtherPlayer) {
            view?.showCounts(homologatedSinceMatches, homologatedSinceYears)
        } else {
            view?.showTabPosition(homologatedSinceMatches, homologatedSinceYears)
        }
        // rankCells is rebuilt on every load and holds only non-tennis ranks.
        rankCells.clear()
        val cells = homologatedStats.rank.filter { !it.isTennis }
            .map { rank ->
                RankAdapter.Cell.NotTennisRank(
                    rank = rank.actualRank,
                    bestRank = rank.bestRank,
                    placesDifference = rank.placesDifference,
                    points = rank.points.toString(),
                    pointsLabel = if (rank.points > 1) context.getString(R.string.points) else context.getString(R.string.point)
                )
            }
        rankCells.addAll(cells)
        // Tennis ranks are not sent here, because tennis gets its rank cell from onPalmaresLoaded.
        if (practiceNames[selectedPosition].lowercase() != "tennis") {
            when (val rank = rankCells.firstOrNull()) {
                null -> {
                    // An empty list is replaced by one NoRank cell so the view still has something
                    // to draw.
                    this.view?.showHomologatedStatistics(listOf(RankAdapter.Cell.NoRank), homologatedStats)
                }
                is RankAdapter.Cell.NotTennisRank -> {
                    this.view?.showHomologatedStatistics(rankCells, homologatedStats)
                }
                is RankAdapter.Cell.TennisRank -> {
                    if (rank.bestRank.isNotEmpty()) this.view?.showHomologatedStatistics(
                        rankCells,
                        homologatedStats
                    )
                }
                else -> {}
            }
        }

        // The flag is shown only for non-tennis practices that need the take-licence card.
        val shouldDisplayFlag =
            practiceNames[selectedPosition].lowercase() != "tennis" &&
                    homologatedStats.shouldDisplayTakeLicenceCard
        view?.showLabelWithFlag(
            qty = "${homologatedStats.nbTournamentsPlayed}",
            showFlag = shouldDisplayFlag
        )
        // These flags and the millesime must be stored before onTabSelected, because
        // onPalmaresLoaded reads them when the palmares arrives.
        if (practiceNames[selectedPosition].lowercase() == "tennis") {
            canSimulateRanking = homologatedStats.shouldDisplaySimulateRanking
            shouldHideRankingButton = homologatedStats.shouldHiddeClassementButton
            millesime = homologatedStats.millesime
            view?.setChartVisible(homologatedStats.shouldDisplayTakeLicenceCard)
            view?.setButtonsEnabled((homologatedStats.shouldHiddeClassementButton))
            onTabSelected()
        } else {
            view?.showError()
        }
        // Each load resets the format to simple, so a double selection does not carry over to a
        // new page.
        this.leisureStatistics = leisureStats
        leisureFormat = StatisticsFragmentContract.LeisureFormat.SIMPLE
        view?.showSimpleFormatSelected()
        // The filter is enabled only when double victories exist and the single and double totals
        // together are above 0.
        view?.setFilterEnabled(
            leisureStats.victoriesDouble != null &&
                    leisureStats.totalMatchesCount + leisureStats.totalMatchesDoubleCount > 0
        )
        updateLeisureViews(
            leisureStats.victories.first,
            leisureStats.victories.second,
            leisureStats.totalMatchesCount + leisureStats.totalMatchesDoubleCount
        )
        // The empty message applies only to another player's page, and only when every homologated
        // part is empty and both leisure years show 0 matches.
        if (homologatedStats.homologatedStats.victories.second.year.isEmpty() &&
            homologatedStats.homologatedStats.victories.first.year.isEmpty() &&
            homologatedStats.homologatedStats.topPerf == null &&
            homologatedStats.homologatedStats.pyramidRankings == null
            && homologatedStats.leisureStats.victories == null
            && isOtherPlayer
        ) {
            if (leisureStats.victories.first.matches.toString() == "0" &&
                leisureStats.victories.second.matches.toString() == "0"
            ) {
                view?.setChartVisible(false)
                view?.showEmptyMessage()
            }
        }
    }

    private fun onStatsError(throwable: Throwable) {
        // The no-data state and the error are shown only when the error manager did not handle the
        // throwable.
        if (!fftErrorManager.handleError(throwable, activity, "getHomologatedStatisticsUseCase")) {
            view?.showError()
            view?.showNoData()
        }
    }

    private fun loadPadelLevel(){
        // Defaults to 1; the success consumer runs before doFinally, so the view gets the loaded
        // level on success and 1 on error or disposal.
        var state = 1
        getCompetiteurInfoUseCase.execute()
            .map { competiteur -> competiteurPadelLevel(competiteur) }
            .doFinally { view?.showPageNumber(state) }
            .subscribe(
                { state = it },
                { Timber.e("Erreur padel level : $it") }
            )
            .apply { disposables.add(this) }
    }

    private fun loadCompetiteurLevel(licenseId: String){
        // Same flow as loadPadelLevel, but the competitor is looked up by the given license id.
        var state = 1
        getCompetiteurInfoUseCase.execute(GetCompetiteurInfoUseCase.Param(licenseId))
            .map { competiteur -> competiteurPadelLevel(competiteur) }
            .doFinally { view?.showPageNumber(state) }
            .subscribe(
                { state = it },
                { Timber.e("Erreur padel level : $it") }
            )
            .apply { disposables.add(this) }
    }

    /**
     * A missing padel level, or one without an id, gives 1.
     */
    private fun competiteurPadelLevel(competiteur: Competiteur): Int = competiteur.niveauPadel?.id ?: 1
}
