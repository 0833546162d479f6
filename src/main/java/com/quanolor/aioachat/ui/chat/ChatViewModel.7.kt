package com.quanolor.aioachat.ui.chat

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.model.ConversationDto
import com.quanolor.aioachat.core.data.repository.AttachmentRepository
import com.quanolor.aioachat.core.data.repository.GroupMediaRepository
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChatViewModel(application: Application, savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {
    /**
     * Construction fails with IllegalArgumentException if the saved state has no conversationId.
     */
    private val conversationId = requireNotNull(savedStateHandle.get<String>("conversationId"))
    private val _uiState = MutableStateFlow(ChatUiState(isLoading = true))
    private var conversation: ConversationDto? = null
    /**
     * Resolved once when the view model is created, so it keeps that language for the view model's
     * lifetime.
     */
    private var tooManyImagesErrorLabel = application.applicationContext.getString(R.string.chat_attachment_too_many_images_error)

    fun sendAttachment(
        filePath: String,
        mime: String?,
        caption: String?,
        sendOriginals: Boolean
    ) {
        // Returns silently, with no error state, until a conversation has been set.
        val current = conversation ?: return
        if (current.isGroup) {
            viewModelScope.launch {
                val result = runCatching {
                    GroupMediaRepository.sendAttachment(
                        localId = UUID.randomUUID().toString(),
                        conversationId = conversationId,
                        filePath = filePath,
                        mediaType = if (mime != null && mime.startsWith("image/")) "image" else "file",
                        caption = caption,
                        sendOriginals = sendOriginals
                    )
                }
                // On success errorMessage becomes null, clearing any earlier error, and the
                // pending retry is dropped. On failure the single file path and its MIME type are
                // kept for a retry.
                _uiState.update {
                    it.copy(
                        errorMessage = result.exceptionOrNull()?.message,
                        canRetryAttachment = result.isSuccess,
                        pendingAttachmentRetry = if (result.isFailure) PendingChatMediaUi(listOf(filePath), mime) else null
                    )
                }
            }
            return
        }
        // A direct chat without a peer id silently sends nothing.
        val peerUserId = current.peerUserId ?: return
        viewModelScope.launch {
            val result = runCatching {
                AttachmentRepository.send(
                    localId = UUID.randomUUID().toString(),
                    peerUserId = peerUserId,
                    filePath = filePath,
                    mediaType = if (mime != null && mime.startsWith("image/")) "image" else "file",
                    caption = caption,
                    sendOriginals = sendOriginals
                )
            }
            _uiState.update {
                it.copy(
                    errorMessage = result.exceptionOrNull()?.message,
                    canRetryAttachment = result.isSuccess,
                    pendingAttachmentRetry = if (result.isFailure) PendingChatMediaUi(listOf(filePath), mime) else null
                )
            }
        }
    }

    fun sendImages(
        filePaths: List<String>,
        sendOriginals: Boolean
    ) {
        val current = conversation ?: return
        // Group sends skip the one-to-nine count check that direct chats apply, so any list size,
        // including empty, reaches GroupMediaRepository.
        if (current.isGroup) {
            viewModelScope.launch {
                val result = runCatching {
                    GroupMediaRepository.sendImages(
                        localIdPrefix = UUID.randomUUID().toString(),
                        conversationId = conversationId,
                        filePaths = filePaths,
                        sendOriginals = sendOriginals
                    )
                }
                _uiState.update {
                    it.copy(
                        errorMessage = result.exceptionOrNull()?.message,
                        canRetryAttachment = result.isSuccess,
                        pendingAttachmentRetry = if (result.isFailure) PendingChatMediaUi(filePaths, "image/*") else null
                    )
                }
            }
            return
        }
        val peerUserId = current.peerUserId ?: return
        // Direct chats accept between one and nine images per send.
        if (filePaths.isEmpty() || filePaths.size > 9) {
            // Only the error text changes, so any earlier pendingAttachmentRetry and
            // canRetryAttachment values are kept.
            _uiState.update {
                it.copy(
                    errorMessage = tooManyImagesErrorLabel
                )
            }
            return
        }
        viewModelScope.launch {
            val result = runCatching {
                AttachmentRepository.sendImages(
                    localIdPrefix = UUID.randomUUID().toString(),
                    peerUserId = peerUserId,
                    filePaths = filePaths,
                    sendOriginals = sendOriginals
                )
            }
            _uiState.update {
                it.copy(
                    errorMessage = result.exceptionOrNull()?.message,
                    canRetryAttachment = result.isSuccess,
                    pendingAttachmentRetry = if (result.isFailure) PendingChatMediaUi(filePaths, "image/*") else null
                )
            }
        }
    }
}
