/*
 * Dagger module that binds WebviewActivity as the WebviewActivityContract.View implementation.
 */
package com.beldalix.tenup.ui.activity.webview

import dagger.Binds
import dagger.Module

@Module
abstract class WebviewActivityModule {

    @Binds
    abstract fun view(activity: WebviewActivity): WebviewActivityContract.View

}
