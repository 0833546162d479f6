package com.quanolor.aioachat.ui.chat

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.model.GroupMemberEntry
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage
import com.quanolor.aioachat.ui.settings.AppPreferences
import kotlinx.coroutines.launch

/**
 * A conversation: its top bar (title, typing status, chat info), the messages newest at the
 * bottom with older pages loaded while scrolling up, and the composer.
 */
@Composable
fun ChatScreen(conversationId: ConversationId, onBack: () -> Unit, onOpenContact: (UserId) -> Unit = {}) {
    val viewModel: ChatViewModel = viewModel(key = conversationId.value, factory = ChatViewModel.factory(conversationId))
    val uiState by viewModel.uiState.collectAsState()
    val labels = listOf(
        stringResource(R.string.chat_self_conversation_title),
        stringResource(R.string.chat_attachment_too_many_images_error),
        stringResource(R.string.chat_forward_no_content),
        stringResource(R.string.chat_forward_no_recipient),
        stringResource(R.string.chat_forward_attachment_download_incomplete),
    )
    val yesterday = stringResource(R.string.s_yesterday_59c4fcb0)
    LaunchedEffect(viewModel, labels, yesterday) {
        viewModel.setLocalizedLabels(labels[0], labels[1], labels[2], labels[3], labels[4])
        viewModel.setYesterdayLabel(yesterday)
    }
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    val scrollInteractionGeneration = remember { mutableStateOf(0L) }
    val viewportInitialized = remember { mutableStateOf(false) }
    val followLatest = remember { mutableStateOf(true) }
    val resumed = rememberResumed()
    var showInfo by remember { mutableStateOf(false) }
    var showEmoji by remember { mutableStateOf(false) }
    val groupMembers = remember { mutableStateOf<List<GroupMemberEntry>>(emptyList()) }
    val showMentionPicker = remember { mutableStateOf(false) }
    val mentions = remember { mutableStateOf<List<UserId>>(emptyList()) }
    val rows = uiState.rows
    val loadOlder = remember(viewModel) { LoadOlderMessagesAction(listState, viewModel, scrollInteractionGeneration) }
    val context = LocalContext.current
    val preferences = AppPreferences.state.collectAsState()
    val tooManyAttachments = stringResource(R.string.chat_attachment_too_many_images_error)
    val unreadableSkipped = stringResource(R.string.chat_files_unreadable_skipped)
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
        scope.launch { handlePickedUris(uris, context, tooManyAttachments, unreadableSkipped, viewModel, preferences) }
    }
    // A sent or emptied draft takes its mentions with it.
    if (uiState.draftText.isEmpty()) mentions.value = emptyList()

    // The saved viewport of this conversation is restored once the first rows are in.
    LaunchedEffect(uiState.messagesLoaded) {
        if (!uiState.messagesLoaded || viewportInitialized.value) return@LaunchedEffect
        val position = ChatViewportKt.initialChatPosition(ChatViewports.get(conversationId.value), rows.map { it.message.msgId })
        listState.scrollToItem(position.index, position.offset)
        followLatest.value = position.index == 0 && position.offset == 0
        viewportInitialized.value = true
    }
    LaunchedEffect(listState) {
        snapshotFlow { listState.isScrollInProgress }
            .collect(ScrollInteractionCollector(listState, scrollInteractionGeneration, viewportInitialized, followLatest))
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(listState) {
        snapshotFlow { currentViewport(listState, viewModel) }.collect(ViewportCollector(lifecycleOwner, conversationId.value))
    }
    // A new newest message keeps the list at the bottom while the user follows the latest.
    LaunchedEffect(rows.firstOrNull()?.message?.msgId) {
        if (followLatest.value && viewportInitialized.value) scrollListToTop(listState)
    }
    // The list runs newest first, so the last rows are the oldest: near them, the next page loads.
    val shouldLoadMore = remember {
        derivedStateOf {
            val state = viewModel.uiState.value
            val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            state.messagesLoaded && state.hasMoreOlder && state.rows.isNotEmpty() && last >= state.rows.size - 5
        }
    }
    LaunchedEffect(listState) { collectOlderMessages(listState, viewModel, shouldLoadMore, scrollInteractionGeneration) }
    // What is on screen counts as read while the chat is resumed at its newest message.
    val atNewest by remember { derivedStateOf { listState.firstVisibleItemIndex == 0 } }
    LaunchedEffect(resumed.value, atNewest, rows.firstOrNull()?.message?.envId, uiState.unreadCount) {
        if (resumed.value && atNewest && uiState.messagesLoaded) commitReadWatermarkWithRetry(viewModel)
    }

    Box(Modifier.fillMaxSize().background(AioaTheme.colors.chatBackground)) {
        Column(Modifier.fillMaxSize().imePadding()) {
            ChatTopBar(uiState, onBack = onBack, onInfo = { showInfo = true })
            LazyColumn(state = listState, reverseLayout = true, modifier = Modifier.weight(1f).fillMaxWidth()) {
                items(
                    count = rows.size,
                    key = ChatItemsKey({ _, row -> (row as ChatRow).message.msgId }, rows),
                    contentType = ChatItemsContentType(rows),
                ) { index ->
                    MessageBubbleRow(
                        row = rows[index],
                        isGroup = uiState.topBar.isGroup,
                        peerTitle = uiState.topBar.title,
                        selfDisplayName = uiState.selfDisplayName,
                        onRetryMedia = remember(viewModel) { RetryTextAction(null, viewModel) },
                        selfImUserId = uiState.selfUserId,
                        groupNoticeNames = uiState.groupNoticeNames,
                        onAttachmentTap = { _, attachment -> if (attachment.localPath == null) viewModel.fetchAttachment(attachment.blobId) },
                        onFetchVoice = { viewModel.fetchAttachment(it.blobId) },
                    )
                }
                item(key = "older") { OlderFooter(uiState, onRetry = { scope.launch { loadOlder() } }) }
            }
            uiState.sendError?.let {
                Text(it, color = AioaTheme.colors.destructiveRed, fontSize = 12.sp, modifier = Modifier.padding(horizontal = 12.dp))
            }
            ChatComposer(
                text = uiState.draftText,
                quote = uiState.quoteInProgress,
                onTextChange = { text ->
                    viewModel.onDraftChanged(text)
                    // An @ typed in a group chat opens the member picker.
                    if (uiState.topBar.isGroup && text.endsWith("@") && text.length > uiState.draftText.length) {
                        scope.launch { loadGroupMembers(conversationId.value, groupMembers, showMentionPicker) }
                    }
                },
                onSend = { viewModel.sendText(uiState.draftText) },
                onClearQuote = { viewModel.setQuoteInProgress(null) },
                onEmoji = { showEmoji = true },
                onAttach = { picker.launch(arrayOf("*/*")) },
                holdToTalk = { HoldToTalk(viewModel) },
            )
        }
        if (showInfo) {
            BackHandler { showInfo = false }
            ChatSingleInfoScreen(conversationId, viewModel, onBack = { showInfo = false }, onSearchChat = {}, onPeerClick = onOpenContact)
        }
    }
    if (showEmoji) {
        EmojiPicker(onSelect = { viewModel.onDraftChanged(uiState.draftText + it); showEmoji = false }, onDismiss = { showEmoji = false })
    }
    if (showMentionPicker.value) {
        MentionPicker(groupMembers.value, onDismiss = { showMentionPicker.value = false }) { member ->
            viewModel.onDraftChanged(uiState.draftText + member.displayName + " ")
            mentions.value = mentions.value + member.userId
            viewModel.setDraftMentions(mentions.value)
            showMentionPicker.value = false
        }
    }
}

@Composable
private fun ChatTopBar(uiState: ChatUiState, onBack: () -> Unit, onInfo: () -> Unit) {
    Row(Modifier.fillMaxWidth().background(AioaTheme.colors.composerBackground).padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) {
            AppIconImage(AppIcon.Back, 22.dp, AioaTheme.colors.chatListTitle, contentDescription = stringResource(R.string.s_back_to_chat_list_f2329820))
        }
        Column(Modifier.weight(1f)) {
            Text(uiState.topBar.title, color = AioaTheme.colors.chatListTitle, style = MaterialTheme.typography.titleMedium, maxLines = 1)
            if (uiState.peerTyping) Text(stringResource(R.string.chat_typing), color = AioaTheme.colors.chatAnnotationColor(), fontSize = 12.sp)
        }
        IconButton(onClick = onInfo) {
            AppIconImage(AppIcon.More, 22.dp, AioaTheme.colors.chatListTitle, contentDescription = stringResource(R.string.groups_chat_info))
        }
    }
}

/** The top of the history: a page loading, or a failed page to retry. */
@Composable
private fun OlderFooter(uiState: ChatUiState, onRetry: () -> Unit) {
    val modifier = Modifier.fillMaxWidth().padding(8.dp)
    when {
        uiState.isLoadingOlder -> Text(stringResource(R.string.chat_older_loading), color = AioaTheme.colors.chatAnnotationColor(), fontSize = 12.sp, modifier = modifier)
        uiState.olderLoadError != null -> Text(
            stringResource(R.string.chat_older_retry),
            color = AioaTheme.colors.chatAnnotationColor(),
            fontSize = 12.sp,
            modifier = Modifier.clickable(onClick = onRetry).then(modifier),
        )
    }
}

/** The group's members to mention; picking one adds the name to the draft. */
@Composable
private fun MentionPicker(members: List<GroupMemberEntry>, onDismiss: () -> Unit, onPick: (GroupMemberEntry) -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.s_cancel_5b6ee937)) } },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                members.forEach { member ->
                    Text(member.displayName, modifier = Modifier.fillMaxWidth().clickable { onPick(member) }.padding(vertical = 10.dp))
                }
            }
        },
    )
}

/** True while the screen's lifecycle is resumed. */
@Composable
private fun rememberResumed(): MutableState<Boolean> {
    val owner = LocalLifecycleOwner.current
    val resumed = remember { mutableStateOf(owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) }
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { _, _ -> resumed.value = owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) }
        owner.lifecycle.addObserver(observer)
        LifecycleObserverDisposable(owner, observer)
    }
    return resumed
}

/** Where the list stands: the row at the bottom edge and its offset, or null before any row. */
private fun currentViewport(listState: LazyListState, viewModel: ChatViewModel): ChatViewport? {
    val rows = viewModel.uiState.value.rows
    val index = listState.firstVisibleItemIndex
    val offset = listState.firstVisibleItemScrollOffset
    val row = rows.getOrNull(index) ?: return null
    return ChatViewport(row.message.msgId, offset, atLatest = index == 0 && offset == 0)
}

/**
 * Loads the next older page and keeps the row that was at the edge of the screen in place,
 * unless the user scrolled while the page was loading.
 */
internal suspend fun loadOlderKeepingPosition(
    listState: LazyListState,
    viewModel: ChatViewModel,
    scrollInteractionGeneration: MutableState<Long>,
) {
    val generation = scrollInteractionGeneration.value
    val anchorKey = listState.layoutInfo.visibleItemsInfo.firstOrNull()?.key
    val anchorOffset = listState.firstVisibleItemScrollOffset
    if (!viewModel.loadOlderIfNeeded() || generation != scrollInteractionGeneration.value) return
    val index = viewModel.uiState.value.rows.indexOfFirst { it.message.msgId == anchorKey }
    if (index >= 0) listState.scrollToItem(index, anchorOffset)
}
