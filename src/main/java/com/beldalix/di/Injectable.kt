package com.beldalix.di

/**
 * Marker interface for classes that need injection.
 */
interface Injectable
