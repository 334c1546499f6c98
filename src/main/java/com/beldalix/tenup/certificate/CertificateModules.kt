/*
 * Combines the certificate UI, framework and data Dagger modules into one module, so a component
 * needs only this include.
 */
package com.beldalix.tenup.certificate

import com.beldalix.tenup.certificate.data.CertificateDataModule
import com.beldalix.tenup.certificate.framework.CertificateFrameworkModule
import com.beldalix.tenup.certificate.ui.CertificateUiModules
import dagger.Module

@Module(includes = [CertificateUiModules::class, CertificateFrameworkModule::class, CertificateDataModule::class])
class CertificateModules {

}
