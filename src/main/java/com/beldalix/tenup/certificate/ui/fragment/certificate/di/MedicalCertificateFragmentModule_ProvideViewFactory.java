/*
 * Supplies the MedicalCertificateContract.View by handing the fragment from fragmentProvider to
 * the module's provideView. Both public fields must be assigned before get is called.
 */
package com.beldalix.tenup.certificate.ui.fragment.certificate.di;

import com.beldalix.tenup.certificate.ui.fragment.certificate.MedicalCertificateContract;
import com.beldalix.tenup.certificate.ui.fragment.certificate.MedicalCertificateFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicalCertificateFragmentModule_ProvideViewFactory implements Factory<MedicalCertificateContract.View> {
  public MedicalCertificateFragmentModule module;

  public Provider<MedicalCertificateFragment> fragmentProvider;

  @Override
  public MedicalCertificateContract.View get() {
    return provideView(module, fragmentProvider.get());
  }

  public static MedicalCertificateContract.View provideView(
      MedicalCertificateFragmentModule instance, MedicalCertificateFragment fragment) {
    // Preconditions.checkNotNull throws here, with the quoted message, if the module returns null.
    // A null View therefore never reaches code that depends on it.
    return Preconditions.checkNotNull(instance.provideView(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
