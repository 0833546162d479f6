/*
 * Draws the hold-to-talk panel: a centred dark rounded box with the hint, the elapsed m:ss time
 * and nine level bars. The caller passes the duration, amplitude and cancel state on each
 * recomposition. The only state kept here is the infinite wave animation, which keeps the bars
 * moving when the amplitude is flat.
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The panel shown while holding to talk: the hint (red once cancel is armed), the elapsed time and nine level bars. */
@Composable
fun VoiceHoldOverlay(durationMs: Long, amplitude01: Float, isCancelArmed: Boolean, startText: String, cancelText: String, modifier: Modifier = Modifier) {
    // The wave loops between 0.35 and 1.0 using 420 ms tweens.
    val wave by rememberInfiniteTransition("voice-wave").animateFloat(0.35f, 1f, infiniteRepeatable(tween(420), RepeatMode.Reverse), "voice-level")
    // The outer box centres the panel in whatever area the caller's modifier gives it.
    Box(modifier, contentAlignment = Alignment.Center) {
        // The background is drawn before the padding, so the 24dp inset falls inside the dark
        // rounded panel.
        Column(
            Modifier.background(Color(0xE6222222), RoundedCornerShape(16.dp)).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Arming cancel swaps both the text and its colour to light red.
            Text(if (isCancelArmed) cancelText else startText, color = if (isCancelArmed) Color(0xFFFF7777) else Color.White, fontSize = 16.sp)
            Spacer(Modifier.height(10.dp))
            // Minutes are not wrapped into hours: 125000 ms shows "2:05".
            Text("%d:%02d".format(durationMs / 60000, durationMs / 1000 % 60), color = Color.White, fontSize = 24.sp)
            Spacer(Modifier.height(10.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
                // Amplitude contributes 70% and the wave 30%; the height factor cycles 0.5, 0.7, 0.9 on an 8dp floor.
                val dynamic = amplitude01.coerceIn(0f, 1f) * 0.7f + wave * 0.3f
                // For example, amplitude 0.5 and wave 1.0 give a dynamic of 0.65, so bar 0 is
                // about 17.1dp and bar 2 about 24.4dp. Even at zero amplitude the wave keeps the
                // dynamic at 0.105 or more, so bars never sit on the 8dp floor. At most a bar is
                // 33.2dp.
                repeat(9) { bar ->
                    Box(Modifier.size(4.dp, ((bar % 3 * 0.2f + 0.5f) * dynamic * 28f + 8f).dp).background(Color.White.copy(alpha = 0.8f), RoundedCornerShape(2.dp)))
                }
            }
        }
    }
}
