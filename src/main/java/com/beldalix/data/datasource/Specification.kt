/*
 * Empty marker interface in this package; it declares no members.
 */
package com.beldalix.data.datasource

interface Specification {

}
