/*
 * Draws one chat row of a lazy list for a given item index. It first decides from the change bits
 * whether the row needs recomposing. If so, it reads the shared screen state: the selection set,
 * UI state and preferences. It then builds or reuses one callback object per row action and hands
 * these, with the row's data, to MessageBubbleRow. The mutable states are shared by every row. Row
 * actions change them through the callback objects to open menus, the media viewer, file previews,
 * retries or in-chat search.
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import com.quanolor.aioachat.recognition.RecognitionState
import kotlinx.coroutines.CoroutineScope

/**
 * A single instance serves every index. The MutableState fields are never written here. Some are
 * read, and all of them are passed to the callback objects built in invoke.
 */
class ChatItemsRenderer(
    private val items: List<ChatRow>,
    private val viewModel: ChatViewModel,
    private val scope: CoroutineScope,
    private val uiStateDelegate: State<ChatUiState>,
    private val activeCallDelegate: State<ActiveVoiceCall?>,
    private val selectedIdsDelegate: MutableState<Set<String>?>,
    private val preferencesDelegate: State<AppPreferences>,
    private val menuTargetDelegate: MutableState<ChatMessage?>,
    private val menuAnchorDelegate: MutableState<Offset?>,
    private val mediaViewerDelegate: MutableState<ChatMessage?>,
    private val previewFileMessageDelegate: MutableState<ChatMessage?>,
    private val previewFileFetchStartedDelegate: MutableState<Boolean>,
    private val previewFileErrorAtOpenDelegate: MutableState<String?>,
    private val previewFileItemDelegate: MutableState<FileDownloadItem?>,
    private val previewAttachmentDelegate: MutableState<AttachmentPreview?>,
    private val pendingPreviewBlobDelegate: MutableState<ByteArray?>,
    private val searchModeDelegate: MutableState<Boolean>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    /**
     * The changed argument carries the caller's change bits for itemScope and index. Any bits it
     * leaves unset are filled in from the composer's own comparison.
     */
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // When the caller left itemScope's bits empty (changed and 6 equals 0), the composer
        // compares it. A result of 4 marks it changed and 2 marks it unchanged.
        if ((changed and 6) == 0) {
            dirty =
                dirty or (if (composer.changed(itemScope)) 4 else 2)
        }
        // The same check is made for index, one bit group higher: 32 means changed and 16 means
        // unchanged.
        if ((changed and 48) == 0) {
            dirty =
                dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Example: with changed 0, an unchanged itemScope and a new index, dirty is 2 or 32, which
        // is 34. Then 34 and 147 gives 2, which is not 146, so the body runs. A skip needs bit
        // 128, which this method never sets, so it depends on the incoming changed value. The
        // expression dirty and 1 passes on the force bit.
        if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
            // Throws when index is outside the list, so the list must match the item count the
            // lazy list was given.
            val bubble = items[index]
            // This group must be closed by the endReplaceableGroup call at the end of the branch.
            composer.startReplaceableGroup(1991613797)
            // A null set means selection mode is off. It is read once, so every callback and both
            // checkbox flags see the same set.
            val selected = selectedIdsDelegate.value
            val selfImUserId = uiStateDelegate.value.selfUserId
            val groupNoticeNames = uiStateDelegate.value.groupNoticeNames
            // Null when the view model holds no recognition state for this message id.
            val subjectCall: RecognitionState? = viewModel.voiceTranscripts[bubble.message.msgId]

            // Each callback is remembered and recreated only when its captured values change.
            val mediaActionChanged = composer.changedInstance(viewModel)
            // rememberedValue returns the next slot in call order, so the nine remember blocks
            // must keep their order and all run on each pass. Composer.Empty marks a slot that has
            // not been filled yet.
            var onMediaActionClick = composer.rememberedValue()
            if (mediaActionChanged || onMediaActionClick === Composer.Empty) {
                onMediaActionClick = RowMediaAction(viewModel)
                composer.updateRememberedValue(onMediaActionClick)
            }

            // Almost every callback is keyed on the selection set, compared by instance. Entering
            // selection mode, leaving it or changing the selection therefore rebuilds them.
            val openMenuChanged = composer.changedInstance(selected)
            var onOpenMenu = composer.rememberedValue()
            if (openMenuChanged || onOpenMenu === Composer.Empty) {
                onOpenMenu = RowMenuOpenAction(selected, menuTargetDelegate, menuAnchorDelegate)
                composer.updateRememberedValue(onOpenMenu)
            }

            val imageTapChanged = composer.changedInstance(selected) or composer.changedInstance(scope) or
                composer.changedInstance(viewModel)
            var onImageTap = composer.rememberedValue()
            if (imageTapChanged || onImageTap === Composer.Empty) {
                onImageTap = RowMediaOpenAction(selected, scope, mediaViewerDelegate, viewModel)
                composer.updateRememberedValue(onImageTap)
            }

            val fileOpenChanged = composer.changedInstance(selected) or composer.changedInstance(scope) or
                // The file-open action is also keyed on the uiStateDelegate holder itself, not on
                // the value it holds.
                composer.changedInstance(viewModel) or composer.changed(uiStateDelegate)
            var onFileOpen = composer.rememberedValue()
            if (fileOpenChanged || onFileOpen === Composer.Empty) {
                onFileOpen = RowPreviewOpenAction(
                    currentSelectedIds = selected,
                    viewModel = viewModel,
                    scope = scope,
                    mediaViewerState = mediaViewerDelegate,
                    previewFileMessageState = previewFileMessageDelegate,
                    previewFileFetchStartedState = previewFileFetchStartedDelegate,
                    uiStateDelegate = uiStateDelegate,
                    previewFileErrorAtOpenState = previewFileErrorAtOpenDelegate,
                    previewFileItemState = previewFileItemDelegate,
                    previewState = previewAttachmentDelegate,
                    pendingPreviewBlobState = pendingPreviewBlobDelegate,
                )
                composer.updateRememberedValue(onFileOpen)
            }

            val translateChanged = composer.changedInstance(selected) or composer.changedInstance(viewModel)
            var onTranslate = composer.rememberedValue()
            if (translateChanged || onTranslate === Composer.Empty) {
                onTranslate = RowTranslateAction(selected, viewModel)
                composer.updateRememberedValue(onTranslate)
            }

            val retryChanged = composer.changedInstance(selected) or composer.changedInstance(viewModel)
            var onRetryMedia = composer.rememberedValue()
            if (retryChanged || onRetryMedia === Composer.Empty) {
                onRetryMedia = RowRetryAction(selected, viewModel, previewAttachmentDelegate, pendingPreviewBlobDelegate)
                composer.updateRememberedValue(onRetryMedia)
            }

            val searchChanged = composer.changedInstance(selected) or composer.changedInstance(viewModel) or
                // The search action is also keyed on the active-call State holder itself.
                composer.changed(activeCallDelegate)
            var onSearchInChat = composer.rememberedValue()
            if (searchChanged || onSearchInChat === Composer.Empty) {
                onSearchInChat = RowSearchAction(selected, viewModel, searchModeDelegate, activeCallDelegate)
                composer.updateRememberedValue(onSearchInChat)
            }

            val replyChanged = composer.changedInstance(selected) or composer.changedInstance(viewModel)
            var onQuoteReply = composer.rememberedValue()
            if (replyChanged || onQuoteReply === Composer.Empty) {
                onQuoteReply = RowReplyAction(selected, viewModel)
                composer.updateRememberedValue(onQuoteReply)
            }

            val toggleChanged = composer.changedInstance(selected)
            var onToggleSelect = composer.rememberedValue()
            if (toggleChanged || onToggleSelect === Composer.Empty) {
                // This action receives selectedIdsDelegate, the mutable selection state.
                onToggleSelect = RowSelectAllAction(selected, selectedIdsDelegate)
                composer.updateRememberedValue(onToggleSelect)
            }

            val longPressChanged = composer.changedInstance(selected) or composer.changedInstance(viewModel)
            var onLongPress = composer.rememberedValue()
            if (longPressChanged || onLongPress === Composer.Empty) {
                onLongPress = RowLongPressAction(selected, viewModel)
                composer.updateRememberedValue(onLongPress)
            }

            // Each cast holds only because the matching slot above was filled with that type.
            // showCheckbox is true even for an empty selection set. isSelected is false when
            // selection mode is off or the id is absent.
            MessageBubbleRow(
                row = bubble,
                isGroup = uiStateDelegate.value.topBar.isGroup,
                peerTitle = uiStateDelegate.value.topBar.title,
                selfDisplayName = uiStateDelegate.value.selfDisplayName,
                onOpenMenu = onOpenMenu as RowMenuOpenAction,
                onImageTap = onImageTap as RowMediaOpenAction,
                onFileOpen = onFileOpen as RowPreviewOpenAction,
                onTranslate = onTranslate as RowTranslateAction,
                onRetryMedia = onRetryMedia as RowRetryAction,
                onSearchInChat = onSearchInChat as RowSearchAction,
                onQuoteReply = onQuoteReply as RowReplyAction,
                autoTranslateReceived = preferencesDelegate.value.autoTranslateReceived,
                translationTarget = preferencesDelegate.value.translationTarget,
                showCheckbox = selected != null,
                isSelected = selected?.contains(bubble.message.msgId) == true,
                onToggleSelect = onToggleSelect as RowSelectAllAction,
                onLongPress = onLongPress as RowLongPressAction,
                subjectRecognizingText = subjectCall,
                onTranscriptMediaAction = onMediaActionClick as RowMediaAction,
                voiceReadAloud = null,
                selfImUserId = selfImUserId,
                groupNoticeNames = groupNoticeNames,
                `$composer` = composer,
                `$changed` = 0,
                `$changed1` = 0,
                `$changed2` = 0,
                `$changed3` = 524288,
            )
            // Closes the group opened before the row was read, keeping start and end balanced.
            composer.endReplaceableGroup()
        } else {
            // Leaves this row's earlier output in place without running the body.
            composer.skipToGroupEnd()
        }
    }
}
