/*
 * An abstract class with no members; it can only be subclassed.
 */
package com.beldalix.tenup;

public abstract class AppBaseHolder {
}
