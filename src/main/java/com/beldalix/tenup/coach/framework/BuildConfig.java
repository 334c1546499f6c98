package com.beldalix.tenup.coach.framework;

public final class BuildConfig {
}
