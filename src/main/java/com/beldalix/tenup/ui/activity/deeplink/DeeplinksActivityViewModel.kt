/*
 * Turns an incoming deep-link Uri into a TaskStackBuilder of intents and hands it to the screen
 * through gotoLiveData. The host picks a branch, the path segments and query parameters refine it,
 * and many branches push the next screen only when the user is connected. checkUserConnection must
 * run first: it loads the connection flag, the user and the account info into fields, and then
 * calls handleDeepLink, which reads those fields. Most branches fill the builder synchronously and
 * post it once at the end. The "terrains/filtres" and "tournois/filtre" links instead start an Rx
 * request, return early, and post the builder from their success or error callbacks. All
 * subscriptions go into one CompositeDisposable, which is released in onCleared.
 */
package com.beldalix.tenup.ui.activity.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.LicenceRepository
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.IsUserConnectedUseCase
import com.beldalix.domain.usecase.account.GetAccountInfoUseCase
import com.beldalix.domain.usecase.competition.GetConnectedUserPpino
import com.beldalix.domain.usecase.competition.GetUserPositionUseCase
import com.beldalix.domain.usecase.terrain.GetMemberClubsUseCase
import com.beldalix.tenup.certificate.ui.activity.MedicalCertificateActivity
import com.beldalix.tenup.coach.ui.exercises.MyExercisesActivity
import com.beldalix.tenup.coach.ui.groups.CoachMyGroupsActivity
import com.beldalix.tenup.coach.ui.studentdetails.StudentDetailsActivity
import com.beldalix.tenup.navigation.IntentKey
import com.beldalix.tenup.navigation.RootNavigation
import com.beldalix.tenup.ui.activity.competition.filter.CompetitionFiltersActivity
import com.beldalix.tenup.ui.activity.licence.LicenceActivity
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.activity.main.MainActivityViewModel.Tab
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivity
import com.beldalix.tenup.ui.activity.match.create.ChallengeCreateMatchActivityContract
import com.beldalix.tenup.ui.activity.match.free.MatchFreeActivity
import com.beldalix.tenup.ui.activity.match.pending.ChallengeMatchPendingActivity
import com.beldalix.tenup.ui.activity.match.userchallenges.UserChallengesActivity
import com.beldalix.tenup.ui.activity.notification.NotificationsActivity
import com.beldalix.tenup.ui.activity.offers.OffersLicenseActivity
import com.beldalix.tenup.ui.activity.parameters.AccountProfileSettingsActivity
import com.beldalix.tenup.ui.activity.playersearch.filter.PlayerSearchFilterActivity
import com.beldalix.tenup.ui.activity.profile.enrich.EnrichProfileActivity
import com.beldalix.tenup.ui.activity.profile.player.PlayerProfileActivity
import com.beldalix.tenup.ui.activity.rankingsimulation.RankingSimulationActivity
import com.beldalix.tenup.ui.activity.singlecompetitiondetail.SingleCompetitionDetailActivity
import com.beldalix.tenup.ui.activity.stats.certifiedrecords.CertifiedRecordsActivity
import com.beldalix.tenup.ui.activity.stats.match.StatsMatchActivity
import com.beldalix.tenup.ui.activity.userpayments.UserPaymentsActivity
import com.beldalix.tenup.ui.fragment.terrains.list.TerrainListFragmentViewModel
import io.reactivex.Maybe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.Calendar
import javax.inject.Inject
import timber.log.Timber

/**
 * Receives its use cases by injection. Only the Activity reference must be set by hand before any
 * deep link is handled.
 */
class DeeplinksActivityViewModel @Inject constructor(
    private val isUserConnectedUseCase: IsUserConnectedUseCase,
    private val userConnectedUseCase: IsUserConnectedUseCase,
    private val getConnectedUserPpino: GetConnectedUserPpino,
    private val getMemberClubsUseCase: GetMemberClubsUseCase,
    private val getUserPositionUseCase: GetUserPositionUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val getAccountInfoUseCase: GetAccountInfoUseCase
) : ViewModel() {

    /**
     * Must be assigned before checkUserConnection or handleDeepLink runs, because reading an
     * unassigned lateinit property throws. It is weak, so the Activity can be collected while a
     * request is still pending. If that happens, handleDeepLink posts nothing.
     */
    lateinit var activity: WeakReference<Activity>

    /**
     * Written by the connection chain in checkUserConnection and read by the branches that push
     * screens only for a connected user. It stays false until that chain emits a state.
     */
    var isConnected: Boolean = false
    /**
     * Holds an empty User until getUserUseCase succeeds. The coach branches read profilGdi.idCRM
     * from it and use "" when that value is null.
     */
    var user: User = User()
    /**
     * Stays null until the account info fetch succeeds. With null, the coach branch treats the
     * user as having no coach settings, and millesime defaults to 0.
     */
    var accountInfo: GetAccountInfoUseCase.AccountInfo? = null

    // ========================================
    // LiveData
    // ========================================

    sealed class Goto {
        /**
         * Carries the finished builder to the observer. That observer is expected to start the
         * stacked activities.
         */
        data class To(
            val stack: TaskStackBuilder
        ) : Goto()
    }

    val resultLiveData = MutableLiveData<String>()
    /**
     * Set to true when the connection chain is subscribed and to false in doFinally. postValue
     * allows any thread, but if both values are posted before the main thread runs, an observer
     * may only see false.
     */
    val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Gets exactly one Goto.To for each handled link. Synchronous branches post it at the end of
     * handleDeepLink, and the asynchronous terrains and tournaments paths post it from their
     * callbacks. setValue is only valid on the main thread, so every caller must run there.
     */
    val gotoLiveData = MutableLiveData<Goto>()

    /**
     * Collects the connection chain and the subscriptions for member clubs and user position.
     * After onCleared disposes it, any subscription added later is disposed at once.
     */
    private val disposables = CompositeDisposable()

    // ========================================
    // DeepLinks handling
    // ========================================

    fun handleDeepLink(uri: Uri?) {
        // Switches on uri.host and adds intents to a fresh builder. addNextIntentWithParentStack
        // also inserts the parent activities declared for the intent's component, while
        // addNextIntent adds only that intent. A null uri or an unknown host leaves the builder
        // empty, and the empty builder is still posted.
        Timber.d("handleDeepLink :" + uri)

        // Nothing is posted at all when the Activity reference has already been cleared.
        val activity = this.activity.get() ?: return
        // One builder per call. Asynchronous handlers keep adding to this same instance after
        // handleDeepLink has returned.
        val taskStackBuilder = TaskStackBuilder.create(activity)
        var idMatch: String?
        // handle uri
        if (uri != null) when (uri.host) {
            "joueurs" -> {
                // The players tab is added without a parent stack, so it becomes the root of the
                // new stack.
                taskStackBuilder.addNextIntent(
                    MainActivity.createIntent(
                        context = activity,
                        startDestination = Tab.Players.index
                    )
                )
            }
            "agenda" -> {
                // Only the main screen is stacked here. This does not depend on the path or on the
                // connection state.
                taskStackBuilder.addNextIntentWithParentStack(
                    MainActivity.createIntent(
                        context = activity,
                        startDestination = Tab.MyPlayce.index
                    )
                )
                if (isConnected) {
                    Toast.makeText(
                        activity,
                        "TODO: open agenda fragment with idReservation",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
            "terrains" -> {
                // When handleTerrainsLink returns true, a member-club request is in flight and its
                // callback posts the builder. When it returns false, the terrains tab is already
                // stacked and the normal post at the end of this method runs.
                if (handleTerrainsLink(uri, taskStackBuilder, activity)) return
            }
            "tournois" -> {
                // For the "filtre" path this returns before the position request completes. The
                // position callbacks fill and post the builder themselves, so nothing is posted
                // here.
                handleTournamentLink(uri, taskStackBuilder, activity)
                if (uri.pathSegments.firstOrNull() == "filtre") return
            }
            "certificat_medical" -> {
                // The main screen opens with its menu. The certificate screen is added on top only
                // for a connected user, so a logged-out user lands on the menu.
                taskStackBuilder.addNextIntentWithParentStack(
                    MainActivity.createIntent(
                        context = activity,
                        startDestination = Tab.MyPlayce.index,
                        openMenu = true
                    )
                )
                if (isConnected) {
                    taskStackBuilder.addNextIntent(
                        MedicalCertificateActivity.newIntent(activity)
                    )
                }
            }
            "enrichissement" -> {
                taskStackBuilder.addNextIntentWithParentStack(
                    MainActivity.createIntent(
                        context = activity,
                        startDestination = Tab.MyPlayce.index,
                        openMenu = true
                    )
                )
                // Unlike the certificate branch, the enrich profile screen is added whatever the
                // connection state.
                taskStackBuilder.addNextIntent(EnrichProfileActivity.createIntent(activity))
            }
            "hub" -> {
                // Only exactly one segment is read as an offer. For example, hub/abc opens the
                // offers tab plus OffersLicenseActivity with "abc". Both hub and hub/abc/def open
                // the tab alone.
                if (uri.pathSegments.size == 1) {
                    val offer = uri.pathSegments[0]
                    taskStackBuilder.addNextIntentWithParentStack(
                        MainActivity.createIntent(
                            context = activity,
                            startDestination = Tab.OffersLicense.index
                        )
                    )
                    taskStackBuilder.addNextIntent(OffersLicenseActivity.createIntent(activity, offer))
                } else {
                    taskStackBuilder.addNextIntentWithParentStack(
                        MainActivity.createIntent(
                            context = activity,
                            startDestination = Tab.OffersLicense.index
                        )
                    )
                }
            }
            "club" -> {
                handleClubLink(uri, taskStackBuilder, activity)
            }
            "home" -> {
                handleHomeLink(uri, taskStackBuilder, activity)
            }
            "coach" -> {
                // The whole coach subtree requires showCoachSettings to be true. When accountInfo
                // is null, because the fetch failed or checkUserConnection has not run, every
                // coach link falls to the plain main screen without the menu.
                if (accountInfo?.showCoachSettings == true) {
                    val pathSegments = uri.pathSegments
                    // The first segment chooses the feature: groupes, match_libre or exercices.
                    // For groupes, the second segment and the size checks decide which screen
                    // opens. Size greater than 1 guards index 1, and size greater than 2 guards
                    // index 2.
                    if (!pathSegments.isNullOrEmpty() && pathSegments[0] == "groupes") {
                        if (uri.pathSegments.size > 1 && uri.pathSegments[1] == "club") {
                            // HACK
                            taskStackBuilder.addNextIntentWithParentStack(
                                MainActivity.createIntent(
                                    context = activity,
                                    startDestination = Tab.MyPlayce.index,
                                    openMenu = true
                                )
                            )

                            // Fallbacks keep the intent buildable when user or account data is
                            // missing. An empty idCrm and millesime 0 are passed as they are.
                            val idCRM = user.profilGdi?.idCRM ?: ""
                            val millesime = accountInfo?.millesime ?: 0

                            taskStackBuilder.addNextIntent(
                                CoachMyGroupsActivity
                                    .createIntent(
                                        context = activity,
                                        idCrm = idCRM,
                                        idClub = null,
                                        currentMillesime = millesime,
                                    )
                            )
                        } else if (uri.pathSegments.size > 2 && uri.pathSegments[1] == "eleves") {
                            // HACK
                            taskStackBuilder.addNextIntentWithParentStack(
                                MainActivity.createIntent(
                                    context = activity,
                                    startDestination = Tab.MyPlayce.index,
                                    openMenu = true
                                )
                            )

                            val idCRM = user.profilGdi?.idCRM ?: ""
                            val millesime = accountInfo?.millesime ?: 0

                            // The third segment is parsed as the group to open. For
                            // coach/groupes/eleves/42, the segments are groupes, eleves and 42, so
                            // the size is 3 and goToStudentGroup is 42.
                            taskStackBuilder.addNextIntent(
                                CoachMyGroupsActivity.createIntent(
                                    context = activity,
                                    idCrm = idCRM,
                                    idClub = null,
                                    currentMillesime = millesime,
                                    goToStudentGroup = uri.pathSegments[2].toInt(),
                                )
                            )
                        } else if (uri.pathSegments.size > 2 && uri.pathSegments[1] == "eleve") {
                            // "eleve" (singular) opens one student, while "eleves" (plural) above
                            // opens a group. For coach/groupes/eleve/7, personId is 7.
                            taskStackBuilder.addNextIntentWithParentStack(
                                MainActivity.createIntent(
                                    context = activity,
                                    startDestination = Tab.MyPlayce.index,
                                    openMenu = true
                                )
                            )

                            val idPersonne = uri.pathSegments[2].toInt()
                            val millesime = accountInfo?.millesime ?: 0

                            // The names are passed empty because the link carries only the person
                            // id.
                            taskStackBuilder.addNextIntent(
                                StudentDetailsActivity.createIntent(
                                    context = activity,
                                    args = StudentDetailsActivity.StudentDetailsArgs(
                                        personId = idPersonne,
                                        firstName = "",
                                        name = "",
                                        millesime = millesime
                                    )
                                )
                            )
                        } else {
                            // A groupes link with an unrecognised second segment lands on the main
                            // screen, with no menu and no parent stack.
                            taskStackBuilder.addNextIntent(
                                MainActivity.createIntent(
                                    context = activity,
                                    startDestination = Tab.MyPlayce.index,
                                    openMenu = false
                                )
                            )
                        }
                    } else if (!pathSegments.isNullOrEmpty() && pathSegments[0] == "match_libre") {
                        // Like exercices below, this stacks the main screen with its menu open and
                        // then the target screen.
                        taskStackBuilder.addNextIntentWithParentStack(
                            MainActivity.createIntent(
                                context = activity,
                                startDestination = Tab.MyPlayce.index,
                                openMenu = true
                            )
                        )
                        taskStackBuilder.addNextIntent(
                            MatchFreeActivity.createIntent(
                                context = activity,
                                from = RootNavigation.From.MatchFree
                            )
                        )
                    } else if (!pathSegments.isNullOrEmpty() && pathSegments[0] == "exercices") {
                        taskStackBuilder.addNextIntentWithParentStack(
                            MainActivity.createIntent(
                                context = activity,
                                startDestination = Tab.MyPlayce.index,
                                openMenu = true
                            )
                        )
                        taskStackBuilder.addNextIntent(
                            MyExercisesActivity.createIntent(
                                context = activity,
                            )
                        )
                    } else {
                        taskStackBuilder.addNextIntent(
                            MainActivity.createIntent(
                                context = activity,
                                startDestination = Tab.MyPlayce.index,
                                openMenu = false
                            )
                        )
                    }
                } else {
                    // Reached when coach settings are off or unknown.
                    taskStackBuilder.addNextIntent(
                        MainActivity.createIntent(
                            context = activity,
                            startDestination = Tab.MyPlayce.index,
                            openMenu = false
                        )
                    )
                }
            }
            "fiche_joueur" -> {
                // The main screen is always stacked first. A missing or blank first segment leaves
                // it as the only entry.
                taskStackBuilder.addNextIntentWithParentStack(
                    MainActivity.createIntent(
                        context = activity,
                        startDestination = Tab.MyPlayce.index
                    )
                )

                // getPathSegments returns decoded segments, so percent-encoded characters arrive
                // here as plain text.
                val idCRM: String? = uri.pathSegments.getOrNull(0)
                if (!idCRM.isNullOrBlank()) {
                    // The literal "simulation_classement" is a keyword rather than an id, but only
                    // for a connected user.
                    if (idCRM == "simulation_classement" && isConnected) {
                        taskStackBuilder.addNextIntent(
                            RankingSimulationActivity.createIntent(
                                activity,
                                0,
                                null,
                                null,
                                "",
                                false,
                                ""
                            )
                        )
                    } else {
                        Timber.d("idCrm=$idCRM")
                        // Exactly two segments are required, and the second must be either
                        // spelling. The accented form matches because segments are decoded. For
                        // example, fiche_joueur/123/palmares_homologue opens certified records for
                        // id "123".
                        if (uri.pathSegments.size == 2 && (uri.pathSegments[1] == "palmares_homologué" || uri.pathSegments[1] == "palmares_homologue")) {
                            taskStackBuilder.addNextIntent(
                                CertifiedRecordsActivity.createIntent(
                                    activity,
                                    null,
                                    idCRM,
                                    null,
                                    "",
                                    null,
                                    false
                                )
                            )
                        } else {
                            // Any other shape, including extra segments, opens the player profile
                            // for the first segment, flagged as coming from a deep link.
                            taskStackBuilder.addNextIntent(
                                PlayerProfileActivity.resolve(
                                    context = activity,
                                    key = IntentKey.PlayerProfileKey(
                                        idCrm = idCRM,
                                        isDeepLink = true,
                                        sexe = null,
                                    )
                                )
                            )
                        }
                    }
                }

            }
            "clubs_filtre" -> {
                Timber.d("clubs_filtre")
                // Uses the same destination 2 as home/clubs, and additionally asks MainActivity to
                // show the club list.
                taskStackBuilder.addNextIntentWithParentStack(
                    MainActivity.createIntent(
                        context = activity,
                        startDestination = Tab.MyPlayce.index,
                        destination = 2,
                        showClubListWhenPossible = true
                    )
                )
            }
            "creation_compte" -> {
                // Account creation currently produces only the main screen, as in the
                // not-connected home case.
                handleAccountCreationLink(taskStackBuilder, activity)
            }
            "mon_compte" -> {
                handleMyAccountLink(uri, taskStackBuilder, activity)
            }
            "prise_de_licence" -> {
                // Like the certificate branch, the licence screen is stacked only for a connected
                // user.
                taskStackBuilder.addNextIntentWithParentStack(
                    MainActivity.createIntent(
                        context = activity,
                        startDestination = Tab.MyPlayce.index
                    )
                )
                if (isConnected) {
                    taskStackBuilder.addNextIntent(LicenceActivity.createIntent(activity))
                }
            }
            "match_loisir" -> {
                taskStackBuilder.addNextIntentWithParentStack(
                    MainActivity.createIntent(
                        context = activity,
                        startDestination = Tab.MyPlayce.index
                    )
                )
                // Requires a connected user and a non-blank first segment. The inner idMatch is a
                // new local that shadows the method-level variable.
                if (isConnected && uri.pathSegments.isNotEmpty() && !uri.pathSegments[0].isNullOrBlank()) {
                    val idMatch = uri.pathSegments[0]
                    Timber.d("idMatch=$idMatch")
                    taskStackBuilder.addNextIntent(StatsMatchActivity.createLeisureIntent(activity, idMatch))
                }
            }
            "match_loisir_etape1" -> {
                taskStackBuilder.addNextIntentWithParentStack(
                    MainActivity.createIntent(
                        context = activity,
                        startDestination = Tab.MyPlayce.index
                    )
                )
                if (isConnected) {
                    // The first step of match creation needs no id from the link, only a connected
                    // user.
                    taskStackBuilder.addNextIntent(
                        ChallengeCreateMatchActivity
                            .createIntent(
                                context = activity,
                                from = ChallengeCreateMatchActivityContract.From.CreateMatch,
                            )
                    )
                }
            }
            "match_loisir_etape2" -> {
                taskStackBuilder.addNextIntentWithParentStack(
                    MainActivity.createIntent(
                        context = activity,
                        startDestination = Tab.MyPlayce.index
                    )
                )
                if (isConnected && uri.pathSegments.isNotEmpty()) {
                    // Without a path segment only the main screen is stacked.
                    idMatch = uri.pathSegments.get(0)
                    Timber.d("idMatch=$idMatch")
                    taskStackBuilder.addNextIntent(
                        ChallengeMatchPendingActivity
                            .createIntent(
                                context = activity,
                                idMatch = idMatch,
                            )
                    )
                }
            }
            "partenaires" -> {
                // The search filter screen is added whatever the connection state.
                taskStackBuilder.addNextIntentWithParentStack(
                    MainActivity.createIntent(
                        context = activity,
                        startDestination = Tab.Players.index
                    )
                )
                taskStackBuilder.addNextIntent(PlayerSearchFilterActivity.createIntent(activity))
            }
        }

        // Reached by every synchronous branch and by the early-return cases that did not return.
        // The builder may be empty when no host matched.
        gotoLiveData.setValue(
            Goto.To(
                stack = taskStackBuilder
            )
        )
    }

    private fun handleTournamentLink(
        uri: Uri,
        taskStackBuilder: TaskStackBuilder,
        activity: Activity
    ) {
        val pathSegments = uri.pathSegments
        // "filtre" is singular here, while the terrains check uses "filtres". The use case
        // receives the weak Activity reference rather than the Activity itself.
        if (!pathSegments.isNullOrEmpty() && pathSegments[0] == "filtre") {
            getUserPositionUseCase
                .execute(GetUserPositionUseCase.Param(this.activity))
                .subscribe(
                    { this.onUserPositionSuccess(taskStackBuilder, activity, it) },
                    { this.onUserPositionError(taskStackBuilder, activity, it) }
                )
                .addTo(disposables)
        } else {
            // A query string takes precedence over path segments. A link with both is handled only
            // by its query parameters.
            val queryNames: MutableSet<String> = uri.queryParameterNames
            if (queryNames.isNotEmpty()) {
                val practice = uri.getQueryParameter("pratique")
                // Both flags become true only for the exact text "true". Any other value gives
                // false, and an absent parameter gives null. For example, nationalCup=yes gives
                // false, and a missing paiementEnLigne gives null.
                val nationalCup = uri.getQueryParameter("nationalCup")?.let { it == "true" }
                val paidOnline = uri.getQueryParameter("paiementEnLigne")?.let { it == "true" }
                val family = uri.getQueryParameter("famille")
                // famille=a,b gives the list a, b, and a missing parameter gives an empty list.
                // split keeps empty pieces, so "a,,b" yields an empty middle entry.
                val competitionFamilyList = family?.split(",") ?: emptyList<String>()
                // Without pratique, the other parameters are ignored and the plain competitions
                // tab opens.
                if (practice != null) {
                    val tournamentsIntent = MainActivity.createTournamentsIntent(
                        context = activity,
                        pratique = practice,
                        nationalCup = nationalCup,
                        paidOnline = paidOnline,
                        competitionFamilyList = competitionFamilyList
                    )
                    val tournamentsStack =
                        taskStackBuilder.addNextIntent(
                            tournamentsIntent
                        )
                    if (tournamentsStack == null) {
                        taskStackBuilder.addNextIntent(
                            MainActivity.createIntent(
                                context = activity,
                                startDestination = Tab.Competitions.index
                            )
                        )
                    }
                } else {
                    taskStackBuilder.addNextIntent(
                        MainActivity.createIntent(
                            context = activity,
                            startDestination = Tab.Competitions.index
                        )
                    )
                }
            } else {
                // With no query, the first segment is taken as a competition id. For example,
                // tournois/123 opens the main screen with its menu, then the detail screen with
                // EXTRA_ID_COMPETITION "123". Further segments are ignored.
                val pathSegments = uri.pathSegments
                if (!pathSegments.isNullOrEmpty()) {
                    taskStackBuilder.addNextIntentWithParentStack(
                        MainActivity.createIntent(
                            context = activity,
                            startDestination = Tab.MyPlayce.index,
                            openMenu = true
                        )
                    )
                    val tournamentDetailsIntent = Intent(
                        activity,
                        SingleCompetitionDetailActivity::class.java
                    )
                    tournamentDetailsIntent.putExtra(
                        "EXTRA_ID_COMPETITION",
                        uri.pathSegments[0]
                    )
                    taskStackBuilder.addNextIntent(tournamentDetailsIntent)
                } else {
                    // A bare tournois link opens the competitions tab.
                    taskStackBuilder.addNextIntent(
                        MainActivity.createIntent(
                            context = activity,
                            startDestination = Tab.Competitions.index
                        )
                    )
                }
            }
        }
    }

    private fun onUserPositionSuccess(
        taskStackBuilder: TaskStackBuilder,
        activity: Activity,
        userPosition: GetUserPositionUseCase.UserLocation
    ) {
        // The filter window runs from now to three months ahead. Calendar.add clamps the day, so
        // adding three months to the 31st of a month lands on the last day of a shorter target
        // month.
        val startDate: Calendar = Calendar.getInstance()
        val endDate: Calendar = Calendar.getInstance()
        endDate.add(Calendar.MONTH, 3)
        // Stacks the competitions tab and its parents, then the filter screen centred on the
        // user's position.
        taskStackBuilder.addNextIntentWithParentStack(
            MainActivity.createIntent(
                context = activity,
                startDestination = Tab.Competitions.index
            )
        )
        taskStackBuilder.addNextIntent(
            CompetitionFiltersActivity
                .createIntent(
                    context = activity,
                    lat = userPosition.lat,
                    lon = userPosition.lon,
                    dateStart = startDate.time,
                    dateEnd = endDate.time,
                    city = null,
                    sortType = null
                )
        )
        // This callback replaces the final post that handleDeepLink skipped for this link.
        gotoLiveData.setValue(
            Goto.To(
                stack = taskStackBuilder
            )
        )
    }

    private fun onUserPositionError(
        taskStackBuilder: TaskStackBuilder,
        activity: Activity,
        throwable: Throwable
    ) {
        Timber.e(throwable, "issue getting user position")
        // When no position is available, the link degrades to the competitions tab without the
        // filter screen and without a parent stack.
        taskStackBuilder.addNextIntent(
            MainActivity.createIntent(
                context = activity,
                startDestination = Tab.Competitions.index
            )
        )
        gotoLiveData.setValue(
            Goto.To(
                stack = taskStackBuilder
            )
        )
    }

    private fun handleTerrainsLink(
        uri: Uri,
        taskStackBuilder: TaskStackBuilder,
        activity: Activity
    ): Boolean {
        // Returns true only when it started the asynchronous member-club lookup, so the caller
        // knows not to post.
        val pathSegments = uri.pathSegments
        if (!pathSegments.isNullOrEmpty() && uri.pathSegments[0] == "filtres") {
            // Takes the first connection state, or false if the stream completes empty. A
            // connected user gets the ppino, which then loads the member clubs. When not
            // connected, NotConnectedException goes to the error callback. An empty ppino Maybe
            // turns into an error in flatMapSingle, so it reaches the error callback too.
            userConnectedUseCase.execute()
                .first(false)
                .flatMapMaybe { isConnected ->
                    if (isConnected) {
                        return@flatMapMaybe getConnectedUserPpino.execute()
                    } else {
                        return@flatMapMaybe Maybe.error(
                            TerrainListFragmentViewModel.NotConnectedException()
                        )
                    }
                }
                .flatMapSingle { ppino: String ->
                    return@flatMapSingle getMemberClubsUseCase.execute(ppino)
                }
                .subscribe(
                    { this.onMemberClubsSuccess(taskStackBuilder, activity, it) },
                    { this.onMemberClubsError(taskStackBuilder, activity, it) }
                )
                .addTo(disposables)

            return true
        }

        // Any terrains link other than terrains/filtres opens the terrains tab synchronously.
        taskStackBuilder
            .addNextIntentWithParentStack(
                MainActivity.createIntent(
                    context = activity,
                    startDestination = Tab.Terrains.index
                )
            )

        return false
    }

    private fun onMemberClubsSuccess(
        taskStackBuilder: TaskStackBuilder,
        activity: Activity,
        clubs: GetMemberClubsUseCase.Clubs
    ) {
        Timber.d("User clubs onSuccess $clubs")
        // The clubs are only logged. The stack is the same as in the error callback, with
        // showMemberClubs set, so success and failure open the same screen.
        taskStackBuilder.addNextIntentWithParentStack(
            MainActivity.createIntent(
                context = activity,
                startDestination = Tab.Terrains.index,
                showMemberClubs = true
            )
        )
        gotoLiveData.setValue(
            Goto.To(
                stack = taskStackBuilder
            )
        )
    }

    private fun onMemberClubsError(
        taskStackBuilder: TaskStackBuilder,
        activity: Activity,
        throwable: Throwable
    ) {
        Timber.e(throwable, "User clubs onError")
        // Not being connected also arrives here, through NotConnectedException, and still opens
        // the terrains tab with member clubs requested.
        taskStackBuilder.addNextIntentWithParentStack(
            MainActivity.createIntent(
                context = activity,
                startDestination = Tab.Terrains.index,
                showMemberClubs = true
            )
        )
        gotoLiveData.setValue(
            Goto.To(
                stack = taskStackBuilder
            )
        )
    }

    /**
     * The club id is always the first segment, and every case opens the MyPlayce tab with
     * destination 2. Three or more segments fall into the last case. For example, club/123/x/y
     * gives a selected club of "123" with tab 0.
     */
    fun handleClubLink(uri: Uri, taskStackBuilder: TaskStackBuilder, activity: Activity) {
        // Two segments, for example club/123/x, select the club with tab index 2. Any other count
        // uses 0. A link with no segment at all opens the clubs tab without a selected club.
        if (uri.pathSegments.size == 2) {
            // Adds the intent without a parent stack, unlike most other branches.
            taskStackBuilder.addNextIntent(
                MainActivity.createIntent(
                    context = activity,
                    startDestination = Tab.MyPlayce.index,
                    destination = 2,
                    initialSelectedClub = Pair(uri.pathSegments[0], 2)
                )
            )
        } else if (uri.pathSegments.isEmpty()) {
            taskStackBuilder.addNextIntent(
                MainActivity.createIntent(
                    context = activity,
                    startDestination = Tab.MyPlayce.index,
                    destination = 2
                )
            )
        } else {
            taskStackBuilder.addNextIntent(
                MainActivity.createIntent(
                    context = activity,
                    startDestination = Tab.MyPlayce.index,
                    destination = 2,
                    initialSelectedClub = Pair(uri.pathSegments[0], 0)
                )
            )
        }
    }

    /**
     * The path is read only for a connected user. A logged-out user gets the main screen for any
     * home link.
     */
    fun handleHomeLink(uri: Uri, taskStackBuilder: TaskStackBuilder, activity: Activity) {
        if (isConnected) {
            val pathSegments1 = uri.pathSegments

            // clubs and stats select destinations 2 and 1 of the MyPlayce tab. Any other first
            // segment, or none, opens the tab at its default.
            if (!pathSegments1.isNullOrEmpty() && pathSegments1[0] == "clubs") {
                Timber.d("home/clubs")
                taskStackBuilder.addNextIntentWithParentStack(
                    MainActivity.createIntent(
                        context = activity,
                        startDestination = Tab.MyPlayce.index,
                        destination = 2
                    )
                )
            } else if (!uri.pathSegments.isNullOrEmpty() && uri.pathSegments[0] == "stats") {
                Timber.d("home/stats")
                taskStackBuilder.addNextIntentWithParentStack(
                    MainActivity.createIntent(
                        context = activity,
                        startDestination = Tab.MyPlayce.index,
                        destination = 1
                    )
                )
            } else {
                Timber.d("home/*")
                taskStackBuilder.addNextIntentWithParentStack(
                    MainActivity.createIntent(
                        context = activity,
                        startDestination = Tab.MyPlayce.index
                    )
                )
            }
        } else {
            Timber.d("home")
            taskStackBuilder.addNextIntentWithParentStack(
                MainActivity.createIntent(
                    context = activity,
                    startDestination = Tab.MyPlayce.index
                )
            )
        }
    }

    /**
     * Does not look at the uri or at the connection state.
     */
    fun handleAccountCreationLink(taskStackBuilder: TaskStackBuilder, activity: Activity) {
        taskStackBuilder.addNextIntentWithParentStack(
            MainActivity.createIntent(
                context = activity,
                startDestination = Tab.MyPlayce.index
            )
        )
    }

    /**
     * Each connected case stacks the main screen, mostly with the menu open, then the matching
     * screen. A logged-out user gets the main screen without the menu for any path.
     */
    fun handleMyAccountLink(uri: Uri, taskStackBuilder: TaskStackBuilder, activity: Activity) {
        if (isConnected) {
            val pathSegments1 = uri.pathSegments
            if (!pathSegments1.isNullOrEmpty() && pathSegments1[0] == "mes_notifications") {
                taskStackBuilder.addNextIntentWithParentStack(
                    MainActivity.createIntent(
                        context = activity,
                        startDestination = Tab.MyPlayce.index,
                        openMenu = true
                    )
                )
                // The notifications screen is stacked above the main screen with its menu open.
                taskStackBuilder.addNextIntent(NotificationsActivity.createIntent(activity))
            } else if (!uri.pathSegments.isNullOrEmpty() && uri.pathSegments[0] == "mes_matchs_loisirs") {
                taskStackBuilder.addNextIntentWithParentStack(
                    MainActivity.createIntent(
                        context = activity,
                        startDestination = Tab.MyPlayce.index,
                        openMenu = true
                    )
                )
                taskStackBuilder.addNextIntent(UserChallengesActivity.newIntent(activity))
            } else if (!uri.pathSegments.isNullOrEmpty() && uri.pathSegments[0] == "mes_paiements") {
                taskStackBuilder.addNextIntentWithParentStack(
                    MainActivity.createIntent(
                        context = activity,
                        startDestination = Tab.MyPlayce.index,
                        openMenu = true
                    )
                )
                val intent = Intent(activity, UserPaymentsActivity::class.java)
                taskStackBuilder.addNextIntent(intent)
            } else if (!uri.pathSegments.isNullOrEmpty() && uri.pathSegments[0] == "communauté") {
                // "communauté" matches because segments are decoded. This case opens destination 3
                // with no extra screen and no menu.
                taskStackBuilder.addNextIntentWithParentStack(
                    MainActivity.createIntent(
                        context = activity,
                        startDestination = Tab.MyPlayce.index,
                        destination = 3
                    )
                )
            } else if ((uri.pathSegments.firstOrNull()
                    .equals("mes_parametres") || uri.pathSegments.firstOrNull()
                    .equals("mes_reglages"))
            ) {
                // Reached when the first segment is either settings alias. firstOrNull().equals
                // uses Kotlin's nullable equals, so an empty path gives false instead of throwing.
                taskStackBuilder.addNextIntentWithParentStack(
                    MainActivity.createIntent(
                        context = activity,
                        startDestination = Tab.MyPlayce.index,
                        openMenu = true
                    )
                )
                taskStackBuilder.addNextIntent(AccountProfileSettingsActivity.newIntent(activity))
            } else if (uri.pathSegments.firstOrNull().equals("mes_achats")) {
                // No purchases screen is stacked here, only the main screen with its menu.
                taskStackBuilder.addNextIntentWithParentStack(
                    MainActivity.createIntent(
                        context = activity,
                        startDestination = Tab.MyPlayce.index,
                        openMenu = true
                    )
                )
                Toast.makeText(
                    activity,
                    "TODO: open mes_achats Activity",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // An unknown or missing first segment opens only the menu.
                taskStackBuilder.addNextIntentWithParentStack(
                    MainActivity.createIntent(
                        context = activity,
                        startDestination = Tab.MyPlayce.index,
                        openMenu = true
                    )
                )
            }
        } else {
            // Not connected: the menu is not opened.
            taskStackBuilder.addNextIntentWithParentStack(
                MainActivity.createIntent(
                    context = activity,
                    startDestination = Tab.MyPlayce.index
                )
            )
        }
    }

    /**
     * Runs the whole load and then handles the link. Each onErrorReturnItem swaps a failure for a
     * default value placed after the doOnNext that stores it. For example, if the connection check
     * errors, false flows on but isConnected keeps its current value, and a failed account fetch
     * leaves accountInfo null. If the connection stream completes without an item, firstOrError
     * fails, onConnectedError runs and no link is handled.
     */
    fun checkUserConnection(uri: Uri?) =
        isUserConnectedUseCase
            .execute()
            // Only the first state: each user fetch below publishes a new one, which would fetch again.
            .take(1)
            .doOnNext {
                // Stored before the user fetch, so handleDeepLink sees the real state. A fallback
                // false from the error step is not stored.
                setConnectedState(it)
            }
            .onErrorReturnItem(false)
            .flatMapSingle {
                // The user is fetched whatever the connection state.
                fetchUserAfterConnection(it)
            }
            .doOnNext {
                // The fallback User() emitted after a fetch error is not stored, so user keeps its
                // previous value.
                setUser(it)
            }
            .onErrorReturnItem(User())
            .flatMapSingle {
                // Account info does not depend on the fetched user.
                fetchAccountInfo(it)
            }
            .doOnNext {
                // The long default AccountInfo below is only passed downstream and never stored.
                // accountInfo therefore stays null after a failure, which hides the coach links.
                setAccountInfo(it)
            }
            .onErrorReturnItem(
                GetAccountInfoUseCase.AccountInfo(
                    0,
                    LicenceRepository.LicenseState.InvalidAndClosed,
                    0,
                    "",
                    "",
                    0L,
                    0.0,
                    "",
                    "",
                    null,
                    false,
                    "",
                    false,
                    false,
                    false,
                    0
                )
            )
            .firstOrError()
            .doOnSubscribe { onLoadingStarted(it) }
            .doFinally { onLoadingFinished() }
            .subscribe(
                {
                    // The link is handled only after the connection, user and account fields are
                    // filled.
                    onConnectedSuccess(uri, it)
                },
                { this.onConnectedError(it) }
            )
            .addTo(disposables)

    /**
     * Kept separate so the chain reads as a sequence of named steps.
     */
    private fun setConnectedState(connected: Boolean) {
        isConnected = connected
    }

    /**
     * The connection flag is not used. The user is requested unconditionally.
     */
    private fun fetchUserAfterConnection(connected: Boolean) =
        getUserUseCase.execute()

    /**
     * The JVM name avoids a clash with setUser(User), the setter generated for the user property.
     */
    @JvmName("storeUser")
    private fun setUser(fetchedUser: User) {
        user = fetchedUser
    }

    /**
     * The fetched user is not passed on. The use case is called without arguments.
     */
    private fun fetchAccountInfo(fetchedUser: User) = getAccountInfoUseCase.execute()

    /**
     * Same reason as storeUser: the accountInfo property already has a JVM setter named
     * setAccountInfo.
     */
    @JvmName("storeAccountInfo")
    private fun setAccountInfo(info: GetAccountInfoUseCase.AccountInfo) {
        accountInfo = info
    }

    private fun onLoadingStarted(disposable: Disposable) {
        // postValue lets this run from whatever thread subscribes the chain.
        loadingLiveData.postValue(true)
    }

    private fun onLoadingFinished() {
        // Called from doFinally, so it runs on success, on error and on dispose.
        loadingLiveData.postValue(false)
    }

    private fun onConnectedSuccess(uri: Uri?, info: GetAccountInfoUseCase.AccountInfo) {
        Timber.d("isUserConnected onSuccess $info")
        // Runs on the thread the chain delivers on. handleDeepLink calls setValue, so that thread
        // must be the main thread.
        handleDeepLink(uri)
    }

    private fun onConnectedError(error: Throwable) {
        // Only logged. No Goto is posted, so the screen gets no navigation for this link.
        Timber.e(error, "isUserConnected onError")
    }

    override fun onCleared() {
        // This disposes the connection chain and the subscriptions in the terrains and
        // tournaments handlers.
        disposables.dispose()
        // Disposal comes first, so no callback can post to LiveData after the ViewModel is
        // cleared.
        super.onCleared()
    }
}
