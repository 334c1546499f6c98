package com.beldalix.tenup.certificate.ui;

public final class BuildConfig {
}
