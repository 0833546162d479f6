/*
 * Saves the selected messages to the gallery, then closes the more menu and clears the selected
 * ids to end selection mode.
 */
package com.quanolor.aioachat.ui.chat

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.quanolor.aioachat.R

class SaveSelectionToGalleryAction(
    private val context: Context,
    private val selectedMessages: List<ChatMessageUi>,
    private val showSelectionMore: MutableState<Boolean>,
    private val selectedIds: MutableState<Set<String>?>
) {
    suspend operator fun invoke() {
        val result = saveSelectionToGallery(context, selectedMessages)
        // A single toast appears whenever at least one item was skipped; the count itself is not
        // shown.
        if (result.skippedUndownloaded > 0) {
            Toast.makeText(
                context,
                context.getString(R.string.s_some_attachments_aren_t_downloaded_yet_a_b3778123),
                Toast.LENGTH_SHORT
            ).show()
        }
        // The reset runs once the save has returned, even when every item was skipped.
        setShowSelectionMore(showSelectionMore, false)
        setSelectedIds(selectedIds, null)
    }
}
