/*
 * Internal bindings that map TakeMedicalCertificateActivity and TakeMedicalCertificatePresenter
 * onto the TakeMedicalLicenseContract View and Presenter types.
 */
package com.beldalix.tenup.ui.activity.licence

import dagger.Binds
import dagger.Module

@Module
internal abstract class TakeMedicalCertificateModule {

    @Binds
    abstract fun bindView(view: TakeMedicalCertificateActivity): TakeMedicalLicenseContract.View

    @Binds
    abstract fun bindPresenter(presenter: TakeMedicalCertificatePresenter): TakeMedicalLicenseContract.Presenter
}
