/*
 * Turns a timestamp into a short list label by comparing calendar days rather than elapsed hours.
 * Today or a future day shows HH:mm, one day back shows the given yesterday label, two to six days
 * back shows the weekday name, and anything older shows yy/MM/dd.
 */
package com.quanolor.aioachat.ui.conversation

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun formatConversationTimestamp(
    timestampMillis: Long,
    nowMillis: Long = System.currentTimeMillis(),
    yesterdayLabel: String,
    locale: Locale = Locale.getDefault(),
): String {
    // A zero or negative timestamp counts as no time and yields an empty label.
    if (timestampMillis <= 0){
        return ""
    }
    val days = dayDifference(timestampMillis, nowMillis, locale)
    if (days <= 0){
        return SimpleDateFormat("HH:mm", locale).format(Date(timestampMillis))
    }
    if (days == 1){
        return yesterdayLabel
    }
    if (days in 2..<7){
        return SimpleDateFormat("EEEE", locale).format(Date(timestampMillis))
    }
    return SimpleDateFormat("yy/MM/dd", locale).format(Date(timestampMillis))
}
private fun dayDifference(
    timestampMillis: Long,
    nowMillis: Long,
    locale: Locale,
): Int {
    val dayStart = startOfDay(timestampMillis, locale)
    val todayStart = startOfDay(nowMillis, locale)
    // Rounding absorbs 23- or 25-hour gaps between midnights on daylight-saving days, e.g. 23h/24h
    // rounds to 1.
    return Math.round((todayStart-dayStart).toDouble()/(24*60*60*1000)).toInt()
}

private fun startOfDay(timestampMillis: Long, locale: Locale): Long {
    // Uses the default time zone; the locale only chooses the calendar.
    val calendar = Calendar.getInstance(locale)
    calendar.timeInMillis=timestampMillis
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.timeInMillis
}
