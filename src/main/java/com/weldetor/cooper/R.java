package com.weldetor.cooper;

public final class R {
    private R() {}

    public static final class string {
        private string() {}
    }
}
