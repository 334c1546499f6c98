/*
 * Loads the backhands through the use case, passes the first two entries to the view, and records
 * their codes so the fragment can turn a clicked position into a code. Each subscription is added
 * to a CompositeDisposable, which detachView clears while also dropping the view.
 */
package com.beldalix.tenup.ui.fragment.profile.backhand

import android.content.Context
import com.beldalix.addTo
import com.beldalix.domain.usecase.profile.GetBackHandsUseCase
import com.beldalix.utils.toErrorMessage
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class ChooseBackhandFragmentPresenter @Inject constructor(
    private var view: ChooseBackhandFragmentContract.View?,
    private val getBackHandsUseCase: GetBackHandsUseCase,
    private val context: Context
) : ChooseBackhandFragmentContract.Presenter {

    private val disposables = CompositeDisposable()

    // Ids in the order the backhands were shown: one hand first, then two hands
    private val backhandIds = ArrayList<String>()

    // View given at construction, restored when the same presenter loads for a recreated view
    private val initialView = view

    override fun detachView() {
        disposables.clear()
        view = null
    }

    override fun loadBackhands() {
        // detachView sets view to null, so without this restore a later load would show nothing.
        if (view == null) view = initialView
        getBackHandsUseCase.execute()
            .subscribe(
                { backhands ->
                    Timber.d("getBackHandsUseCase onSuccess $backhands")
                    // Requires at least two backhands: index 0 is shown as the one-hand choice and
                    // index 1 as the two-hands choice.
                    view?.showBackhands(
                        backhands.backhands[0],
                        backhands.backhands[1]
                    )

                    backhandIds.add(backhands.backhands[0].code)
                    backhandIds.add(backhands.backhands[1].code)
                },
                { error ->
                    Timber.e(error, "getBackHandsUseCase onError")
                    // The error is turned into a user message with the injected context; the
                    // message is shown only while a view is attached.
                    view?.showError(error.toErrorMessage(context))
                }
            )
            .addTo(disposables)
    }

    override fun getBackhandId(id: Int): String? {
        // Position 0 yields the one-hand code and position 1 the two-hands code; before a
        // successful load, the list is empty and this call throws.
        return backhandIds[id]
    }
}
