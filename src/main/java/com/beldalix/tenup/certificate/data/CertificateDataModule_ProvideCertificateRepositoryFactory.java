/*
 * Supplies the MedicalCertificateRepository binding by asking a CertificateDataModule to turn a
 * MedicalCertificateRepositoryImpl into the repository interface. get() pulls the implementation
 * from its provider and passes it, with the module, to the static provideCertificateRepository,
 * which refuses a null result.
 */
package com.beldalix.tenup.certificate.data;

import com.beldalix.tenup.certificate.data.repository.MedicalCertificateRepositoryImpl;
import com.beldalix.tenup.certificate.domain.repository.MedicalCertificateRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CertificateDataModule_ProvideCertificateRepositoryFactory
    implements Factory<MedicalCertificateRepository> {
  public final CertificateDataModule module;
  public final Provider<MedicalCertificateRepositoryImpl> implProvider;

  public CertificateDataModule_ProvideCertificateRepositoryFactory(
      CertificateDataModule module, Provider<MedicalCertificateRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public MedicalCertificateRepository get() {
    // The impl provider is queried on every get(), so whether repeated calls see the same
    // implementation depends on that provider.
    return provideCertificateRepository(module, this.implProvider.get());
  }

  public static CertificateDataModule_ProvideCertificateRepositoryFactory create(
      CertificateDataModule module, Provider<MedicalCertificateRepositoryImpl> implProvider) {
    return new CertificateDataModule_ProvideCertificateRepositoryFactory(module, implProvider);
  }

  public static MedicalCertificateRepository provideCertificateRepository(
      CertificateDataModule instance, MedicalCertificateRepositoryImpl impl) {
    // If the module method returns null, checkNotNull throws a NullPointerException carrying this
    // message instead of returning the null.
    return Preconditions.checkNotNull(instance.provideMedicalCertificateRepository(impl),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
