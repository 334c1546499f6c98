/*
 * Supplies WebviewActivityViewModel instances from one shared factory that needs no dependencies.
 */
package com.beldalix.tenup.ui.activity.webview;

import dagger.internal.Factory;

public final class WebviewActivityViewModel_Factory implements Factory<WebviewActivityViewModel> {
  public static final WebviewActivityViewModel_Factory INSTANCE = new WebviewActivityViewModel_Factory();

  @Override
  public WebviewActivityViewModel get() {
    return new WebviewActivityViewModel();
  }

  /**
   * Returns the shared INSTANCE rather than a new factory; each get on it still builds a fresh
   * view model.
   */
  public static WebviewActivityViewModel_Factory create() {
    return INSTANCE;
  }
}
