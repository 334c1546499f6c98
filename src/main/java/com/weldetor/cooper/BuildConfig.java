package com.weldetor.cooper;

public final class BuildConfig {
}
