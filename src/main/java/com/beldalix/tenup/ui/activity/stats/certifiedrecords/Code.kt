/*
 * Builds a five-month window of DateCell values, borrowing months from the previous year when the
 * position is near the start. Twelve cells are made for year, the five months ending just before
 * index position are chosen, and the result is sorted by year and then month number.
 */
package com.beldalix.tenup.ui.activity.stats.certifiedrecords

fun buildListOfMonth(position: Int, currentDate: String, year: Int): List<DateCell> {
    val monthsOfYear = listOf(
        DateCell(
            currentDate,
            "Janvier",
            "01",
            year,
            "01",
            "test"
        ), DateCell(
            currentDate,
            "Février",
            "02",
            year,
            "01",
            "test"
        ), DateCell(
            currentDate,
            "Mars",
            "03",
            year,
            "01",
            "test"
        ), DateCell(
            currentDate,
            "Avril",
            "04",
            year,
            "01",
            "test"
        ), DateCell(
            currentDate,
            "Mai",
            "05",
            year,
            "01",
            "test"
        ), DateCell(
            currentDate,
            "Juin",
            "06",
            year,
            "01",
            "test"
        ), DateCell(
            currentDate,
            "Juillet",
            "07",
            year,
            "01",
            "test"
        ), DateCell(
            currentDate,
            "Août",
            "08",
            year,
            "01",
            "test"
        ), DateCell(
            currentDate,
            "Septembre",
            "09",
            year,
            "01",
            "test"
        ), DateCell(
            currentDate,
            "Octobre",
            "10",
            year,
            "01",
            "test"
        ), DateCell(
            currentDate,
            "Novembre",
            "11",
            year,
            "01",
            "test"
        ), DateCell(
            currentDate,
            "Décembre",
            "12",
            year,
            "01",
            "test"
        )
    )
    // Every selection below reads from this copy or from monthsOfYear; sortedWith at the end
    // returns a new list, not a subList view.
    val adapted = ArrayList<DateCell>()
    adapted.addAll(monthsOfYear)

    val selectedMonths: List<DateCell>
    // Example, position 2: January and February, plus October to December with year - 1. Position
    // 0 borrows August to December; a negative position makes subList throw.
    if (position < 5) {
        // Fewer than five months before the position: complete with the last months of the previous year
        val listOfMonth = java.util.ArrayList<DateCell>()
        val newListOne = adapted.subList(0, position)
        listOfMonth.addAll(newListOne)
        val monthsWithPreviousYear = listOfMonth.toMutableList()
        val listOfMonthPreviousYear = adapted.subList(adapted.size - (5 - position), adapted.size)
        val listOfMonthPreviousYearWithPreviousYear = listOfMonthPreviousYear.map {
            // Borrowed cells get year - 1 both in year and in the first four characters of
            // originalClassementDate; replaceRange throws if that string is shorter than four
            // characters.
            it.copy(
                originalClassementDate = it.originalClassementDate.replaceRange(
                    0, 4, (year - 1).toString()
                ),
                year = year - 1
            )
        }
        monthsWithPreviousYear.addAll(listOfMonthPreviousYearWithPreviousYear)
        selectedMonths = monthsWithPreviousYear
    } else if (position > 5) {
        // Example, position 8: indices 3 to 7, April to August; above 12, subList throws.
        selectedMonths = monthsOfYear.subList(position - 5, position)
    } else {
        // Position 5 gives January to May, the same as the formula above.
        selectedMonths = adapted.subList(0, 5)
    }
    // Sorting by year first puts borrowed months ahead, so position 2 yields October to December
    // before January and February; monthIndex is compared as an Int.
    return selectedMonths.sortedWith(compareBy<DateCell>({ it.year }, { it.monthIndex.toInt() }))
        .toList()
}
