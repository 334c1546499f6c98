/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.beldalix.tenup.ui.activity.main;

public abstract class MainActivityBase {
}
