package com.beldalix.tenup.di.module

import dagger.Module

/**
 * Empty Dagger module. It contributes no bindings until activity injectors are declared inside it.
 */
@Module
abstract class ActivityBuilder {

}
