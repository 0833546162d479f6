/*
 * Holds one immutable snapshot of the chat screen's state as a data class, so each change yields a
 * new instance, typically via copy.
 */
package com.quanolor.aioachat.ui.chat

/**
 * With all defaults, rows are empty, messagesLoaded is false, hasMoreOlder is true, and every
 * error, quote, media and scroll target is null or false.
 */
data class ChatUiState(

    val selfUserId: String? = null,

    val groupNoticeNames: Map<String, String> = emptyMap(),

    val rows: List<ChatRow> = emptyList(),

    val messagesLoaded: Boolean = false,

    val topBar: ChatTopBarState = ChatTopBarState("", false),

    val draftText: String = "",

    val isLoadingOlder: Boolean = false,

    val olderLoadError: String? = null,

    val unreadCount: Int = 0,

    val hasMoreOlder: Boolean = true,

    val peerTyping: Boolean = false,

    val quoteInProgress: ChatQuoteUi? = null,

    val sendError: String? = null,

    val scrollToMessageId: String? = null,

    val scrollToLatest: Boolean = false,

    val pendingMedia: PendingChatMediaUi? = null,

    val selfDisplayName: String? = null,

    val clearComposerAfterSend: Boolean = false,

    val canRetryAttachment: Boolean = false,

    val searchActive: Boolean = false,

    val locatedMessageId: String? = null,
)
