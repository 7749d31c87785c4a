/*
 * Checks DateFormatter's date ranges against java.time. The week runs from Monday to Sunday of the
 * current week, and the year runs from 1 January to 31 December. formatDay(null) gives 0.
 */
package cn.garberio.yiqibei

import cn.garberio.yiqibei.util.DateFormatter
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.DayOfWeek
import java.time.LocalDate

/** The date helpers' ranges: this week and this year, and a missing day. */
class DateFormatterTest {

    @Test
    fun weekAndYearAreTodaysAndNoDayIsZero() {
        val today = LocalDate.now()
        // with(MONDAY) moves within the same ISO week: a Wednesday the 10th gives Monday the 8th
        // and Sunday the 14th.
        val monday = today.with(DayOfWeek.MONDAY)
        val range = DateFormatter.fetchWeekStartAndEnd()
        assertEquals(listOf("$monday", "${monday.plusDays(6)}", "${today.year}-01-01", "${today.year}-12-31"),
            listOf("mondayDate", "sundayDate", "yearStartDate", "yearEndDate").map { range[it] })
        assertEquals(0L, DateFormatter.formatDay(null))
    }
}
