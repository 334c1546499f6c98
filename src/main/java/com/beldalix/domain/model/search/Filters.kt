package com.beldalix.domain.model.search

/** The search filters echoed back in a place search answer; nothing reads them. */
class Filters
