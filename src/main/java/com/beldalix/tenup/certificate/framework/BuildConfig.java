package com.beldalix.tenup.certificate.framework;

public final class BuildConfig {
}
