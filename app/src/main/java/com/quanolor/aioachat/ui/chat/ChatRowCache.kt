/*
 * Memoizes UI projections per message id. message() rebuilds a ChatMessageUi only when its inputs
 * differ from the stored Entry, and reuse() swaps each new row for an equal earlier instance.
 * reuse() also prunes the message cache to the ids in the latest rows, so message() calls belong
 * before the reuse() that publishes their rows.
 */
package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.core.data.model.MessageDto

// 以 msgId 为键缓存上次产出的 ChatMessageUi / ChatRow；输入未变时复用旧实例，保持行标识稳定
class ChatRowCache {
    private val messages: MutableMap<String, Entry> = LinkedHashMap()
    private var rows: Map<String, ChatRow> = emptyMap()

    fun message(
        source: MessageDto,
        name: String?,
        quoteName: String? = null,
        quotePreview: String? = null,
    ): ChatMessageUi {
        val msgId = source.msgId.value
        val cached = messages[msgId]
        // All four inputs are compared, so a change to any one of them, such as a renamed sender,
        // yields a fresh instance.
        if (cached != null && cached.source == source && cached.name == name &&
            cached.quoteName == quoteName && cached.quotePreview == quotePreview
        ) {
            return cached.ui
        }
        val base = source.toUi(name)
        // 引用摘要优先用外部传入的预览，引用发送者名总以传入值为准
        val ui = base.copy(
            quote = base.quote?.let { it.copy(preview = quotePreview ?: it.preview, senderName = quoteName) },
        )
        messages[msgId] = Entry(source, name, quoteName, quotePreview, ui)
        return ui
    }

    // 与上次相等的行沿用旧实例；只保留仍在列表中的消息缓存
    fun reuse(newRows: List<ChatRow>): List<ChatRow> {
        val reused = newRows.map { row ->
            rows[row.message.msgId]?.takeIf { it == row } ?: row
        }
        rows = reused.associateBy { it.message.msgId }
        // Ids absent from newRows lose their Entry here, so the cache never holds more than the
        // last row list.
        messages.keys.retainAll(rows.keys)
        return reused
    }

    data class Entry(
        val source: MessageDto,
        val name: String?,
        val quoteName: String?,
        val quotePreview: String?,
        val ui: ChatMessageUi,
    )
}
