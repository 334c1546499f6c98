/*
 * Checks that MyDate orders by year, then month, then day, both when a list is sorted and when two
 * dates are compared.
 */
package com.beldalix.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MyDateTest {

    @Test
    fun datesOrderByYearThenMonthThenDay() {
        val dates = listOf(MyDate(2024, 5, 10), MyDate(2023, 12, 31), MyDate(2024, 3, 1), MyDate(2024, 5, 2))
        // 2023-12-31 comes first despite its larger month and day, because the year decides before
        // them.
        assertEquals(listOf(MyDate(2023, 12, 31), MyDate(2024, 3, 1), MyDate(2024, 5, 2), MyDate(2024, 5, 10)), dates.sorted())
        assertTrue(MyDate(2024, 3, 1) < MyDate(2024, 5, 10))
        assertEquals(0, MyDate(2024, 3, 1).compareTo(MyDate(2024, 3, 1)))
    }
}
