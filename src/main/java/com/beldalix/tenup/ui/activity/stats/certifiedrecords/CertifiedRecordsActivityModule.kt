/*
 * Dagger module binding the concrete activity and presenter, so requests for the contract's View
 * or Presenter receive them.
 */
package com.beldalix.tenup.ui.activity.stats.certifiedrecords

import dagger.Binds
import dagger.Module

@Module
abstract class CertifiedRecordsActivityModule {
    @Binds
    abstract fun bindView(view: CertifiedRecordsActivity): CertifiedRecordsActivityContract.View

    @Binds
    abstract fun bindPresenter(presenter: CertifiedRecordsActivityPresenter): CertifiedRecordsActivityContract.Presenter
}
