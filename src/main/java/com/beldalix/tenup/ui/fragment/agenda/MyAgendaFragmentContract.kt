/*
 * Declares the agenda screen's view and presenter pair. The presenter loads agenda data and is
 * detached afterwards, and it pushes cells, loading, shimmer, message, empty-state and
 * filter-label updates to the view.
 */
package com.beldalix.tenup.ui.fragment.agenda

import android.graphics.drawable.Drawable
import com.beldalix.tenup.adapter.AgendaAdapter
import java.lang.ref.WeakReference

interface MyAgendaFragmentContract {

    interface View {
        fun showAgenda(events: List<AgendaAdapter.Cell>)
        fun showMessage(message: String?)
        fun showLoading(isVisible: Boolean)
        fun setShimmerVisible(isVisible: Boolean)
        fun showEmptyState()
        fun showFilterLabel()
    }

    interface Presenter {
        fun loadAgenda(activity: WeakReference<*>, shouldDisplayMatchCreation: Boolean)
        fun detach()
    }


    /**
     * isSelected is a var, so an item's selection can change in place.
     */
    data class FilterItem(
        val type: AgendaAdapter.Companion.TypeEvents,
        val icon: Drawable? = null,
        val label: String,
        var isSelected: Boolean = false
    )
}
