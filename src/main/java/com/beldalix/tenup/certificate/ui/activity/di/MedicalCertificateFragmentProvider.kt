package com.beldalix.tenup.certificate.ui.activity.di

import dagger.Module

/**
 * Empty Dagger module that declares no fragment bindings yet.
 */
@Module
abstract class MedicalCertificateFragmentProvider
