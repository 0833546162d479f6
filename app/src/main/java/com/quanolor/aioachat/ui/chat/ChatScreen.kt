/*
 * Builds a conversation screen in Compose: a ChatViewModel keyed by the conversation id feeds
 * uiState, whose newest-first rows drive a reversed LazyColumn where index 0 sits at the bottom.
 * Screen-local MutableState holders (selection, menu target, forward and delete lists, previews,
 * viewport flags) are created once and handed to action objects and to the helper functions at the
 * end, which write them back. LaunchedEffects restore and save the viewport, follow the newest
 * message, load older pages near the top and commit the read watermark. Dialogs and sheets are
 * drawn after the list whenever their state is non-null.
 */
package com.quanolor.aioachat.ui.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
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
import androidx.compose.runtime.State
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
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quanolor.aioachat.R
import com.quanolor.aioachat.call.CallManager
import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.model.ConversationDto
import com.quanolor.aioachat.core.data.model.GroupMemberEntry
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage
import com.quanolor.aioachat.ui.media.MediaPreviewDialog
import com.quanolor.aioachat.ui.preview.FilePreviewActions
import com.quanolor.aioachat.ui.preview.FilePreviewHost
import com.quanolor.aioachat.ui.preview.FilePreviewItem
import com.quanolor.aioachat.ui.preview.FilePreviewLoad
import com.quanolor.aioachat.ui.preview.MediaViewerHost
import com.quanolor.aioachat.ui.preview.MediaViewerHostState
import com.quanolor.aioachat.ui.preview.openFileExternally
import com.quanolor.aioachat.ui.recognition.ImageRecognitionDialog
import com.quanolor.aioachat.ui.settings.AppPreferences
import com.quanolor.aioachat.ui.translation.TranslationSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A conversation: its top bar (title, typing status, chat info or a group's info), the messages newest at the
 * bottom with older pages loaded while scrolling up, and the composer.
 */
@Composable
fun ChatScreen(
    conversationId: ConversationId,
    onBack: () -> Unit,
    onOpenContact: (UserId) -> Unit = {},
    onOpenGroupInfo: () -> Unit = {},
) {
    // Keying by the conversation id gives each conversation its own ViewModel within the same
    // store owner, so another chat's state is never reused.
    val viewModel: ChatViewModel = viewModel(key = conversationId.value, factory = ChatViewModel.factory(conversationId))
    // The State object itself is kept, not only its value, because openPreview and the preview
    // helpers read uiState.value later from callbacks and need the current state, not the value of
    // this composition.
    val uiStateDelegate = viewModel.uiState.collectAsState()
    val uiState by uiStateDelegate
    // String resources need composition, so they are resolved here; setLocalizedLabels receives
    // them by position, so this order must match its parameters.
    val labels = listOf(
        stringResource(R.string.chat_self_conversation_title),
        stringResource(R.string.chat_attachment_too_many_images_error),
        stringResource(R.string.chat_forward_no_content),
        stringResource(R.string.chat_forward_no_recipient),
        stringResource(R.string.chat_forward_attachment_download_incomplete),
    )
    val yesterday = stringResource(R.string.s_yesterday_59c4fcb0)
    // The list key is compared by equality, so a new but equal list on recomposition does not
    // restart this; a locale change that alters any label does.
    LaunchedEffect(viewModel, labels, yesterday) {
        viewModel.setLocalizedLabels(labels[0], labels[1], labels[2], labels[3], labels[4])
        viewModel.setYesterdayLabel(yesterday)
    }
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // Handed to ScrollInteractionCollector and read by loadOlderKeepingPosition, which skips
    // restoring its anchor when this value changed while a page loaded.
    val scrollInteractionGeneration = remember { mutableStateOf(0L) }
    // False until the saved viewport has been applied; the follow-latest effect waits for it so it
    // cannot override the restore.
    val viewportInitialized = remember { mutableStateOf(false) }
    // Whether a new newest message pulls the list to the bottom; set from the restored position, a
    // send, or a located search result.
    val followLatest = remember { mutableStateOf(true) }
    val resumed = rememberResumed()
    var showInfo by remember { mutableStateOf(false) }
    var showSearch by remember { mutableStateOf(false) }
    var showEmoji by remember { mutableStateOf(false) }
    val groupMembers = remember { mutableStateOf<List<GroupMemberEntry>>(emptyList()) }
    val showMentionPicker = remember { mutableStateOf(false) }
    val mentions = remember { mutableStateOf<List<UserId>>(emptyList()) }
    val context = LocalContext.current
    // Null while not selecting; the ids of the selected messages while selecting.
    val selectedIds = remember { mutableStateOf<Set<String>?>(null) }
    val showSelectionMore = remember { mutableStateOf(false) }
    val menuTarget = remember { mutableStateOf<ChatMessageUi?>(null) }
    val menuAnchor = remember { mutableStateOf<Rect?>(null) }
    // The messages to forward once a target is picked, and the targets once loaded.
    var forwarding by remember { mutableStateOf<List<ChatMessageUi>?>(null) }
    val forwardTargets = remember { mutableStateOf<List<ConversationDto>?>(null) }
    var deleting by remember { mutableStateOf<List<ChatMessageUi>?>(null) }
    var reminding by remember { mutableStateOf<ChatMessageUi?>(null) }
    val readAloud = remember { MessageReadAloud(context) }
    // ReadAloudDisposable is returned as the effect's dispose result, so it runs when this screen
    // leaves composition or the readAloud instance changes.
    DisposableEffect(readAloud) { ReadAloudDisposable(readAloud) }
    val speaking by readAloud.isSpeaking().collectAsState()
    var translating by remember { mutableStateOf<String?>(null) }
    var recognizingImage by remember { mutableStateOf<String?>(null) }
    // The media viewer's messages, a file being previewed, and an attachment opened in place or waiting for its download.
    val mediaViewer = remember { mutableStateOf<MediaViewerHostState?>(null) }
    val previewFileMessage = remember { mutableStateOf<ChatMessageUi?>(null) }
    val previewFileItem = remember { mutableStateOf<FilePreviewItem?>(null) }
    val previewFileFetchStarted = remember { mutableStateOf(false) }
    val previewFileErrorAtOpen = remember { mutableStateOf<String?>(null) }
    val previewAttachment = remember { mutableStateOf<Pair<String, String?>?>(null) }
    val pendingPreviewBlob = remember { mutableStateOf<String?>(null) }
    // Read once per composition so every lambda and check below sees the same selection snapshot.
    val selecting = selectedIds.value
    // forwardTargets is set to null first, so ForwardPicker shows neither old chats nor the
    // no-chats text until LoadForwardTargetsAction fills it.
    fun startForward(messages: List<ChatMessageUi>) {
        forwarding = messages
        forwardTargets.value = null
        scope.launch { LoadForwardTargetsAction(forwardTargets)() }
    }
    // A tap on a call record calls the peer back unless a search or a call is under way.
    val activeCall = CallManager.current.collectAsState()
    val searchMode = remember { mutableStateOf(false) }
    val rows = uiState.rows
    // In the chat's order, oldest first (the rows run newest first).
    val selectedMessages = rows.asReversed().map { it.message }.filter { selecting?.contains(it.msgId) == true }
    // A file card's tap and the message menu's Open both open the attachment.
    val openPreview = OpenPreviewAction(
        selecting, viewModel, scope, mediaViewer, previewFileMessage, previewFileFetchStarted, uiStateDelegate,
        previewFileErrorAtOpen, previewFileItem, previewAttachment, pendingPreviewBlob,
    )
    // Remembered per viewModel, so the footer's retry keeps one action instance across
    // recompositions.
    val loadOlder = remember(viewModel) { LoadOlderMessagesAction(listState, viewModel, scrollInteractionGeneration) }
    val preferences = AppPreferences.state.collectAsState()
    val tooManyAttachments = stringResource(R.string.chat_attachment_too_many_images_error)
    val unreadableSkipped = stringResource(R.string.chat_files_unreadable_skipped)
    // The result holds the picked URIs (empty when the user cancels); handling runs in the
    // screen's scope, so it is cancelled if the screen leaves composition.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
        scope.launch { handlePickedUris(uris, context, tooManyAttachments, unreadableSkipped, viewModel, preferences) }
    }
    // A sent or emptied draft takes its mentions with it.
    if (uiState.draftText.isEmpty()) mentions.value = emptyList()

    // A download that a preview waits for ends: the preview opens, or shows its failure.
    LaunchedEffect(uiState) {
        // Runs for every new uiState value, because the end of a download shows up only as a state
        // change; the pending in-place preview is checked before the file preview.
        resolvePendingPreview(pendingPreviewBlob, uiStateDelegate, viewModel, previewAttachment)
        resolvePreviewFileFetch(viewModel, previewFileItem, uiStateDelegate, previewFileFetchStarted, previewFileErrorAtOpen)
    }
    // The saved viewport of this conversation is restored once the first rows are in.
    LaunchedEffect(uiState.messagesLoaded) {
        // Keyed on messagesLoaded and guarded by viewportInitialized, so the saved position is
        // applied once per screen, not on every later load.
        if (!uiState.messagesLoaded || viewportInitialized.value) return@LaunchedEffect
        // initialChatPosition gets the saved viewport for this conversation and the row ids in
        // list order, newest first; its index and offset are applied as returned.
        val position = ChatViewportKt.initialChatPosition(ChatViewports.get(conversationId.value), rows.map { it.message.msgId })
        listState.scrollToItem(position.index, position.offset)
        // Only the exact bottom re-enables following: index 0 with offset 12 means the newest row
        // is partly scrolled off, so new messages will not pull the list down.
        followLatest.value = position.index == 0 && position.offset == 0
        viewportInitialized.value = true
    }
    // Every change of isScrollInProgress goes to ScrollInteractionCollector, which also gets the
    // generation counter and both viewport flags it may update.
    LaunchedEffect(listState) {
        snapshotFlow { listState.isScrollInProgress }
            .collect(ScrollInteractionCollector(listState, scrollInteractionGeneration, viewportInitialized, followLatest))
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(listState) {
        // snapshotFlow emits only when the computed viewport differs from the last one, so
        // ViewportCollector sees each distinct position once, together with the lifecycle owner
        // and conversation id.
        snapshotFlow { currentViewport(listState, viewModel) }.collect(ViewportCollector(lifecycleOwner, conversationId.value))
    }
    // A new newest message keeps the list at the bottom while the user follows the latest.
    LaunchedEffect(rows.firstOrNull()?.message?.msgId) {
        // Keyed on the newest message id, so it fires when a message arrives at index 0 but not
        // when older pages are appended at the end; index 0 is drawn at the bottom.
        if (followLatest.value && viewportInitialized.value) scrollListToTop(listState)
    }
    // A message I send brings the list to the newest message, which it follows again.
    LaunchedEffect(uiState.scrollToLatest) {
        // The effect runs again with false after clearLatestScrollTarget resets the flag, and that
        // pass stops here.
        if (!uiState.scrollToLatest) return@LaunchedEffect
        followLatest.value = true
        scrollListToTop(listState)
        // Resetting the flag lets the next send set it true again and re-trigger this effect.
        viewModel.clearLatestScrollTarget()
    }
    // A history search result opened: the list goes to its message and stops following the latest.
    LaunchedEffect(uiState.locatedMessageId) {
        // If the located message is not among the loaded rows the index is -1 and the list stays
        // where it is, still following the latest.
        val index = rows.indexOfFirst { it.message.msgId == uiState.locatedMessageId }
        if (index < 0) return@LaunchedEffect
        followLatest.value = false
        listState.scrollToItem(index)
    }
    // The list runs newest first, so the last rows are the oldest: near them, the next page loads.
    val shouldLoadMore = remember {
        derivedStateOf {
            // Reads viewModel.uiState.value rather than the uiState of this composition, because
            // this derivedStateOf is remembered once and would otherwise keep the first state.
            val state = viewModel.uiState.value
            val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            // With 40 rows the load is wanted once the last visible index reaches 35, within five
            // rows of the oldest one; the footer at index 40 also counts.
            state.messagesLoaded && state.hasMoreOlder && state.rows.isNotEmpty() && last >= state.rows.size - 5
        }
    }
    LaunchedEffect(listState) { collectOlderMessages(listState, viewModel, shouldLoadMore, scrollInteractionGeneration) }
    // What is on screen counts as read while the chat is resumed at its newest message.
    val atNewest by remember { derivedStateOf { listState.firstVisibleItemIndex == 0 } }
    // The newest row's envId and the unread count are keys, so a new message or an unread change
    // while the user sits at the bottom commits again.
    LaunchedEffect(resumed.value, atNewest, rows.firstOrNull()?.message?.envId, uiState.unreadCount) {
        // messagesLoaded keeps the commit from running before the first page is in; the conditions
        // are checked only when a key changes.
        if (resumed.value && atNewest && uiState.messagesLoaded) commitReadWatermarkWithRetry(viewModel)
    }

    Box(Modifier.fillMaxSize().background(AioaTheme.colors.chatBackground)) {
        Column(Modifier.fillMaxSize().imePadding()) {
            if (selecting != null) {
                // Registered only while selecting, so Back first leaves selection mode before it
                // can leave the chat.
                BackHandler { setSelectedIds(selectedIds, null) }
                MessageSelectionTopBar(selecting.size, onCancel = { setSelectedIds(selectedIds, null) })
            } else {
                // Groups go to the caller's group info screen; other chats open
                // ChatSingleInfoScreen, drawn over this Box.
                ChatTopBar(uiState, onBack = onBack, onInfo = { if (uiState.topBar.isGroup) onOpenGroupInfo() else showInfo = true })
            }
            // reverseLayout with newest-first rows puts index 0 at the bottom, so
            // firstVisibleItemIndex 0 means the newest message is at the bottom edge.
            LazyColumn(state = listState, reverseLayout = true, modifier = Modifier.weight(1f).fillMaxWidth()) {
                items(
                    count = rows.size,
                    key = ChatItemsKey({ _, row -> (row as ChatRow).message.msgId }, rows),
                    contentType = ChatItemsContentType(rows),
                ) { index ->
                    val message = rows[index].message
                    MessageBubbleRow(
                        row = rows[index],
                        isGroup = uiState.topBar.isGroup,
                        peerTitle = uiState.topBar.title,
                        selfDisplayName = uiState.selfDisplayName,
                        onRetryMedia = remember(viewModel) { RetryTextAction(null, viewModel) },
                        onSearchInChat = CallLogTapAction(selecting, viewModel, searchMode, activeCall),
                        selfImUserId = uiState.selfUserId,
                        groupNoticeNames = uiState.groupNoticeNames,
                        onLongPress = MessageMenuOpener(selecting, menuTarget, menuAnchor),
                        selecting = selecting != null,
                        selected = selecting?.contains(message.msgId) == true,
                        onToggleSelect = SelectionToggleAction(selecting, selectedIds),
                        autoTranslateReceived = preferences.value.autoTranslateReceived,
                        translationTarget = preferences.value.translationTarget,
                        subjectRecognizingText = viewModel.voiceTranscripts[message.msgId],
                        onTranscriptMediaAction = remember(viewModel) { TranscribeVoiceAction(viewModel) },
                        onImageTap = OpenMediaAction(selecting, scope, mediaViewer, viewModel),
                        onAttachmentTap = openPreview,
                        onRetryAttachment = AttachmentTapAction(selecting, viewModel, previewAttachment, pendingPreviewBlob),
                        onFetchVoice = { viewModel.fetchAttachment(it.blobId) },
                        onAttachmentViewed = MarkAttachmentViewedAction(selecting, viewModel),
                    )
                    // While selecting, an unselected row can extend the selection through itself.
                    if (selecting != null && !message.recalled && selecting.isNotEmpty() && message.msgId !in selecting) {
                        Text(
                            "↓ " + stringResource(R.string.s_select_to_here_c523a38b),
                            color = AioaTheme.colors.brandGreen,
                            fontSize = 12.sp,
                            modifier = Modifier.padding(start = 46.dp).clickable {
                                // selectToHere gets every row id newest first, the current
                                // selection and this row's id; a null result leaves the selection
                                // as it is.
                                selectToHere(rows.map { it.message.msgId }, selecting, message.msgId)?.let { setSelectedIds(selectedIds, it) }
                            },
                        )
                    }
                }
                // As the last item, the footer is drawn above the oldest message; its retry loads
                // the next page through the same action as scrolling.
                item(key = "older") { OlderFooter(uiState, onRetry = { scope.launch { loadOlder() } }) }
            }
            if (speaking) ReadAloudBar(onClick = readAloud::stop)
            uiState.sendError?.let {
                Text(it, color = AioaTheme.colors.destructiveRed, fontSize = 12.sp, modifier = Modifier.padding(horizontal = 12.dp))
            }
            if (selecting != null) MessageSelectionToolbar(
                enabled = selecting.isNotEmpty(),
                onForward = { startForward(selectedMessages) },
                onCopy = {
                    selectionCopyText(selectedMessages)?.let { copyToClipboard(context, it) }
                    setSelectedIds(selectedIds, null)
                },
                onFavorite = { selectedMessages.forEach(viewModel::favorite); setSelectedIds(selectedIds, null) },
                onDelete = { deleting = selectedMessages },
                onMore = { setShowSelectionMore(showSelectionMore, true) },
            ) else ChatComposer(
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
            // Search can be opened from the info screen; picking a result closes both overlays
            // before jumping to the message.
            ChatSingleInfoScreen(conversationId, viewModel, onBack = { showInfo = false }, onSearchChat = { showSearch = true }, onPeerClick = onOpenContact)
        }
        if (showSearch) {
            BackHandler { showSearch = false }
            ChatHistorySearchScreen(conversationId, viewModel, onBack = { showSearch = false }) { msgId ->
                showSearch = false
                showInfo = false
                // A SearchResultOpener is built on the click with the selection snapshot of this
                // composition.
                SearchResultOpener(selecting, viewModel)(msgId)
            }
        }
        MessageContextMenu(
            uiMessage = menuTarget.value,
            anchorRect = menuAnchor.value,
            canRecall = menuTarget.value?.let { viewModel.canRecall(it, System.currentTimeMillis()) } == true,
            onDismiss = { menuTarget.value = null },
            onCopy = { it.body?.let { body -> copyToClipboard(context, body) } },
            onQuote = { viewModel.setQuoteInProgress(ChatQuoteUi(it.msgId, it.senderUserId, it.body ?: it.kind, it.senderDisplayName ?: if (it.outgoing) uiState.selfDisplayName else uiState.topBar.title)) },
            onForward = { startForward(listOf(it)) },
            onFavorite = viewModel::favorite,
            onRecall = viewModel::recall,
            onDelete = { deleting = listOf(it) },
            onOpen = { message -> openPreview(message, message.attachments.first { !it.localPath.isNullOrBlank() }) },
            onSelect = { setSelectedIds(selectedIds, setOf(it.msgId)) },
            onRemind = { reminding = it },
            onReadAloud = { message ->
                readAloud.start(listOf(ReadAloudItem(message.body.orEmpty(), message.attachments.firstOrNull()?.name.takeIf { message.kind == "file" })))
            },
            onTranslate = { translating = it.body },
            onVoiceRecognition = remember(viewModel) { TranscribeVoiceAction(viewModel) },
            onImageRecognition = { recognizingImage = it.attachments.firstOrNull()?.localPath },
        )
        // These overlays are drawn after the Column inside the Box, so they cover the list and
        // composer.
        translating?.let { TranslationSheet(text = it, onClose = { translating = null }) }
        recognizingImage?.let { ImageRecognitionDialog(it, onDismiss = { recognizingImage = null }) }
        mediaViewer.value?.let { state ->
            MediaViewerHost(state, viewModel, onOpenMessage = { startForward(listOf(it)) }, onClose = { mediaViewer.value = null })
        }
        previewFileItem.value?.let { item ->
            val message = previewFileMessage.value
            FilePreviewHost(
                item,
                FilePreviewActions(
                    forward = message?.let { { startForward(listOf(it)) } },
                    favorite = message?.let { { viewModel.favorite(it) } },
                    openExternal = { item.localPath?.let { openFileExternally(context, it, item.fileName) } },
                ),
                onBack = {
                    previewFileItem.value = null
                    previewFileMessage.value = null
                },
            )
        }
        // Destructures path and MIME type; closing the dialog clears the state.
        previewAttachment.value?.let { (path, mime) -> MediaPreviewDialog(path, mime) { previewAttachment.value = null } }
    }
    if (showSelectionMore.value) {
        MessageSelectionMoreSheet(
            photosEnabled = selectedMessages.any { m: ChatMessageUi -> m.attachments.any { it.mime?.startsWith("image/") == true || it.mime?.startsWith("video/") == true } },
            onDismiss = { setShowSelectionMore(showSelectionMore, false) },
            onAddToMail = {
                context.startActivity(buildSelectionMailIntent(context, selectedMessages) { it.senderDisplayName ?: if (it.outgoing) uiState.selfDisplayName.orEmpty() else uiState.topBar.title })
                setShowSelectionMore(showSelectionMore, false)
                setSelectedIds(selectedIds, null)
            },
            onSaveToFiles = { scope.launch { SaveSelectionToDownloadsAction(context, selectedMessages, showSelectionMore, selectedIds)() } },
            onSaveToPhotos = { scope.launch { SaveSelectionToGalleryAction(context, selectedMessages, showSelectionMore, selectedIds)() } },
        )
    }
    forwarding?.let { messages ->
        ForwardPicker(forwardTargets.value, onDismiss = { forwarding = null }) { target ->
            forwarding = null
            // The picker closes before sending; a failed forward keeps the selection so the user
            // can try again.
            viewModel.forwardMessages(messages, target) { if (it) setSelectedIds(selectedIds, null) }
        }
    }
    reminding?.let { message ->
        val sender = message.senderDisplayName ?: if (message.outgoing) uiState.selfDisplayName.orEmpty() else uiState.topBar.title
        MessageReminderSheet(conversationId.value, sender, message.body ?: message.kind, onDismiss = { reminding = null })
    }
    deleting?.let { messages ->
        DeleteConfirmation(messages.size, onDismiss = { deleting = null }) {
            // The messages were captured by the lambda, so clearing deleting first does not lose
            // them.
            deleting = null
            viewModel.deleteMessages(messages)
            setSelectedIds(selectedIds, null)
        }
    }
    if (showEmoji) {
        // The emoji is appended at the end of the draft, not at the cursor.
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
            // The typing line appears under the title only while peerTyping is true.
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
    // Loading wins over an error; with neither, the footer draws nothing.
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

/** The chats to forward to, a moment empty while they load. */
@Composable
private fun ForwardPicker(targets: List<ConversationDto>?, onDismiss: () -> Unit, onPick: (ConversationDto) -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.s_cancel_4d0b4688)) } },
        title = { Text(stringResource(R.string.s_forward_0d5a8ac3)) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                // Null means still loading and shows nothing; only an empty loaded list shows the
                // no-chats text.
                if (targets?.isEmpty() == true) Text(stringResource(R.string.s_no_chats_available_for_forwarding_14b84ae2))
                targets.orEmpty().forEach { conv ->
                    val title = conv.title ?: conv.peerUserId?.value ?: conv.convId.value
                    Text(title, modifier = Modifier.fillMaxWidth().clickable { onPick(conv) }.padding(vertical = 10.dp))
                }
            }
        },
    )
}

/** Asks before deleting one message or several on this device only. */
@Composable
private fun DeleteConfirmation(count: Int, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.s_delete_3755f56f), color = AioaTheme.colors.destructiveRed) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.s_cancel_4d0b4688)) } },
        title = { Text(stringResource(R.string.s_delete_this_message_ca6b64e1)) },
        text = {
            Text(stringResource(if (count == 1) R.string.s_deletes_this_message_on_this_device_only_2d28be78 else R.string.s_deletes_these_messages_on_this_device_on_d87ac6d7))
        },
    )
}

private fun copyToClipboard(context: Context, text: String) {
    // The !! throws if the clipboard service is not available; the clip carries no label.
    context.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText(null, text))
}

internal fun setSelectedIds(state: MutableState<Set<String>?>, value: Set<String>?) {
    state.value = value
}

internal fun setPreviewAttachment(state: MutableState<Pair<String, String?>?>, value: Pair<String, String?>) {
    state.value = value
}

internal fun setPendingPreviewBlob(state: MutableState<String?>, value: String) {
    state.value = value
}

/** Opens the viewer on the chat's images and videos around the tapped one. */
internal fun openMedia(
    scope: CoroutineScope,
    mediaViewer: MutableState<MediaViewerHostState?>,
    viewModel: ChatViewModel,
    message: ChatMessageUi,
    attachment: ChatAttachmentUi,
) {
    // mediaSequence runs inside the coroutine, so the viewer appears only after it returns,
    // starting at the tapped blob.
    scope.launch { mediaViewer.value = MediaViewerHostState(viewModel.mediaSequence(message, attachment.blobId), attachment.blobId) }
}

/** A tapped attachment: images and videos open in the viewer, any other file in its preview, fetched first when there is no copy. */
internal fun openPreview(
    viewModel: ChatViewModel,
    scope: CoroutineScope,
    mediaViewer: MutableState<MediaViewerHostState?>,
    previewFileMessage: MutableState<ChatMessageUi?>,
    previewFileFetchStarted: MutableState<Boolean>,
    uiState: State<ChatUiState>,
    previewFileErrorAtOpen: MutableState<String?>,
    previewFileItem: MutableState<FilePreviewItem?>,
    previewAttachment: MutableState<Pair<String, String?>?>,
    pendingPreviewBlob: MutableState<String?>,
    message: ChatMessageUi,
    attachment: ChatAttachmentUi,
) {
    // Media returns early, so none of the file preview state below is touched.
    if (isMediaAttachment(message, attachment)) return openMedia(scope, mediaViewer, viewModel, message, attachment)
    val localPath = attachment.localPath?.takeIf { it.isNotBlank() }
    previewFileMessage.value = message
    // Reset for each newly opened file, so a fetch flag from a previous file does not carry over.
    previewFileFetchStarted.value = false
    // The send error present at open time is stored and later handed to resolvePreviewFileFetch
    // next to the live state.
    previewFileErrorAtOpen.value = uiState.value.sendError
    previewFileItem.value = FilePreviewItem(
        attachment.blobId, attachment.name ?: attachment.blobId, attachment.size, localPath,
        if (localPath != null) FilePreviewLoad.READY else FilePreviewLoad.DOWNLOADING,
    )
    // A local copy is marked viewed at once; otherwise the fetch starts and the item waits for a
    // later uiState change.
    if (localPath != null) viewModel.markAttachmentViewed(attachment.blobId) else viewModel.fetchAttachment(attachment.blobId)
}

/** An attachment opened in place: its copy at once, or once the fetch brings it. */
internal fun openAttachment(
    attachment: ChatAttachmentUi,
    viewModel: ChatViewModel,
    setPreview: (String, String?) -> Unit,
    setPending: (String) -> Unit,
) {
    // A blank path counts as missing, the same rule openPreview uses.
    val localPath = attachment.localPath?.takeIf { it.isNotBlank() }
    if (localPath != null) {
        viewModel.markAttachmentViewed(attachment.blobId)
        setPreview(localPath, attachment.mime)
    } else {
        viewModel.fetchAttachment(attachment.blobId)
        // The blob id is recorded so a later uiState pass can open the preview once this blob's
        // download ends.
        setPending(attachment.blobId)
    }
}

internal fun setShowSelectionMore(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setForwardTargets(state: MutableState<List<ConversationDto>?>, value: List<ConversationDto>) {
    state.value = value
}

/** True while the screen's lifecycle is resumed. */
@Composable
private fun rememberResumed(): MutableState<Boolean> {
    val owner = LocalLifecycleOwner.current
    // Seeded from the current state so the first frame is right before any lifecycle event
    // arrives.
    val resumed = remember { mutableStateOf(owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) }
    DisposableEffect(owner) {
        // The flag is recomputed from the lifecycle state rather than from the event, so every
        // event type leaves it consistent.
        val observer = LifecycleEventObserver { _, _ -> resumed.value = owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) }
        owner.lifecycle.addObserver(observer)
        // Keyed on the owner, so a new owner removes the old observer and registers a fresh one.
        LifecycleObserverDisposable(owner, observer)
    }
    return resumed
}

/** Where the list stands: the row at the bottom edge and its offset, or null before any row. */
private fun currentViewport(listState: LazyListState, viewModel: ChatViewModel): ChatViewport? {
    val rows = viewModel.uiState.value.rows
    val index = listState.firstVisibleItemIndex
    val offset = listState.firstVisibleItemScrollOffset
    // getOrNull also covers an index with no row, e.g. no messages, where index 0 is the footer.
    val row = rows.getOrNull(index) ?: return null
    // atLatest needs both index 0 and offset 0, the same bottom test used when restoring.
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
    // Captured before the suspending load; any scroll interaction during the load changes it and
    // the position is left alone.
    val generation = scrollInteractionGeneration.value
    // The first visible item is the row at the bottom edge; if it is the footer its key is
    // "older", matches no msgId, and no restore happens.
    val anchorKey = listState.layoutInfo.visibleItemsInfo.firstOrNull()?.key
    val anchorOffset = listState.firstVisibleItemScrollOffset
    // A false result from loadOlderIfNeeded also skips the restore.
    if (!viewModel.loadOlderIfNeeded() || generation != scrollInteractionGeneration.value) return
    val index = viewModel.uiState.value.rows.indexOfFirst { it.message.msgId == anchorKey }
    // The anchor is found by message id in the new rows, e.g. at index 7, and shown again at index
    // 7 with the offset it had before.
    if (index >= 0) listState.scrollToItem(index, anchorOffset)
}
