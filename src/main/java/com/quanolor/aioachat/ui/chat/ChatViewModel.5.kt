package com.quanolor.aioachat.ui.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.MessageId
import com.quanolor.aioachat.core.data.model.AttachmentDto
import com.quanolor.aioachat.core.data.model.ConversationDto
import com.quanolor.aioachat.core.data.model.MessageDto
import com.quanolor.aioachat.core.data.repository.AttachmentRepository
import com.quanolor.aioachat.core.data.repository.ChatRepository
import com.quanolor.aioachat.ui.preview.PreviewCategory
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.cv2

class ChatViewModel(
    private val conversationId: ConversationId,
) : ViewModel() {
    companion object {
        private const val MEDIA_GALLERY_ROUND_SIZE = 100
        private const val MEDIA_GALLERY_MAX_ROUNDS = 10
    }

    suspend fun mediaSequence(ui: ChatMessageUi, blobId: String): List<ChatMessageUi> {
        // Keeps the target message plus every message carrying the same blob.
        fun trim(target: ChatMessageUi, blobId: String, rows: List<ChatMessageUi>): List<ChatMessageUi> {
            return rows.filter { m ->
                if (m.msgId == target.msgId) return@filter true
                m.attachments.any { a -> a.blobId == blobId }
            }
        }

        // Any failure yields null and falls back to the locally loaded messages.
        val rounds = runCatching {
            val fetched = ArrayList<MessageDto>()
            var cursor: MessageDto? = null
            var rnd = 0
            // At most 10 rounds of 100, so at most 1000 media messages are fetched.
            while (rnd < MEDIA_GALLERY_MAX_ROUNDS) {
                val batch = ChatRepository.history(
                    conversationId, null, "media", null, null,
                    cursor?.sentAt, cursor?.msgId, MEDIA_GALLERY_ROUND_SIZE
                )
                if (batch.isEmpty()) break
                fetched += batch
                val ordered = fetched.sortedWith(
                    compareByDescending<MessageDto> { it.sentAt }.thenByDescending { it.msgId.value }
                )
                val mediaIds = ordered.flatMap { dto ->
                    dto.attachments.sortedBy { it.position }
                        .filter { att ->
                            dto.kind == "image" ||
                                att.mime?.startsWith("video/") == true ||
                                PreviewCategory.of(att.name) == PreviewCategory.VIDEO
                        }
                        .map { it.blobId.value }
                }
                val index = mediaIds.indexOf(blobId)
                if (index >= 0) {
                    val media = ordered.flatMap { dto ->
                        dto.attachments.filter { att ->
                            dto.kind == "image" ||
                                att.mime?.startsWith("video/") == true ||
                                PreviewCategory.of(att.name) == PreviewCategory.VIDEO
                        }
                    }
                    // 目标之后已有足够的媒体时停止继续拉取
                    if (media.size - index - 1 >= 200) break
                }
                // A short batch means history is exhausted.
                if (batch.size < MEDIA_GALLERY_ROUND_SIZE) break
                cursor = batch.last()
                rnd++
            }
            fetched
        }.getOrNull()

        // Fetched history is used only if it actually contains the requested blob.
        if (rounds != null && rounds.any { dto -> dto.attachments.any { it.blobId.value == blobId } }) {
            val mapped = rounds.map { rm -> rm.toUi(groupMemberNames[rm.senderUserId.value]) }
            return trim(ui, blobId, mapped)
        }

        val mapped = messagesById.values.map { rm -> rm.toUi(groupMemberNames[rm.senderUserId.value]) }
        // Drops the stored copy of the target and appends the passed ui, so it appears exactly
        // once.
        return trim(ui, blobId, mapped.filter { it.msgId != ui.msgId } + ui)
    }
}
