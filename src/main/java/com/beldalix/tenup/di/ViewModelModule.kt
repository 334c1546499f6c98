/*
 * Registers the app's view models with Dagger as entries of one multibound map. Each entry is
 * keyed by its class and backed by the concrete instance Dagger constructs. Every abstract method
 * here is a Binds declaration, so the module has no runtime code; Dagger reads the annotations at
 * compile time. The included ViewModelFactoryModule is installed along with this module, and
 * AppComponent lists this module, so the map is available in the application graph. Adding a view
 * model means adding one more method of the same three-annotation form.
 */
package com.beldalix.tenup.di

import androidx.lifecycle.ViewModel
import com.beldalix.di.viewmodel.ViewModelFactoryModule
import com.beldalix.di.viewmodel.ViewModelKey
import com.beldalix.tenup.ui.activity.auth.connection.ConnectionActivityViewModel
import com.beldalix.tenup.ui.activity.basket.CartActivityViewModel
import com.beldalix.tenup.ui.activity.basket.CartFabViewModel
import com.beldalix.tenup.ui.activity.club.confirm.ConfirmReservationClubActivityViewModel
import com.beldalix.tenup.ui.activity.club.equipments.ClubOtherEquipmentsActivityViewModel
import com.beldalix.tenup.ui.activity.club.teams.ClubCategoryTeamsViewModel
import com.beldalix.tenup.ui.activity.club.terrains.ClubTerrainListActivityViewModel
import com.beldalix.tenup.ui.activity.contactplayer.ContactPlayerViewModel
import com.beldalix.tenup.ui.activity.court.CourtFilterActivityViewModel
import com.beldalix.tenup.ui.activity.court.CourtListActivityViewModel
import com.beldalix.tenup.ui.activity.court.CourtRecapActivityViewModel
import com.beldalix.tenup.ui.activity.datacollection.DataCollectionViewModel
import com.beldalix.tenup.ui.activity.datacollection.new_account.NewAccountDataCollectionViewModel
import com.beldalix.tenup.ui.activity.deeplink.DeeplinksActivityViewModel
import com.beldalix.tenup.ui.activity.honorability.HonorabilityViewModel
import com.beldalix.tenup.ui.activity.insurance.InsuranceActivityViewModel
import com.beldalix.tenup.ui.activity.main.MainActivityViewModel
import com.beldalix.tenup.ui.activity.match.userchallenges.UserChallengesViewModel
import com.beldalix.tenup.ui.activity.notification.NotificationsViewModel
import com.beldalix.tenup.ui.activity.notifypartner.NotifyPartnerViewModel
import com.beldalix.tenup.ui.activity.payment.CheckInfoPaymentViewModel
import com.beldalix.tenup.ui.activity.payment.ConfirmationViewModel
import com.beldalix.tenup.ui.activity.payment.PaymentActivityViewModel
import com.beldalix.tenup.ui.activity.playersearch.filter.PlayerSearchFilterActivityViewModel
import com.beldalix.tenup.ui.activity.playersearch.result.PlayerSearchResultActivityViewModel
import com.beldalix.tenup.ui.activity.practices.PracticesChoicesViewModel
import com.beldalix.tenup.ui.activity.rankingsimulation.RankingSimulationActivityViewModel
import com.beldalix.tenup.ui.activity.rankingsimulation.addedmatchs.AddedMatchViewModel
import com.beldalix.tenup.ui.activity.rankingsimulation.addmatch.AddMatchSimulationActivityViewModel
import com.beldalix.tenup.ui.activity.stats.match.StatsMatchActivityViewModel
import com.beldalix.tenup.ui.activity.tournoi.favorite.TournoiFavoritesViewModel
import com.beldalix.tenup.ui.activity.user.DeleteAccountViewModel
import com.beldalix.tenup.ui.activity.user.UserInformationActivityViewModel
import com.beldalix.tenup.ui.activity.webview.WebviewActivityViewModel
import com.beldalix.tenup.ui.fragment.club.contact.ContactClubViewModel
import com.beldalix.tenup.ui.fragment.home.NotificationsBadgeViewModel
import com.beldalix.tenup.ui.fragment.home.connected.HomeConnectedViewModel
import com.beldalix.tenup.ui.fragment.home.connected.MyClubsFragmentViewModel
import com.beldalix.tenup.ui.fragment.home.notconnected.HomeNotConnectedViewModel
import com.beldalix.tenup.ui.fragment.payment.PaymentPaymentStepFragmentViewModel
import com.beldalix.tenup.ui.fragment.playersearch.PlayerSearchFragmentViewModel
import com.beldalix.tenup.ui.fragment.playersearch.padel.tabs.PlayerSearchTabViewModel
import com.beldalix.tenup.ui.fragment.profile.para_tennis.ChooseParaTennisViewModel
import com.beldalix.tenup.ui.fragment.terrains.list.TerrainListFragmentViewModel
import com.beldalix.tenup.ui.fragment.tournamenttable.TournamentTableViewModel
import com.beldalix.tenup.ui.viewmodel.FilterLocalizationViewModel
import com.beldalix.tenup.ui.viewmodel.ReservationTableViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * Any component that installs this module also gets ViewModelFactoryModule's bindings without
 * listing it.
 */
@Module(includes = [ViewModelFactoryModule::class])
abstract class ViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(
        DeeplinksActivityViewModel::class
    )
    /**
     * Each binding here has the same shape. Binds reuses the parameter's instance as the value,
     * IntoMap adds it to the ViewModel map and ViewModelKey supplies the entry's class key; Dagger
     * generates no body.
     */
    abstract fun bindDeeplinksActivityViewModel(viewModel: DeeplinksActivityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        HomeNotConnectedViewModel::class
    )
    /**
     * The method name plays no part in lookup; only the ViewModelKey class identifies the entry.
     */
    abstract fun bindHomeNotConnectedViewModel(viewModel: HomeNotConnectedViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        HomeConnectedViewModel::class
    )
    /**
     * A second method with this same key anywhere in the graph makes Dagger report a duplicate map
     * key at compile time.
     */
    abstract fun bindHomeConnectedViewModel(viewModel: HomeConnectedViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        NotificationsBadgeViewModel::class
    )
    /**
     * Dagger must be able to build NotificationsBadgeViewModel itself, through an Inject
     * constructor or a provision in an installed module, or compilation stops with a missing
     * binding.
     */
    abstract fun bindNotificationsBadgeViewModel(viewModel: NotificationsBadgeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        ReservationTableViewModel::class
    )
    /**
     * Imported from ui.viewmodel rather than a screen package, like FilterLocalizationViewModel
     * further down.
     */
    abstract fun bindReservationTableViewModel(viewModel: ReservationTableViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        TournamentTableViewModel::class
    )
    /**
     * Binds adds no wrapper: the map value is the same object Dagger creates for
     * TournamentTableViewModel.
     */
    abstract fun bindTournamentTableViewModel(viewModel: TournamentTableViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        MyClubsFragmentViewModel::class
    )
    /**
     * Method order has no effect on the map; entries can be added anywhere in the class.
     */
    abstract fun bindMyClubsFragmentViewModel(viewModel: MyClubsFragmentViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        FilterLocalizationViewModel::class
    )
    /**
     * Because the value goes into a map, Dagger can also supply Provider values for it, building a
     * new instance per request unless the class carries a scope.
     */
    abstract fun bindFilterLocalizationViewModel(viewModel: FilterLocalizationViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        NotifyPartnerViewModel::class
    )
    /**
     * Key and parameter are the same class here, as in every entry of this module, so a lookup by
     * that class yields that type.
     */
    abstract fun bindNotifyPartnerViewModel(viewModel: NotifyPartnerViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        NewAccountDataCollectionViewModel::class
    )
    /**
     * Lives in the datacollection.new_account package; DataCollectionViewModel at the end of the
     * module has its own, different key.
     */
    abstract fun bindNewAccountDataCollectionViewModel(viewModel: NewAccountDataCollectionViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        NotificationsViewModel::class
    )
    /**
     * Distinct from NotificationsBadgeViewModel: the two sit in different packages and are keyed
     * separately.
     */
    abstract fun bindNotificationsViewModel(viewModel: NotificationsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        HonorabilityViewModel::class
    )
    /**
     * Entry for the honorability activity package; HonorabilityFormView is injected separately
     * through AppComponent.
     */
    abstract fun bindHonorabilityViewModel(viewModel: HonorabilityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        RankingSimulationActivityViewModel::class
    )
    /**
     * First of three ranking simulation entries; AddMatchSimulationActivityViewModel and
     * AddedMatchViewModel appear further down.
     */
    abstract fun bindRankingSimulationActivityViewModel(viewModel: RankingSimulationActivityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        PlayerSearchFilterActivityViewModel::class
    )
    /**
     * The player search filter and result view models are separate entries with separate keys.
     */
    abstract fun bindPlayerSearchFilterActivityViewModel(viewModel: PlayerSearchFilterActivityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        PlayerSearchResultActivityViewModel::class
    )
    /**
     * Pairs with the filter entry above; both live under ui.activity.playersearch.
     */
    abstract fun bindPlayerSearchResultActivityViewModel(viewModel: PlayerSearchResultActivityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        PlayerSearchTabViewModel::class
    )
    /**
     * Comes from the padel tabs package of player search and is keyed apart from
     * PlayerSearchFragmentViewModel.
     */
    abstract fun bindPlayerSearchTabViewModel(viewModel: PlayerSearchTabViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        StatsMatchActivityViewModel::class
    )
    /**
     * Removing this method leaves the map without the StatsMatchActivityViewModel key, while the
     * class itself still compiles.
     */
    abstract fun bindStatsMatchActivityViewModel(viewModel: StatsMatchActivityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        PracticesChoicesViewModel::class
    )
    /**
     * Without IntoMap this method would bind the ViewModel type itself rather than add a map
     * entry.
     */
    abstract fun bindPracticesChoicesViewModel(viewModel: PracticesChoicesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        TournoiFavoritesViewModel::class
    )
    /**
     * Binds requires the parameter to be a subtype of the ViewModel return type; a class that is
     * not fails at compile time.
     */
    abstract fun bindTournoiFavoritesViewModel(viewModel: TournoiFavoritesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        PlayerSearchFragmentViewModel::class
    )
    /**
     * Belongs to ui.fragment.playersearch, whose padel tab view model is bound above.
     */
    abstract fun bindPlayerSearchFragmentViewModel(viewModel: PlayerSearchFragmentViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        UserChallengesViewModel::class
    )
    abstract fun bindUserChallengesViewModel(viewModel: UserChallengesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        CartActivityViewModel::class
    )
    /**
     * Cart screen entry. The cart button's view model below comes from the same basket package but
     * has its own key.
     */
    abstract fun bindCartActivityViewModel(viewModel: CartActivityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        CartFabViewModel::class
    )
    abstract fun bindCartFabViewModel(viewModel: CartFabViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        CheckInfoPaymentViewModel::class
    )
    /**
     * First of the payment entries; ConfirmationViewModel and PaymentActivityViewModel from the
     * same package follow later.
     */
    abstract fun bindCheckInfoPaymentViewModel(viewModel: CheckInfoPaymentViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        ClubOtherEquipmentsActivityViewModel::class
    )
    /**
     * The club entries for equipments, terrains and reservation confirmation each come from their
     * own ui.activity.club subpackage.
     */
    abstract fun bindClubOtherEquipmentsActivityViewModel(viewModel: ClubOtherEquipmentsActivityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        ClubTerrainListActivityViewModel::class
    )
    abstract fun bindClubTerrainListActivityViewModel(viewModel: ClubTerrainListActivityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        ConfirmReservationClubActivityViewModel::class
    )
    abstract fun bindConfirmReservationClubActivityViewModel(viewModel: ConfirmReservationClubActivityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        ConnectionActivityViewModel::class
    )
    abstract fun bindConnectionActivityViewModel(viewModel: ConnectionActivityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        CourtFilterActivityViewModel::class
    )
    /**
     * The court filter, list and recap entries share ui.activity.court, but each has its own key.
     */
    abstract fun bindCourtFilterActivityViewModel(viewModel: CourtFilterActivityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        CourtListActivityViewModel::class
    )
    abstract fun bindCourtListActivityViewModel(viewModel: CourtListActivityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        CourtRecapActivityViewModel::class
    )
    abstract fun bindCourtRecapActivityViewModel(viewModel: CourtRecapActivityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        DeleteAccountViewModel::class
    )
    /**
     * Declared internal while its neighbours are public. Apart from Kotlin visibility, it adds its
     * map entry in the same way.
     */
    internal abstract fun bindDeleteAccountViewModel(viewModel: DeleteAccountViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        InsuranceActivityViewModel::class
    )
    abstract fun bindInsuranceActivityViewModel(viewModel: InsuranceActivityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        MainActivityViewModel::class
    )
    /**
     * The main activity's view model is registered like any other; nothing in the map sets it
     * apart.
     */
    abstract fun bindMainActivityViewModel(viewModel: MainActivityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        PaymentActivityViewModel::class
    )
    /**
     * PaymentActivityViewModel and PaymentPaymentStepFragmentViewModel below are separate entries
     * from different packages.
     */
    abstract fun bindPaymentActivityViewModel(viewModel: PaymentActivityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        PaymentPaymentStepFragmentViewModel::class
    )
    abstract fun bindPaymentPaymentStepFragmentViewModel(viewModel: PaymentPaymentStepFragmentViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        TerrainListFragmentViewModel::class
    )
    /**
     * Bound apart from ClubTerrainListActivityViewModel, which comes from
     * ui.activity.club.terrains.
     */
    abstract fun bindTerrainListFragmentViewModel(viewModel: TerrainListFragmentViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        UserInformationActivityViewModel::class
    )
    abstract fun bindUserInformationActivityViewModel(viewModel: UserInformationActivityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        WebviewActivityViewModel::class
    )
    abstract fun bindWebviewActivityViewModel(viewModel: WebviewActivityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        AddMatchSimulationActivityViewModel::class
    )
    /**
     * Second ranking simulation entry, from the addmatch subpackage.
     */
    abstract fun bindAddMatchSimulationActivityViewModel(viewModel: AddMatchSimulationActivityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        AddedMatchViewModel::class
    )
    /**
     * Third ranking simulation entry, from the addedmatchs subpackage.
     */
    abstract fun bindAddedMatchViewModel(viewModel: AddedMatchViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        ChooseParaTennisViewModel::class
    )
    abstract fun bindChooseParaTennisViewModel(viewModel: ChooseParaTennisViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        ClubCategoryTeamsViewModel::class
    )
    abstract fun bindClubCategoryTeamsViewModel(viewModel: ClubCategoryTeamsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        ConfirmationViewModel::class
    )
    /**
     * Shares ui.activity.payment with CheckInfoPaymentViewModel and PaymentActivityViewModel.
     */
    abstract fun bindConfirmationViewModel(viewModel: ConfirmationViewModel): ViewModel

        @Binds
    @IntoMap
    @ViewModelKey(
        ContactClubViewModel::class
    )
    abstract fun bindContactClubViewModel(viewModel: ContactClubViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        ContactPlayerViewModel::class
    )
    /**
     * ContactClubViewModel above and this one are separate keys. The first comes from a club
     * fragment package, this one from the contactplayer activity package.
     */
    abstract fun bindContactPlayerViewModel(viewModel: ContactPlayerViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(
        DataCollectionViewModel::class
    )
    /**
     * This is the last binding, so the map holds exactly the entries declared in this class plus
     * any contributed by other installed modules.
     */
    abstract fun bindDataCollectionViewModel(viewModel: DataCollectionViewModel): ViewModel

}
