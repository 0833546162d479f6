/*
 * Shows the info page for a one-to-one conversation. The conversation is read from the live
 * repository flow, with a one-shot lookup as fallback, and the peer's contact is loaded once the
 * peer id is known. The pin and mute switches call the view model inside coroutines from a
 * remembered scope. The search row hands control back to the caller, and clearing history asks for
 * confirmation in a dialog before calling model.clearHistory. Private helpers draw the grouped
 * sections, the action rows, the toggle rows and the peer summary row.
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.model.ContactDto
import com.quanolor.aioachat.core.data.model.ConversationDto
import com.quanolor.aioachat.core.data.repository.ContactRepository
import com.quanolor.aioachat.core.data.repository.ConversationRepository
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage
import com.quanolor.aioachat.design.DSContacts
import com.quanolor.aioachat.ui.common.UserAvatar

/**
 * 单聊信息页：会话置顶、消息免打扰、查找聊天记录、清空聊天记录。
 */
@Composable
fun ChatSingleInfoScreen(
    conversationId: ConversationId,
    model: ChatViewModel,
    onBack: () -> Unit,
    onSearchChat: () -> Unit,
    onPeerClick: (UserId) -> Unit = {},
) {
    // The flow is keyed on conversationId, so recomposition does not subscribe again. dto is null
    // until the flow emits, and whenever the emitted list has no entry with this id.
    val dto by remember(conversationId) {
        ConversationRepository.observeConversations().map { list ->
            list.firstOrNull { it.convId == conversationId }
        }
    }.collectAsState(initial = null)
    var loaded by remember(conversationId) { mutableStateOf<ConversationDto?>(null) }
    // The live flow value wins over the one-shot lookup, so later pin or mute changes show up once
    // the conversation is in the list; loaded is used only while dto is null.
    val current = dto ?: loaded
    // 会话列表流中找不到时直接查询会话作为兜底，失败时为 null
    LaunchedEffect(conversationId) {
        // runCatching turns any failure into null. If both sources are null, the peer section is
        // hidden and both switches show as off.
        loaded = runCatching { ConversationRepository.get(conversationId.value) }.getOrNull()
    }
    // 对端联系人：用于头像、备注与用户名
    var contact by remember(conversationId) { mutableStateOf<ContactDto?>(null) }
    var contactError by remember(conversationId) { mutableStateOf<String?>(null) }
    // Keyed on the peer id, so this runs when current first resolves (null to an id) and again
    // only if the peer changes. While the id is null, the let body does nothing.
    LaunchedEffect(current?.peerUserId) {
        current?.peerUserId?.let { peer ->
            try {
                contact = ContactRepository.get(peer)
                // A successful load clears any earlier error message, so a stale error does not
                // stay under the peer row.
                contactError = null
            } catch (e: Throwable) {
                // The last loaded contact is kept on failure. The message shows under the peer
                // row; if the exception has no message, contactError stays null and no error text
                // appears.
                contactError = e.message
            }
        }
    }
    // Dialog visibility is plain local UI state and, unlike the states above, is not keyed on
    // conversationId.
    var showClearDialog by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    Column(Modifier.fillMaxSize().background(AioaTheme.colors.settingsBackground)) {
        // 顶部栏：返回按钮 + 标题
        Row(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextButton(onClick = onBack) { Text("‹", color = AioaTheme.colors.chatListTitle) }
            Text(
                stringResource(R.string.groups_chat_info),
                color = AioaTheme.colors.chatListTitle,
                style = MaterialTheme.typography.titleLarge,
            )
        }
        // 对端行：头像、备注/用户名与用户 ID
        current?.peerUserId?.let { peer ->
            InfoSection {
                PeerSummaryRow(
                    peerUserId = peer,
                    contact = contact,
                    onClick = { onPeerClick(peer) },
                )
                val error = contactError
                if (error != null) {
                    Text(
                        text = error,
                        modifier = Modifier.padding(horizontal = DSContacts.horizontalPadding, vertical = 4.dp),
                        color = AioaTheme.colors.destructiveRed,
                    )
                }
            }
        }
        // 会话开关与操作区
        InfoSection {
            // The label names the opposite action: a pinned chat shows the unpin text. A null
            // conversation counts as not pinned.
            val pinLabel = stringResource(if (current?.pinned == true) R.string.s_unpin_cfb5cd4d else R.string.s_pin_chat_9a187cde)
            InfoToggleRow(text = pinLabel, checked = current?.pinned == true,
                onCheckedChange = { scope.launch { model.setPinned(it) } })
            // Same rule as pinning: muted shows the unmute text, and null counts as not muted.
            val muteLabel = stringResource(if (current?.muted == true) R.string.s_unmute_7702c3d6 else R.string.s_mute_notifications_8fee0e02)
            InfoToggleRow(text = muteLabel, checked = current?.muted == true,
                onCheckedChange = { scope.launch { model.setMuted(it) } })
            InfoActionRow(stringResource(R.string.s_search_chat_history_2afdda4a), onClick = onSearchChat)
            // This row opens the confirmation dialog instead of clearing at once. The destructive
            // flag turns its text red.
            InfoActionRow(stringResource(R.string.s_clear_chat_history_7bf9a720), destructive = true, onClick = { showClearDialog = true })
        }
    }
    // The dialog sits outside the Column. Confirm hides it first and then calls model.clearHistory
    // directly, not through scope.
    if (showClearDialog) {
        AlertDialog(
            onDismissRequest = { showClearDialog = false },
            title = { Text(stringResource(R.string.s_clear_chat_history_q_ad6f241c)) },
            text = { Text(stringResource(R.string.local_history_after_clear_cannot)) },
            confirmButton = {
                TextButton(onClick = {
                    showClearDialog = false
                    model.clearHistory()
                }) { Text(stringResource(R.string.s_clear_1ee1082e), color = AioaTheme.colors.destructiveRed) }
            },
            dismissButton = { TextButton(onClick = { showClearDialog = false }) { Text(stringResource(R.string.s_cancel_5b6ee937), color = AioaTheme.colors.settingsSecondary) } },
        )
    }
}

/**
 * Peer 摘要行——头像 + 备注/用户名 + 用户 ID 前 8 位 + 右箭头，点击触发 onClick。
 */
@Composable
private fun PeerSummaryRow(
    peerUserId: UserId,
    contact: ContactDto?,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = DSContacts.horizontalPadding, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Avatar name chain: a non-blank note, else the username, else the first two characters of
        // the id. ifBlank makes a blank note fall through. For example, note "" and username "amy"
        // give "amy"; with no contact and id "abcdef12" it gives "ab".
        val displayName = contact?.note?.ifBlank { null } ?: contact?.username ?: peerUserId.value.take(2)
        UserAvatar(peerUserId.value, displayName, DSContacts.tile)
        Spacer(Modifier.width(DSContacts.tileGap))
        Column(Modifier.weight(1f)) {
            // Same chain as the avatar name, but the last fallback is the first eight characters
            // of the id.
            Text(
                contact?.note?.ifBlank { null } ?: contact?.username ?: peerUserId.value.take(8),
                color = AioaTheme.colors.settingsTitle, fontSize = DSContacts.titleSize.value.sp,
            )
            // The id is always cut to eight characters and followed by an ellipsis, even when it
            // is shorter. For example, "abc" shows as "abc…".
            Text(
                stringResource(R.string.s_user_id_ee772093) + ": " + peerUserId.value.take(8) + "…",
                color = AioaTheme.colors.settingsSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        AppIconImage(AppIcon.ChevronRight, 16.dp, AioaTheme.colors.settingsSecondary)
    }
}

/** 分组容器 */
@Composable
private fun InfoSection(content: @Composable () -> Unit) {
    Column(
        Modifier.fillMaxWidth()
            .padding(vertical = DSContacts.rowHeight / 7f)
            .background(AioaTheme.colors.settingsRow),
    ) { content() }
}

/** 普通操作行 */
@Composable
private fun InfoActionRow(text: String, destructive: Boolean = false, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().height(DSContacts.rowHeight)
            .clickable(onClick = onClick)
            .padding(horizontal = DSContacts.horizontalPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text,
            color = if (destructive) AioaTheme.colors.destructiveRed else AioaTheme.colors.settingsTitle,
            fontSize = DSContacts.titleSize.value.sp,
        )
    }
}

/** 带开关行 */
@Composable
private fun InfoToggleRow(text: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // SpaceBetween keeps the label at the start and pushes the switch to the end edge. The row has
    // no clickable, so only the switch reacts to taps.
    Row(
        modifier = Modifier.fillMaxWidth().height(DSContacts.rowHeight)
            .padding(horizontal = DSContacts.horizontalPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text, color = AioaTheme.colors.settingsTitle, fontSize = DSContacts.titleSize.value.sp)
        Switch(checked = checked, onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(checkedTrackColor = AioaTheme.colors.brandGreen))
    }
}
