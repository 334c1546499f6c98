/*
 * Per-view-type definition that G2Adapter uses to inflate and initialise holders.
 */
package com.beldalix.tenup.coreui.adapter

import android.view.View

interface G2ItemDef {
    val viewType: Int

    val layoutRes: Int

    val initializer: ((View) -> Unit)?
}
