/*
 * Builds an Intent limited to this app's own package for the free-match action, with a parcelable
 * From value under the FROM extra that records where the request came from.
 */
package com.beldalix.tenup.navigation

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

object RootNavigation {

    fun matchFreeIntent(context: Context, from: From): Intent {
        return internalIntent(context, "com.beldalix.tenup.ui.activity.match.free.open").putExtra("FROM", from)
    }

    private fun internalIntent(context: Context, action: String): Intent {
        // Setting the package stops the action from resolving to components in other installed
        // apps.
        return Intent(action).apply { `package` = context.packageName }
    }

    sealed class From : Parcelable {

        @Parcelize
        object PlayerProfile : From()

        @Parcelize
        object MatchFree : From()

        @Parcelize
        object MyAccount : From()

        @Parcelize
        object Licence : From()

        @Parcelize
        class StudentProfile(val studentId: Int?) : From()
    }
}
