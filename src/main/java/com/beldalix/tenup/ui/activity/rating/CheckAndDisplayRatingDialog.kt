package com.beldalix.tenup.ui.activity.rating

import android.app.Activity
import com.beldalix.addTo
import com.beldalix.domain.usecase.rating.SetLastRatingDialogAppearanceUseCase
import com.beldalix.domain.usecase.rating.SetUserHasRatedAppUseCase
import com.beldalix.domain.usecase.rating.ShouldDisplayRatingUseCase
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.ua.evdatix.image.tracking.TrackingPlan
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Handles logic of rating dialog
 *
 * shows the in-app Rating and Review Dialog of the Play Store.
 */
class CheckAndDisplayRatingDialog @Inject constructor(
    private val shouldDisplayRatingUseCase: ShouldDisplayRatingUseCase,
    private val setUserHasRatedAppUseCase: SetUserHasRatedAppUseCase,
    private val setLastRatingDialogAppearanceUseCase: SetLastRatingDialogAppearanceUseCase,
    private val trackingPlan: TrackingPlan
) {

    /**
     * Collects the check subscription from show(); nothing here clears or disposes it.
     */
    private val disposables = CompositeDisposable()

    private fun onShouldDisplayResult(
        screen: String,
        activity: Activity,
        onComplete: (() -> Unit)?,
        shouldDisplay: Boolean
    ) {
        // The decision is tracked before either branch, so skipped dialogs are also recorded.
        trackingPlan.trackEvent(
            mapOf(
                TrackingPlan.Event.Level2 to 6,
                TrackingPlan.Event.Chapter to screen,
                TrackingPlan.Event.SubChapter to "notation_dialog",
                TrackingPlan.Event.Label to "should display dialog: $shouldDisplay",
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation
            )
        )
        // The literal "prod" never contains "preprod", so this check reduces to !shouldDisplay:
        // when the use case says no, the Play flow is skipped and onComplete runs at once.
        if (!shouldDisplay && !"prod".toLowerCase().contains("preprod")) {
            onComplete?.invoke()
            return
        }

        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { requestResult ->
            onReviewRequestComplete(request, manager, activity, onComplete, requestResult)
        }
    }

    private fun onReviewRequestComplete(
        request: Task<ReviewInfo>,
        manager: ReviewManager,
        activity: Activity,
        onComplete: (() -> Unit)?,
        requestResult: Task<ReviewInfo>
    ) {
        if (requestResult.isSuccessful) {
            // The review flow is launched only after requestReviewFlow succeeded, since
            // request.result holds the ReviewInfo it needs.
            manager.launchReviewFlow(activity, request.result).addOnCompleteListener {
                onReviewFlowComplete(onComplete, it)
            }
        } else {
            // When the request fails, only the appearance is recorded, not a rating; the result of
            // subscribe() is not kept in disposables.
            setLastRatingDialogAppearanceUseCase.execute().subscribe()
            onComplete?.invoke()
        }
    }

    private fun onReviewFlowComplete(onComplete: (() -> Unit)?, reviewResult: Task<Void>) {
        // Any completion of the flow counts as rated, since reviewResult is never read.
        setUserHasRatedAppUseCase.execute().subscribe()
        onComplete?.invoke()
    }

    private fun ignoreError(@Suppress("UNUSED_PARAMETER") it: Throwable) {
        // errors while checking whether the dialog should be displayed are ignored
    }

    /**
     * @param activity: in order to display the dialog above it
     * @param onComplete : callback called when rating is finished with success or not, or display has been skipped
     */
    fun show(activity: Activity, screen: String, onComplete: (() -> Unit)? = null) {
        // An error from the check goes to ignoreError, and onComplete is still called in that case.
        shouldDisplayRatingUseCase.execute(ShouldDisplayRatingUseCase.Params(monthsToWaitToReDisplay = 4))
            .subscribe(
                { onShouldDisplayResult(screen, activity, onComplete, it) },
                {
                    ignoreError(it)
                    onComplete?.invoke()
                }
            ).addTo(disposables)
    }
}
