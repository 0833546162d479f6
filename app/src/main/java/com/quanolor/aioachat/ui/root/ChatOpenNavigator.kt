/*
 * Callback for a conversation id that leaves the current screen before handing the id to the
 * supplied chat opener.
 */
package com.quanolor.aioachat.ui.root

import androidx.navigation.NavController
import com.quanolor.aioachat.core.data.ConversationId

/** Pops the current screen, then opens the chat. */
internal class ChatOpenNavigator(
    private val navController: NavController,
    private val openChat: (ConversationId) -> Unit,
) : (ConversationId) -> Unit {
    override fun invoke(conversationId: ConversationId) {
        // Runs before openChat, so the current entry is already off the back stack when the chat
        // is opened.
        navController.popBackStack()
        openChat(conversationId)
    }
}
