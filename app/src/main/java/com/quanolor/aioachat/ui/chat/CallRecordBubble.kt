/*
 * Renders a call record message as a row with a phone icon and a line of text, and picks that text
 * from the call outcome. callRecordTextResource maps the outcome and direction to a string
 * resource. formatCallDuration supplies the elapsed time only for completed calls, whose string
 * takes it as an argument. The icon comes before the text for incoming calls and after it for
 * outgoing ones.
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage

@Composable
fun CallRecordBubble(ui: ChatMessageUi) {
    val outgoing = ui.outgoing
    // Only an incoming missed call is red; an outgoing missed call uses the outgoing text colour.
    val tint = when {
        ui.callOutcome == "missed" && !outgoing -> Color.Red
        outgoing -> AioaTheme.colors.outgoingText
        else -> AioaTheme.colors.incomingText
    }
    val textRes = callRecordTextResource(ui.callOutcome, outgoing)
    // Only the completed string gets a format argument; a null duration shows as 00:00.
    val text = if (ui.callOutcome == "completed") {
        stringResource(textRes, formatCallDuration(ui.callDurationSec ?: 0))
    } else {
        stringResource(textRes)
    }
    Row(
        modifier = Modifier.heightIn(min = 28.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (!outgoing) AppIconImage(AppIcon.Phone, 16.dp, tint)
        Text(text, color = tint)
        if (outgoing) AppIconImage(AppIcon.Phone, 16.dp, tint)
    }
}

/**
 * A null or unknown outcome falls back to the generic voice call label. For missed, busy,
 * cancelled and declined, the direction decides which side's wording is shown.
 */
fun callRecordTextResource(callOutcome: String?, outgoing: Boolean): Int = when (callOutcome) {
    "completed" -> R.string.s_call_duration_6bce80a6
    "failed" -> R.string.s_call_failed_86f67f31
    "missed" -> if (outgoing) R.string.s_no_answer_0003fafa else R.string.s_missed_call_f8ff907e
    "busy" -> if (outgoing) R.string.s_the_other_person_is_busy_69b53cb7 else R.string.s_missed_call_while_busy_8c960eed
    "cancelled" -> if (outgoing) R.string.s_cancelled_a5ffdc95 else R.string.s_the_other_person_cancelled_cb7d5dcf
    "declined" -> if (outgoing) R.string.s_the_other_person_declined_d583990e else R.string.s_declined_4c7c52c7
    else -> R.string.s_voice_call_1a4e4357
}

// Formats as mm:ss, or h:mm:ss from one hour on.
fun formatCallDuration(seconds: Int): String {
    // Negative input is clamped to zero. Example: 125 s gives 02:05, and 3725 s is 62 minutes, so
    // it gives 1:02:05.
    val safeSeconds = if (seconds < 0) 0 else seconds
    val minutes = safeSeconds / 60
    val remainingSeconds = safeSeconds % 60
    return if (minutes >= 60) {
        "${minutes / 60}:${(minutes % 60).toString().padStart(2, '0')}:${remainingSeconds.toString().padStart(2, '0')}"
    } else {
        "${minutes.toString().padStart(2, '0')}:${remainingSeconds.toString().padStart(2, '0')}"
    }
}
