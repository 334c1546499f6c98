/*
 * Implements the empty EpreuveCacheStrategy with an injectable no-argument constructor and an
 * empty companion object.
 */
package com.beldalix.domain.repository

import javax.inject.Inject

class EpreuveCacheStrategyImpl @Inject constructor() : EpreuveCacheStrategy {

    companion object

}
