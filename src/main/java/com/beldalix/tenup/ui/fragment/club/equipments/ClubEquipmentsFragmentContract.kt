/*
 * Declares the contract between the club equipments screen and its presenter, along with the value
 * types passed between them. The View interface lists rendering callbacks: messages, a progress
 * flag, slots, terrains, indoor/outdoor flags, court types, labels, installations, description,
 * events, photos and coaches. It also has openConnection. The Presenter exposes club-name
 * accessors, slot clicks, release and loadClub, which takes the hosting activity and fragment. The
 * nested data classes carry what those callbacks receive. ClubEquipments is an empty open
 * supertype, so one list can mix the three entry kinds declared below it.
 */
package com.beldalix.tenup.ui.fragment.club.equipments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.beldalix.domain.model.clubs.Civilite
import com.beldalix.domain.usecase.agenda.GetUserAgendaUseCase
import com.beldalix.domain.usecase.club.GetClubEquipmentsUseCase
import com.beldalix.domain.usecase.terrain.DisplayedSlot
import com.beldalix.domain.usecase.terrain.Installation
import com.beldalix.domain.usecase.terrain.Terrain
import com.beldalix.tenup.adapter.ClubPhotosAdapter
import com.beldalix.tenup.adapter.ClubTerrainAdapter

import java.util.ArrayList
import java.util.Date

interface ClubEquipmentsFragmentContract {
    /**
     * ClubEquipmentsFragmentModule binds ClubEquipmentsFragment to this interface.
     */
    interface View {
        fun showContactClubMessage()
        fun showMessage(msg: String?)
        fun showGoToTerrainsMessage()
        fun showNotConnectedMessage()
        fun setProgressVisible(visible: Boolean)
        fun showSlotsPerDayMessage(date : Date, codeClub : String, nomClub : String)
        /**
         * The view receives one slot per call and no list, so its position in a sequence reaches
         * the view only through isFirst, isLast and displayDivider.
         */
        fun showDisplayedSlot(terrain : DisplayedSlot, agendaIcon : Installation, displayDivider : Boolean, isFirst : Boolean, isLast : Boolean)
        /**
         * Unlike showDisplayedSlot, a booked slot carries only the divider flag and has no first
         * or last markers.
         */
        fun showBookedSlot(terrain : DisplayedSlot, agendaIcon : Installation,  displayDivider : Boolean)

        fun showTerrainDetails(fieldName: Terrain, icon: Installation, showChip: Boolean)
        fun showTerrainSlots(fieldName: Terrain, icon: Installation, isFirstTerrain : Boolean, showTitle: Boolean, displayFullScreen: Boolean)

        fun showPracticalFlags(isIndoor: Boolean, isOutdoor: Boolean)

        /**
         * The element type is the open base class, so one list may interleave PracticalBanner,
         * IndoorOutdoorCards and CourtsType entries.
         */
        fun showCourtTypes(surfaces: List<ClubEquipments>)

        fun showClubLabel(labelVisible : Boolean, labelResume : ClubLabel)
        fun showInstallations(installations : List<ClubTerrainAdapter.Terrain>)
        fun showDescription (description : String?)

        /**
         * Elements are nullable, so implementations must accept null entries in the list.
         */
        fun showClubEvents(events : List<GetUserAgendaUseCase.Agenda.Event.ClubEvent?>)
        fun showPhotos(photos : List<ClubPhotosAdapter.Photo>)
        fun showCoaches(coaches : List<Coach>)

        fun openConnection()
    }

    /**
     * ClubEquipmentsFragmentModule binds ClubEquipmentsFragmentPresenter to this interface.
     */
    interface Presenter {
        fun release()
        fun getClubName(): String
        fun setClubName(clubName: String)
        fun getCodeClub(): String
        fun onSlotClicked(slotId: String)
        /**
         * Loads the club's coaches, equipment and slots for codeClub and shows the distinct club
         * events of agendaEvents; event itself is not read.
         */
        fun loadClub(activity: FragmentActivity,
                            fragment: Fragment,
                            codeClub: String,
                            event: GetUserAgendaUseCase.Agenda.Event.ClubEvent?,
                            agendaEvents: ArrayList<GetUserAgendaUseCase.Agenda.Event.ClubEvent?>)
    }

    /**
     * These are the same four labels that ClubLabelActivity.createIntent takes as separate
     * booleans.
     */
    data class ClubLabel(
        val labelRolandGarros : Boolean,
        val labelSante : Boolean,
        val labelClubEngage : Boolean,
        val labelClubFormateur : Boolean)


    /**
     * It has no members and only serves as a common supertype; the subclasses are data classes, so
     * they compare by their properties.
     */
    open class ClubEquipments
    data class PracticalBanner(val practice: String) : ClubEquipments()
    data class IndoorOutdoorCards(val fields: List<GetClubEquipmentsUseCase.FieldCount>) : ClubEquipments()
    /**
     * surface may be null, and each row carries its own separatorVisible flag.
     */
    data class CourtsType(val surface: GetClubEquipmentsUseCase.SurfaceCount?, val separatorVisible: Boolean) : ClubEquipments()


    /**
     * Only civilite has a default; every other property must be passed explicitly, even though
     * each may be null.
     */
    data class Coach(
        val civilite: Civilite? = null,
        val diplomes: List<Diplome>?,
        val fonctions: List<Fonction>?,
        val idPersonne : Int?,
        val meilleurDiplome : Diplome?,
        val specialites: List<String?>?,
        val nom : String?,
        val prenom : String?,
        val photo : String?,
    )

    /**
     * code is the only property that cannot be null.
     */
    data class Fonction(
        val code: String,
        val club: Boolean?,
        val comite: Boolean?,
        val echelon: Int?,
        val id: String?,
        val libelle: String?,
        val licencie: Boolean?,
        val ligue: Boolean?,
        val qualite: Qualite?
    )


    /**
     * Every property defaults to null, so Diplome() with no arguments is a valid instance.
     */
    data class Diplome (
        val code : String? = null,
        val be : Boolean? = null,
        val libelle : String? = null,
        val reconnuEtat : Boolean? = null,
        val niveau1 : Int? = null,
        val valide: Boolean? = null,
        val niveau2 : Int? = null
    )

    data class Qualite(
        val codeQualite: String?,
        val libelle: String?,
        val licenceObligatoire: Boolean?,
        val valablePour: String?,
        val valide: Boolean?
    )
}
