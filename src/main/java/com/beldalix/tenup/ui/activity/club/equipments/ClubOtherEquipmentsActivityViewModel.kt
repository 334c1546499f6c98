/*
 * Loads a club's extra equipment through the use case and turns the result into a flat list of
 * adapter cells, published through the `equipments` LiveData. `loading` is set to true when the
 * request is subscribed and back to false when it ends. Errors go first to the error manager, and
 * only unhandled ones become `errorMessage`. `activity` and `codeClub` are lateinit, so both must
 * be assigned before `loadEquipments` runs. The subscription is kept in a composite that
 * `onCleared` disposes.
 */
package com.beldalix.tenup.ui.activity.club.equipments

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.domain.usecase.club.GetClubSuplEquipmentsUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.ClubOtherEquipmentAdapter
import com.beldalix.tenup.adapter.ClubOtherEquipmentDayAdapter
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.utils.toErrorMessage
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import javax.inject.Inject
import timber.log.Timber

class ClubOtherEquipmentsActivityViewModel @Inject constructor(private val getClubSuplEquipmentsUseCase: GetClubSuplEquipmentsUseCase,
                                                                private val fftErrorManager: NetModule.FftErrorManager,
                                                                private val context: Context) :
        ViewModel() {

    /**
     * Passed to the error manager on failure, so it must be assigned before any error can arrive,
     * or reading it throws UninitializedPropertyAccessException.
     */
    lateinit var activity: WeakReference<Activity>

    /**
     * Read when `loadEquipments` builds the request parameter, so it must be set before that call.
     */
    lateinit var codeClub: String

    /**
     * These are written with setValue, which LiveData only allows on the main thread, so results
     * must be delivered there.
     */
    val errorMessage = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val equipments = MutableLiveData<List<ClubOtherEquipmentAdapter.Cell>>()

    /**
     * Holds every load subscription so `onCleared` can cancel requests still in flight.
     */
    private val disposables = CompositeDisposable()

    /**
     * Builds the cells in a fixed order: life-space header, club house, bar, restaurant, locker
     * room, PMR access, then optional parking, wifi and television rows, then the extra-equipment
     * section.
     */
    private fun onEquipmentsLoaded(result: GetClubSuplEquipmentsUseCase.Result) {
        Timber.d("clubOtherEquipments onSuccess $result")

        val cells: MutableList<ClubOtherEquipmentAdapter.Cell> = mutableListOf()
        cells.add(ClubOtherEquipmentAdapter.Header(context.getString(R.string.club_other_equipments_life_space)))

        // A facility becomes an expandable list only when it exists and has hours; for example,
        // bar = true with empty barHours falls to the else branch and shows a plain "yes" row.
        if (result.clubHouse && result.clubHouseHours.isNotEmpty()) {
            cells.add(ClubOtherEquipmentAdapter.ExpandableList(context.getString(R.string.club_other_equipments_club_house),
                result.clubHouseHours.map {
                    // Each day keeps its slots as "start - end" strings; a slot from 9:00 to 12:00
                    // becomes "9:00 - 12:00".
                    ClubOtherEquipmentDayAdapter.DayCell(
                        day = it.day,
                        hours = it.slots.map { "${it.start} - ${it.end}" }.toList()
                    )
                }.toList()))
        } else {
            cells.add(ClubOtherEquipmentAdapter.CellWithText(context.getString(R.string.club_other_equipments_club_house), result.clubHouse.formatYesNo()))
        }
        if (result.bar && result.barHours.isNotEmpty()) {
            cells.add(ClubOtherEquipmentAdapter.ExpandableList(context.getString(R.string.club_other_equipments_bar),
                result.barHours.map {
                    ClubOtherEquipmentDayAdapter.DayCell(
                        day = it.day,
                        hours = it.slots.map { "${it.start} - ${it.end}" }.toList()
                    )
                }.toList()))
        } else {
            cells.add(ClubOtherEquipmentAdapter.CellWithText(context.getString(R.string.club_other_equipments_bar), result.bar.formatYesNo()))
        }

        if (result.restaurant && result.restaurantHours.isNotEmpty()) {
            cells.add(ClubOtherEquipmentAdapter.ExpandableList(context.getString(R.string.club_other_equipments_restaurant),
                result.restaurantHours.map {
                    ClubOtherEquipmentDayAdapter.DayCell(
                        day = it.day,
                        hours = it.slots.map { "${it.start} - ${it.end}" }.toList()
                    )
                }.toList()))
        } else {
            cells.add(ClubOtherEquipmentAdapter.CellWithText(context.getString(R.string.club_other_equipments_restaurant), result.restaurant.formatYesNo()))
        }

        cells.add(ClubOtherEquipmentAdapter.CellWithText(context.getString(R.string.club_other_equipments_locker_room), result.vestiaires.formatYesNo()))
        cells.add(ClubOtherEquipmentAdapter.CellWithText(context.getString(R.string.club_other_equipments_pmr_court), result.pmrAcces.formatYesNo()))

        // Parking, wifi and television rows are added only when true, so formatYesNo always yields
        // "yes" here and absent items get no row.
        if(result.parking) {
            cells.add(ClubOtherEquipmentAdapter.CellWithText(context.getString(R.string.club_other_equipments_parking), result.parking.formatYesNo()))
        }
        if(result.wifi) {
            cells.add(ClubOtherEquipmentAdapter.CellWithText(context.getString(R.string.club_other_equipments_wifi), result.wifi.formatYesNo()))
        }
        if(result.television) {
            cells.add(ClubOtherEquipmentAdapter.CellWithText(context.getString(R.string.club_other_equipments_television), result.television.formatYesNo()))
        }

        // The extra header is added only when there is at least one extra item, so an empty list
        // leaves no empty section.
        if (result.autresEquipements.isNotEmpty()) {
            cells.add(ClubOtherEquipmentAdapter.Header(context.getString(R.string.club_other_equipments_extra_equipments)))
            result.autresEquipements.forEach {
                cells.add(ClubOtherEquipmentAdapter.CellWithoutText(it))
            }
        }

        // The first expandable section is shown expanded
        (cells.firstOrNull { it is  ClubOtherEquipmentAdapter.ExpandableList} as? ClubOtherEquipmentAdapter.ExpandableList)?.expanded = true

        // Replaces the whole list; observers receive the full rebuilt cells on each load.
        equipments.setValue(cells)
    }

    /**
     * handleError returning true means the manager dealt with the error itself, so no message is
     * posted.
     */
    private fun onEquipmentsError(t: Throwable) {
        if (!fftErrorManager.handleError(t, activity, "clubOtherEquipments")) {
            errorMessage.setValue(t.toErrorMessage(context))
        }
    }

    /**
     * doFinally resets loading after success, error or disposal. Each call starts a new request
     * and adds it to the composite.
     */
    fun loadEquipments() {
        getClubSuplEquipmentsUseCase
                .execute(GetClubSuplEquipmentsUseCase.Param(codeClub))
                .doOnSubscribe { showLoading(it) }
                .doFinally { hideLoading() }
                .subscribe({ onEquipmentsLoaded(it) },
                           { onEquipmentsError(it) })
                .addTo(disposables)
    }

    /**
     * Maps a flag to the localized yes or no string.
     */
    private fun Boolean.formatYesNo() = if (this) context.getString(R.string.general_oui) else context.getString(R.string.general_no)

    /**
     * The Disposable parameter is required only to fit the doOnSubscribe signature.
     */
    private fun showLoading(@Suppress("UNUSED_PARAMETER") disposable: Disposable) {
        loading.setValue(true)
    }

    private fun hideLoading() {
        loading.setValue(false)
    }

    /**
     * Disposing first stops pending callbacks from writing to LiveData after the ViewModel is
     * cleared.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

}
