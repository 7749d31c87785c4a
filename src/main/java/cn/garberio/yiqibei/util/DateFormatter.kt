/*
 * Turns epoch-millisecond timestamps into display strings in several fixed patterns, builds date
 * strings relative to the current moment, and parses a few text formats back to milliseconds. Each
 * method makes its own SimpleDateFormat or Calendar, so calls share no state and can come in any
 * order. Results follow the device's default time zone and the current clock. The parsers report
 * failure by returning 0 rather than throwing. fetchWeekStartAndEnd gathers week, month, year and
 * quarter bounds into one map, using the two quarter helpers at the end for the quarter.
 */
package cn.garberio.yiqibei.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap

object DateFormatter {
    /**
     * A null timestamp gives a fixed placeholder text instead of a date; getLongTime and
     * getLongLongTime treat null the same way.
     */
    fun getShortTime(date: Long?): String {
        return if (date == null) "暂无" else SimpleDateFormat("yyyy-MM-dd").format(Date(date))
    }

    fun getYearMonth(): String {
        return SimpleDateFormat("yyyy-MM").format(Date(System.currentTimeMillis()))
    }

    fun getToday(): String {
        return SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis()))
    }

    fun getToMonth(): String {
        // Keeps the current year and month and forces the day to 01, giving the first day of this
        // month whatever today's day is.
        return SimpleDateFormat("yyyy-MM").format(Date(System.currentTimeMillis())) + "-01"
    }

    fun getNextMonth(): String {
        val cal = Calendar.getInstance()
        // add() rolls December over into January of the next year and keeps the day within the
        // shorter month (January 31 gives the last day of February).
        cal.add(Calendar.MONTH, 1)
        return DateFormatter.getShortTime(cal.getTimeInMillis())
    }

    fun getThreeMonthAgo(): String {
        // Goes back a flat 90 days (90 × 24 × 3600 = 7,776,000 seconds), not three calendar
        // months; dividing and then multiplying by 1000 also drops the sub-second part.
        return SimpleDateFormat("yyyy-MM-dd").format(Date((System.currentTimeMillis() / 1000 - 90 * 24 * 3600) * 1000))
    }

    fun getNextSeason(): String {
        val cal = Calendar.getInstance()
        // Three calendar months ahead, with the same end-of-month clamping that getNextMonth gets
        // from add().
        cal.add(Calendar.MONTH, 3)
        return DateFormatter.getShortTime(cal.getTimeInMillis())
    }

    fun getNextYear(): String {
        val cal = Calendar.getInstance()
        // Only YEAR changes; month, day and time of day stay as now. On February 29 the lenient
        // calendar has no such day next year and lands on March 1.
        cal.set(
            Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) + 1
        )
        return DateFormatter.getShortTime(cal.getTimeInMillis())
    }

    fun getTwoYearsAgo(): String {
        // Two flat 365-day years (63,072,000 seconds), so a leap day in between moves the result
        // one day off the same calendar date.
        return SimpleDateFormat("yyyy-MM-dd").format(Date((System.currentTimeMillis() / 1000 - 365 * 24 * 3600 * 2) * 1000))
    }

    fun getLongTime(date: Long?): String {
        return if (date == null) "暂无" else SimpleDateFormat("yyyy-MM-dd  HH:mm").format(Date(date))
    }

    fun getLongLongTime(date: Long?): String {
        return if (date == null) "暂无" else SimpleDateFormat("yyyy-MM-dd  HH:mm:ss").format(Date(date))
    }

    fun ChineseTime(date: Long): String{
        return SimpleDateFormat("yyyy年MM月dd日").format(Date(date))
    }

    fun getShortTime2(date: Long): String {
        return SimpleDateFormat("yyyy/MM/dd").format(Date(date))
    }

    fun getShortTime3(date: Long): String {
        return SimpleDateFormat("HH:mm:ss").format(Date(date))
    }


    fun TimeNoDivider(date: Long): Int {
        // The yyyyMMdd digits are read as an Int, so dates compare numerically in calendar order;
        // eight digits fit well within Int range.
        return SimpleDateFormat("yyyyMMdd").format(Date(date)).toInt()
    }

    /**
     * 返回数据格式 MM-dd HH:mm
     */
    fun getMDTime(date: Long): String {
        return SimpleDateFormat("MM-dd HH:mm").format(Date(date))
    }

    fun generateStringByTime(time: Long): String {
        // Age in whole seconds. A timestamp in the future gives a negative age, which falls into
        // the first branch.
        var time = time
        time = (System.currentTimeMillis() - time) / 1000
        if (time < 60) {
            return "刚刚发布"
        } else if (time < 60 * 60) {
            return (time / 60).toString() + "分钟前"
        } else if (time < 24 * 60 * 60) {
            return (time / 60 / 60).toString() + "小时前"
        } else if (time < 30 * 24 * 60 * 60) {
            // Months are flat 30-day units and years are 12 of them (360 days). Example: an age of
            // 5,400 s is not under 3,600 but is under 86,400, so it gives 5400 / 3600 = 1 hour,
            // truncated.
            return (time / 24 / 60 / 60).toString() + "天前"
        } else if (time < 12 * 30 * 24 * 60 * 60) {
            return (time / 30 / 24 / 60 / 60).toString() + "个月前"
        } else {
            return (time / 12 / 30 / 24 / 60 / 60).toString() + "年前"
        }
    }

    /**
     * 是否是本天
     */
    fun isToday(time: Long): Boolean {
        val nowTime = Calendar.getInstance()
        val formatterTime = Calendar.getInstance()
        // Both calendars use the default time zone, so today means the local date, and all three
        // fields must match.
        formatterTime.timeInMillis = time
        return formatterTime.get(Calendar.YEAR) == nowTime.get(Calendar.YEAR) && formatterTime.get(
            Calendar.MONTH
        ) == nowTime.get(Calendar.MONTH) && formatterTime.get(Calendar.DATE) == nowTime.get(
            Calendar.DATE
        )
    }

    fun formatDateTime(dateNew: String?): Long {
        var date: Long = 0
        // Null input and unparseable text both give 0, so 0 serves as the failure result.
        if (dateNew == null) return 0
        try {
            // parse(String) only needs the pattern to match from the start of the text; anything
            // after the seconds is ignored.
            date = java.text.SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                java.util.Locale.CHINA
            ).parse(dateNew).time
        } catch (e: java.text.ParseException) {
            println(e.message)
        }

        return date
    }

    fun formatDay(dateNew: String?): Long {
        if (dateNew == null) return 0
        return try {
            java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).parse(dateNew).time
        } catch (e: ParseException) {
            println(e.message)
            0
        }

    }

    fun formateZTime(dateString: String): Long {
        return try {
            // Z expects a numeric offset such as +0800 after the milliseconds. No locale is
            // passed, so the default locale is used.
            java.text.SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
            ).parse(dateString).time
        } catch (e: ParseException) {
            println(e.message)
            0
        }

    }

    fun formateZTime2(dateString: String): Long {
        return try {
            // With no zone in the pattern, the text is read as local time in the default zone, and
            // any fraction or offset after the seconds is ignored.
            java.text.SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss"
            ).parse(dateString).time
        } catch (e: ParseException) {
            println(e.message)
            0
        }

    }

    fun fetchWeekStartAndEnd(): Map<String, String> {
        val map = HashMap<String, String>()
        val format = SimpleDateFormat("yyyy-MM-dd")
        val format2 = SimpleDateFormat("yyyy年MM月dd日")
        val c = Calendar.getInstance()
        // Adding zero months leaves the calendar unchanged; setting the day to the 1st gives the
        // month start.
        c.add(Calendar.MONTH, 0)
        c.set(Calendar.DAY_OF_MONTH, 1)
        val monthStartDate = format.format(c.time)
        val monthStartDesc = format2.format(c.time)

        // getActualMaximum gives 28 to 31 for the current month, so the end is that month's real
        // last day.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH))
        val monthEndDate = format.format(c.time)
        val monthEndDesc = format2.format(c.time)

        // The week is today's, so the calendar goes back from the month's last day to now.
        c.time = Date()
        c.firstDayOfWeek = Calendar.MONDAY
        // With Sunday moved from 1 to 8, Monday (2) through Sunday (8) count up from Monday, so
        // adding 2 - day lands on this week's Monday. Example: Wednesday (4) moves back 2 days,
        // and Sunday moves back 6.
        var day = c.get(Calendar.DAY_OF_WEEK)
        if (day == 1) {
            day = 8
        }
        c.add(Calendar.DATE, c.firstDayOfWeek - day)
        val d = c.time
        val mondayDate = format.format(d)
        val mondayDesc = format2.format(d)

        // From that Monday, 4 + 2 = 6 days later is the Sunday that closes the same week.
        c.add(Calendar.DATE, 4 + c.firstDayOfWeek)
        val d2 = c.time
        val sundayDate = format.format(d2)
        val sundayDesc = format2.format(d2)

        // The year is today's, even when this week's Sunday falls in January.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        var c1 = Calendar.getInstance()
        // clear() resets every field, so setting only YEAR yields January 1 at midnight.
        c1.clear()
        c1.set(Calendar.YEAR, year)

        val yearStartDate = format.format(c1.time)
        val startYearDesc = format2.format(c1.time)

        c1 = Calendar.getInstance()
        c1.clear()
        c1.set(Calendar.YEAR, year)
        // roll() wraps within the year without carrying, so one day back from January 1 becomes
        // December 31 of that same year.
        c1.roll(Calendar.DAY_OF_YEAR, -1)

        val yearEndDate = format.format(c1.time)
        val endYearDesc = format2.format(c1.time)

        // Each helper is called twice, and each call reads the clock again, so every start and end
        // value comes from its own computation.
        val quarterStartDate = format.format(getCurrentQuarterStartTime())
        val startQuarterDesc = format2.format(getCurrentQuarterStartTime())
        val quarterEndDate = format.format(getCurrentQuarterEndTime())
        val endQuarterDesc = format2.format(getCurrentQuarterEndTime())

        // Keys ending in Date hold yyyy-MM-dd strings; keys ending in Desc hold the same day as
        // year-month-day text with Chinese unit characters.
        map.put("mondayDate", mondayDate)
        map.put("sundayDate", sundayDate)
        map.put("mondayDesc", mondayDesc)
        map.put("sundayDesc", sundayDesc)
        map.put("monthStartDate", monthStartDate)
        map.put("monthStartDesc", monthStartDesc)
        map.put("monthEndDate", monthEndDate)
        map.put("monthEndDesc", monthEndDesc)
        map.put("yearStartDate", yearStartDate)
        map.put("yearStartDesc", startYearDesc)
        map.put("yearEndDate", yearEndDate)
        map.put("yearEndDesc", endYearDesc)
        map.put("quarterStartDate", quarterStartDate)
        map.put("quarterStartDesc", startQuarterDesc)
        map.put("quarterEndDate", quarterEndDate)
        map.put("quarterEndDesc", endQuarterDesc)

        return map
    }


    private fun getCurrentQuarterStartTime(): Date? {
        val c = Calendar.getInstance()
        // Calendar months are 0-based, so +1 gives 1 to 12. Example: May (5) picks month index 3,
        // April, as the quarter start.
        val currentMonth = c.get(Calendar.MONTH) + 1
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val format = SimpleDateFormat("yyyy-MM-dd")
        var time: Date? = null
        try {
            if (1 <= currentMonth && 3 >= currentMonth) {
                c.set(Calendar.MONTH, 0)
            } else if (4 <= currentMonth && 6 >= currentMonth) {
                c.set(Calendar.MONTH, 3)
            } else if (7 <= currentMonth && 9 >= currentMonth) {
                c.set(Calendar.MONTH, 6)
            } else if (10 <= currentMonth && 12 >= currentMonth) {
                c.set(Calendar.MONTH, 9)
            }
            // Calendar.set defers recomputation, so setting the month and then the day resolves to
            // the quarter's 1st even when today is the 31st.
            c.set(Calendar.DATE, 1)
            // Formatting to the date and reparsing it with 00:00:00 drops the current time of day;
            // if that fails, the method returns null.
            time = formatter.parse(format.format(c.time) + " 00:00:00")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return time
    }

     fun getCurrentQuarterEndTime(): Date {
        val cal = Calendar.getInstance()
        // Example: an April 1 start plus 3 months is July 1, and one day less is June 30 at
        // midnight.
        cal.time = getCurrentQuarterStartTime()
        cal.add(Calendar.MONTH, 3)
        cal.add(Calendar.DATE, -1)
        return cal.time
    }
}
