package com.quanolor.aioachat.ui.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanolor.aioachat.core.data.model.ConversationDto
import com.quanolor.aioachat.core.data.repository.AttachmentRepository
import com.quanolor.aioachat.core.data.repository.ChatRepository
import com.quanolor.aioachat.core.data.repository.GroupMediaRepository
import com.quanolor.aioachat.core.data.repository.GroupRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChatViewModel : ViewModel() {
    /**
     * Must be set before forwardMessages runs, or reading them throws inside runCatching.
     */
    private lateinit var forwardNoContentErrorLabel: String
    private lateinit var forwardNoRecipientErrorLabel: String

    private val _uiState = MutableStateFlow(ChatUiState())

    fun forwardMessages(
        messages: List<ChatMessageUi>,
        target: ConversationDto,
        onComplete: (Boolean) -> Unit,
    ) {
        viewModelScope.launch {
            val result = runCatching {
                // Recalled messages are skipped; if all are recalled the forward fails with the
                // no-content label.
                val allowed = messages.filter { !it.recalled }
                // Forwarded copies keep the original order: oldest first, with id breaking ties
                // between equal timestamps.
                val ordered = allowed.sortedWith(compareBy<ChatMessageUi> { it.createdAt }.thenBy { it.id })
                if (ordered.isEmpty()) {
                    throw IllegalStateException(forwardNoContentErrorLabel)
                }
                // Groups need no peer, so peerId stays null and the non-group branches below are
                // the only ones that use it.
                val peerId = when {
                    target.isGroup -> null
                    else -> target.peerUserId
                        ?: throw IllegalStateException(forwardNoRecipientErrorLabel)
                }

                // Every message is checked and every attachment path resolved before the first
                // send, so a throw while preparing sends nothing.
                val prepared = ordered.map { message ->
                    val body = message.body?.takeIf { it.isNotBlank() }
                    if (body == null && message.attachments.isEmpty()) {
                        throw IllegalStateException(forwardNoContentErrorLabel)
                    }
                    PreparedForward(
                        message = message,
                        body = body,
                        attachments = message.attachments.map { attachment ->
                            ForwardAttachment(
                                attachment = attachment,
                                path = ensureAttachmentPath(attachment),
                            )
                        },
                    )
                }

                // Sends run one after another; a throw mid-way leaves the earlier messages sent
                // and still reports failure.
                prepared.forEach { source ->
                    source.body?.let { body ->
                        val messageId = java.util.UUID.randomUUID().toString()
                        if (target.isGroup) {
                            GroupRepository.sendText(
                                clientMessageId = messageId,
                                groupId = target.convId,
                                body = body,
                            )
                        } else {
                            ChatRepository.sendText(
                                clientMessageId = messageId,
                                peerUserId = peerId!!,
                                body = body,
                            )
                        }
                    }
                    source.attachments.forEach { item ->
                        val attachment = item.attachment
                        // A missing mime counts as a file.
                        val type = if (attachment.mime?.startsWith("image/") == true) "image" else "file"
                        val messageId = java.util.UUID.randomUUID().toString()
                        // A missing duration is sent as zero.
                        val durationMs = attachment.durationMs ?: 0
                        val waveform = attachment.waveform
                        // A voice message sends each of its attachments as voice, whatever its
                        // mime type.
                        if (source.message.kind == "voice") {
                            if (target.isGroup) {
                                GroupMediaRepository.sendVoice(
                                    clientMessageId = messageId,
                                    groupId = target.convId,
                                    localPath = item.path,
                                    durationMs = durationMs,
                                    waveform = waveform,
                                )
                            } else {
                                AttachmentRepository.sendVoice(
                                    clientMessageId = messageId,
                                    peerUserId = peerId!!,
                                    localPath = item.path,
                                    durationMs = durationMs,
                                    waveform = waveform,
                                )
                            }
                        } else if (target.isGroup) {
                            GroupMediaRepository.sendAttachment(
                                clientMessageId = messageId,
                                groupId = target.convId,
                                localPath = item.path,
                                type = type,
                                null,
                            )
                        } else {
                            AttachmentRepository.send(
                                clientMessageId = messageId,
                                peerUserId = peerId!!,
                                localPath = item.path,
                                type = type,
                                null,
                            )
                        }
                    }
                }
            }
            // On success this is null, which clears any earlier error.
            val exception = result.exceptionOrNull()
            _uiState.update {
                it.copy(
                    error = exception?.message,
                )
            }
            onComplete(result.isSuccess)
        }
    }
}
