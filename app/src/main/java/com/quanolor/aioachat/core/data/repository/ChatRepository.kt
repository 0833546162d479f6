/*
 * Wraps the core's chat and search RPC methods as suspend functions. Each call builds a
 * @Serializable params object and encodes it with rpcJson into a JSON element. It then sends the
 * element through AioaCore under a method name such as "chat.messages" and decodes any reply into
 * a message list or a MessageId. Optional arguments at their default or "off" value are turned
 * into null fields, and id wrappers are unwrapped to their string values. observeMessages wraps
 * messages() in refreshable, so the list is fetched again whenever the core reports a matching
 * table change.
 */
package com.quanolor.aioachat.core.data.repository

import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.data.MessageId
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.model.MessageDto
import com.quanolor.aioachat.core.data.model.MessageListResult
import com.quanolor.aioachat.core.data.model.MsgIdResult
import com.quanolor.aioachat.core.data.model.QuoteDto
import com.quanolor.aioachat.core.data.refreshable
import com.quanolor.aioachat.core.data.rpcJson
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement

object ChatRepository {

    /**
     * 观察 [convId] 的消息：message / attachment 表在本会话范围（或未限定范围）内变更时重新加载。
     */
    fun observeMessages(convId: String): Flow<List<MessageDto>> = refreshable(
        "message",
        "attachment",
        matching = { it.scope == null || it.scope == convId },
    ) {
        // Uses the defaults of messages(), so before, limit and beforeMsgId are all null on every
        // reload.
        messages(convId)
    }

    /**
     * Only this method takes a caller-supplied requestId and goes through
     * AioaCore.callCancellable; every other call here uses AioaCore.call. It addresses the
     * recipient by peer user, whereas stageText addresses a conversation.
     */
    suspend fun sendText(
        requestId: String,
        peerUserId: String,
        text: String,
        quote: QuoteDto? = null,
        mentionedUserIds: List<UserId> = emptyList(),
    ): MessageId {
        // An empty mention list is sent as null rather than an empty array. For example,
        // emptyList() gives mentions = null, and listOf(a, b) gives the two string values in the
        // same order.
        val result = AioaCore.callCancellable(
            requestId,
            "chat.sendText",
            rpcJson.encodeToJsonElement(
                SendTextParams(
                    peerUserId = peerUserId,
                    text = text,
                    quote = quote?.let {
                        // The quote is flattened to plain strings: both id wrappers become their
                        // value, and the preview is copied unchanged.
                        QuoteParams(
                            msgId = it.msgId.value,
                            senderUserId = it.senderUserId.value,
                            preview = it.preview,
                        )
                    },
                    mentions = mentionedUserIds.takeIf { it.isNotEmpty() }?.map { userId -> userId.value },
                )
            ),
        )
        // The reply must decode as MsgIdResult; only its msgId is returned to the caller.
        return rpcJson.decodeFromJsonElement<MsgIdResult>(result).msgId
    }

    /**
     * 拉取会话消息。
     *
     * [before] 为 0 时不传该字段；[limit] <= 0 时不传该字段；[beforeMsgId] 原样传给核心。
     */
    suspend fun messages(
        convId: String,
        before: Long = 0,
        limit: Int = 0,
        beforeMsgId: String? = null,
    ): List<MessageDto> {
        // For example, before = 0 and limit = -5 both become null, while limit = 20 stays 20.
        // beforeMsgId is sent even when before is null, so the two paging fields are independent
        // here.
        val result = AioaCore.call(
            "chat.messages",
            rpcJson.encodeToJsonElement<MessagesParams>(
                MessagesParams(
                    convId = convId,
                    before = before.takeIf { it != 0L },
                    limit = limit.takeIf { it > 0 },
                    beforeMsgId = beforeMsgId,
                )
            ),
        )
        return rpcJson.decodeFromJsonElement<MessageListResult>(result).messages
    }

    /** 以某消息为中心的上下文窗口。 */
    suspend fun messagesAround(
        convId: String,
        msgId: String,
        limit: Int = 0,
    ): List<MessageDto> {
        // With the default limit of 0, limit is null and the window size is left to the core.
        val result = AioaCore.call(
            "chat.messagesAround",
            rpcJson.encodeToJsonElement<MessagesAroundParams>(
                MessagesAroundParams(
                    convId = convId,
                    msgId = msgId,
                    limit = limit.takeIf { it > 0 },
                )
            ),
        )
        return rpcJson.decodeFromJsonElement<MessageListResult>(result).messages
    }

    /**
     * 分页历史查询。
     *
     * 按 [query] + [category] + 日期区间取一页；[beforeMs] 非空时与 [beforeMsgId] 组成游标，
     * 为 null 时不带游标。[limit] <= 0 时不传该字段。
     */
    suspend fun history(
        convId: String,
        query: String? = null,
        category: String? = null,
        dateFromMs: Long? = null,
        dateToMs: Long? = null,
        beforeMs: Long? = null,
        beforeMsgId: String? = null,
        limit: Int = 0,
    ): List<MessageDto> {
        // beforeMsgId only travels inside the cursor. For example, beforeMs = null with
        // beforeMsgId = "x" sends before = null and drops "x". beforeMs = 5 with no id sends a
        // cursor with sentAt = 5 and a null msgId. The date bounds are renamed to from and until.
        val result = AioaCore.call(
            "chat.history",
            rpcJson.encodeToJsonElement<HistoryParams>(
                HistoryParams(
                    convId = convId,
                    query = query,
                    category = category,
                    from = dateFromMs,
                    until = dateToMs,
                    before = beforeMs?.let { HistoryCursor(sentAt = it, msgId = beforeMsgId) },
                    limit = limit.takeIf { it > 0 },
                )
            ),
        )
        return rpcJson.decodeFromJsonElement<MessageListResult>(result).messages
    }

    /** 清空会话全部聊天记录。 */
    suspend fun clearHistory(convId: String) {
        // Any value the core returns is discarded; the caller only waits for the call to finish.
        AioaCore.call(
            "chat.clearHistory",
            rpcJson.encodeToJsonElement<ConvIdParams>(ConvIdParams(convId = convId)),
        )
    }

    /** 按 id 批量删除消息。 */
    suspend fun deleteMessages(msgIds: List<MessageId>) {
        // An empty list is still sent, as an empty msgIds array.
        AioaCore.call(
            "chat.deleteMessages",
            rpcJson.encodeToJsonElement<DeleteMessagesParams>(DeleteMessagesParams(msgIds = msgIds.map(MessageId::value))),
        )
    }

    /**
     * 全局消息搜索。
     *
     * [convId] 非空则收窄到该会话；[limit] <= 0 时不传该字段。
     */
    suspend fun search(
        query: String,
        convId: String? = null,
        limit: Int = 50,
    ): List<MessageDto> {
        // Unlike the other list calls, limit defaults to 50 and is therefore sent unless the
        // caller passes 0 or less.
        val result = AioaCore.call(
            "search.messages",
            rpcJson.encodeToJsonElement<SearchParams>(
                SearchParams(query = query, convId = convId, limit = limit.takeIf { it > 0 })
            ),
        )
        return rpcJson.decodeFromJsonElement<MessageListResult>(result).messages
    }

    /** 撤回消息。 */
    suspend fun recall(
        msgId: String,
        peerUserId: String,
    ) {
        // The core receives the peer user alongside the message id, not a conversation id.
        AioaCore.call(
            "chat.recall",
            rpcJson.encodeToJsonElement<RecallParams>(
                RecallParams(msgId = msgId, peerUserId = peerUserId)
            ),
        )
    }

    /**
     * 暂存一条文字消息，返回消息 id。
     */
    suspend fun stageText(
        convId: String,
        text: String,
        quote: QuoteDto? = null,
        mentionedUserIds: List<UserId> = emptyList(),
    ): MessageId {
        // Builds the same quote and mention payload as sendText, but keyed by convId and without a
        // requestId. The returned id is what transmit expects, as its string value.
        val result = AioaCore.call(
            "chat.stageText",
            rpcJson.encodeToJsonElement<StageTextParams>(
                StageTextParams(
                    convId = convId,
                    text = text,
                    quote = quote?.let {
                        QuoteParams(
                            msgId = it.msgId.value,
                            senderUserId = it.senderUserId.value,
                            preview = it.preview,
                        )
                    },
                    mentions = mentionedUserIds.takeIf { it.isNotEmpty() }?.map { userId -> userId.value },
                )
            ),
        )
        return rpcJson.decodeFromJsonElement<MsgIdResult>(result).msgId
    }

    /** 发送一条已暂存的消息。 */
    suspend fun transmit(msgId: String) {
        // Takes the raw string, so a caller holding the MessageId from stageText passes its value.
        AioaCore.call(
            "chat.transmit",
            rpcJson.encodeToJsonElement<MsgIdParams>(MsgIdParams(msgId = msgId)),
        )
    }

    /** 写入会话草稿。 */
    suspend fun saveDraft(
        convId: String,
        text: String,
    ) {
        AioaCore.call(
            "chat.saveDraft",
            rpcJson.encodeToJsonElement<SaveDraftParams>(SaveDraftParams(convId = convId, text = text)),
        )
    }

    /** 会话已读游标。 */
    suspend fun markRead(
        convId: String,
        upToEnvId: Long,
    ) {
        // The read position is a Long envelope id, not one of the string message ids used
        // elsewhere.
        AioaCore.call(
            "chat.markRead",
            rpcJson.encodeToJsonElement<MarkReadParams>(
                MarkReadParams(convId = convId, upToEnvId = upToEnvId)
            ),
        )
    }

    /** 输入中状态上报。 */
    suspend fun sendTyping(
        peerUserId: String,
        active: Boolean,
    ) {
        AioaCore.call(
            "chat.sendTyping",
            rpcJson.encodeToJsonElement<TypingParams>(TypingParams(peerUserId = peerUserId, active = active)),
        )
    }

    @Serializable
    data class MsgIdParams(val msgId: String)

    @Serializable
    data class ConvIdParams(val convId: String)

    @Serializable
    data class DeleteMessagesParams(val msgIds: List<String>)

    /**
     * Property names here are the wire field names, so from, until and before carry the values of
     * dateFromMs, dateToMs and the nested cursor.
     */
    @Serializable
    data class HistoryParams(
        val convId: String,
        val query: String? = null,
        val category: String? = null,
        val from: Long? = null,
        val until: Long? = null,
        val before: HistoryCursor? = null,
        val limit: Int? = null,
    )

    /**
     * sentAt is required whenever a cursor exists; msgId may be null and is then sent as null
     * inside the cursor.
     */
    @Serializable
    data class HistoryCursor(
        val sentAt: Long,
        val msgId: String? = null,
    )

    @Serializable
    data class MessagesAroundParams(
        val convId: String,
        val msgId: String,
        val limit: Int? = null,
    )

    @Serializable
    data class MarkReadParams(
        val convId: String,
        val upToEnvId: Long,
    )

    /**
     * All three paging fields default to null, which is what the observeMessages reload sends.
     */
    @Serializable
    data class MessagesParams(
        val convId: String,
        val before: Long? = null,
        val limit: Int? = null,
        val beforeMsgId: String? = null,
    )

    /**
     * Shared by SendTextParams and StageTextParams, so a change here alters both payloads.
     */
    @Serializable
    data class QuoteParams(
        val msgId: String,
        val senderUserId: String,
        val preview: String,
    )

    /**
     * mentions uses null, never an empty list, for "no mentions", as produced by sendText.
     */
    @Serializable
    data class SendTextParams(
        val peerUserId: String,
        val text: String,
        val quote: QuoteParams? = null,
        val mentions: List<String>? = null,
    )

    @Serializable
    data class StageTextParams(
        val convId: String,
        val text: String,
        val quote: QuoteParams? = null,
        val mentions: List<String>? = null,
    )

    @Serializable
    data class SaveDraftParams(
        val convId: String,
        val text: String,
    )

    @Serializable
    data class RecallParams(
        val msgId: String,
        val peerUserId: String,
    )

    /**
     * convId null means the search is not narrowed to one conversation.
     */
    @Serializable
    data class SearchParams(
        val query: String,
        val convId: String? = null,
        val limit: Int? = null,
    )

    /**
     * Sent on both start and stop of typing, distinguished only by active.
     */
    @Serializable
    data class TypingParams(
        val peerUserId: String,
        val active: Boolean,
    )
}
