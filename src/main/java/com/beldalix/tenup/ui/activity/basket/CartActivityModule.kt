/*
 * Dagger binding that supplies CartActivity as CartActivityContract.View.
 */
package com.beldalix.tenup.ui.activity.basket

import dagger.Binds
import dagger.Module

@Module
abstract class CartActivityModule {
    @Binds
    abstract fun bindView(activity: CartActivity): CartActivityContract.View
}
