/*
 * Runs the attachment cleanup call and stores either the success text or the failure template
 * filled with the exception message.
 */
package com.quanolor.aioachat.ui.settings

import androidx.compose.runtime.MutableState
import com.quanolor.aioachat.core.AioaCore

internal suspend fun cleanAttachments(
    cleanupSuccessText: String,
    cleanupFailedTemplate: String,
    result: MutableState<String?>
) {
    val value = runCatching {
        AioaCore.call("settings.cleanAttachments")
        cleanupSuccessText
    }
    val error = value.exceptionOrNull()
    // getOrThrow cannot throw here, since any failure already took the first branch.
    result.value = if (error != null) String.format(cleanupFailedTemplate, error.message) else value.getOrThrow()
}
