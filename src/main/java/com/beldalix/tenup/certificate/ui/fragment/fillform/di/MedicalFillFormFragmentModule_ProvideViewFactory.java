/*
 * Produces the MedicalFillFormContract.View by passing the fragment from fragmentProvider to the
 * module's provideView. The module and provider fields must be assigned before get.
 */
package com.beldalix.tenup.certificate.ui.fragment.fillform.di;

import com.beldalix.tenup.certificate.ui.fragment.fillform.MedicalFillFormContract;
import com.beldalix.tenup.certificate.ui.fragment.fillform.MedicalFillFormFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicalFillFormFragmentModule_ProvideViewFactory implements Factory<MedicalFillFormContract.View> {
  public MedicalFillFormFragmentModule module;

  public Provider<MedicalFillFormFragment> fragmentProvider;

  @Override
  public MedicalFillFormContract.View get() {
    return provideView(module, fragmentProvider.get());
  }

  public static MedicalFillFormContract.View provideView(MedicalFillFormFragmentModule instance,
      MedicalFillFormFragment fragment) {
    // A null result from the module throws here with the quoted message instead of being returned.
    return Preconditions.checkNotNull(instance.provideView(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
