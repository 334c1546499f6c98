package com.beldalix.tenup.certificate;

public final class BuildConfig {
}
