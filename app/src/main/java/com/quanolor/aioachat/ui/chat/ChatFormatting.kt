/*
 * Formatting helpers for the chat list: voice lengths, file sizes, and whether and how to label a
 * time separator between messages. A separator appears for the first message or after a gap of at
 * least five minutes. It shows only the time for today, a label for yesterday, the weekday for two
 * to six days back, and a short date beyond that.
 */
package com.quanolor.aioachat.ui.chat

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

private const val SEPARATOR_GAP_MS = 5 * 60_000L

fun formatVoiceDuration(durationMs: Int?): String {
    // Whole seconds are truncated and then clamped to at least 1. So null or 400 ms shows 1″, and
    // 2500 ms shows 2″.
    val seconds = ((durationMs ?: 0) / 1_000).let { if (it < 1) 1 else it }
    return "$seconds″"
}

fun formatFileSize(bytes: Long): String {
    val value = if (bytes < 0) 0 else bytes
    return when {
        value < 1024 -> "${value}B"
        // Rounds half up: 1536 bytes gives 1.5 + 0.5, floored to 2KB.
        value < 1024 * 1024 -> "${kotlin.math.floor(value / 1024.0 + 0.5).toLong()}KB"
        value < 1024 * 1024 * 1024 -> "${kotlin.math.floor(value / (1024.0 * 1024) + 0.5).toLong()}MB"
        else -> "%.1fGB".format(Locale.ROOT, value / (1024.0 * 1024 * 1024))
    }
}

fun needsTimeSeparator(
    previousCreatedAt: Long?,
    currentCreatedAt: Long,
): Boolean = previousCreatedAt == null || currentCreatedAt - previousCreatedAt >= SEPARATOR_GAP_MS

fun formatMessageSeparator(
    value: Long,
    now: Long = System.currentTimeMillis(),
    yesterdayLabel: String,
    locale: Locale = Locale.getDefault(),
): String {
    if (value <= 0) return ""

    val dayDelta = dayDifference(value, now, locale)
    val time = SimpleDateFormat("HH:mm", locale).format(Date(value))
    return when {
        // A zero or negative delta, such as a timestamp later than now, shows only the time.
        dayDelta <= 0 -> time
        dayDelta == 1 -> "$yesterdayLabel $time"
        dayDelta in 2..6 -> "${SimpleDateFormat("EEEE", locale).format(Date(value))} $time"
        else -> "${SimpleDateFormat("yy/MM/dd", locale).format(Date(value))} $time"
    }
}

private fun dayDifference(earlier: Long, later: Long, locale: Locale): Int {
    val earlierDay = startOfDay(earlier, locale)
    val laterDay = startOfDay(later, locale)
    // Rounding absorbs 23- or 25-hour days at daylight-saving changes, so the result is a whole
    // number of days.
    return Math.round((laterDay - earlierDay) / 86_400_000.0).toInt()
}

private fun startOfDay(value: Long, locale: Locale): Long {
    val calendar = Calendar.getInstance(locale)
    calendar.timeInMillis = value
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.timeInMillis
}
