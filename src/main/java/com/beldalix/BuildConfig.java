package com.beldalix;

public final class BuildConfig {
}
