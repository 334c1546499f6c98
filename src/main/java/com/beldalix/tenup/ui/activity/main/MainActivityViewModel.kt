/*
 * Keeps the main screen's navigation state in LiveData: the selected tab, the screen to show,
 * per-tab clear-stack actions and the user's connection status. Creating the view model subscribes
 * to the connection use case. Each emitted value updates connectionStatus, builds all tab stacks
 * while tabStatus is TabNotInitialized, and once after setCheckStatus(NotCheckConnection)
 * publishes the current status again. The tab methods map a Tab to its Screen and pick the
 * connected or not-connected home from the latest connectionStatus.
 */
package com.beldalix.tenup.ui.activity.main

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.IsUserConnectedUseCase
import com.beldalix.utils.writeTextToFile
import com.ua.evdatix.image.tracking.TrackingPlan
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.io.InputStreamReader
import javax.inject.Inject
import timber.log.Timber

class MainActivityViewModel @Inject constructor(
    private val isUserConnectedUseCase: IsUserConnectedUseCase,
    private val trackingPlan: TrackingPlan,
    private val context: Context,
    private val userRepository: UserRepository
) : ViewModel() {
    /**
     * Only these tabs can be reached through selectTabByIndex, which finds them by their index
     * field rather than their position in the list.
     */
    private val tabs: List<Tab> = listOf(
        Tab.MyPlayce,
        Tab.Competitions,
        Tab.Terrains,
        Tab.Players,
        Tab.OffersLicense,
    )
    val loadingState = MutableLiveData<Any>()
    val tabScreen = MutableLiveData<Any>()
    /**
     * Set several times in a row by initializeTabs; LiveData passes each value to observers active
     * at that moment, while an inactive observer later gets only the last one, the OffersLicense
     * stack.
     */
    val screenActions = MutableLiveData<ScreenAction>()
    val screen = MutableLiveData<Screen>()
    /**
     * Has no starting value, so the launch re-check in onConnectionChecked runs only after
     * setCheckStatus(NotCheckConnection) has been called.
     */
    private val checkStatus = MutableLiveData<CheckStatusAtLaunch>()
    val tabIndex = MutableLiveData<Int>()
    val connectionStatus = MutableLiveData<UserConnectionStatus>()
    private val tabStatus = MutableLiveData<TabStatus>(TabStatus.TabNotInitialized)
    private val disposables = CompositeDisposable()
    var selectedTab: Tab = Tab.MyPlayce
        private set

    private var connectionTracked: Boolean = false

    init {
        subscribeToConnection()
    }

    fun clearStackForTab(tab: Tab) {
        val screenAction = when (tab) {
            Tab.MyPlayce ->
                ScreenAction.ClearStack(
                    if (connectionStatus.value is UserConnectionStatus.UserConnected) {
                        Screen.HomeConnectedScreen
                    } else {
                        Screen.HomeNotConnectedScreen
                    }
                )

            Tab.Terrains -> ScreenAction.ClearStack(Screen.TerrainsScreen)
            Tab.Competitions -> ScreenAction.ClearStack(Screen.CompetitionScreen)
            Tab.Players -> ScreenAction.ClearStack(Screen.PlayersScreen)
            Tab.OffersLicense -> ScreenAction.ClearStack(Screen.OfferLicenseScreen)
        }
        screenActions.value = screenAction
    }

    fun resetTabStatus() {
        tabStatus.value = TabStatus.TabNotInitialized
    }

    /**
     * Reads the RECONNECT file from app storage, and if that works nothing else happens. Any
     * failure, such as a missing file, writes the marker and then signs out. So the first call
     * disconnects the user and shows the not-connected home, and later calls do nothing while the
     * file stays readable.
     */
    fun handleReconnect() {
        var reader: InputStreamReader? = null
        try {
            reader = InputStreamReader(context.openFileInput("RECONNECT"))
            reader.readText()
        } catch (e: Exception) {
            // No readable marker file: write it, disconnect and show the not-connected home
            context.writeTextToFile("Do not reconnect", "RECONNECT")
            // Blocks the calling thread until the disconnect finishes; an error here is rethrown
            // out of handleReconnect, and screen is then not updated.
            userRepository.disconnect("").blockingAwait()
            screen.value = Screen.HomeNotConnectedScreen
        } finally {
            reader?.close()
        }
    }

    /**
     * Emits one ClearStack per tab, ending with OffersLicense, then marks the tabs initialized so
     * that later connection results skip this step.
     */
    fun initializeTabs() {
        clearStackForTab(Tab.MyPlayce)
        clearStackForTab(Tab.Competitions)
        clearStackForTab(Tab.Terrains)
        clearStackForTab(Tab.Players)
        clearStackForTab(Tab.OffersLicense)

        tabStatus.value = TabStatus.TabInitialized
    }

    /**
     * Returns true when it switched from another tab to home and published the home screen and tab
     * index. Returns false when home was already selected, and then nothing changes.
     */
    fun selectHomeTab(): Boolean {
        val isHomeScreen = if (selectedTab == Tab.MyPlayce) {
            false
        } else {
            selectedTab = Tab.MyPlayce
            tabIndex.value = selectedTab.index
            screen.value =
                if (connectionStatus.value is UserConnectionStatus.UserConnected) {
                    Screen.HomeConnectedScreen
                } else {
                    Screen.HomeNotConnectedScreen
                }
            true
        }
        return isHomeScreen
    }

    fun setCheckStatus(checkStatus: CheckStatusAtLaunch) {
        this.checkStatus.value = checkStatus
    }

    fun selectTabByIndex(index: Int) {
        Timber.i("setSelection:$index")
        // first throws NoSuchElementException for an index outside 0 to 4. tabIndex is not changed
        // here; setTabIndex sets it.
        val tab = tabs.first { it.index == index }
        clearStackForTab(tab)
        selectedTab = tab
        screen.value = when (tab) {
            Tab.Competitions -> Screen.CompetitionScreen
            Tab.MyPlayce ->
                if (connectionStatus.value is UserConnectionStatus.UserConnected) {
                    Screen.HomeConnectedScreen
                } else {
                    Screen.HomeNotConnectedScreen
                }

            Tab.OffersLicense -> Screen.OfferLicenseScreen
            Tab.Players -> Screen.PlayersScreen
            Tab.Terrains -> Screen.TerrainsScreen
        }
    }

    fun setTabIndex(index: Int) {
        tabIndex.value = index
    }

    private fun subscribeToConnection() {
        // Results are moved to the main thread because LiveData.value may only be set there.
        val disposable = isUserConnectedUseCase.execute()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onConnectionChecked(it) },
                { onConnectionError(it) },
                { onConnectionComplete() },
            )
        disposable.addTo(disposables)
    }

    private fun onConnectionChecked(isUserConnected: Boolean) {
        Timber.d("isUserConnected onNext: $isUserConnected")
        if (!connectionTracked) {
            connectionTracked = true
            Timber.d("!trackConnection")
        }

        connectionStatus.value = if (isUserConnected) {
            UserConnectionStatus.UserConnected
        } else {
            UserConnectionStatus.UserNotConnected
        }

        if (tabStatus.value is TabStatus.TabNotInitialized) {
            initializeTabs()
        }

        // Runs once per launch check: the state changes to WasCheckConnection first, and then the
        // current status is assigned again, which sends the same value to observers a second time.
        if (checkStatus.value is CheckStatusAtLaunch.NotCheckConnection) {
            checkStatus.value = CheckStatusAtLaunch.WasCheckConnection
            verifyAndSetConnectionStatus(true) {
                connectionStatus.value = it
            }
        }
    }

    private fun onConnectionError(throwable: Throwable) {
        Timber.e(throwable, "isUserConnected onError: ")
    }

    private fun onConnectionComplete() {
        Timber.d("isUserConnected onComplete")
    }

    /**
     * Calls callback with the current connectionStatus only when verify is true, callback is
     * non-null and a status has been set; otherwise it does nothing.
     */
    private fun verifyAndSetConnectionStatus(
        verify: Boolean,
        callback: ((UserConnectionStatus) -> Unit)?,
    ) {
        if (verify && callback != null) {
            val userStatusConnection = connectionStatus.value
            if (userStatusConnection != null) {
                callback(userStatusConnection)
            }
        }
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * index is the value selectTabByIndex matches and selectHomeTab writes to tabIndex, so each
     * value must stay unique.
     */
    sealed class Tab(val index: Int) {
        object MyPlayce : Tab(0)
        object Competitions : Tab(1)
        object Terrains : Tab(2)
        object Players : Tab(3)
        object OffersLicense : Tab(4)
    }

    sealed class Screen(val tab: Tab) {
        object HomeConnectedScreen : Screen(Tab.MyPlayce)
        object HomeNotConnectedScreen : Screen(Tab.MyPlayce)
        object OfferLicenseScreen : Screen(Tab.OffersLicense)
        object PlayersScreen : Screen(Tab.Players)
        object TerrainsScreen : Screen(Tab.Terrains)
        object CompetitionScreen : Screen(Tab.Competitions)
    }

    sealed class ScreenAction {
        class ClearStack(val screen: Screen) : ScreenAction()
    }

    sealed class UserConnectionStatus {
        object UserConnecting : UserConnectionStatus()
        object UserConnected : UserConnectionStatus()
        object UserNotConnected : UserConnectionStatus()
    }

    sealed class TabStatus {
        object TabInitialized : TabStatus()
        object TabNotInitialized : TabStatus()
    }

    sealed interface CheckStatusAtLaunch {
        object NotCheckConnection : CheckStatusAtLaunch

        object WasCheckConnection : CheckStatusAtLaunch
    }
}
