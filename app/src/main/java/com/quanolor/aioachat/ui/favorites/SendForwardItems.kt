/*
 * Forwards a favorite's contents to a target conversation item by item and reports progress
 * through shared Compose states. It builds the item list first, then sends from the current sent
 * count onward. It stops at the first failure and formats an error from the number sent. It
 * dismisses only once every item has gone.
 */
package com.quanolor.aioachat.ui.favorites

import android.content.Context
import androidx.compose.runtime.MutableState
import com.quanolor.aioachat.core.data.model.ConversationDto
import com.quanolor.aioachat.core.data.model.FavoriteDto

internal suspend fun sendForwardItems(
    context: Context,
    favorite: FavoriteDto,
    forwardStrings: ForwardStrings,
    errorState: MutableState<String?>,
    target: ConversationDto,
    sendProgressErrorFormat: String,
    sendFailedText: String,
    onDismiss: () -> Unit,
    totalState: MutableState<Int>,
    sentCountState: MutableState<Int>,
    sendingState: MutableState<Boolean>,
) {
    // A failure while building the list becomes the error message, and the send ends without
    // changing the counts.
    val itemsResult = runCatching { buildForwardItems(context, favorite, forwardStrings) }
    val itemsError = itemsResult.exceptionOrNull()
    if (itemsError != null) {
        errorState.value = itemsError.message ?: forwardStrings.mediaUnavailable
        sendingState.value = false
        return
    }
    val items = itemsResult.getOrThrow()
    totalState.value = items.size
    var error: Throwable? = null
    // Start from the number already sent, so a retry resumes where the last attempt stopped
    for (index in sentCountState.value until items.size) {
        try {
            val item = items[index]
            sendForwardItem(target, item, forwardStrings)
            // After the third item (index 2) succeeds this becomes 3, which is also the index a
            // retry starts from.
            sentCountState.value = index + 1
        } catch (throwable: Throwable) {
            error = throwable
            break
        }
    }
    if (error != null) {
        // With 2 of 5 sent, the format receives 2, 5 and the failure message, or sendFailedText if
        // the failure has none.
        errorState.value = String.format(
            sendProgressErrorFormat,
            sentCountState.value,
            items.size,
            error.message ?: sendFailedText,
        )
    }
    // An empty list also dismisses here, since 0 equals 0.
    if (sentCountState.value == items.size) {
        onDismiss()
    }
    sendingState.value = false
}
