/*
 * Renders the chat input bar as a stateless view. The caller owns both text and quote: every edit
 * goes out through onTextChange and shows only once the caller passes the new text back, and every
 * button only invokes its callback. The optional quote row sits above one row holding the
 * hold-to-talk slot, the text field, emoji, attach and Send.
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage

/**
 * The chat's input bar: the quote being replied to (with its clear button) above the text field,
 * hold to talk, the emoji button, the attach button and Send.
 */
@Composable
fun ChatComposer(
    text: String,
    quote: ChatQuoteUi?,
    onTextChange: (String) -> Unit,
    onSend: () -> Unit,
    onClearQuote: () -> Unit,
    onEmoji: () -> Unit,
    onAttach: () -> Unit = {},
    holdToTalk: @Composable () -> Unit = {},
) {
    // Background comes before padding in the chain, so the colour also fills the 8dp and 6dp
    // margins around the content.
    Column(Modifier.fillMaxWidth().background(AioaTheme.colors.composerBackground).padding(horizontal = 8.dp, vertical = 6.dp)) {
        // With a null quote the whole row, clear button included, is left out.
        if (quote != null) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A null sender falls back to the unknown-sender string, so sender S with preview
                // P shows as "S: P". One line plus weight(1f) keeps the clear button at full width
                // while a long preview is cut off.
                Text(
                    (quote.senderName ?: stringResource(R.string.quote_unknown_sender)) + ": " + quote.preview,
                    color = AioaTheme.colors.chatAnnotationColor(),
                    fontSize = 12.sp,
                    maxLines = 1,
                    modifier = Modifier.weight(1f),
                )
                // Only reports the click; the row stays until the caller passes a null quote.
                TextButton(onClick = onClearQuote) { Text(stringResource(R.string.s_cancel_quote_8c14df8a), fontSize = 12.sp) }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Caller-supplied slot at the start of the row; the default lambda draws nothing.
            holdToTalk()
            // weight(1f) gives the field whatever width the slot and the three buttons leave; it
            // grows to five lines before scrolling.
            TextField(
                value = text,
                onValueChange = onTextChange,
                placeholder = { Text(stringResource(R.string.chat_composer_placeholder)) },
                modifier = Modifier.weight(1f),
                maxLines = 5,
            )
            IconButton(onClick = onEmoji) {
                AppIconImage(AppIcon.Emoji, 24.dp, AioaTheme.colors.chatListTitle, contentDescription = stringResource(R.string.s_emoji_fecd6640))
            }
            IconButton(onClick = onAttach) {
                AppIconImage(AppIcon.PlusCircle, 24.dp, AioaTheme.colors.chatListTitle, contentDescription = stringResource(R.string.s_send_file_bb598406))
            }
            TextButton(onClick = onSend) { Text(stringResource(R.string.s_send_1214d633), color = AioaTheme.colors.brandGreen) }
        }
    }
}
