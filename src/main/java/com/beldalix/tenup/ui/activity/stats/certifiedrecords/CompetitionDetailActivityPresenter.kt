/*
 * Turns one competition's CompetitionDetailData into labelled rows for the detail screen and
 * pushes them to the view. loadData first sends the practice icon, the subtitle and the
 * not-counted note state straight to the view. It then builds the fixed rows and subscribes to
 * getUserUseCase. The partner row is added and the list shown only when a user arrives, so a
 * failed call leaves the screen without rows. The subscription goes into a CompositeDisposable,
 * and every view call is skipped while view is null.
 */
package com.beldalix.tenup.ui.activity.stats.certifiedrecords

import android.content.Context
import com.beldalix.addTo
import com.beldalix.data.datasource.UserDataSourceImpl
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.SingleTwoLabelAdapterTransparent.Cell
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.utils.formatDateSlashes
import com.beldalix.utils.formatMonthYear
import com.beldalix.utils.parseIsoDate
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import javax.inject.Inject
import timber.log.Timber

class CompetitionDetailActivityPresenter @Inject constructor(
    private val getUserUseCase: GetUserUseCase,
    private val fftErrorManager: NetModule.FftErrorManager,
    private val context: Context,
    private var view: CompetitionDetailActivityContract.View?
) : CompetitionDetailActivityContract.Presenter {

    /**
     * Set by loadData to whatever WeakReference the caller passed.
     */
    private var activity: WeakReference<*>? = null
    /**
     * Collects the getUserUseCase subscription made in loadData.
     */
    private val disposables = CompositeDisposable()

    private val cells = ArrayList<Cell>()

    /**
     * Null until a user is received, and still null when the profile or its attributes are
     * missing.
     */
    private var publicationOptIn: Boolean? = null

    override fun loadData(activity: WeakReference<CompetitionDetailActivityContract.View>, data: CompetitionDetailActivityContract.CompetitionDetailData) {
        this.activity = activity

        showTitle(data.pratique)
        showSubtitle(data.libelleCompetitionName)
        showStatus(data.isValidPoints)

        // Rows: end date, category, event, pair ranking, points, last calculation.
        // The partner row is inserted at index 3 once the user is known.
        val cellArray = mutableListOf(
            Cell(
                context.getString(R.string.competition_detail_text),
                formatDateSlashes(data.dateFin.parseIsoDate()),
            ),
            Cell(
                context.getString(R.string.competition_detail_text_2),
                data.categorie,
            ),
            Cell(
                context.getString(R.string.competition_detail_text_3),
                data.epreuve,
            ),
            Cell(
                context.getString(R.string.competition_detail_text_4),
                data.classementPaire.toString(),
            ),
            Cell(
                context.getString(R.string.competition_detail_text_5),
                when {
                    // Points cell examples: 0 with invalid points shows NA, and 12 with invalid
                    // points shows 12 followed by the not-counted suffix. Any valid count, and a
                    // negative invalid one, falls to the bare number.
                    data.points == 0 && !data.isValidPoints -> "NA"
                    data.points > 0 && !data.isValidPoints -> "${data.points} - no comptabilisé *"
                    else -> data.points.toString()
                },
            ),
            Cell(
                context.getString(R.string.competition_detail_text_6),
                data.lastCalcule.parseIsoDate().formatMonthYear(),
            ),
        )

        // cellArray is local to this call, so each loadData call builds and shows its own list and
        // does not touch the cells field.
        getUserUseCase.execute()
            .subscribe(
                { user ->
                    publicationOptIn = user.profilGdi?.attributes?.optinPublicationDonnee
                    // Only an explicit true shows the partner string; false and null both get the
                    // anonymous label resource.
                    if (publicationOptIn == true) {
                        cellArray.add(
                            3,
                            Cell(
                                context.getString(R.string.competition_detail_text_7),
                                data.partenaire,
                            )
                        )
                    } else {
                        // The partner is shown as an anonymous player
                        cellArray.add(
                            3,
                            Cell(
                                context.getString(R.string.competition_detail_text_7),
                                context.getString(R.string.competition_detail_text_8),
                            )
                        )
                    }
                    // The list reaches the view with the partner row at index 3, between the event
                    // row and the pair ranking row.
                    view?.showCompetitions(cellArray)
                }, { e ->
                    if (e is UserDataSourceImpl.UserNotConnected) {
                        // A signed-out user is only logged, so the title and status stay visible
                        // but no rows are shown.
                        Timber.d("UserNotConnected")
                    } else {
                        fftErrorManager.handleError(e, activity, "GetUserUseCase")
                    }
                }
            )
            .addTo(disposables)
    }

    private fun showTitle(pratique: String) {
        view?.showPratiqueIcon(pratique)
    }

    private fun showSubtitle(description: String) {
        view?.showDescription(description)
    }

    private fun showStatus(isValidPoints: Boolean) {
        // isValidPoints is passed unchanged as the hidden flag of the not-counted note.
        view?.setNotCountedNoteHidden(isValidPoints)
    }
}
