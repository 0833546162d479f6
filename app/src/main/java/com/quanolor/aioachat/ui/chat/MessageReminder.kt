package com.quanolor.aioachat.ui.chat

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quanolor.aioachat.R
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * The reminder sheet of a message: presets (in 30 minutes, in 1 hour, tonight at 20:00 while
 * still ahead, tomorrow at 09:00) and a custom date and time. The reminder's body is the sender
 * name, a fullwidth colon, then the message text.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MessageReminderSheet(conversationId: String, senderName: String, text: String, onDismiss: () -> Unit) {
    val context = LocalContext.current
    var showCustomPicker by remember { mutableStateOf(false) }
    var showTimePicker by remember { mutableStateOf(false) }
    val title = stringResource(R.string.s_message_reminder_003e1dc6)
    val body = senderName + '\uff1a' + text
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(Modifier.padding(bottom = 24.dp)) {
            Text(title, Modifier.padding(16.dp))
            // Read once per composition, so preset times are fixed when drawn.
            val labels = mapOf(
                "30 分钟后" to R.string.s_in_30_minutes_962f6cf1,
                "1 小时后" to R.string.s_in_1_hour_9471dde7,
                "今晚 20:00" to R.string.s_tonight_at_20_00_bee0be9e,
            )
            for (preset in reminderPresets(ZonedDateTime.now())) {
                // Anything unmatched uses the last label.
                val label = stringResource(labels[preset.title] ?: R.string.s_tomorrow_at_09_00_2a0eb8d1)
                Text(label, Modifier.fillMaxWidth().clickable {
                    scheduleReminder(context, preset.at, conversationId, title, body)
                    onDismiss()
                }.padding(horizontal = 16.dp, vertical = 12.dp))
            }
            Text(stringResource(R.string.s_custom_time_935f547a), Modifier.fillMaxWidth().clickable { showCustomPicker = true }.padding(horizontal = 16.dp, vertical = 12.dp))
        }
    }
    val datePickerState = rememberDatePickerState()
    val timePickerState = rememberTimePickerState()
    if (showCustomPicker) {
        DatePickerDialog(
            onDismissRequest = { showCustomPicker = false },
            confirmButton = { TextButton(onClick = { showCustomPicker = false; showTimePicker = true }) { Text(stringResource(R.string.s_done_33246f6a)) } },
            dismissButton = { TextButton(onClick = { showCustomPicker = false }) { Text(stringResource(R.string.s_cancel_4d0b4688)) } },
        ) { DatePicker(datePickerState) }
    }
    if (showTimePicker) {
        AlertDialog(
            onDismissRequest = { showTimePicker = false },
            confirmButton = {
                TextButton(onClick = {
                    // The date picker reports the selected day as UTC midnight; with none, today in the system zone.
                    val customAt = (datePickerState.selectedDateMillis?.let { Instant.ofEpochMilli(it).atZone(ZoneId.of("UTC")).toLocalDate() } ?: LocalDate.now())
                        .atTime(timePickerState.hour, timePickerState.minute)
                        .atZone(ZoneId.systemDefault())
                    // A time already in the past schedules nothing, yet the dialog still closes.
                    if (customAt.isAfter(ZonedDateTime.now())) scheduleReminder(context, customAt, conversationId, title, body)
                    showTimePicker = false
                    onDismiss()
                }) { Text(stringResource(R.string.s_done_33246f6a)) }
            },
            dismissButton = { TextButton(onClick = { showTimePicker = false }) { Text(stringResource(R.string.s_cancel_4d0b4688)) } },
            text = { TimePicker(timePickerState) },
        )
    }
}

/** The preset reminder times from [now]; tonight's 20:00 only while it is still ahead. */
fun reminderPresets(now: ZonedDateTime): List<ReminderPreset> = buildList {
    add(ReminderPreset("30 分钟后", now.plusMinutes(30)))
    add(ReminderPreset("1 小时后", now.plusHours(1)))
    // At exactly 20:00:00.000 isAfter is false, so the entry is already dropped.
    val at20 = now.withHour(20).withMinute(0).withSecond(0).withNano(0)
    if (at20.isAfter(now)) add(ReminderPreset("今晚 20:00", at20))
    add(ReminderPreset("明天 09:00", now.plusDays(1).withHour(9).withMinute(0).withSecond(0).withNano(0)))
}

/**
 * Sends MessageReminderReceiver the conversation id, title and body at the given instant, as a
 * wall-clock alarm that wakes the device: exact where exact alarms are permitted, else inexact.
 */
fun scheduleReminder(context: Context, at: ZonedDateTime, conversationId: String, title: String, body: String) {
    val intent = Intent(context, MessageReminderReceiver::class.java)
        .putExtra(MessageReminderReceiver.EXTRA_CONVERSATION_ID, conversationId)
        .putExtra(MessageReminderReceiver.EXTRA_TITLE, title)
        .putExtra(MessageReminderReceiver.EXTRA_BODY, body)
    // The request code comes from the instant plus the conversation id, so the same reminder
    // again replaces its alarm instead of duplicating it.
    val pending = PendingIntent.getBroadcast(
        context, "${at.toInstant()}-$conversationId".hashCode(), intent,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
    )
    val alarmManager = context.getSystemService(AlarmManager::class.java)!!
    val atMillis = at.toInstant().toEpochMilli()
    if (Build.VERSION.SDK_INT < 31 || alarmManager.canScheduleExactAlarms()) {
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, atMillis, pending)
    } else {
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, atMillis, pending)
    }
}
