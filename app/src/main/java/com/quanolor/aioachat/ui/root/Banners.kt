package com.quanolor.aioachat.ui.root

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.CoreEvent
import com.quanolor.aioachat.design.AioaTheme

/**
 * Shows a status strip for every connection state except "connected". "waitingToReconnect"
 * fills the reconnect template with the attempt number, "connecting" and "stopped" get their
 * own strings, and any other state falls back to the preparing text.
 */
@Composable
fun ConnectionBanner(state: CoreEvent.ConnectionState, modifier: Modifier = Modifier) {
    // Nothing is shown while connected
    if (state.state == "connected") return
    val text = when (state.state) {
        "waitingToReconnect" -> stringResource(R.string.root_reconnecting_template, state.attempt)
        "connecting" -> stringResource(R.string.root_connecting)
        "stopped" -> stringResource(R.string.root_disconnected)
        else -> stringResource(R.string.root_preparing_connect)
    }
    // The strip spans the full width behind a rectangle of the secondary colour at 16% alpha,
    // padded by 16 and 8.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(AioaTheme.colors.settingsSecondary.copy(alpha = 0.16f))
            .padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        Text(text, color = AioaTheme.colors.chatListTitle, style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * Draws a red column with one row per alert; each row holds its description and a review
 * button. An empty list draws nothing.
 */
@Composable
fun List<IdentityAlert>.IdentityAlertBanner(onReview: (IdentityAlert) -> Unit, modifier: Modifier = Modifier) {
    if (isEmpty()) return
    Column(modifier = modifier.fillMaxWidth().background(AioaTheme.colors.destructiveRed)) {
        // Rows are not keyed by alert, so reordering reuses slots by index.
        for (alert in this@IdentityAlertBanner) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A weight of 1 with fill lets the text take the width left over after the button.
                Text(describe(alert), modifier = Modifier.weight(1f), color = Color.White)
                Button(onClick = { onReview(alert) }) {
                    Text(stringResource(R.string.root_got_it))
                }
            }
        }
    }
}

/**
 * Builds a row's text; user ids are shortened to 8 characters.
 */
@Composable
private fun describe(alert: IdentityAlert): String = when (alert) {
    is IdentityAlert.Identity -> stringResource(R.string.root_identity_changed_template, alert.userId.take(8))
    // Ghost alerts also insert their count after the shortened id.
    is IdentityAlert.Ghost -> stringResource(R.string.root_ghost_rejected_template, alert.userId.take(8), alert.count)
}
