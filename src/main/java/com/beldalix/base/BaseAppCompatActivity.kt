/*
 * Base activity that runs setupScreen on every creation and gives subclasses an insertion-ordered
 * map field.
 */
package com.beldalix.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.beldalix.setupScreen

open class BaseAppCompatActivity : AppCompatActivity() {
    @JvmField
    var map: MutableMap<Any?, Any?> = LinkedHashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the activity is initialized first.
        setupScreen(this)
    }
}
