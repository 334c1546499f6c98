/*
 * Returns the MedicalFormContract.View that the module's provideView builds from the fragment
 * given by fragmentProvider. Both public fields are needed before get.
 */
package com.beldalix.tenup.certificate.ui.fragment.form.di;

import com.beldalix.tenup.certificate.ui.fragment.form.MedicalFormContract;
import com.beldalix.tenup.certificate.ui.fragment.form.MedicalFormFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicalFormFragmentModule_ProvideViewFactory implements Factory<MedicalFormContract.View> {
  public MedicalFormFragmentModule module;

  public Provider<MedicalFormFragment> fragmentProvider;

  @Override
  public MedicalFormContract.View get() {
    return provideView(module, fragmentProvider.get());
  }

  public static MedicalFormContract.View provideView(MedicalFormFragmentModule instance,
      MedicalFormFragment fragment) {
    // Rejects a null View with the quoted message, so a module that returns null throws here.
    return Preconditions.checkNotNull(instance.provideView(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
