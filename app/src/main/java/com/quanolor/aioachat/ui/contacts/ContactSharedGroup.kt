/*
 * Conversation id with an optional title, one per shared group.
 */
package com.quanolor.aioachat.ui.contacts

import com.quanolor.aioachat.core.data.ConversationId

data class ContactSharedGroup(
    val convId: ConversationId,
    val title: String?
)
