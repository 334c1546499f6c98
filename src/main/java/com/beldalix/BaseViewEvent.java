/*
 * Empty abstract base class with no members; subclasses gain only a common supertype.
 */
package com.beldalix;

public abstract class BaseViewEvent {
}
