/*
 * Declares the loading, error and toast callbacks that record-list views implement.
 */
package com.beldalix.tenup.ui.activity.stats

interface ListRecordsViewInterface {
    fun setLoading(loading: Boolean)
    fun showError(errorMessage: String)
    fun showToast(message: String)
}
