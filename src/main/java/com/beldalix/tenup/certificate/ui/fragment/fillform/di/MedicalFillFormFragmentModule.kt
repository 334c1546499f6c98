/*
 * Dagger module whose provideView hands the MedicalFillFormFragment itself to anything that
 * injects MedicalFillFormContract.View.
 */
package com.beldalix.tenup.certificate.ui.fragment.fillform.di

import com.beldalix.tenup.certificate.ui.fragment.fillform.MedicalFillFormContract
import com.beldalix.tenup.certificate.ui.fragment.fillform.MedicalFillFormFragment
import dagger.Module
import dagger.Provides

@Module
class MedicalFillFormFragmentModule {
    @Provides
    fun provideView(view: MedicalFillFormFragment): MedicalFillFormContract.View {
        return view
    }
}
