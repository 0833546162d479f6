/*
 * Renders one row of a contact picker, called with a lazy item scope and an index into the held
 * contact list. The checked state comes from whether the contact's user id is in the shared
 * selected-id set. A click on the row writes a new set back to that state, so every row built over
 * the same state shares one selection.
 */
package com.quanolor.aioachat.ui.group

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.model.ContactDto
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.ui.common.UserAvatar

class AddMembersItemContent(
    private val items: List<ContactDto>,
    private val selectedDelegate: MutableState<Set<UserId>>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val user = items[index]
        val selected = selectedDelegate.value.contains(user.userId)
        // Clicking the row toggles the contact in the current selection.
        val onSwitch: () -> Unit = remember(selected, user) {
            {
                val current = selectedDelegate.value
                selectedDelegate.value =
                    if (selected) {
                        // Minus and plus build a new set, so removing an absent id or adding a
                        // present one leaves the contents unchanged.
                        current - user.userId
                    } else {
                        current + user.userId
                    }
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onSwitch)
                .padding(vertical = 5.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null change handler leaves the switch display-only, so the row's click modifier is
            // the only way to toggle.
            Switch(
                checked = selected,
                onCheckedChange = null,
            )
            UserAvatar(
                user.userId.value,
                user.note ?: user.username,
                36.dp,
            )
            Spacer(
                modifier = Modifier.width(8.dp),
            )
            // The note takes priority over the username, which matches the name passed to the
            // avatar.
            val displayName = user.note ?: user.username
            Text(
                text = displayName,
                color = AioaTheme.colors.chatListTitle,
            )
        }
    }
}
