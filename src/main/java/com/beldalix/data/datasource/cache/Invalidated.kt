/*
 * Error naming a cache key whose stored data has expired.
 */
package com.beldalix.data.datasource.cache

class Invalidated(msg: String) : Exception("Data '$msg' is invalidated")
