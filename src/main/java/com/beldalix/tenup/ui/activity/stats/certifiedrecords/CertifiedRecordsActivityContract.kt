/*
 * Pairs a View, which receives a title, a summary, record cells, year and format choices and a
 * match result, with a Presenter that loads records, filters them by year and format, and switches
 * the sort order. The two item classes feed the choice lists and carry a mutable isSelected flag.
 */
package com.beldalix.tenup.ui.activity.stats.certifiedrecords

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import com.beldalix.domain.entities.FftLicence
import com.beldalix.domain.usecase.statistics.GetUserRecordLinesV2UseCase
import com.beldalix.tenup.coreui.adapter.MatchRecordAdapter
import com.beldalix.tenup.ui.activity.stats.ListRecordsViewInterface
import java.lang.ref.WeakReference

interface CertifiedRecordsActivityContract {
    interface View : ListRecordsViewInterface {
        fun showTitle(titleDisplay: String)
        fun showEmpty()
        fun showSummary(summary: SpannableStringBuilder)
        /**
         * Simple and double are enabled independently, so one may be on while the other is off.
         */
        fun setSpinnersEnabled(simpleIsEnabled: Boolean, doubleIsEnabled: Boolean)
        fun showRecords(records: List<MatchRecordAdapter.MatchRecordCell>)
        fun showMillesimes(millesimes: List<MillesimeVO>)
        fun showFormats(formats: List<FormatMatchSpinnerItem>)
        fun showMatchResult(
            matchResult: GetUserRecordLinesV2UseCase.MatchHomologueResult,
            isOtherPlayer: Boolean,
            userFullName: String,
            userRanking: String
        )
    }

    interface Presenter {
        fun detach()
        fun onSortByPointsSelected()
        /**
         * The activity arrives through a WeakReference, so the presenter never holds the Activity
         * strongly.
         */
        fun loadRecords(activity: WeakReference<Activity>, idCrm: String, position: Int, isOtherPlayer: Boolean)
        /**
         * isFormatted defaults to false; being nullable, callers may also pass null explicitly.
         */
        fun getRecords(millesime: Int?, isFormatted: Boolean? = false)
        fun onSortByDateSelected()
        fun onFormatSelected(context: Context, format: Int?)
    }

    /**
     * As a data class, equals and hashCode include the mutable isSelected, so flipping it changes
     * equality.
     */
    data class FormatMatchSpinnerItem(
        val format: Int,
        var isSelected: Boolean = false
    )

    /**
     * Unlike FormatMatchSpinnerItem, equality here is by identity, and year may be null.
     */
    class MillesimeVO(
        val label: String,
        val year: Int?,
        var isSelected: Boolean = false
    )
}
