/*
 * Draws the read-aloud status row: the reading label, a middle-dot separator, then a Stop button
 * that passes its tap straight to onClick.
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import com.quanolor.aioachat.R

/** Shown while a message is read aloud: "Reading aloud · Stop". */
@Composable
fun ReadAloudBar(onClick: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(R.string.s_reading_aloud_616b23d9))
        Text(" \u00b7 ")
        // Only the Stop text takes taps. The label and the separator are plain text.
        IconButton(onClick = onClick) { Text(stringResource(R.string.s_stop_a17f70a8)) }
    }
}
