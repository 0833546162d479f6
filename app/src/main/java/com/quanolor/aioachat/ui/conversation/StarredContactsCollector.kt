/*
 * Narrows each emitted contact list to starred contacts and stores them, sorted, in shared Compose
 * state.
 */
package com.quanolor.aioachat.ui.conversation

import androidx.compose.runtime.MutableState
import com.quanolor.aioachat.core.data.model.ContactDto
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that keeps only starred contacts, sorted by display label.
 */
internal class StarredContactsCollector(
    private val contacts: MutableState<List<ContactDto>?>,
) : FlowCollector<List<ContactDto>> {
    override suspend fun emit(value: List<ContactDto>) {
        // Sorts by note, or by username when note is null or blank, so note " " with username bob
        // sorts as bob.
        contacts.value = value
            .filter { it.starred }
            .sortedBy { it.note?.takeIf(String::isNotBlank) ?: it.username }
    }
}
