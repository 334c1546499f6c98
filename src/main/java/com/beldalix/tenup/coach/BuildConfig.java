package com.beldalix.tenup.coach;

public final class BuildConfig {
}
