/*
 * Holds the immutable snapshot that the search view model publishes; each search replaces it whole
 * rather than editing fields.
 */
package com.quanolor.aioachat.ui.search

import com.quanolor.aioachat.core.data.model.ContactDto
import com.quanolor.aioachat.core.data.model.ConversationDto
import com.quanolor.aioachat.core.data.model.FavoriteDto
import com.quanolor.aioachat.core.data.model.MessageDto
import com.quanolor.aioachat.core.data.model.MomentPostDto

/**
 * All defaults give the idle state: empty lists, not loading and no error.
 */
data class SearchUiState(
    val contacts: List<ContactDto> = emptyList(),
    val conversations: List<ConversationDto> = emptyList(),
    val messages: List<MessageDto> = emptyList(),
    val favorites: List<FavoriteDto> = emptyList(),
    val moments: List<MomentPostDto> = emptyList(),
    val loading: Boolean = false,
    val error: String? = null,
)
