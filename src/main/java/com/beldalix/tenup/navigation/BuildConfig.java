package com.beldalix.tenup.navigation;

public final class BuildConfig {
  public BuildConfig() {}
}
