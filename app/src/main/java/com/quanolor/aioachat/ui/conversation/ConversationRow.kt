/*
 * Holds the immutable snapshot of one conversation entry and draws it as a swipeable list row.
 * Each visual choice is read straight from the snapshot. Pinned and muted pick the swipe-action
 * labels and the background. The unread count and muted flag pick the badge form, and the draft
 * flag adds a prefix to the preview. Every callback receives only convId and nothing here changes
 * the row, so a toggled state shows only once a new snapshot is passed in.
 */
package com.quanolor.aioachat.ui.conversation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.design.AioaTypography
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage
import com.quanolor.aioachat.design.DSChatList
import com.quanolor.aioachat.ui.common.UserAvatar

/**
 * Immutable snapshot of one list entry. The pin and mute toggles invert its pinned and muted
 * values.
 */
data class ConversationRow(
    val convId: ConversationId,
    val displayName: String,
    val peerUserId: UserId? = null,
    val isGroup: Boolean,
    val pinned: Boolean,
    val muted: Boolean,
    val unreadCount: Int,
    val hasDraft: Boolean,
    val previewText: String,
    val timestampLabel: String,
    val lastActivityAt: Long,
    val isFileTransferAssistant: Boolean = false,
    val isSelected: Boolean = false,
)

/**
 * One chat-list row: a [ConversationSwipeRow] whose end actions pin, mute and clear the
 * conversation, showing the avatar with its unread badge (a dot when muted), the name, the time,
 * and the preview (a draft behind [draftPrefix]) with a muted bell.
 */
@Composable
fun ConversationRowItem(
    row: ConversationRow,
    onOpenChat: (ConversationId) -> Unit,
    onPinToggle: (ConversationId) -> Unit,
    onMuteToggle: (ConversationId) -> Unit,
    onClearHistory: (ConversationId) -> Unit,
    pinLabel: String,
    unpinLabel: String,
    muteLabel: String,
    unmuteLabel: String,
    clearHistoryLabel: String,
    draftPrefix: String,
    modifier: Modifier = Modifier,
) {
    val colors = AioaTheme.colors
    /**
     * End actions run in the order pin, mute, clear. The first two labels describe the action each
     * would take on the current state, so a pinned row offers unpinLabel and a muted row offers
     * unmuteLabel.
     */
    ConversationSwipeRow(
        modifier = modifier,
        endActions = listOf(
            SwipeAction(if (row.pinned) unpinLabel else pinLabel, colors.entryBlue) { onPinToggle(row.convId) },
            SwipeAction(if (row.muted) unmuteLabel else muteLabel, colors.entryOrange) { onMuteToggle(row.convId) },
            SwipeAction(clearHistoryLabel, colors.destructiveRed) { onClearHistory(row.convId) },
        ),
        onClick = { onOpenChat(row.convId) },
        backgroundColor = when {
            // Selection is checked before pinning, so a row that is both selected and pinned uses
            // listSelection rather than the pinned colour.
            row.isSelected -> colors.listSelection
            row.pinned -> colors.chatListRowPinned
            else -> colors.chatListRow
        },
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(DSChatList.rowHeight)
                .padding(horizontal = DSChatList.horizontalPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box {
                UserAvatar(row.peerUserId?.value, row.displayName, DSChatList.avatar)
                // A zero or negative count draws no badge at all, whatever the muted flag says.
                if (row.unreadCount > 0) {
                    // The badge is aligned to the avatar's top end and then shifted 6dp right and
                    // 6dp up, so it overhangs the corner instead of covering the face.
                    val badge = Modifier.align(Alignment.TopEnd).offset(x = 6.dp, y = (-6).dp)
                    // A muted row hides the number and shows a fixed-size dot, so any unread count
                    // above zero looks the same when muted.
                    if (row.muted) {
                        Box(badge.size(DSChatList.unreadDot).clip(CircleShape).background(colors.unreadBadge))
                    } else {
                        // The count is shown in full with no upper cap, so the pill widens with
                        // the digit count. For example, 5 gives one digit between 6dp side
                        // paddings, while 120 gives three.
                        Text(
                            row.unreadCount.toString(),
                            modifier = badge
                                .clip(CircleShape)
                                .background(colors.unreadBadge)
                                .padding(horizontal = 6.dp),
                            color = Color.White,
                            fontSize = AioaTypography.listTimestamp,
                        )
                    }
                }
            }
            Spacer(Modifier.width(DSChatList.avatarGap))
            // The weight gives this column all the width left over after the avatar and the fixed
            // gap.
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The name takes the leftover width and ends with an ellipsis, so a long name
                    // never pushes the unweighted timestamp off the row.
                    Text(
                        row.displayName,
                        modifier = Modifier.weight(1f),
                        color = colors.chatListTitle,
                        fontSize = AioaTypography.listTitle,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    Text(row.timestampLabel, color = colors.chatListTimestamp, fontSize = AioaTypography.listTimestamp)
                }
                Spacer(Modifier.height(DSChatList.titleToPreview))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        buildAnnotatedString {
                            // A draft shows the prefix in red, then a space, then the preview. For
                            // example, prefix "Draft" and preview "hi" read "Draft hi", with only
                            // "Draft" in red.
                            if (row.hasDraft) {
                                withStyle(SpanStyle(color = colors.destructiveRed)) { append(draftPrefix) }
                                append(" ")
                            }
                            append(row.previewText)
                        },
                        modifier = Modifier.weight(1f),
                        color = colors.chatListPreview,
                        fontSize = AioaTypography.listPreview,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // Muted rows add a bell-slash icon after the preview, sized and coloured like
                    // the timestamp. The weighted preview text shrinks to leave room for it.
                    if (row.muted) {
                        AppIconImage(
                            AppIcon.BellSlash,
                            DSChatList.timestampSize,
                            colors.chatListTimestamp,
                            contentDescription = stringResource(R.string.s_muted_034c7f4c),
                        )
                    }
                }
            }
        }
    }
}
