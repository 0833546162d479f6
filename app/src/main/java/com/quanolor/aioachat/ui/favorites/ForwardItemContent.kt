/*
 * Renders one row of the forward-target conversation picker by index. Tapping the row runs a
 * ForwardSelectAction that shares the selected, sent-count, total and error states with this row.
 * The row shows a check mark when its conversation equals the selected one. Its label is the
 * conversation title, or a fallback built from the first eight characters of an id.
 */
package com.quanolor.aioachat.ui.favorites

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.model.ConversationDto
import com.quanolor.aioachat.design.AioaTheme

class ForwardItemContent(
    private val items: List<ConversationDto>,
    private val selectedState: MutableState<ConversationDto?>,
    private val sentCountState: MutableState<Int>,
    private val totalState: MutableState<Int>,
    private val errorState: MutableState<String?>,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val conversation = items[index]
        // Remembered per conversation, so recompositions reuse the same click action object.
        val onClick = remember(conversation) {
            ForwardSelectAction(conversation, selectedState, sentCountState, totalState, errorState)
        }
        Row(
            modifier = Modifier.clickable(onClick = onClick).padding(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The comparison uses equals, so the mark follows whatever value selectedState holds;
            // unselected rows show two spaces in its place.
            Text(
                if (conversation == selectedState.value) "\u2713 " else "  ",
                color = AioaTheme.colors.brandGreen,
            )
            // Fall back to a shortened conversation or peer id when there is no title
            val title = conversation.title ?: if (conversation.isGroup) {
                stringResource(R.string.favorites_group_title_format, conversation.convId.value.take(8))
            } else {
                // A direct chat with no peer id gets an empty label.
                conversation.peerUserId?.value?.take(8) ?: ""
            }
            Text(
                title,
                color = AioaTheme.colors.chatListTitle,
            )
        }
    }
}
