/*
 * Turns a key of one IntentKey subtype into an Android Intent using a Context.
 */
package com.beldalix.tenup.navigation

import android.content.Context
import android.content.Intent

interface IntentResolver<KeyT : IntentKey> {
    fun resolve(context: Context, key: KeyT): Intent
}
