/*
 * Runs a club's equipment screen. loadClub stores the club code and shows the club events with
 * duplicates removed by id. It then starts two zipped loads: coaches with equipment, and terrain
 * slots with valid practice types. Both results are mapped into contract and adapter models for
 * the view. The equipment result also starts the club info fetch and the label update. The slot
 * result stores booking flags, installations and an id-to-slot map, and later slot clicks rely on
 * all three. Handlers in the companion object receive the presenter as an argument and read and
 * write its private state.
 */
package com.beldalix.tenup.ui.fragment.club.equipments

import android.content.Context
import android.content.getIconSizeForDensity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.beldalix.addTo
import com.beldalix.domain.model.clubs.ClubHit
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.GetTypesPracticeUseCase
import com.beldalix.domain.usecase.IsUserConnectedUseCase
import com.beldalix.domain.usecase.agenda.GetUserAgendaUseCase
import com.beldalix.domain.usecase.club.GetClubEquipmentsTerrainSlotsUseCase
import com.beldalix.domain.usecase.club.GetClubEquipmentsUseCase
import com.beldalix.domain.usecase.club.GetClubInfosUseCase
import com.beldalix.domain.usecase.club.GetCoachsUseCase
import com.beldalix.domain.usecase.terrain.CheckSlotReservationUseCase
import com.beldalix.domain.usecase.terrain.DisplayedSlot
import com.beldalix.domain.usecase.terrain.Installation
import com.beldalix.domain.usecase.terrain.Terrain
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.ClubPhotosAdapter
import com.beldalix.tenup.adapter.ClubTerrainAdapter
import com.beldalix.tenup.adapter.ClubTerrainSlotAdapter
import com.beldalix.tenup.ui.fragment.club.equipments.ClubEquipmentsFragmentContract.Coach
import com.beldalix.tenup.ui.fragment.terrains.list.TerrainListFragmentViewModel
import com.beldalix.utils.formatHourMinute
import com.beldalix.utils.getParisTimeZone
import com.beldalix.utils.orFalse
import com.beldalix.utils.setTo10AM
import com.beldalix.utils.toErrorMessage
import com.beldalix.utils.toJsonString
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

/**
 * The view is nullable and is always reached through safe calls. With no view, the slot result
 * still updates the flags and installations, but slotsById is only filled inside the view branch.
 */
class ClubEquipmentsFragmentPresenter @Inject constructor(
    private var view: ClubEquipmentsFragmentContract.View?,
    private val getClubEquipmentsUseCase: GetClubEquipmentsUseCase,
    private val getClubInfosUseCase: GetClubInfosUseCase,
    private val getClubEquipmentsTerrainSlotsUseCase: GetClubEquipmentsTerrainSlotsUseCase,
    private val isUserConnectedUseCase: IsUserConnectedUseCase,
    private val checkSlotReservationUseCase: CheckSlotReservationUseCase,
    private val getTypesPracticeUseCase: GetTypesPracticeUseCase,
    private val getCoachsUseCase: GetCoachsUseCase,
    private val context: Context
) : ClubEquipmentsFragmentContract.Presenter {

    /**
     * Holds the equipment, slot and club info subscriptions started by loadClub and fetchClubInfo,
     * so one clear in release cancels all of them.
     */
    private val clubDisposables = CompositeDisposable()
    /**
     * Holds the check started by a slot click. Each click path that subscribes clears it first, so
     * a second click cancels a check still pending from the first.
     */
    private val slotDisposables = CompositeDisposable()
    /**
     * Computed once at construction from a calendar in the getParisTimeZone zone, adjusted by
     * setTo10AM. The same value goes to the slot use case and to showSlotsPerDayMessage, so a
     * presenter kept past midnight still asks for the earlier day.
     */
    private val date = setTo10AM(Calendar.getInstance(getParisTimeZone())).time
    private var codeClub = "???"
    /**
     * Stays false until the slot result sets it from isMrt, so clicks before slots load go to the
     * reservation check.
     */
    private var userCheckRequired = false
    private var clubName = "???"
    private var pendingRequests = 0

    /**
     * All three flags start as true. onGetSlotsSuccess overwrites them: allowBooking from
     * reservationSaisiePartenaire, allowCancel from onlinePaymentAutorised and allowModification
     * from ticketAutorised. They are then handed to the view when a slot is opened.
     */
    private var allowModification = true
    private var allowBooking =true
    private var allowCancel = true

    /**
     * Filled from the slots kept after the practice-type filter. It is never cleared, so ids from
     * an earlier load stay resolvable after a reload.
     */
    private val slotsById = HashMap<String, DisplayedSlot>()
    /**
     * Stores the unfiltered installations from the slot result. The click handlers scan it for the
     * installation whose slots contain a given id.
     */
    private var installations: List<Installation> = emptyList()

    override fun release() {
        // Runs when the view is destroyed: pending loads are cancelled, and the next view starts
        // them again.
        clubDisposables.clear()
        slotDisposables.clear()
    }

    override fun getCodeClub(): String = codeClub

    override fun onSlotClicked(slotId: String) {
        Timber.d("onSlotClicked slotId=$slotId")
        // An unknown id gives null, which both paths handle. The user check path shows
        // slot_not_found_error at once. The reservation path still runs the check with no courts
        // and ends on the same message.
        val slot = slotsById[slotId]
        if (isUserCheckRequired())
            checkUserAndShowSlot(slot)
        else
            checkSlotReservation(slot)

    }

    /**
     * Only called after equipment loads successfully, so description and flags appear after the
     * equipment. A failure here is only logged.
     */
    fun fetchClubInfo(codeClub: String) {
        val disposable = getClubInfosUseCase.execute(GetClubInfosUseCase.Param(codeClub))
            .subscribe(::onClubInfoSuccess, ::onClubInfoError)
        disposable.addTo(clubDisposables)
    }

    private fun onClubInfoSuccess(hit: ClubHit) {
        // The view is called only for a non-null, non-empty description. Otherwise whatever the
        // view already shows stays.
        hit.description?.takeIf { it.isNotEmpty() }?.let { view?.showDescription(it) }
        view?.showPracticalFlags(hit.labelTennisFauteuil.orFalse(), hit.clubTennisSourdMalent.orFalse())
    }

    private fun onClubInfoError(e: Throwable) {
        Timber.w("Error fetchClubDescription $e")

    }

    /**
     * Only a slot with exactly one court goes through the connection check. A null slot or a slot
     * with several courts opens showBookedSlot directly, with no network call, if its installation
     * is found.
     */
    private fun checkUserAndShowSlot(slot: DisplayedSlot?) {
        if (slot != null && slot.courts.size == 1) {
            slotDisposables.clear()
            val disposable = isUserConnectedUseCase.execute()
                .firstOrError()
                .subscribe(
                    { onMrtClickUserChecked(slot, this, it) },
                    { e -> onMrtClickError(this, e) }
                )
            disposable.addTo(slotDisposables)
        } else {
            val installation = installations.firstOrNull { inst ->
                inst.slots.any { it.id == slot?.id }
            }
            if (slot != null && installation != null) {
                view?.showBookedSlot(slot, installation, allowBooking)
            } else {
                view?.showMessage(context.getString(R.string.slot_not_found_error))
            }
        }
    }

    override fun getClubName(): String = clubName

    override fun loadClub(
        activity: FragmentActivity,
        fragment: Fragment,
        codeClub: String,
        event: GetUserAgendaUseCase.Agenda.Event.ClubEvent?,
        listOfEvents:ArrayList<GetUserAgendaUseCase.Agenda.Event.ClubEvent?>
    ) {
        // The code is stored before the loads start, since checkSlotReservation later reads it
        // through getCodeClub.
        setCodeClub(codeClub)
        // distinctBy keeps the first event for each id. All null entries share the null key, so at
        // most one null reaches the view.
        view?.showClubEvents(
            listOfEvents
                .distinctBy { it?.id }
        )

        // The zip emits only when both calls succeed. A failure in either one routes to the error
        // handler, so a coach error also hides the equipment.
        Single.zip(
            getCoachsUseCase.execute(GetCoachsUseCase.Param(codeClub, context.getIconSizeForDensity())),
            getClubEquipmentsUseCase.execute(GetClubEquipmentsUseCase.Param(codeClub, context.getIconSizeForDensity()))
        ) { coachs, equipments -> Pair(coachs, equipments) }
            .doOnSubscribe { showLoadingForEquipments(this, it) }
            .doFinally { hideLoadingForEquipments(this) }
            .subscribe(
                { onGetClubEquipmentsSuccess(this@ClubEquipmentsFragmentPresenter,codeClub, it) },
                { e -> onGetClubEquipmentsError(this, e) }
            )
            .addTo(clubDisposables)


        // The activity and fragment go in as WeakReferences. Only practice types with validity
        // true are paired with the result, and that list later decides which slots are kept.
        Single.zip(
            getClubEquipmentsTerrainSlotsUseCase.execute(
                GetClubEquipmentsTerrainSlotsUseCase.Param(
                    WeakReference(activity),
                    WeakReference(fragment),
                    codeClub,
                    date
                )
            ),
            getTypesPracticeUseCase.execute()
        ) { result, list ->
            Pair(result, list.filter { it.validity })
        }
            .doOnSubscribe { showLoadingForSlots(this, it) }
            .doFinally { hideLoadingForSlots(this) }
            .subscribe(
                { onGetSlotsSuccess(this, it) },
                { e -> onGetSlotsError(this, e) }
            )
            .addTo(clubDisposables)
    }


    private fun checkSlotReservation(slot: DisplayedSlot?) {
        slotDisposables.clear()
        // A null slot still triggers the check, with an empty court list.
        val courts = slot?.courts ?: emptyList<Terrain>()
        val disposable = checkSlotReservationUseCase
            .execute(
                CheckSlotReservationUseCase.Param(
                    codeClub = getCodeClub(),
                    courts = courts
                )
            )
            .subscribe(
                { onCheckSlotReservationSuccess(slot, this, it) },
                { e -> onCheckSlotReservationError(this, e) }
            )
        disposable.addTo(slotDisposables)
    }


    fun setCodeClub(codeClub: String) {
        this.codeClub = codeClub
    }

    fun isUserCheckRequired(): Boolean = userCheckRequired

    fun setUserCheckRequired(value: Boolean) {
        this.userCheckRequired = value
    }

    override fun setClubName(p: String) {
        clubName = p
    }




    /**
     * Handlers here take the presenter explicitly and reach its private fields, such as view,
     * context and installations, through that argument.
     */
    companion object {
        private fun onGetClubEquipmentsSuccess(
            presenter: ClubEquipmentsFragmentPresenter,
            codeClub: String,
            pair: Pair<List<GetCoachsUseCase.Coach>, GetClubEquipmentsUseCase.ClubEquipment>
        ) {
            val coachs = pair.first
            val equipment = pair.second
            Timber.d("getClubEquipments onSuccess: equipment = ${equipment.toJsonString()}")
            Timber.d("getClubEquipments onSuccess:coachs = ${coachs.toJsonString()}")
            val list = mutableListOf<ClubEquipmentsFragmentContract.ClubEquipments>()
            // Each court group adds a banner, then the indoor/outdoor cards, then one CourtsType
            // per surface sorted by count descending. Surfaces with counts 3 and 5 give
            // CourtsType(5, true) then CourtsType(3, false), before the next group begins.
            for (equipments in equipment.courts) {
                // The practice is compared in upper case with the PICKLE enum name. A match uses
                // the string resource. Any other value is lowercased and then capitalized, so
                // "PADEL" becomes "Padel".
                list.add(
                    ClubEquipmentsFragmentContract.PracticalBanner(
                        if (equipments.practice.uppercase() == FiltersRepository.PracticeEnum.PICKLE.name)
                            presenter.context.getString(R.string.practice_pickleball)
                        else
                            equipments.practice.lowercase().capitalize()
                    )
                )

                list.add(
                    ClubEquipmentsFragmentContract.IndoorOutdoorCards(equipments.fields)
                )

                // lastIndex comes from the filtered unsorted list, which has the same size as the
                // sorted one, so only the final sorted surface is created with false. One surface
                // gives a single false entry.
                val surfaces = equipments.surfaces.filterNotNull()
                surfaces.sortedByDescending { it.count }
                    .forEachIndexed { index, it ->
                        if (index != surfaces.lastIndex)
                            list.add(ClubEquipmentsFragmentContract.CourtsType(it, true))
                        else
                            list.add(ClubEquipmentsFragmentContract.CourtsType(it, false))
                    }
            }
            presenter.view?.showCourtTypes(list)
            // Each photo value is passed as both constructor arguments of Photo.
            presenter.view?.showPhotos(
                equipment.photos.map {
                    ClubPhotosAdapter.Photo(
                        it,
                        it
                    )
                }.toMutableList()
            )
            // Club info is requested only from here, so an equipment error means no description or
            // practical flags are ever shown.
            presenter.fetchClubInfo(codeClub)
            // Null label values become false before the label reaches updateClubLabel.
            presenter.updateClubLabel(

                ClubEquipmentsFragmentContract.ClubLabel(
                    labelRolandGarros = equipment.label.labelRolandGarros.orFalse(),
                    labelSante = equipment.label.labelSante.orFalse(),
                    labelClubEngage = equipment.label.labelClubEngage.orFalse(),
                    labelClubFormateur = equipment.label.labelClubFormateur.orFalse()
                )
            )

            // meilleurDiplome is always wrapped in a Diplome, even when the coach has none; every
            // field of that Diplome is then null. Likewise each Fonction always gets a Qualite
            // object.
            val allCoaches = coachs.map {
                ClubEquipmentsFragmentContract.Coach(
                    diplomes = it.diplomes?.map { d ->
                        ClubEquipmentsFragmentContract.Diplome(
                            d.code,
                            d.be,
                            d.libelle,
                            d.reconnuEtat,
                            d.niveau1,
                            d.valide,
                            d.niveau2
                        )
                    },
                    fonctions = it.fonctions?.map { f ->
                        ClubEquipmentsFragmentContract.Fonction(
                            code = f.code,
                            club = f.club,
                            comite = f.comite,
                            echelon = f.echelon,
                            id = f.id,
                            libelle = f.libelle,
                            licencie = f.licencie,
                            ligue = f.ligue,
                            qualite = ClubEquipmentsFragmentContract.Qualite(
                                codeQualite = f.qualite?.codeQualite,
                                libelle = f.qualite?.libelle,
                                licenceObligatoire = f.qualite?.licenceObligatoire,
                                valablePour = f.qualite?.valablePour,
                                valide = f.qualite?.valide
                            )
                        )
                    },
                    idPersonne = it.idPersonne,
                    meilleurDiplome = ClubEquipmentsFragmentContract.Diplome(
                        code = it.meilleurDiplome?.code,
                        be = it.meilleurDiplome?.be,
                        libelle = it.meilleurDiplome?.libelle,
                        reconnuEtat = it.meilleurDiplome?.reconnuEtat,
                        niveau1 = it.meilleurDiplome?.niveau1,
                        valide = it.meilleurDiplome?.valide,
                        niveau2 = it.meilleurDiplome?.niveau2
                    ),
                    specialites = it.specialites,
                    prenom = it.prenom,
                    nom = it.nom,
                    photo = it.photo
                )
            }


            // Coaches are grouped by the trimmed code of their first function, in the fixed order
            // DS, RET, ETP, EAD, ENJ, E, SDE, SAM, IF, PPH, and each group is sorted by nom with
            // null names first. A coach with fonctions [E, DS] appears once, in the E group.
            // Coaches with no functions, or with another first code, are dropped.
            val des = allCoaches.filterCoachesByFonction("DS")

            Timber.d("des => $des")
            val RET =allCoaches.filterCoachesByFonction("RET")
            val ETP =allCoaches.filterCoachesByFonction("ETP")
            val EAD =allCoaches.filterCoachesByFonction("EAD")
            val ENJ =allCoaches.filterCoachesByFonction("ENJ")
            val E =allCoaches.filterCoachesByFonction("E")
            val SDE = allCoaches.filterCoachesByFonction("SDE")
            val SAM = allCoaches.filterCoachesByFonction("SAM")
            val IF = allCoaches.filterCoachesByFonction("IF")
            val PPH = allCoaches.filterCoachesByFonction("PPH")
            val coaches = des + RET + ETP + EAD + ENJ + E +
                    SDE + SAM + IF + PPH

            presenter.displayCoaches(coaches)



        }

        // Coaches whose first function has the given code, sorted by name
        private fun List<Coach>.filterCoachesByFonction(
            code: String
        ): List<Coach> = filter { coach ->
            coach.fonctions?.firstOrNull()?.code?.trim() == code
        }.sortedBy { coach -> coach.nom }.toMutableList()

        /**
         * The loading count is restored by doFinally, so this handler only logs the error and
         * shows a message.
         */
        private fun onGetClubEquipmentsError(
            presenter: ClubEquipmentsFragmentPresenter,
            e: Throwable
        ) {
            Timber.e(e, "getClubEquipments onError")
            presenter.view?.showMessage(e.toErrorMessage(presenter.context))
        }

        /**
         * Paired with hideLoadingForSlots through doOnSubscribe and doFinally on the slot zip.
         */
        private fun showLoadingForSlots(presenter: ClubEquipmentsFragmentPresenter, disposable: Disposable) {
            presenter.view?.setProgressVisible(true)
            presenter.pendingRequests++

        }
        private fun showLoadingForEquipments(presenter: ClubEquipmentsFragmentPresenter, disposable: Disposable) {
            // Two loads share pendingRequests: each subscribe increments it and each terminate
            // hook decrements it, so setProgressVisible(false) fires only once both the equipment
            // and the slot zips have finished. Keep the increment in doOnSubscribe and the
            // decrement in the paired hook, or the count drifts and the flag sticks.
            presenter.view?.setProgressVisible(true)
            presenter.pendingRequests++

        }


        /**
         * With both loads running the count is 2. When slots finish it drops to 1 and the progress
         * stays visible. When equipment then finishes it reaches 0 and the progress is hidden.
         */
        private fun hideLoadingForSlots(presenter: ClubEquipmentsFragmentPresenter) {
            presenter.pendingRequests--
            if (presenter.pendingRequests == 0) {
                presenter.view?.setProgressVisible(false)
            }
        }

        /**
         * Same decrement-and-check as hideLoadingForSlots, paired with showLoadingForEquipments.
         */
        private fun hideLoadingForEquipments(presenter: ClubEquipmentsFragmentPresenter) {
            presenter.pendingRequests--
            if (presenter.pendingRequests == 0) {
                presenter.view?.setProgressVisible(false)
            }
        }


        private fun onGetSlotsSuccess(
            presenter: ClubEquipmentsFragmentPresenter,
            pair: Pair<GetClubEquipmentsTerrainSlotsUseCase.Result, List<FiltersRepository.TypePratique>>
        ) {
            Timber.d("getSlots onSuccess ${pair.toString()}")
            val list = pair.second
            val result = pair.first
            // Flags and installations are stored before the view check, so they update even when
            // no view is attached.
            presenter.setUserCheckRequired(result.isMrt)
            presenter.allowBooking = result.reservationSaisiePartenaire
            presenter.allowCancel = result.onlinePaymentAutorised
            presenter.allowModification = result.ticketAutorised
            presenter.installations = result.installations
            presenter.view?.let { view ->
                val filteredInstallations = result.installations.map { installation ->
                    val selectedSlots = installation.slots.filter { slot ->
                        list.any { type ->
                            slot.typePratique.contains(type.code, ignoreCase = true)
                        }
                    }

                    // copy leaves presenter.installations holding every slot, while the view gets
                    // only the filtered ones.
                    installation.copy(slots = selectedSlots)

                }
                val terrains = filteredInstallations.map {
                    var lastDayOffset = -1
                    // Counted on the filtered slots. With 12 slots the list becomes 10 TimeSlots
                    // plus ShowMore, 11 items in all. With exactly 10 slots no ShowMore is added.
                    val isMoreThan10 = it.slots.size > 10
                    var slots: MutableList<ClubTerrainSlotAdapter.ISlot> = it.slots.asSequence().map { slot ->
                        presenter.getDate()
                        // Every filtered slot is indexed here, including those past the tenth, so
                        // onSlotClicked can resolve any id the view sends back. Ids repeated
                        // across installations keep the last one written.
                        presenter.slotsById[slot.id] = slot
                        // dayName comes from formatDayLabel with the slot start and a
                        // French-locale calendar adjusted by setTo10AM, with offset 0.
                        // nbAvailableTerrains is the court count, and every slot here gets
                        // mrtReservationAvailable true and no message.
                        ClubTerrainSlotAdapter.TimeSlot(
                            id = slot.id,
                            dayName = TerrainListFragmentViewModel.formatDayLabel(
                                presenter.getContext(),
                                slot.start.time,
                                setTo10AM(Calendar.getInstance(Locale.FRANCE)),
                                0
                            ),

                            isFirstOfDay = lastDayOffset != slot.capacity.also { lastDayOffset = slot.capacity },
                            hour = formatHourMinute(slot.start.time),
                            nbAvailableTerrains = slot.courts.size,
                            terrainType = slot.typePratique,
                            surge = slot.surge,
                            mrtReservationAvailable = true,
                            message = null
                        )
                    }.toMutableList()
                    // Keep the first 10 slots followed by a "show more" entry
                    if (isMoreThan10) {
                        slots = slots.asSequence().take(10).toMutableList()
                        slots.add(ClubTerrainSlotAdapter.ShowMore())
                    }
                    ClubTerrainAdapter.Terrain(
                        it.id,
                        it.name,
                        it.address,
                        slots
                    )

                }
                // There is one Terrain per installation, including installations whose slots were
                // all filtered out.
                view.showInstallations(terrains)
            }
        }

        private fun onGetSlotsError(presenter: ClubEquipmentsFragmentPresenter, e: Throwable) {
            // Any other error type is logged and shown as a message; loading state changes only
            // through the terminate hooks.
            when (e) {
                is GetClubEquipmentsTerrainSlotsUseCase.GotoTab3 -> {
                    presenter.view?.showGoToTerrainsMessage()
                }

                is GetClubEquipmentsTerrainSlotsUseCase.GotoContactClub -> {
                    presenter.view?.showContactClubMessage()
                }

                is GetClubEquipmentsTerrainSlotsUseCase.GotoSlotsPerDay -> {
                    // The club code and name come from the error itself; the date is the one the
                    // presenter fixed at construction.
                    presenter.view?.showSlotsPerDayMessage(
                        presenter.getDate(),
                        e.codeClub,
                        e.nomClub
                    )
                }

                is GetClubEquipmentsTerrainSlotsUseCase.GotoNotConnected -> {
                    presenter.view?.showNotConnectedMessage()
                }

                else -> {
                    Timber.e(e, "getSlots onError")
                    presenter.view?.showMessage(e.toErrorMessage(presenter.context))
                }
            }
        }

        private fun onMrtClickUserChecked(
            slot: DisplayedSlot?,
            presenter: ClubEquipmentsFragmentPresenter,
            isConnected: Boolean
        ) {
            Timber.d("onMrtClick onNext $isConnected")
            // Reached only from the single-court path, so courts[0] is that slot's only court. A
            // user who isn't connected is sent to openConnection, and the slot isn't shown.
            if (isConnected) {
                val terrain = slot!!.courts[0]
                val installation = presenter.installations.firstOrNull { inst ->
                    inst.slots.any { it.id == slot.id }
                }
                if (installation != null) {
                    presenter.view?.showTerrainDetails(terrain, installation, presenter.allowBooking)
                } else {
                    presenter.view?.showMessage(presenter.context.getString(R.string.slot_not_found_error))
                }
            } else {
                presenter.view?.openConnection()

            }
        }

        private fun onMrtClickError(presenter: ClubEquipmentsFragmentPresenter, e: Throwable) {
            Timber.e(e, "onMrtClick onError")
            presenter.view?.showMessage(e.toErrorMessage(presenter.context))

        }

        /**
         * list holds the ids of the courts the check reports as taken. The branches below compare
         * its size with the court count and don't match ids.
         */
        private fun onCheckSlotReservationSuccess(
            slot: DisplayedSlot?,
            presenter: ClubEquipmentsFragmentPresenter,
            list: List<String>
        ) {
            Timber.d("checkSlotReservation onSuccess $list")
            val view = presenter.view
            // Single court: if list is empty, the slot opens through showTerrainSlots. If list
            // holds one id, the slot is reported as no longer available.
            if (slot != null && slot.courts.size == 1) {
                if (list.size != slot.courts.size) {
                    val terrain = slot.courts[0]
                    // Find the installation containing this slot
                    val installation = presenter.installations.firstOrNull { inst ->
                        inst.slots.any { it.id == slot.id }
                    }
                    if (installation != null) {
                        view?.showTerrainSlots(
                            terrain,
                            installation,
                            presenter.allowBooking,
                            presenter.allowModification,
                            presenter.allowCancel
                        )
                    } else {
                        view?.showMessage(presenter.context.getString(R.string.slot_not_found_error))
                    }
                } else {
                    // No longer available
                    view?.showMessage(presenter.context.getString(R.string.slot_no_more_available_error))
                }
            } else {
                // Several courts: with courts [c1, c2, c3] and list [c2], the sizes differ. c1 and
                // c3 become eligible, c2 doesn't, and the slot opens. If list held three ids, the
                // unavailable message would show instead.
                if (slot != null && list.size == slot.courts.size) {
                    // All are reserved
                    view?.showMessage(presenter.context.getString(R.string.slot_no_more_available_error))
                } else {
                    // Mark eligible
                    if (slot != null) {
                        for (terrain in slot.courts) {
                            // The Terrain objects are changed in place, and they are the same ones
                            // reachable through slotsById and installations. The marks therefore
                            // persist until a later check on that slot sets them again.
                            terrain.eligible = list.contains(terrain.id).not()
                        }
                    }
                    // Find installation containing current displayed slot
                    val installation = presenter.installations.firstOrNull { inst ->
                        inst.slots.any { it.id == slot?.id }
                    }
                    if (slot != null && installation != null) {
                        view?.showDisplayedSlot(slot, installation, presenter.allowBooking,
                            presenter.allowModification,
                            presenter.allowCancel)
                    } else {
                        view?.showMessage(presenter.context.getString(R.string.slot_not_found_error))
                    }
                }
            }

        }

        private fun onCheckSlotReservationError(
            presenter: ClubEquipmentsFragmentPresenter,
            e: Throwable
        ) {
            // Loading isn't touched here, because the click checks never change pendingRequests.
            Timber.e(e, "checkSlotReservation onError")
            presenter.view?.showMessage(e.toErrorMessage(presenter.context))

        }
    }

    private fun displayCoaches(coaches: List<Coach>) {
        // An empty coach list leaves the view unchanged instead of calling showCoaches.
        if (coaches.isNotEmpty()) {
            view?.showCoaches(coaches)
        }
    }

    /**
     * The first argument is true when any of the four labels is true. For example, only labelSante
     * true still gives true, and the full label object is passed along as well.
     */
    private fun updateClubLabel(it: ClubEquipmentsFragmentContract.ClubLabel) {
        Timber.d("updateClublabel $it")
        view?.showClubLabel(
            it.labelClubEngage.orFalse() or
                    it.labelSante.orFalse() or
                    it.labelClubFormateur.orFalse() or
                    it.labelRolandGarros.orFalse(),
            it
        )
    }

    /**
     * Private accessors used by the slot mapping in the companion object.
     */
    private fun getContext() = context
    private fun getDate() = date
}
