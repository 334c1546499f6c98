/*
 * Declares an empty cache strategy interface, implemented by EpreuveCacheStrategyImpl.
 */
package com.beldalix.domain.repository

interface EpreuveCacheStrategy
