/*
 * Abstract class whose static init() hook has an empty body and does nothing.
 */
package com.beldalix.tenup;

public abstract class AppInitializer {

    public static void init() {
    }
}
