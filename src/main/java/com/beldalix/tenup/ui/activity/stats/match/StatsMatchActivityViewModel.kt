package com.beldalix.tenup.ui.activity.stats.match

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.core.content.res.ResourcesCompat
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.view.CustomTypefaceSpan
import com.beldalix.utils.splitPathsAndLabels

/**
 * For a given set in String format, returns the normalized score set explaining who took the set.
 * It takes into consideration the possible tiebreakers.
 *
 * @param context app context
 * @return Score
 *
 */
fun String.buildTeamsScore(context: Context): StatsMatchActivityContract.TeamsScore {

    // Fonts are resolved once per call and dereferenced with !! only when a set has both sides
    // filled, so a string made only of empty sets never needs them.
    val sportFontRegular = ResourcesCompat.getFont(context, R.font.sport01)
    val sportFontSemibold = ResourcesCompat.getFont(context, R.font.sport00)

    val winnerTeamSetScore: ArrayList<StatsMatchActivityContract.ScoreSet> = arrayListOf()
    val loserTeamSetScore: ArrayList<StatsMatchActivityContract.ScoreSet> = arrayListOf()

    splitPathsAndLabels(this).forEach {
        val score = it.first
        val tieBreak = it.second

        // The part before "/" always goes to the winner list and the part after to the loser list,
        // whichever is larger.
        val splittedScore = score.split("/")

        /**
         * Gère le cas où le score est vide
         */
        if (splittedScore[0].isEmpty() || splittedScore[1].isEmpty()) {
            val nullScoreSet = StatsMatchActivityContract.ScoreSet(
                score = SpannableStringBuilder(""),
                tieBreak = null
            )
            winnerTeamSetScore.add(nullScoreSet)
            loserTeamSetScore.add(nullScoreSet)
        } else {

            val scoreA = splittedScore[0]
            val scoreB = splittedScore[1]

            val spannedA = SpannableStringBuilder(scoreA)
            // Equal scores count as side A not leading, which gives A the semibold font and puts
            // the tie-break on A.
            val isScoreATeam1 = scoreA.toInt() > scoreB.toInt()
            // For "6/4", A leads and gets sport01 while B gets sport00; for "4/6" the fonts swap.
            val font = if (isScoreATeam1) sportFontRegular!! else sportFontSemibold!!
            spannedA.setSpan(
                CustomTypefaceSpan(scoreA, font),
                0,
                scoreA.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            var spannedTb1: SpannableStringBuilder? = null
            // The tie-break is attached only to the side that did not lead. For "6/7" it sits next
            // to the 6, and for "7/6" it sits next to the 6 on the B side.
            if (tieBreak.isNotEmpty() && !isScoreATeam1) {
                spannedTb1 = SpannableStringBuilder(tieBreak)
                spannedTb1.setSpan(
                    CustomTypefaceSpan(tieBreak, font),
                    0,
                    tieBreak.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }

            val spannedB = SpannableStringBuilder(scoreB)
            val font2 = if (isScoreATeam1) sportFontSemibold!! else sportFontRegular!!
            spannedB.setSpan(
                CustomTypefaceSpan(scoreB, font2),
                0,
                scoreB.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )

            var spannedTb2: SpannableStringBuilder? = null
            if (tieBreak.isNotEmpty() && isScoreATeam1) {
                spannedTb2 = SpannableStringBuilder(tieBreak)
                spannedTb2.setSpan(
                    CustomTypefaceSpan(tieBreak, font2),
                    0,
                    tieBreak.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }

            winnerTeamSetScore.add(
                StatsMatchActivityContract.ScoreSet(
                    spannedA,
                    spannedTb1
                )
            )
            loserTeamSetScore.add(
                StatsMatchActivityContract.ScoreSet(
                    spannedB,
                    spannedTb2
                )
            )
        }
    }

    return StatsMatchActivityContract.TeamsScore(
        winnerTeamSetScore,
        loserTeamSetScore,
        hasLoserTeamGaveUp = this.contains("abandon") || this.contains("ab"),
        isLoserTeamDisqualified = this.contains("disqualification")
    )
}
