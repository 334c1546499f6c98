package com.beldalix.tenup.coreui;

public final class BuildConfig {
}
