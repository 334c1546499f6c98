package com.beldalix.tenup.certificate.data

import com.beldalix.tenup.certificate.data.repository.MedicalCertificateRepositoryImpl
import com.beldalix.tenup.certificate.domain.repository.MedicalCertificateRepository
import dagger.Module
import dagger.Provides

/**
 * [CertificateDataModule] provides data-related dependencies, including the [MedicalCertificateRepositoryImpl].
 */
@Module
class CertificateDataModule {
    /**
     * Provides [MedicalCertificateRepository].
     * @param repo [MedicalCertificateRepositoryImpl] to provide.
     * @return [MedicalCertificateRepository] that the current [MedicalCertificateRepositoryImpl] implements.
     */
    @Provides
    @JvmName("provideMedicalCertificateRepository")
    internal fun provideMedicalCertificateRepository(repo: MedicalCertificateRepositoryImpl): MedicalCertificateRepository {
        // Binding the interface to the implementation here lets callers inject the interface; the
        // implementation is internal, so this module is the only way other modules reach it.
        return repo
    }
}
