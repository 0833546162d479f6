/*
 * One message row is laid out from top to bottom: optional notices, then either a recalled notice
 * that ends the row, or an avatar, a sender name and a bubble whose content is chosen by message
 * kind, followed by translation, recognition and send-status lines. The bubble's bounds in the
 * root are recorded on every layout into remembered state, and a long press reads them from there.
 * Selection mode swaps the click handling. The row takes the toggle tap, the bubble loses its tap
 * and long press, and child long-press handlers become null. previewRow builds a fixed sample row
 * for previews.
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.model.MessageState
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.recognition.RecognitionState
import com.quanolor.aioachat.ui.common.UserAvatar
import com.quanolor.aioachat.ui.recognition.RecognitionText
import com.quanolor.aioachat.ui.translation.AutoTranslationLine

/**
 * One row of the chat: its date separator and unread divider when it has them, then the message
 * as a bubble beside the sender's avatar (outgoing on the end side), or a recalled notice.
 * A long press on the bubble hands its bounds in the root to [onLongPress]; while [selecting],
 * a check circle leads the row and a tap anywhere on it calls [onToggleSelect].
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MessageBubbleRow(
    row: ChatRow,
    isGroup: Boolean,
    peerTitle: String,
    selfDisplayName: String?,
    onRetryMedia: (ChatMessageUi) -> Unit = {},
    onSearchInChat: (ChatMessageUi) -> Unit = {},
    selfImUserId: String? = null,
    groupNoticeNames: Map<String, String> = emptyMap(),
    onLongPress: (ChatMessageUi, Rect) -> Unit = { _, _ -> },
    selecting: Boolean = false,
    selected: Boolean = false,
    onToggleSelect: (ChatMessageUi) -> Unit = {},
    autoTranslateReceived: Boolean = false,
    translationTarget: String = "zh",
    subjectRecognizingText: RecognitionState? = null,
    onTranscriptMediaAction: (ChatMessageUi) -> Unit = {},
    onImageTap: (ChatMessageUi, ChatAttachmentUi) -> Unit = { _, _ -> },
    onAttachmentTap: (ChatMessageUi, ChatAttachmentUi) -> Unit = { _, _ -> },
    onRetryAttachment: (ChatMessageUi, ChatAttachmentUi) -> Unit = { _, _ -> },
    onFetchVoice: (ChatAttachmentUi) -> Unit = {},
    onAttachmentViewed: (ChatAttachmentUi) -> Unit = {},
) {
    val message = row.message
    val annotation = AioaTheme.colors.chatAnnotationColor()
    // It stays Rect.Zero until the bubble is first laid out, and it is overwritten on each later
    // layout, so a long press always reports the latest bounds.
    val bounds = remember { mutableStateOf(Rect.Zero) }
    // This applies to the whole column, notices included, so any tap on the row toggles selection.
    val rowModifier = if (selecting) Modifier.clickable { onToggleSelect(message) } else Modifier
    Column(rowModifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)) {
        row.dateSeparatorText?.let { Notice(it, annotation) }
        if (row.showsUnreadDivider) Notice(stringResource(R.string.chat_unread_divider), annotation)
        // The early return comes after the separators, so a recalled message still keeps its date
        // and unread lines but shows no avatar, bubble or status.
        if (message.recalled) {
            Notice(stringResource(R.string.chat_recalled), annotation)
            return@Column
        }
        val outgoing = message.outgoing
        val colors = AioaTheme.colors.chatBubbleColors(outgoing)
        // For incoming messages the name falls back from the sender's display name, to the
        // groupNoticeNames entry for the sender id, to the chat title: with no display name and
        // "u1" mapped to "Ann", the result is "Ann".
        val name = if (outgoing) selfDisplayName.orEmpty()
        else message.senderDisplayName ?: groupNoticeNames[message.senderUserId] ?: peerTitle
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp, if (outgoing) Alignment.End else Alignment.Start),
        ) {
            if (selecting) SelectionCheckCircle(selected, enabled = true, Modifier.align(Alignment.CenterVertically))
            if (!outgoing) UserAvatar(message.senderUserId, name, 40.dp)
            // fill = false lets the column shrink to its content while still leaving room for the
            // avatar.
            Column(horizontalAlignment = if (outgoing) Alignment.End else Alignment.Start, modifier = Modifier.weight(1f, fill = false)) {
                // Sender names show only on incoming group messages.
                if (isGroup && !outgoing) Text(name, color = annotation, fontSize = 12.sp)
                Column(
                    Modifier.widthIn(max = 280.dp)
                        .onGloballyPositioned { bounds.value = it.boundsInRoot() }
                        .then(if (selecting) Modifier else Modifier.combinedClickable(onLongClick = { onLongPress(message, bounds.value) }) { onSearchInChat(message) })
                        .background(colors.background, RoundedCornerShape(6.dp))
                        .padding(horizontal = 10.dp, vertical = 8.dp),
                ) {
                    // Only the non-null parts are joined: "Ann: hello", or just "hello" when the
                    // sender name is null.
                    message.quote?.let { quote ->
                        Text(
                            listOfNotNull(quote.senderName, quote.preview).joinToString(": "),
                            color = colors.secondary,
                            fontSize = 12.sp,
                            maxLines = 2,
                            modifier = Modifier.padding(bottom = 4.dp),
                        )
                    }
                    // Images and voice take their own taps, so the bubble's long press is handed to them.
                    val onLongClick = if (selecting) null else ({ onLongPress(message, bounds.value) })
                    // callOutcome is tested first, so a call record wins over any kind; unlisted
                    // kinds fall back to plain body text.
                    when {
                        message.callOutcome != null -> CallRecordBubble(message)
                        message.kind == "image" -> ImageGroupBubble(message, onImageTap, onLongClick)
                        message.kind == "voice" -> VoiceBubble(message, colors.foreground, onFetchVoice, onLongClick, onAttachmentViewed)
                        // Each file attachment gets its own card, and its tap and retry lambdas
                        // capture that attachment.
                        message.kind == "file" -> message.attachments.forEach {
                            FileMessageCard(it.name.orEmpty(), it.size, it.state, { onAttachmentTap(message, it) }, { onRetryAttachment(message, it) })
                        }
                        else -> Text(message.body.orEmpty(), color = colors.foreground)
                    }
                }
                // Received text gets its translation under the bubble when auto-translation is on.
                if (!outgoing && autoTranslateReceived && message.kind == "text") {
                    // A text message with a null body shows no translation line.
                    message.body?.let { AutoTranslationLine(it, translationTarget) }
                }
                RecognitionText(subjectRecognizingText, onRetry = { onTranscriptMediaAction(message) })
                // Pending and failed states are shown only on the sender's side.
                if (outgoing && message.state == MessageState.PENDING) {
                    Text(stringResource(R.string.chat_pending), color = annotation, fontSize = 12.sp)
                }
                if (outgoing && message.state == MessageState.FAILED) {
                    Text(
                        stringResource(R.string.s_retry_sending_b0df3592),
                        color = AioaTheme.colors.destructiveRed,
                        fontSize = 12.sp,
                        modifier = Modifier.clickable { onRetryMedia(message) }.padding(vertical = 2.dp),
                    )
                }
            }
            // The self avatar uses selfImUserId, which defaults to null, and appears after the
            // column, on the end side.
            if (outgoing) UserAvatar(selfImUserId, name, 40.dp)
        }
    }
}

/**
 * fillMaxWidth followed by wrapContentWidth centres the notice text across the full row.
 */
@Composable
private fun Notice(text: String, color: Color) {
    Text(
        text,
        color = color,
        fontSize = 12.sp,
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp).wrapContentWidth(),
    )
}

/** A sample text row for previews: outgoing or incoming, with an optional body and quote. */
fun previewRow(outgoing: Boolean, body: String? = null, quote: ChatQuoteUi? = null): ChatRow = ChatRow(
    ChatMessageUi(
        msgId = if (outgoing) "preview-out" else "preview-in", envId = null,
        senderUserId = if (outgoing) "me" else "peer", sentAt = 0L, kind = "text", body = body ?: "你好",
        state = MessageState.SENT, recalled = false, quote = quote, outgoing = outgoing, verified = true,
        attachments = emptyList(), senderDisplayName = null,
    ),
    dateSeparatorText = null,
    showsUnreadDivider = false,
)
