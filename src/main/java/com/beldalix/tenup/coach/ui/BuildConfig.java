package com.beldalix.tenup.coach.ui;

public final class BuildConfig {
}
