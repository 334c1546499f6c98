/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.beldalix.domain.usecase.statistics.mock

class MockStatRecords
