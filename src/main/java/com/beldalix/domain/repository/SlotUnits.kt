package com.beldalix.domain.repository

import java.util.concurrent.TimeUnit

// A slot unit is one minute; the remaining seconds are dropped.
fun toSlotUnit(millis: Long): Long = TimeUnit.MILLISECONDS.toMinutes(millis)
