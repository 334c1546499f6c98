/*
 * Supplies application-wide singletons: the Application as Context, a private SharedPreferences
 * file, DidomiUtils, a TournoiRegistrationWorkflow and a TrackingPlan. Context feeds the
 * preferences, and the preferences feed the tracking plan, so Dagger builds them in that order.
 */
package com.beldalix.tenup.di.module

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import com.beldalix.data.datasource.WonderPushDataSource
import com.beldalix.data.workflow.TournoiRegistrationWorkflow
import com.beldalix.data.workflow.TournoiRegistrationWorkflowImpl
import com.beldalix.di.scope.PerApplication
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.tenup.tracking.TrackingPlanImpl
import com.beldalix.utils.DidomiUtils
import com.ua.evdatix.image.tracking.TrackingPlan

import dagger.Module
import dagger.Provides

@Module
class AppModule {
    @Provides
    @PerApplication
    fun provideContext(app: Application): Context = app

    @Provides
    @PerApplication
    fun provideDidomiUtils() = DidomiUtils()

    @Provides
    @PerApplication
    fun provideSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("Preference", Context.MODE_PRIVATE)

    @Provides
    @PerApplication
    fun provideTournoiRegistrationWorkflow(workflow: TournoiRegistrationWorkflowImpl): TournoiRegistrationWorkflow =
        workflow

    @Provides
    @PerApplication
    fun provideTracking(
        prefs: SharedPreferences,
        getUserUseCase: GetUserUseCase,
        wonderPushDataSource: WonderPushDataSource,
        didomiUtils: DidomiUtils
    ): TrackingPlan = TrackingPlanImpl(prefs, getUserUseCase, wonderPushDataSource, didomiUtils)

}
