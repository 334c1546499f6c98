/*
 * One section of GenericAdapter: layout, row count, start position and row binder.
 */
package com.beldalix.tenup.coreui.adapter

interface GenericItem {
    val viewType : Int

    val itemCount: Int

    var position : Int

    val binder: (GenericAdapter.GenericHolder, Int) -> Unit
}
