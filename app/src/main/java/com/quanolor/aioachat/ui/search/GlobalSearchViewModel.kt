/*
 * Runs a debounced global search that fetches contacts, conversations, messages, favorites and
 * moments, and publishes one combined result through a state flow. Each call to search cancels the
 * previous job, so only the newest query can write state. Contacts and conversations are filtered
 * locally against the query. The other three sources are searched by their repositories with fixed
 * limits, and any failures are merged into one error text.
 */
package com.quanolor.aioachat.ui.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanolor.aioachat.AioaApplication
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.repository.ChatRepository
import com.quanolor.aioachat.core.data.repository.ContactRepository
import com.quanolor.aioachat.core.data.repository.ConversationRepository
import com.quanolor.aioachat.core.data.repository.FavoriteRepository
import com.quanolor.aioachat.core.data.repository.MomentRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class GlobalSearchViewModel : ViewModel() {
    private val _state = MutableStateFlow(SearchUiState())
    val state: StateFlow<SearchUiState> = _state.asStateFlow()
    /**
     * Holds the latest search coroutine so the next call can cancel it before starting its own.
     */
    private var job: Job? = null

    fun search(query: String) {
        job?.cancel()
        // A blank query resets to the default empty state at once, and the earlier cancel stops a
        // pending run from overwriting that reset.
        if (query.isBlank()) {
            _state.value = SearchUiState()
            return
        }
        job = viewModelScope.launch {
            // Debounce: a newer query cancels this job before any lookup starts
            delay(180)
            // Loading only turns on after the delay has passed, so quickly replaced keystrokes
            // never set it.
            _state.update { it.copy(loading = true) }
            // Each source is wrapped on its own, so one failure leaves the other results intact;
            // the failed source shows as an empty list and adds to the error.
            val contactsResult = kotlin.runCatching { ContactRepository.list() }
            val conversationsResult = kotlin.runCatching { ConversationRepository.list() }
            val messagesResult = kotlin.runCatching { ChatRepository.search(query, limit = 100) }
            val favoritesResult = kotlin.runCatching { FavoriteRepository.search(query, limit = 50) }
            val momentsResult = kotlin.runCatching { MomentRepository.search(query, limit = 50) }
            // A newer query or a cleared field cancels this job; stop before writing stale state.
            ensureActive()

            // Matches case-insensitively on username or note; for example, "ann" matches username
            // "Joanna" or a note containing "ANN".
            val contacts = contactsResult.getOrDefault(emptyList()).filter {
                it.username.contains(query, ignoreCase = true) ||
                    (it.note?.contains(query, ignoreCase = true) == true)
            }
            // A missing title counts as empty text, and the peer id is only matched when it is
            // present.
            val conversations = conversationsResult.getOrDefault(emptyList()).filter {
                (it.title ?: "").contains(query, ignoreCase = true) ||
                    (it.peerUserId?.value?.contains(query, ignoreCase = true) == true)
            }
            val errors = listOf(contactsResult, conversationsResult, messagesResult, favoritesResult, momentsResult)
                .mapNotNull { it.exceptionOrNull() }
            _state.value = SearchUiState(
                contacts = contacts,
                conversations = conversations,
                messages = messagesResult.getOrDefault(emptyList()),
                favorites = favoritesResult.getOrDefault(emptyList()),
                moments = momentsResult.getOrDefault(emptyList()),
                loading = false,
                error = errors.joinToString("；") { it.describeError() }.takeIf { it.isNotBlank() },
            )
        }
    }

    /**
     * Uses the exception message, or falls back to a localized string resource when the message is
     * null.
     */
    private fun Throwable.describeError(): String =
        message ?: AioaApplication.instance.getString(R.string.search_data_load_failed)
}
