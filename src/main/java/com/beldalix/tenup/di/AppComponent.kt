/*
 * Declares the application-wide Dagger component over the listed modules. It is created through
 * its Builder with the Application and offers members injection for the application and for
 * HonorabilityFormView. installAppComponent builds it and then injects the application.
 */
package com.beldalix.tenup.di

import android.app.Application
import com.beldalix.di.scope.PerApplication
import com.beldalix.tenup.MainApplication
import com.beldalix.tenup.certificate.CertificateModules
import com.beldalix.tenup.coach.CoachModules
import com.beldalix.tenup.di.module.ActivityBuilder
import com.beldalix.tenup.di.module.ApiServicesModule
import com.beldalix.tenup.di.module.AppModule
import com.beldalix.tenup.di.module.DataSourceModule
import com.beldalix.tenup.di.module.MapperModule
import com.beldalix.tenup.di.module.NavigationModule
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.tenup.di.module.RepositoryModule
import com.beldalix.tenup.di.module.SchedulersModule
import com.beldalix.tenup.ui.view.honorability.HonorabilityFormView
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule

/**
 * Bindings in these modules that carry the PerApplication scope get one instance per component.
 */
@PerApplication
@Component(
    modules = [
        AndroidInjectionModule::class,
        AppModule::class,
        NetModule::class,
        ActivityBuilder::class,
        ApiServicesModule::class,
        DataSourceModule::class,
        RepositoryModule::class,
        MapperModule::class,
        SchedulersModule::class,
        ViewModelModule::class,
        CertificateModules::class,
        NavigationModule::class,
        CoachModules::class,
    ]
)
interface AppComponent {
    @Component.Builder
    interface Builder {
        /**
         * Makes the Application injectable across the graph; build throws if it was never set.
         */
        @BindsInstance
        fun setApplication(application: Application): Builder

        fun build(): AppComponent
    }

    fun injectMainApplication(mainApplication: MainApplication?)
    /**
     * AppInjector's activity and fragment callbacks never reach views, so this one is injected
     * through this explicit method.
     */
    fun injectHonorabilityFormView(view: HonorabilityFormView?)
}
