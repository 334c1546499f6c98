/*
 * Declares the two sides of the free-match score screen. View lists what the presenter can ask the
 * screen to do: fill spinners, update set tiles, show dialogs and close. Presenter lists what the
 * screen reports back from the user. attach must come before the other presenter calls, and detach
 * ends the pairing.
 */
package com.beldalix.tenup.ui.activity.match.fillscore.libre

import com.beldalix.tenup.ui.activity.match.fillscore.loisir.FillScoreLoisirActivityContract
import java.lang.ref.WeakReference

interface FillScoreLibreActivityContract {
    interface View {

        fun setMatchFormats(formats: List<String?>, preselectedIndex: Int?)
        fun setWinnerTeams(teams: List<String?>, preselectedIndex: Int?)
        fun setSubmitEnabled(enabled: Boolean)
        fun closeWithSuccess()
        fun setThirdSetState(visible: Boolean, checked: Boolean)
        /**
         * Defaults to false, so the pickers open on the stored score unless the caller asks for
         * the range start.
         */
        fun setScoreClickListener(set: Int, scoreRange: IntRange, isInitialState: Boolean = false)
        fun showLoading(visible: Boolean)
        fun showMessage(message: String)
        fun showConfirmSaveDialog(looser: String, confirmAction: () -> Unit, cancelAction: () -> Unit)
        fun showErrorDialog(message: String)
        /**
         * Leaving score as null keeps the tile's current text while its style and enabled state
         * change.
         */
        fun updateScoreSet(set: Int, score: String? = null, won: Boolean?, enabled: Boolean)
        fun close()
    }

    interface Presenter {
        /**
         * from is nullable because the screen passes whatever intent extra it received, which may
         * be absent.
         */
        fun attach(activity: WeakReference<FillScoreLibreActivity>, from: FillScoreLoisirActivityContract.From?)
        fun detach()

        fun selectFormat(position: Int)
        fun setSelectedSet(position: Int)
        fun setTieBreak(isTieBreak: Boolean)
        fun setSetScore(set: Int, score1: Int, score2: Int)
        /**
         * Returns null when a set has no stored score; either side of the pair may also be null,
         * and the pickers then start at the range start.
         */
        fun getSetScore(set: Int): Pair<Int?, Int?>?
        fun submit()
    }
}
