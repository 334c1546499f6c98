/*
 * Declares a tracking interface whose implementations receive screens, clicks, events, visitor
 * data and variables as maps, plus named screens through trackWonderPushScreen. Nested sealed
 * classes define singleton objects. Screen, Event, Visitor and Vars each expose key, which returns
 * the object itself.
 */
package com.ua.evdatix.image.tracking

import java.util.HashMap

interface TrackingPlan {
    /**
     * Because this is nullable, implementations can hold an unset state besides true and false.
     */
    var isEnabled: Boolean?

    fun trackScreen(screen: Map<*, Any>, sendCustomVars: Boolean = false)
    fun trackWonderPushScreen(screen: WonderPushTrackingScreen)


    /**
     * The maps are typed Map<*, Any>, so keys of any type compile while values must be non-null.
     */
    fun trackClick(click: Map<*, Any>)
    fun trackEvent(event: Map<*, Any>)
    fun trackVisitor(visitor: Map<*, Any>)
    fun trackVars(vars: Map<*, Any>)


    sealed class Screen {
        // key simply returns this. Each subtype is an object, so the same instance is returned
        // every time and works as a stable map key.
        val key: Screen get() = this
        object Level2 : Screen()
        object Page : Screen()

        object Chapter : Screen()
        object SubChapter : Screen()
        object SubSubChapter : Screen()

    }

    sealed class Event {
        val key: Event get() = this
        object Level2 : Event()
        object SubSubChapter : Event()

        object Chapter : Event()
        object SubChapter : Event()
        object Label : Event()
        object Type : Event()
    }

    sealed class Visitor {
        val key: Visitor get() = this
        object Connectue9 : Visitor()
        object Id : Visitor()
        object Category : Visitor()
    }

    sealed class Vars {
        val key: Vars get() = this
        object Rank : Vars()
        object Value : Vars()

    }

    /**
     * Unlike the four sealed classes above it, ClickType has no key property.
     */
    sealed class ClickType {
        object Touch : ClickType()
        object Download : ClickType()
        object Exit : ClickType()
        object Navigation : ClickType()
        object Search : ClickType()

    }


    /**
     * Each object's screenName string is what trackWonderPushScreen receives; renaming an object keeps
     * it, but editing the string changes it.
     */
    sealed class WonderPushTrackingScreen(val screenName: String) {
        object HomeMyEvents : WonderPushTrackingScreen("PageAccueilEvenements")
        object HomeMyStats : WonderPushTrackingScreen("PageAccueilStats")
        object HomeDisconnected : WonderPushTrackingScreen("PageHomeNonConnecté")
        object RankingSimulation : WonderPushTrackingScreen("PageSimuClassement")
        object TournamentSearch : WonderPushTrackingScreen("PageRechercheTournois")
        object ClubSearch : WonderPushTrackingScreen("PageRechercheClub")
        object CourtHome : WonderPushTrackingScreen("PageReservations")
        object SearchPlayer : WonderPushTrackingScreen("PageRecherchePartenaires")
        object MyCommunity : WonderPushTrackingScreen("PageCommunaute")
        object SearchPlayerList : WonderPushTrackingScreen("PageListeJoueurs")
        object TournamentPaymentSuccess : WonderPushTrackingScreen("PageConfTournoi")
        object PresubscriptionOffer : WonderPushTrackingScreen("PageConfPreInsOffre")
        object PaymentOfferSuccess : WonderPushTrackingScreen("PageConfPaiementOffre")
        object LicencePaymentSuccess : WonderPushTrackingScreen("PageConfLicenceLigne")
        object CourtReservationConfirmationClub :
            WonderPushTrackingScreen("PageConfResaClub")

        object CourtReservationPaymentSuccess : WonderPushTrackingScreen("PageConfLocHoraire")
        object MyPaymentList : WonderPushTrackingScreen("PageMesPaiements")
        object MyCart : WonderPushTrackingScreen("PageMonPanier")
        object MyProfile : WonderPushTrackingScreen("PageMonProfilJoueur")
        object LicenceTutorial : WonderPushTrackingScreen("PagePriseLicence")
        /**
         * This is the one screenName that does not begin with "Page".
         */
        object EndOfSplashScreen : WonderPushTrackingScreen("EndOfSplashscreen")
    }
}
