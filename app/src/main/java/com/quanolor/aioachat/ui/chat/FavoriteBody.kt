/*
 * Adds a chat message to favorites as one entry per attachment with its index, or as a single
 * entry with no attachment, and shows any failure as the send error.
 */
package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.core.data.repository.FavoriteRepository
import kotlinx.coroutines.flow.update

/**
 * [ChatViewModel.favorite] 具体实现体：为每条消息（含附件）添加收藏并填充错误态。
 */
internal suspend fun ChatViewModel.favoriteBody(message: ChatMessageUi) {
    try {
        val attachments = message.attachments
        if (attachments.isEmpty()) {
            FavoriteRepository.add(favoriteDraft(message, attachment = null))
        } else {
            // A throw stops the loop, but entries already added for earlier attachments are kept.
            attachments.forEachIndexed { index, attachment ->
                FavoriteRepository.add(favoriteDraft(message, attachment, index))
            }
        }
    } catch (e: Throwable) {
        _uiState.update { it.copy(sendError = e.message) }
    }
}
